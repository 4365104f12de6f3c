/*
 * RecyclerView adapter over a list of product models. onCreateViewHolder inflates the product row,
 * and the holder caches its image and two text views. onBindViewHolder fills those views and sets
 * a tap handler that starts the product screen with that product's id.
 */
package com.leo.pash.MageNative_ProductActivities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.leo.pash.MageNative_Activities.MageNative_Subcat_data_model;
import com.leo.pash.R;

import java.util.ArrayList;

/**
 * One row a product: image, name and price. A tap opens the product.
 */
public class MageNative_Home_Product_Listing_Adapter extends RecyclerView.Adapter<MageNative_Home_Product_Listing_Adapter.ProductHolder> {
    /**
     * Used to load images and to start the product screen on tap.
     */
    private final Context context;
    /**
     * The list is held by reference, so if it changes later the adapter must be notified before
     * the rows update.
     */
    private final ArrayList<MageNative_Subcat_data_model> products;

    public MageNative_Home_Product_Listing_Adapter(Context context, ArrayList<MageNative_Subcat_data_model> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.magenative_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        // The product is final, so the click listener below captures this row's product rather
        // than whatever the holder shows after it is reused.
        final MageNative_Subcat_data_model product = products.get(position);
        holder.name.setText(product.name);
        holder.price.setText(product.price);
        // Glide shows the banner placeholder while the image loads and also when loading fails.
        Glide.with(context).load(product.image).asBitmap()
                .placeholder(R.drawable.bannerplaceholder)
                .error(R.drawable.bannerplaceholder)
                .into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MageNative_ProductView.class);
                intent.putExtra("product_id", product.product_id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, price;

        ProductHolder(View view) {
            super(view);
            image = view.findViewById(R.id.product_image);
            name = view.findViewById(R.id.product_name);
            price = view.findViewById(R.id.product_price);
        }
    }
}
