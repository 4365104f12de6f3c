/*
 * Builds its own RecyclerView and queries the Storefront for the first 10 products of the
 * collection whose id is in the host activity's intent. On a response it maps each product to a
 * row model and sets the product adapter on the UI thread. The list is returned empty straight
 * away and filled once the query answers. Its static helpers format prices and first images and
 * define the product fields, and the product screen uses them too.
 */
package com.leo.pash.MageNative_ProductActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leo.pash.MageNative_Activities.MageNative_Create_Graphclient;
import com.leo.pash.MageNative_Activities.MageNative_MainActivity;
import com.leo.pash.MageNative_Activities.MageNative_Subcat_data_model;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Lists the first 10 products of the collection in the activity's "ID" extra.
 */
public class MageNative_Product_List_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is captured once because the callback runs later and needs it for the UI
        // thread and the adapter.
        final FragmentActivity activity = getActivity();
        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Storefront.QueryRootQuery query = Storefront.query(rootQuery -> rootQuery
                .node(new ID(activity.getIntent().getStringExtra("ID")), nodeQuery -> nodeQuery
                        .onCollection(collectionQuery -> collectionQuery
                                .products(args -> args.first(10), c -> c.edges(ProductEdgeQueryDefiner.getInstance())))));
        new MageNative_Create_Graphclient(activity).getGraphClient().queryGraph(query).enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                if (response.hasErrors() || response.data().getNode() == null) {
                    // An error or an unknown collection leaves the list empty, and only a log line
                    // records it.
                    Log.e("ProductList", "no collection: " + response.errors());
                    return;
                }
                final ArrayList<MageNative_Subcat_data_model> products = new ArrayList<>();
                for (Storefront.ProductEdge edge : ((Storefront.Collection) response.data().getNode()).getProducts().getEdges()) {
                    Storefront.Product product = edge.getNode();
                    // Each row uses only the first variant, and the query fetches at most one.
                    Storefront.ProductVariant variant = product.getVariants().getEdges().get(0).getNode();
                    // The compare-at price is passed as both the regular and the special price;
                    // the row model keeps neither, so only the price, title, id and image reach
                    // the list.
                    String compare = price(variant.getCompareAtPrice());
                    products.add(new MageNative_Subcat_data_model(compare, "type", image(product), product.getId().toString(),
                            product.getTitle(), price(variant.getPrice()), compare, "offer"));
                }
                // The adapter wraps the finished list, which is not changed afterwards.
                activity.runOnUiThread(() -> list.setAdapter(new MageNative_Home_Product_Listing_Adapter(activity, products)));
            }

            @Override
            public void onFailure(GraphError error) {
                Log.e("ProductList", "onFailure", error);
            }
        });
        return list;
    }

    /** The amount with the shop's currency prefix; "NA" where there is none. */
    static String price(BigDecimal amount) {
        // Html.fromHtml turns an entity-coded prefix into its character: a prefix of &#36; with
        // amount 35.00 gives $35.00, and a null amount gives the prefix followed by NA.
        return Html.fromHtml(MageNative_MainActivity.currencycode + (amount == null ? "NA" : amount)).toString();
    }

    /** The product's first image, or "" when it has none. */
    static String image(Storefront.Product product) {
        // The query fetches at most one image, so edge 0 is the only one; "" marks a product with
        // no image.
        return product.getImages().getEdges().isEmpty() ? "" : product.getImages().getEdges().get(0).getNode().getSrc();
    }

    /** One product edge: its cursor and the product fields below. */
    static void defineProductEdge(Storefront.ProductEdgeQuery query) {
        // The cursor is requested along with each node, though the rows built above do not use it.
        query.cursor().node(ProductQueryDefiner.getInstance());
    }

    /** One product: title, description, first image and first variant's prices. */
    static void defineProduct(Storefront.ProductQuery query) {
        // first(1) on images and on variants matches image() and the list, which read only edge 0.
        query.title()
                .description()
                .images(args -> args.first(1), images -> images.edges(edge -> edge.node(image -> image.src())))
                .variants(args -> args.first(1), variants -> variants.edges(edge -> edge.node(variant -> variant.price().compareAtPrice())));
    }
}
