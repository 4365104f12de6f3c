// Stand-in for the Storefront client library's GraphError (see GraphClient).
package com.shopify.buy3;

public class GraphError extends Exception {
    public GraphError(String message, Throwable cause) {
        super(message, cause);
    }
}
