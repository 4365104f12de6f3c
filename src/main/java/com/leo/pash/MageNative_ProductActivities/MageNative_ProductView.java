/*
 * Product detail screen: it builds a Storefront node query for the id in the intent and sends it
 * through the graph client. On a response it either fills the title, price, description and image
 * views or shows a toast. Both paths switch to the UI thread with runOnUiThread before they touch
 * views. Price and image formatting come from the product list fragment's static helpers.
 */
package com.leo.pash.MageNative_ProductActivities;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.leo.pash.MageNative_Activities.MageNative_Create_Graphclient;
import com.leo.pash.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.leo.pash.R;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

/**
 * Shows the product whose encoded id is in the "product_id" extra: image, title, price and
 * description. An error shows a toast.
 */
public class MageNative_ProductView extends MageNative_NavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the base screen's frame container, which exists only after
        // super.onCreate has set the navigation layout.
        getLayoutInflater().inflate(R.layout.magenative_product_view, (ViewGroup) findViewById(R.id.MageNative_frame_container), true);
        // The fields fetched come from the shared product query definer; show reads the title,
        // description, images and first variant's price, so that query must include them.
        Storefront.QueryRootQuery query = Storefront.query(rootQuery -> rootQuery
                .node(new ID(getIntent().getStringExtra("product_id")), nodeQuery -> nodeQuery
                        .onProduct(ProductQueryDefiner.getInstance())));
        new MageNative_Create_Graphclient(this).getGraphClient().queryGraph(query).enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                // Errors are checked first so that no data is read from a failed response; with no
                // error but no node, the toast says the product was not found.
                if (response.hasErrors() || response.data().getNode() == null) {
                    showError(response.hasErrors() ? response.errors().get(0).message() : "Product not found");
                } else {
                    runOnUiThread(() -> show((Storefront.Product) response.data().getNode()));
                }
            }

            @Override
            public void onFailure(GraphError error) {
                Log.e("ProductView", "onFailure", error);
                showError(error.getMessage());
            }
        });
    }

    private void show(Storefront.Product product) {
        ((TextView) findViewById(R.id.product_title)).setText(product.getTitle());
        ((TextView) findViewById(R.id.product_price)).setText(MageNative_Product_List_Fragment.price(product.getVariants().getEdges().get(0).getNode().getPrice()));
        ((TextView) findViewById(R.id.product_description)).setText(product.getDescription());
        Glide.with(this).load(MageNative_Product_List_Fragment.image(product)).asBitmap()
                .placeholder(R.drawable.bannerplaceholder)
                .error(R.drawable.bannerplaceholder)
                .into((ImageView) findViewById(R.id.product_image));
    }

    private void showError(final String message) {
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }
}
