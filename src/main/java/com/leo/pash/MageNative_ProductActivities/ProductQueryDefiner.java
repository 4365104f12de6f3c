/*
 * Adapts MageNative_Product_List_Fragment.defineProduct to the Storefront product-query callback
 * through one shared instance from getInstance.
 */
package com.leo.pash.MageNative_ProductActivities;

import com.shopify.buy3.Storefront;

final class ProductQueryDefiner implements Storefront.ProductQueryDefinition {
    private static final ProductQueryDefiner instance = new ProductQueryDefiner();

    private ProductQueryDefiner() {}

    public static Storefront.ProductQueryDefinition getInstance() {
        return instance;
    }

    @Override
    public void define(Storefront.ProductQuery query) {
        // The fragment's static method chooses every selected field; nothing is added here.
        MageNative_Product_List_Fragment.defineProduct(query);
    }
}
