package com.leo.pash.MageNative_Activities;

/**
 * One product row. Of the eight values it is built from, the ones the product adapter shows are
 * kept.
 */
public class MageNative_Subcat_data_model {
    public final String image, product_id, name, price;

    public MageNative_Subcat_data_model(String regular_price, String type, String image, String product_id,
                                        String name, String price, String special_price, String offer) {
        this.image = image;
        this.product_id = product_id;
        this.name = name;
        this.price = price;
    }
}
