// Stand-in store server: answers for both the store's Storefront GraphQL API and the app's
// backend, on one port, from one data file (stubs/store.json). Run by the README's start command
// and by the tests in-process.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import graphql.GraphQL;
import graphql.schema.DataFetcher;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

@SuppressWarnings("unchecked")
public final class StoreServer {
    private static StoreServer running;

    /** The query parameters of each setdevices call, in order. */
    public final List<Map<String, String>> devices = new CopyOnWriteArrayList<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Object> data;
    private final Map<String, Object> shop;
    private final Map<String, Map<String, Object>> nodes = new HashMap<>();
    private final GraphQL graphQL;

    public static void main(String[] args) throws IOException {
        start(args[0], Integer.parseInt(args[1]));
        System.out.println("Stand-in store server on port " + args[1]);
    }

    /** Starts the server once for this process and returns it. */
    public static synchronized StoreServer start(String dataFile, int port) throws IOException {
        if (running == null) {
            running = new StoreServer(dataFile, port);
        }
        return running;
    }

    private StoreServer(String dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Map.class);
        }
        shop = (Map<String, Object>) data.get("shop");
        for (Map<String, Object> product : (List<Map<String, Object>>) data.get("products")) {
            nodes.put(identify(product, "Product"), product);
        }
        List<Map<String, Object>> collections = (List<Map<String, Object>>) data.get("collections");
        for (Map<String, Object> collection : collections) {
            nodes.put(identify(collection, "Collection"), collection);
            List<Object> products = new ArrayList<>();
            for (Object id : (List<Object>) collection.get("products")) {
                products.add(nodes.get(encode("Product", (String) id)));
            }
            collection.put("products", products);
        }
        shop.put("collections", collections);

        DataFetcher<Object> connection = env -> {
            List<Object> all = (List<Object>) ((Map<String, Object>) env.getSource()).get(env.getField().getName());
            // Only the first argument is read, so an after cursor is ignored and every page starts
            // at the first item, unlike the Storefront API, which resumes after the given cursor.
            // With no first, the whole list comes back, where Shopify rejects a connection that
            // has neither first nor last. Cursors here are plain list positions such as "0", not
            // the API's opaque strings.
            Integer first = env.getArgument("first");
            int count = first == null ? all.size() : Math.min(first, all.size());
            List<Object> edges = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                edges.add(map("cursor", String.valueOf(i), "node", all.get(i)));
            }
            return map("edges", edges, "pageInfo", map("hasNextPage", count < all.size()));
        };
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .type("Query", type -> type
                        .dataFetcher("shop", env -> shop)
                        .dataFetcher("node", env -> nodes.get(env.<String>getArgument("id")))
                        .dataFetcher("nodes", env -> {
                            List<Object> found = new ArrayList<>();
                            for (String id : env.<List<String>>getArgument("ids")) {
                                found.add(nodes.get(id));
                            }
                            return found;
                        }))
                .type("Node", type -> type.typeResolver(env ->
                        env.getSchema().getObjectType((String) ((Map<String, Object>) env.getObject()).get("__typename"))))
                .type("Shop", type -> type.dataFetcher("collections", connection))
                .type("Collection", type -> type.dataFetcher("products", connection))
                .type("Product", type -> type.dataFetcher("images", connection).dataFetcher("variants", connection))
                .build();
        try (Reader schema = new InputStreamReader(StoreServer.class.getResourceAsStream("storefront.graphqls"), StandardCharsets.UTF_8)) {
            graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(schema), wiring)).build();
        }

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** Gives a node of the data its type name and the encoded id that the app builds. */
    private static String identify(Map<String, Object> node, String type) {
        node.put("__typename", type);
        node.put("id", encode(type, (String) node.get("id")));
        return (String) node.get("id");
    }

    private static String encode(String type, String id) {
        return Base64.getEncoder().encodeToString(("gid://shopify/" + type + "/" + id).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        if (path.equals("/api/graphql") && exchange.getRequestMethod().equals("POST")) {
            if (!shop.get("accessToken").equals(exchange.getRequestHeaders().getFirst("X-Shopify-Storefront-Access-Token"))) {
                send(exchange, 403, "");
                return;
            }
            String text = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            send(exchange, 200, gson.toJson(graphQL.execute(text).toSpecification()));
        } else if (path.equals("/shopifymobile/shopifyapi/homepagedata")) {
            Object page = ((Map<String, Object>) data.get("homepages")).get(params.get("mid"));
            send(exchange, page == null ? 404 : 200, page == null ? "" : gson.toJson(page));
        } else if (path.equals("/index.php/shopifymobile/shopifyapi/setdevices")) {
            devices.add(params);
            send(exchange, 200, "{\"success\":true}");
        } else {
            send(exchange, 404, "");
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
