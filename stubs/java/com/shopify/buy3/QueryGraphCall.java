// Stand-in for the Storefront client library's QueryGraphCall (see GraphClient): POSTs the query
// text and answers on OkHttp's own thread.
package com.shopify.buy3;

import com.google.gson.JsonParser;
import com.shopify.graphql.support.TopLevelResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class QueryGraphCall implements GraphCall<Storefront.QueryRoot> {
    private static final MediaType GRAPHQL = MediaType.parse("application/graphql; charset=utf-8");
    private final GraphClient client;
    private final Storefront.QueryRootQuery query;

    QueryGraphCall(GraphClient client, Storefront.QueryRootQuery query) {
        this.client = client;
        this.query = query;
    }

    @Override
    public void enqueue(final GraphCall.Callback<Storefront.QueryRoot> callback) {
        // Plain http is used here; the Storefront library posts to https on the shop domain.
        Request request = new Request.Builder()
                .url("http://" + client.shopDomain + "/api/graphql")
                .post(RequestBody.create(GRAPHQL, query.toString()))
                .build();
        client.httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every failure reaches the caller as a plain GraphError; the Storefront library
                // uses subclasses such as GraphNetworkError and GraphHttpError.
                callback.onFailure(new GraphError(e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                GraphResponse<Storefront.QueryRoot> answer;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    TopLevelResponse top = new TopLevelResponse(new JsonParser().parse(body.string()).getAsJsonObject());
                    answer = new GraphResponse<>(top.getData() == null ? null : new Storefront.QueryRoot(top.getData()), top.getErrors());
                } catch (Exception e) {
                    callback.onFailure(new GraphError(e.getMessage(), e));
                    return;
                }
                callback.onResponse(answer);
            }
        });
    }
}
