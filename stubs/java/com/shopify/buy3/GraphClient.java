// Stand-in for the Storefront client library's GraphClient, which no registry here serves. It
// sends each query to http://<shopDomain>/api/graphql through the OkHttpClient it is given.
package com.shopify.buy3;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class GraphClient {
    final String shopDomain;
    final OkHttpClient httpClient;

    private GraphClient(Builder builder) {
        shopDomain = builder.shopDomain;
        httpClient = builder.cacheDirectory == null ? builder.httpClient
                : builder.httpClient.newBuilder().cache(new Cache(builder.cacheDirectory, builder.cacheMaxSize)).build();
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public QueryGraphCall queryGraph(Storefront.QueryRootQuery query) {
        return new QueryGraphCall(this, query);
    }

    public static final class Builder {
        String shopDomain;
        OkHttpClient httpClient = new OkHttpClient();
        File cacheDirectory;
        long cacheMaxSize;

        public Builder shopDomain(String shopDomain) {
            this.shopDomain = shopDomain;
            return this;
        }

        /** The token header itself is added by the caller's interceptor. */
        public Builder accessToken(String accessToken) {
            return this;
        }

        public Builder httpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder httpCache(File directory, long maxSize) {
            cacheDirectory = directory;
            cacheMaxSize = maxSize;
            return this;
        }

        public GraphClient build() {
            return new GraphClient(this);
        }
    }
}
