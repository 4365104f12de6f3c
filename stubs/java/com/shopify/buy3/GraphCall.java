// Stand-in for the Storefront client library's GraphCall (see GraphClient).
package com.shopify.buy3;

public interface GraphCall<T> {
    void enqueue(Callback<T> callback);

    interface Callback<T> {
        void onResponse(GraphResponse<T> response);

        void onFailure(GraphError error);
    }
}
