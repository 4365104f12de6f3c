/*
 * Adapts MageNative_Product_List_Fragment.defineProductEdge to the Storefront edge-query callback,
 * exposing one shared stateless instance through getInstance.
 */
package com.leo.pash.MageNative_ProductActivities;

import com.shopify.buy3.Storefront;

final class ProductEdgeQueryDefiner implements Storefront.ProductEdgeQueryDefinition {
    private static final ProductEdgeQueryDefiner instance = new ProductEdgeQueryDefiner();

    /**
     * Private so the eagerly built singleton is the only instance.
     */
    private ProductEdgeQueryDefiner() {}

    public static Storefront.ProductEdgeQueryDefinition getInstance() {
        return instance;
    }

    @Override
    public void define(Storefront.ProductEdgeQuery query) {
        MageNative_Product_List_Fragment.defineProductEdge(query);
    }
}
