/*
 * Holds one banner card's views and installs a single click listener on the card when the holder
 * is created. The listener reads banner_link_to and banner_id at click time, so it follows
 * whichever banner the adapter last bound into this reused holder. Collection and product ids are
 * wrapped as Shopify global ids, Base64 encoded, and passed to MageNative_Product_Listing or
 * MageNative_ProductView. Web addresses go straight to MageNative_Web_View, and page links are
 * only logged.
 */
package com.leo.pash.MageNative_Activities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.pash.MageNative_ProductActivities.MageNative_ProductView;
import com.leo.pash.MageNative_ProductActivities.MageNative_Product_Listing;
import com.leo.pash.R;

import java.io.UnsupportedEncodingException;

public class MageNative_Homepage_Banner_ViewHolder extends RecyclerView.ViewHolder {

    /**
     * The context passed in by the adapter, used to start every target activity.
     */
    public Context context;

    public ImageView MageNative_bannerimage;
    public TextView collection_title;
    public TextView banner_id;
    public TextView banner_link_to;
    public CardView card;

    public MageNative_Homepage_Banner_ViewHolder(View vi, Context context) {
        super(vi);
        MageNative_bannerimage = vi.findViewById(R.id.MageNative_bannerimage);
        collection_title = vi.findViewById(R.id.collection_title);
        banner_link_to = vi.findViewById(R.id.link_to);
        banner_id = vi.findViewById(R.id.id);
        // If the layout has no view with id card, card is null. Setting the listener below then
        // throws, and the catch absorbs it, leaving the card not clickable.
        card = vi.findViewById(R.id.card);
        this.context = context;
        try {

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comparisons are exact and the values are distinct, so at most one branch
                    // runs; any other link type ignores the tap.
                    if (banner_link_to.getText().toString().equals("collection")) {
                        Intent intent = new Intent(context, MageNative_Product_Listing.class);
                        String encoded_id = "gid://shopify/Collection/" + banner_id.getText().toString();
                        byte[] data = encoded_id.getBytes();
                        // DEFAULT mode appends a newline to the encoded text; trim removes it. For
                        // example, a gid of 37 bytes encodes to 52 characters, so no inner line
                        // break occurs.
                        data = Base64.encode(data, Base64.DEFAULT);
                        try {
                            encoded_id = new String(data, "UTF-8").trim();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Log.i("processFinish", "" + encoded_id);
                        // The collection id goes out under the extra key ID, while products use
                        // product_id.
                        intent.putExtra("ID", encoded_id);
                        // No slide transition is applied here, since a plain Context has no
                        // overridePendingTransition.
                        context.startActivity(intent);
                    }
                    if (banner_link_to.getText().toString().equals("product")) {
                        Intent prod_link = new Intent(context, MageNative_ProductView.class);
                        // Products follow the same encoding as collections, with the Product
                        // prefix.
                        String encoded_id = "gid://shopify/Product/" + banner_id.getText().toString();
                        byte[] data = encoded_id.getBytes();
                        data = Base64.encode(data, Base64.DEFAULT);
                        try {
                            encoded_id = new String(data, "UTF-8").trim();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Log.i("processFinish", "" + encoded_id);
                        prod_link.putExtra("product_id", encoded_id);
                        context.startActivity(prod_link);

                    }
                    if (banner_link_to.getText().toString().equals("web_address")) {
                        Intent weblink = new Intent(context, MageNative_Web_View.class);
                        // For web_address banners the id text is the address itself and is passed
                        // without encoding.
                        weblink.putExtra("link", banner_id.getText().toString());
                        context.startActivity(weblink);
                    }

                    // Page links open nothing; only the id is logged.
                    if (banner_link_to.getText().toString().equals("page")) {
                        Log.i("processFinish", "page id" + banner_id.getText().toString());

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
