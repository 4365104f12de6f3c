// Stand-in for the Storefront client library's generated schema classes, which no registry here
// serves. Written on the real com.shopify.graphql.support library, with only the types, fields
// and arguments that the app selects and reads: query builders that write GraphQL text, and
// response classes that read the JSON answer.
package com.shopify.buy3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;
import com.shopify.graphql.support.SchemaViolationError;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class Storefront {

    public static QueryRootQuery query(QueryRootQueryDefinition definition) {
        QueryRootQuery query = new QueryRootQuery(new StringBuilder("{"));
        definition.define(query);
        return query.close();
    }

    /** A selection set written into the shared query text. */
    abstract static class Selection<T extends Selection<T>> extends Query<T> {
        Selection(StringBuilder builder) {
            super(builder);
        }

        T field(String name) {
            startField(name);
            return (T) this;
        }

        /** Starts an object field, with its "first" argument when one is defined. */
        StringBuilder open(String name, ConnectionArgumentsDefinition arguments) {
            startField(name);
            if (arguments != null) {
                ConnectionArguments args = new ConnectionArguments(_queryBuilder);
                arguments.define(args);
                Arguments.end(args);
            }
            _queryBuilder.append('{');
            return _queryBuilder;
        }

        T close() {
            _queryBuilder.append('}');
            return (T) this;
        }
    }

    /**
     * Only first can be written here; the Storefront library's connection arguments also offer
     * after, reverse and other arguments.
     */
    public static class ConnectionArguments extends Arguments {
        private final StringBuilder builder;

        ConnectionArguments(StringBuilder builder) {
            super(builder, true);
            this.builder = builder;
        }

        public ConnectionArguments first(Integer value) {
            startArgument("first");
            builder.append(value);
            return this;
        }
    }

    public interface ConnectionArgumentsDefinition {
        void define(ConnectionArguments args);
    }

    public interface QueryRootQueryDefinition {
        void define(QueryRootQuery query);
    }

    public static class QueryRootQuery extends Selection<QueryRootQuery> {
        QueryRootQuery(StringBuilder builder) {
            super(builder);
        }

        public QueryRootQuery shop(ShopQueryDefinition definition) {
            definition.define(new ShopQuery(open("shop", null)));
            return close();
        }

        public QueryRootQuery node(ID id, NodeQueryDefinition definition) {
            startField("node");
            _queryBuilder.append("(id:");
            appendQuotedString(_queryBuilder, id.toString());
            _queryBuilder.append("){");
            definition.define(new NodeQuery(_queryBuilder));
            return close();
        }

        public QueryRootQuery nodes(List<ID> ids, NodeQueryDefinition definition) {
            startField("nodes");
            _queryBuilder.append("(ids:[");
            for (int i = 0; i < ids.size(); i++) {
                if (i > 0) {
                    _queryBuilder.append(',');
                }
                appendQuotedString(_queryBuilder, ids.get(i).toString());
            }
            _queryBuilder.append("]){");
            definition.define(new NodeQuery(_queryBuilder));
            return close();
        }

        @Override
        public String toString() {
            return _queryBuilder.toString();
        }
    }

    public interface NodeQueryDefinition {
        void define(NodeQuery query);
    }

    public static class NodeQuery extends Selection<NodeQuery> {
        NodeQuery(StringBuilder builder) {
            super(builder);
            field("__typename").field("id");
        }

        public NodeQuery onCollection(CollectionQueryDefinition definition) {
            startInlineFragment("Collection");
            definition.define(new CollectionQuery(_queryBuilder));
            return close();
        }

        public NodeQuery onProduct(ProductQueryDefinition definition) {
            startInlineFragment("Product");
            definition.define(new ProductQuery(_queryBuilder));
            return close();
        }
    }

    public interface ShopQueryDefinition {
        void define(ShopQuery query);
    }

    public static class ShopQuery extends Selection<ShopQuery> {
        ShopQuery(StringBuilder builder) {
            super(builder);
        }

        /**
         * Unlike the Storefront library's Shop, this one can select name but has no getName to
         * read it.
         */
        public ShopQuery name() {
            return field("name");
        }

        public ShopQuery moneyFormat() {
            return field("moneyFormat");
        }

        public ShopQuery collections(ConnectionArgumentsDefinition arguments, CollectionConnectionQueryDefinition definition) {
            definition.define(new CollectionConnectionQuery(open("collections", arguments)));
            return close();
        }
    }

    public interface CollectionConnectionQueryDefinition {
        void define(CollectionConnectionQuery query);
    }

    public static class CollectionConnectionQuery extends Selection<CollectionConnectionQuery> {
        CollectionConnectionQuery(StringBuilder builder) {
            super(builder);
        }

        public CollectionConnectionQuery edges(CollectionEdgeQueryDefinition definition) {
            definition.define(new CollectionEdgeQuery(open("edges", null)));
            return close();
        }
    }

    public interface CollectionEdgeQueryDefinition {
        void define(CollectionEdgeQuery query);
    }

    public static class CollectionEdgeQuery extends Selection<CollectionEdgeQuery> {
        CollectionEdgeQuery(StringBuilder builder) {
            super(builder);
        }

        public CollectionEdgeQuery node(CollectionQueryDefinition definition) {
            definition.define(new CollectionQuery(open("node", null)));
            return close();
        }
    }

    public interface CollectionQueryDefinition {
        void define(CollectionQuery query);
    }

    public static class CollectionQuery extends Selection<CollectionQuery> {
        CollectionQuery(StringBuilder builder) {
            super(builder);
            field("id");
        }

        public CollectionQuery title() {
            return field("title");
        }

        /**
         * description can be selected, but this Collection has no getDescription, which the
         * Storefront library's Collection has.
         */
        public CollectionQuery description() {
            return field("description");
        }

        public CollectionQuery image(ImageQueryDefinition definition) {
            definition.define(new ImageQuery(open("image", null)));
            return close();
        }

        public CollectionQuery products(ConnectionArgumentsDefinition arguments, ProductConnectionQueryDefinition definition) {
            definition.define(new ProductConnectionQuery(open("products", arguments)));
            return close();
        }
    }

    public interface ImageQueryDefinition {
        void define(ImageQuery query);
    }

    public static class ImageQuery extends Selection<ImageQuery> {
        ImageQuery(StringBuilder builder) {
            super(builder);
        }

        public ImageQuery src() {
            return field("src");
        }
    }

    public interface ProductConnectionQueryDefinition {
        void define(ProductConnectionQuery query);
    }

    public static class ProductConnectionQuery extends Selection<ProductConnectionQuery> {
        ProductConnectionQuery(StringBuilder builder) {
            super(builder);
        }

        public ProductConnectionQuery pageInfo(PageInfoQueryDefinition definition) {
            definition.define(new PageInfoQuery(open("pageInfo", null)));
            return close();
        }

        public ProductConnectionQuery edges(ProductEdgeQueryDefinition definition) {
            definition.define(new ProductEdgeQuery(open("edges", null)));
            return close();
        }
    }

    public interface PageInfoQueryDefinition {
        void define(PageInfoQuery query);
    }

    public static class PageInfoQuery extends Selection<PageInfoQuery> {
        PageInfoQuery(StringBuilder builder) {
            super(builder);
        }

        public PageInfoQuery hasNextPage() {
            return field("hasNextPage");
        }
    }

    public interface ProductEdgeQueryDefinition {
        void define(ProductEdgeQuery query);
    }

    public static class ProductEdgeQuery extends Selection<ProductEdgeQuery> {
        ProductEdgeQuery(StringBuilder builder) {
            super(builder);
        }

        public ProductEdgeQuery cursor() {
            return field("cursor");
        }

        public ProductEdgeQuery node(ProductQueryDefinition definition) {
            definition.define(new ProductQuery(open("node", null)));
            return close();
        }
    }

    public interface ProductQueryDefinition {
        void define(ProductQuery query);
    }

    public static class ProductQuery extends Selection<ProductQuery> {
        ProductQuery(StringBuilder builder) {
            super(builder);
            field("id");
        }

        public ProductQuery title() {
            return field("title");
        }

        public ProductQuery description() {
            return field("description");
        }

        /**
         * productType has no getter here, unlike in the Storefront library's Product.
         */
        public ProductQuery productType() {
            return field("productType");
        }

        public ProductQuery images(ConnectionArgumentsDefinition arguments, ImageConnectionQueryDefinition definition) {
            definition.define(new ImageConnectionQuery(open("images", arguments)));
            return close();
        }

        public ProductQuery variants(ConnectionArgumentsDefinition arguments, ProductVariantConnectionQueryDefinition definition) {
            definition.define(new ProductVariantConnectionQuery(open("variants", arguments)));
            return close();
        }
    }

    public interface ImageConnectionQueryDefinition {
        void define(ImageConnectionQuery query);
    }

    public static class ImageConnectionQuery extends Selection<ImageConnectionQuery> {
        ImageConnectionQuery(StringBuilder builder) {
            super(builder);
        }

        public ImageConnectionQuery edges(ImageEdgeQueryDefinition definition) {
            definition.define(new ImageEdgeQuery(open("edges", null)));
            return close();
        }
    }

    public interface ImageEdgeQueryDefinition {
        void define(ImageEdgeQuery query);
    }

    public static class ImageEdgeQuery extends Selection<ImageEdgeQuery> {
        ImageEdgeQuery(StringBuilder builder) {
            super(builder);
        }

        public ImageEdgeQuery node(ImageQueryDefinition definition) {
            definition.define(new ImageQuery(open("node", null)));
            return close();
        }
    }

    public interface ProductVariantConnectionQueryDefinition {
        void define(ProductVariantConnectionQuery query);
    }

    public static class ProductVariantConnectionQuery extends Selection<ProductVariantConnectionQuery> {
        ProductVariantConnectionQuery(StringBuilder builder) {
            super(builder);
        }

        public ProductVariantConnectionQuery edges(ProductVariantEdgeQueryDefinition definition) {
            definition.define(new ProductVariantEdgeQuery(open("edges", null)));
            return close();
        }
    }

    public interface ProductVariantEdgeQueryDefinition {
        void define(ProductVariantEdgeQuery query);
    }

    public static class ProductVariantEdgeQuery extends Selection<ProductVariantEdgeQuery> {
        ProductVariantEdgeQuery(StringBuilder builder) {
            super(builder);
        }

        public ProductVariantEdgeQuery node(ProductVariantQueryDefinition definition) {
            definition.define(new ProductVariantQuery(open("node", null)));
            return close();
        }
    }

    public interface ProductVariantQueryDefinition {
        void define(ProductVariantQuery query);
    }

    public static class ProductVariantQuery extends Selection<ProductVariantQuery> {
        ProductVariantQuery(StringBuilder builder) {
            super(builder);
        }

        public ProductVariantQuery price() {
            return field("price");
        }

        /**
         * title and available can be selected, but this ProductVariant has only the two price
         * getters, unlike the Storefront library's.
         */
        public ProductVariantQuery title() {
            return field("title");
        }

        public ProductVariantQuery compareAtPrice() {
            return field("compareAtPrice");
        }

        public ProductVariantQuery available() {
            return field("available");
        }
    }

    /** A response object: scalars are kept as strings, lists element by element. */
    abstract static class Response<T extends Response<T>> extends AbstractResponse<T> {
        Response(JsonObject fields) throws SchemaViolationError {
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                // Every key is stored, including a scalar or list under any name. The Storefront
                // library's generated constructors throw SchemaViolationError on a field they do
                // not know.
                responseData.put(field.getKey(), read(getFieldName(field.getKey()), field.getValue()));
            }
        }

        private Object read(String field, JsonElement value) throws SchemaViolationError {
            if (value.isJsonNull()) {
                return null;
            }
            if (value.isJsonArray()) {
                List<Object> list = new ArrayList<>();
                for (JsonElement element : value.getAsJsonArray()) {
                    list.add(read(field, element));
                }
                return list;
            }
            return value.isJsonObject() ? object(field, value.getAsJsonObject()) : value.getAsString();
        }

        /** Reads an object-valued field into the response class of its type. */
        Object object(String field, JsonObject value) throws SchemaViolationError {
            throw new SchemaViolationError(this, field, value);
        }

        BigDecimal decimal(String field) {
            // The string is turned into a BigDecimal on each call. A malformed price therefore
            // throws NumberFormatException from the getter, not while the response is read as in
            // the Storefront library.
            return get(field) == null ? null : new BigDecimal((String) get(field));
        }

        @Override
        public boolean unwrapsToObject(String key) {
            return false;
        }
    }

    public interface Node extends com.shopify.graphql.support.Node {
    }

    public static class QueryRoot extends Response<QueryRoot> {
        public QueryRoot(JsonObject fields) throws SchemaViolationError {
            super(fields);
        }

        @Override
        Object object(String field, JsonObject value) throws SchemaViolationError {
            if (field.equals("shop")) {
                return new Shop(value);
            }
            // Every node whose __typename is not Product is read as a Collection, where the
            // Storefront library builds the class named by __typename.
            return value.get("__typename").getAsString().equals("Product") ? new Product(value) : new Collection(value);
        }

        public Shop getShop() {
            return (Shop) get("shop");
        }

        public Node getNode() {
            return (Node) get("node");
        }

        public List<Node> getNodes() {
            return (List<Node>) get("nodes");
        }
    }

    public static class Shop extends Response<Shop> {
        Shop(JsonObject fields) throws SchemaViolationError {
            super(fields);
        }

        @Override
        Object object(String field, JsonObject value) throws SchemaViolationError {
            // Every object field of a shop is read as a CollectionConnection, whatever its name;
            // the Storefront library reads each field by its own type.
            return new CollectionConnection(value);
        }

        public String getMoneyFormat() {
            return (String) get("moneyFormat");
        }

        public CollectionConnection getCollections() {
            return (CollectionConnection) get("collections");
        }
    }

    public static class CollectionConnection extends Response<CollectionConnection> {
        CollectionConnection(JsonObject fields) throws SchemaViolationError {
            super(fields);
        }

        @Override
        Object object(String field, JsonObject value) throws SchemaViolationError {
            return new CollectionEdge(value);
        }

        public List<CollectionEdge> getEdges() {
            return (List<CollectionEdge>) get("edges");
        }
    }

    public static class CollectionEdge extends Response<CollectionEdge> {
        CollectionEdge(JsonObject fields) throws SchemaViolationError {
            super(fields);
        }

        @Override
        Object object(String field, JsonObject value) throws SchemaViolationError {
            return new Collection(value);
        }

        public Collection getNode() {
            return (Collection) get("node");
        }
    }

    public static class Collection extends Response<Collection> implements Node {
        Collection(JsonObject fields) throws SchemaViolationError {
            super(fields);
        }

        @Override
        Object object(String field, JsonObject value) throws SchemaViolationError {
            // Any object field other than image becomes a ProductConnection here.
            return field.equals("image") ? new Image(value) : new ProductConnection(value);
        }

        @Override
        public String getGraphQlTypeName() {
            return "Collection";
        }

        @Override
        public ID getId() {
            return new ID((String) get("id"));
        }

        public String getTitle() {
            return (String) get("title");
        }

        public Image getImage() {
            return (Image) get("image");
        }

        public ProductConnection getProducts() {
            return (ProductConnection) get("products");
        }
    }

    public static class Image extends Response<Image> {
        Image(JsonObject fields) throws SchemaViolationError {
            super(fields);
        }

        public String getSrc() {
            return (String) get("src");
        }
    }

    public static class ProductConnection extends Response<ProductConnection> {
        ProductConnection(JsonObject fields) throws SchemaViolationError {
            super(fields);
        }

        /** pageInfo is selected but never read, so it stays as its JSON. */
        @Override
        Object object(String field, JsonObject value) throws SchemaViolationError {
            return field.equals("edges") ? new ProductEdge(value) : value;
        }

        public List<ProductEdge> getEdges() {
            return (List<ProductEdge>) get("edges");
        }
    }

    public static class ProductEdge extends Response<ProductEdge> {
        ProductEdge(JsonObject fields) throws SchemaViolationError {
            super(fields);
        }

        @Override
        Object object(String field, JsonObject value) throws SchemaViolationError {
            return new Product(value);
        }

        public Product getNode() {
            return (Product) get("node");
        }
    }

    public static class Product extends Response<Product> implements Node {
        Product(JsonObject fields) throws SchemaViolationError {
            super(fields);
        }

        @Override
        Object object(String field, JsonObject value) throws SchemaViolationError {
            // Any object field other than images becomes a ProductVariantConnection here.
            return field.equals("images") ? new ImageConnection(value) : new ProductVariantConnection(value);
        }

        @Override
        public String getGraphQlTypeName() {
            return "Product";
        }

        @Override
        public ID getId() {
            return new ID((String) get("id"));
        }

        public String getTitle() {
            return (String) get("title");
        }

        public String getDescription() {
            return (String) get("description");
        }

        public ImageConnection getImages() {
            return (ImageConnection) get("images");
        }

        public ProductVariantConnection getVariants() {
            return (ProductVariantConnection) get("variants");
        }
    }

    public static class ImageConnection extends Response<ImageConnection> {
        ImageConnection(JsonObject fields) throws SchemaViolationError {
            super(fields);
        }

        @Override
        Object object(String field, JsonObject value) throws SchemaViolationError {
            return new ImageEdge(value);
        }

        public List<ImageEdge> getEdges() {
            return (List<ImageEdge>) get("edges");
        }
    }

    public static class ImageEdge extends Response<ImageEdge> {
        ImageEdge(JsonObject fields) throws SchemaViolationError {
            super(fields);
        }

        @Override
        Object object(String field, JsonObject value) throws SchemaViolationError {
            return new Image(value);
        }

        public Image getNode() {
            return (Image) get("node");
        }
    }

    public static class ProductVariantConnection extends Response<ProductVariantConnection> {
        ProductVariantConnection(JsonObject fields) throws SchemaViolationError {
            super(fields);
        }

        @Override
        Object object(String field, JsonObject value) throws SchemaViolationError {
            return new ProductVariantEdge(value);
        }

        public List<ProductVariantEdge> getEdges() {
            return (List<ProductVariantEdge>) get("edges");
        }
    }

    public static class ProductVariantEdge extends Response<ProductVariantEdge> {
        ProductVariantEdge(JsonObject fields) throws SchemaViolationError {
            super(fields);
        }

        @Override
        Object object(String field, JsonObject value) throws SchemaViolationError {
            return new ProductVariant(value);
        }

        public ProductVariant getNode() {
            return (ProductVariant) get("node");
        }
    }

    public static class ProductVariant extends Response<ProductVariant> {
        ProductVariant(JsonObject fields) throws SchemaViolationError {
            super(fields);
        }

        public BigDecimal getPrice() {
            return decimal("price");
        }

        public BigDecimal getCompareAtPrice() {
            return decimal("compareAtPrice");
        }
    }
}
