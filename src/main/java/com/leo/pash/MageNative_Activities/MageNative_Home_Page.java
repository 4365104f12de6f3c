/*
 * Builds the store's home screen from a backend homepage JSON request and several Shopify
 * Storefront GraphQL queries. onCreate starts a money-format query, then either runs the backend
 * request (parsed by fetchdata only for the "demo" store type) or, for "instantdemo", calls
 * fetchcollection, which turns the shop's first three collections into banners before it calls
 * fetchdata. fetchdata gathers collection IDs from the three banner arrays, starts setcollection
 * for the first listed collection, and hands off to fetchCollectionName. fetchCollectionName
 * stores the collection titles in the shared collection_name map and builds the banner pager and
 * the two banner lists on the UI thread. Product lists are cached in the static homepage_products
 * map by encoded collection ID, and a Timer advances the banner pager every three seconds until
 * the activity is destroyed.
 */
package com.leo.pash.MageNative_Activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.leo.pash.MageNative_IntantDemoActivities.MageNative_Configure_Page;
import com.leo.pash.MageNative_LoaderActivities.MageNative_Loader;
import com.leo.pash.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.leo.pash.MageNative_Network.MageNative_Async_Interface;
import com.leo.pash.MageNative_Network.MageNative_Async_RequestResponse;
import com.leo.pash.MageNative_Network.MageNative_ConnectionDetector;
import com.leo.pash.MageNative_ProductActivities.MageNative_Home_Product_Listing_Adapter;
import com.leo.pash.MageNative_SessionActivities.MageNative_Storetype_Session;
import com.leo.pash.R;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Error;
import com.shopify.graphql.support.ID;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MageNative_Home_Page extends MageNative_NavigationActivity {

    /**
     * Keys into the backend homepage JSON. KEY_BANNER and KEY_COLLECTION name top-level arrays,
     * while KEY_LINK_ID, KEY_LINK_TO and KEY_BANNER_IMAGE are read from each banner or collection
     * entry.
     */
    static final String KEY_BANNER = "banners";
    static final String KEY_COLLECTION = "collections";
    static final String KEY_LINK_TO = "link_to";
    static final String KEY_LINK_ID = "id";
    static final String KEY_TITLE = "title";
    /**
     * Static, so every instance shares it; each onCreate replaces it with the application's
     * default tracker.
     */
    private static Tracker mTracker;
    static final String KEY_BANNER_IMAGE = "url";
    /**
     * Static cache of parsed product lists, keyed by the Base64 collection ID that setcollection
     * receives. Each onCreate replaces it with an empty map, so cached lists last only until the
     * page is created again.
     */
    public static HashMap<String, ArrayList<MageNative_Subcat_data_model>> homepage_products;
    MageNative_Home_Product_Listing_Adapter adapter;
    private ViewPager pager;
    MageNative_PageIndicator mIndicator;
    LinearLayout collections_main;
    Timer timer;
    RecyclerView new_arranged, few_new, new_arrival;
    MageNative_Loader loaderH;
    /**
     * Raw body of the homepage backend response; fetchdata parses it, so it must be set before
     * fetchdata runs on any path other than "instantdemo".
     */
    String result = "";
    /**
     * infalteadapter dismisses the loader and reveals the collections only while this holds
     * "stop", and then resets it to "".
     */
    String loader = "";
    /**
     * Filled by subscribeToPushService; until then it holds "", which is what the "demo" path
     * passes to the registration request.
     */
    String notification_url = "";
    private static String url = "";
    /**
     * Index of the next banner the timer shows. It is only read and written inside UI-thread
     * runnables, so the timer thread never touches it directly.
     */
    int page = 0;
    JSONObject jsonObj = null;
    Boolean relod = false;
    JSONArray banner = null;
    JSONArray collections = null;
    int product_count = 0;
    /**
     * banner2 holds the middle banners and banner3 the bottom banners. Both start as empty arrays,
     * so the length checks and the adapters still work when "bannersAdditional" lacks them or when
     * the "instantdemo" path skips parsing.
     */
    JSONArray banner2 = new JSONArray();
    JSONArray banner3 = new JSONArray();
    /**
     * Maps each collection ID returned by fetchcollection to its title.
     */
    HashMap<String, String> id_tittle;
    String collection1, collection2, collection3;
    MageNative_Storetype_Session storetype;
    ArrayList<HashMap<String, String>> banners_list;
    ArrayList<HashMap<String, String>> instantdemobanners;
    /**
     * Maps each Base64 collection ID back to the raw banner id, so fetchCollectionName can store
     * titles under the raw id that the banners carry.
     */
    HashMap<String, String> bannerCollectionTitles;
    private int currentColor;
    /**
     * IDs for the single nodes query in fetchCollectionName. Only fetchdata's backend-JSON path
     * adds to it, so it stays empty for "instantdemo".
     */
    List<ID> collection_list;
    /**
     * Lets only the first banner build start the page timer, so later rebuilds never stack extra
     * timers.
     */
    Boolean timerstart = true;
    int phoneresult;
    Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        // The home layout goes into the frame that the navigation parent activity provides, so all
        // the views looked up below exist only after this inflate.
        ViewGroup contentFrameLayout = findViewById(R.id.MageNative_frame_container);
        getLayoutInflater().inflate(R.layout.magenative_home_page, contentFrameLayout, true);
        MageNative_MyApplication application = (MageNative_MyApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("HomePage");
        // Sends one "HomePage" screen-view hit each time the activity is created.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        bannerCollectionTitles = new HashMap<String, String>();
        collection_list = new ArrayList<>();
        storetype = new MageNative_Storetype_Session(this);
        Log.i("send_url_homepage", "shop_url =" + storetype.pref.getString("edt_shop_url", ""));
        id_tittle = new HashMap<>();
        instantdemobanners = new ArrayList<>();
        // The loader exists before any query starts, since their failure callbacks dismiss it.
        loaderH = new MageNative_Loader(MageNative_Home_Page.this);
        // Starts the money-format query; its result becomes the currency prefix that setcollection
        // puts before every price.
        setCurrencycode();

        phoneresult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);


        collection3 = "";
        collection2 = "";
        collection1 = "";
        // Endpoint of the homepage JSON, built from the backend URL and shop id string resources.
        url = getResources().getString(R.string.backend_url) + "shopifymobile/shopifyapi/homepagedata?mid=" + getResources().getString(R.string.shop_id);
        // Resets the static product cache, so this page always fetches fresh lists.
        homepage_products = new HashMap<>();
        banners_list = new ArrayList<>();
        pager = findViewById(R.id.MageNative_pager);
        mIndicator = findViewById(R.id.MageNative_indicator2);
        collections_main = findViewById(R.id.collections_main);
        // Stays hidden until fetchCollectionName, or infalteadapter in its "stop" case, binds
        // content and shows it.
        collections_main.setVisibility(View.GONE);
        toolimage.setClickable(false);
        new_arrival = findViewById(R.id.new_arrival);
        new_arranged = findViewById(R.id.new_arranged);
        few_new = findViewById(R.id.few_new);
        // Reverse layout puts index 0 at the bottom. infalteadapter reverses the list and scrolls
        // to the last index, so the first product from the server shows at the top.
        new_arrival.setLayoutManager(new LinearLayoutManager(MageNative_Home_Page.this, LinearLayoutManager.VERTICAL, true));
        new_arrival.setNestedScrollingEnabled(false);
        new_arranged.setLayoutManager(new LinearLayoutManager(MageNative_Home_Page.this, LinearLayoutManager.VERTICAL, true));
        new_arranged.setNestedScrollingEnabled(false);
        few_new.setLayoutManager(new LinearLayoutManager(MageNative_Home_Page.this, LinearLayoutManager.VERTICAL, true));
        few_new.setNestedScrollingEnabled(false);

        loaderH.show();
        // Only logs the backend's reply to device registration.
        final MageNative_Async_RequestResponse registerDeviceRequest = new MageNative_Async_RequestResponse(new MageNative_Async_Interface() {
            @Override
            public void processFinish(Object output) throws JSONException {
                String result = output.toString();
                Log.i("REpo", "" + result);
            }
        }, MageNative_Home_Page.this);

        final MageNative_Async_RequestResponse homepageRequest = new MageNative_Async_RequestResponse(new MageNative_Async_Interface() {
            @Override
            public void processFinish(Object output) throws JSONException {
                result = output.toString();
                // The response is parsed, and the device registered, only when the store type is
                // "demo"; for any other type the body is just kept in result.
                if (storetype.pref.getString("storetype", "").equals("demo")) {
                    fetchdata();
                    registerDeviceRequest.execute(notification_url);
                }


            }
        }, MageNative_Home_Page.this);

        // "instantdemo" builds its banners from the shop's own collections instead of the backend
        // JSON.
        if (storetype.pref.getString("storetype", "").equals("instantdemo")) {
            fetchcollection();
        } else {
            homepageRequest.execute(url);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstTimeNotification = prefs.getBoolean("firstTimeNotification", false);
        // The flag starts false, so the push subscription happens once per install: the flag is
        // set true before subscribing.
        if (!firstTimeNotification) {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("firstTimeNotification", true);
            editor.commit(); // Very important to save the preference


            subscribeToPushService();

        }

    }


    private void subscribeToPushService() {

        // ANDROID_ID goes into the registration URL as unique_id, next to the messaging token.
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Log.i("subscribeToPushService", "DeviceId = " + deviceId);

        // The token can be null if it has not been generated yet; string concatenation then puts
        // the text "null" into the URL.
        String token = FirebaseInstanceId.getInstance().getToken();


        // Subscribing to a topic for notification
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        // Displaying token on logcat
        Log.i("subscribeToPushService", "" + token);

        // Device registration endpoint with an empty email and a fixed android type; it is kept in
        // notification_url for the "demo" path in onCreate.
        notification_url = getResources().getString(R.string.backend_url) + "index.php/shopifymobile/shopifyapi/setdevices?mid=" + getResources().getString(R.string.shop_id)
                + "&device_id=" + token + "&email=" + "&type=" + "android" +
                "&unique_id=" + deviceId;

        final MageNative_Async_RequestResponse registerDeviceRequest = new MageNative_Async_RequestResponse(new MageNative_Async_Interface() {
            @Override
            public void processFinish(Object output) throws JSONException {
                String result = output.toString();

                Log.i("subscribeToPushService", "" + result);

            }
        }, MageNative_Home_Page.this);


    }


    /**
     * Parses the homepage JSON held in result into banners and collects the IDs of
     * collection-linked banners for one title query; the first of its collections fills the first
     * product list. For the "instantdemo" store type the parsing is skipped and the banners that
     * fetchcollection built are bound instead. A missing "banners" key throws JSONException.
     */
    final void fetchdata() throws JSONException {
        Log.i("test1", "fetchdata()");

        // Marks that homepage data has been parsed at least once.
        relod = true;
        if (!storetype.pref.getString("storetype", "").equals("instantdemo")) {
            jsonObj = new JSONObject(result);
            banner = jsonObj.getJSONArray(KEY_BANNER);

            // "bannersAdditional" comes as an array when there are no extra banners, or as an
            // object with optional "middle" and "bottom" arrays. jsonObj.get throws JSONException
            // if the key is missing entirely.
            if (!(jsonObj.get("bannersAdditional") instanceof JSONArray)) {
                if (jsonObj.getJSONObject("bannersAdditional").has("bottom")) {
                    banner3 = jsonObj.getJSONObject("bannersAdditional").getJSONArray("bottom");
                }

                if (jsonObj.getJSONObject("bannersAdditional").has("middle")) {
                    banner2 = jsonObj.getJSONObject("bannersAdditional").getJSONArray("middle");
                }
            } else {
                Log.i("REpo", "Banner optional empty : ");
            }


            // With no top banners, the product list view is hidden. It can still get an adapter
            // later if "collections" is not empty.
            if (banner.length() != 0) {
                for (int i = 0; i < banner.length(); i++) {
                    HashMap<String, String> bannerdata = new HashMap<String, String>();

                    JSONObject c = banner.getJSONObject(i);
                    // Storing each json item in variable
                    String id = c.getString(KEY_LINK_ID);
                    String link_to = c.getString(KEY_LINK_TO);
                    String banner_image = c.getString(KEY_BANNER_IMAGE);
                    bannerdata.put("id", id);
                    bannerdata.put("link_to", link_to);
                    bannerdata.put("banner_image", banner_image);
                    Log.i("processFinish", "" + bannerdata);

                    banners_list.add(bannerdata);

                    if (link_to.equals("collection")) {
                        String collection_id = "gid://shopify/Collection/" + id;
                        byte[] data = Base64.encode(collection_id.getBytes(), Base64.DEFAULT);
                        try {
                            collection_id = new String(data, "UTF-8").trim();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Keyed by the encoded ID that the nodes query returns, valued with the
                        // raw id that the banner map holds.
                        bannerCollectionTitles.put(collection_id, id);
                        collection_list.add(new ID(collection_id));

                    }

                }
            } else {
                new_arrival.setVisibility(View.GONE);
            }

            // Middle banners only add collection IDs here. Their JSON entries are handed whole to
            // the banner recycler adapter in fetchCollectionName.
            if (banner2.length() != 0) {
                for (int i = 0; i < banner2.length(); i++) {
                    JSONObject c = banner2.getJSONObject(i);
                    String id = c.getString(KEY_LINK_ID);

                    if (c.getString(KEY_LINK_TO).equals("collection")) {
                        String collection_id = "gid://shopify/Collection/" + id;
                        byte[] data = Base64.encode(collection_id.getBytes(), Base64.DEFAULT);
                        try {
                            collection_id = new String(data, "UTF-8").trim();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        bannerCollectionTitles.put(collection_id, id);
                        collection_list.add(new ID(collection_id));

                    }
                }
                Log.i("REpo", "banner2" + banner2);
            } else {
                new_arranged.setVisibility(View.GONE);
            }

            // Bottom banners follow the same pattern as the middle ones, feeding only the title
            // lookup here.
            if (banner3.length() != 0) {
                for (int i = 0; i < banner3.length(); i++) {
                    JSONObject c = banner3.getJSONObject(i);
                    String id = c.getString(KEY_LINK_ID);

                    if (c.getString(KEY_LINK_TO).equals("collection")) {
                        String collection_id = "gid://shopify/Collection/" + id;
                        byte[] data = Base64.encode(collection_id.getBytes(), Base64.DEFAULT);
                        try {
                            collection_id = new String(data, "UTF-8").trim();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        bannerCollectionTitles.put(collection_id, id);
                        collection_list.add(new ID(collection_id));

                    }


                }
                Log.i("REpo", "banner3" + banner3);
            } else {

                few_new.setVisibility(View.GONE);
            }

            // optJSONArray yields null when the key is missing or is not an array, so both cases
            // skip the product list.
            collections = jsonObj.optJSONArray(KEY_COLLECTION);
            if (collections != null && collections.length() != 0) {
                collection1 = Base64.encodeToString(("gid://shopify/Collection/" + collections.getJSONObject(0).getString(KEY_LINK_ID)).getBytes(), Base64.DEFAULT).trim();
                setcollection(collection1, new_arrival);
            }
        } else {
            // fetchcollection has already built these banner maps, and collection_name already
            // holds their titles.
            banners_list = instantdemobanners;
        }
        // Runs on both paths. On "instantdemo" collection_list is empty, so this query only serves
        // to build the banner UI.
        fetchCollectionName();
    }


    /**
     * Fetches the titles of all collected banner collections in a single nodes query, then builds
     * the banner pager and the two banner lists. The UI is only built on a response without
     * errors. On errors, the loader stays up and the sections stay hidden; on a failure, the loader
     * is dismissed and the error is shown.
     */
    void fetchCollectionName() {
        Log.i("REpo", "bannerCollectionTitles : " + bannerCollectionTitles);
        Log.i("REpo", "collection_list : " + collection_list);


        GraphClient graphClient = new MageNative_Create_Graphclient(MageNative_Home_Page.this).getGraphClient();
        // One round trip fetches every banner collection's title; only the fields on Collection
        // nodes are requested.
        Storefront.QueryRootQuery query = Storefront.query(rootQuery -> rootQuery
                .nodes(collection_list, nodeQuery -> nodeQuery
                        .onCollection(collectionQuery -> collectionQuery
                                .title())));

        QueryGraphCall call = graphClient.queryGraph(query);

        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {

                // Messages from all errors are joined into one string without separators and shown
                // once.
                if (response.hasErrors()) {
                    String haserr = "";
                    List<Error> errors = response.errors();
                    for (Error error : errors) {
                        haserr = haserr + error.message();
                        Log.e("ERROR", "hasErrors" + error.message());
                    }

                    final String finalhasErr = haserr.trim();
                    if (finalhasErr.length() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MageNative_Home_Page.this, finalhasErr, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {

                    List<Storefront.Node> nodes = response.data().getNodes();
                    for (Storefront.Node node : nodes) {
                        // The cast holds because every requested ID is a collection ID.
                        Storefront.Collection collection = (Storefront.Collection) node;
                        // A null node is a collection that no longer exists; it has no title.
                        if (collection == null) {
                            continue;
                        }
                        Log.i("REpo", "id :" + collection.getId() + "title : " + collection.getTitle());
                        // The encoded ID maps back to the raw banner id. For example, banner id
                        // "42" ends up as collection_name["42"] = its title, the same key format
                        // that fetchcollection uses.
                        MageNative_MyApplication.collection_name.put(bannerCollectionTitles.get(collection.getId().toString()), collection.getTitle());

                    }

                    Log.i("REpo", "collection_name : " + MageNative_MyApplication.collection_name);

                    // Runs on the UI thread because the callback arrives on a network thread and
                    // view changes need the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The pager shows the top banners (or the "instantdemo" collection
                            // banners), and the indicator is attached after the adapter is set.
                            MageNative_HomePageBanner pagerbanners = new MageNative_HomePageBanner(getSupportFragmentManager(), MageNative_Home_Page.this, banners_list);
                            pager.setAdapter(pagerbanners);
                            pagerbanners.notifyDataSetChanged();
                            if (timerstart) {
                                // A banner change every 3 seconds.
                                pageSwitcher(3);
                                timerstart = false;
                            }
                            mIndicator.setViewPager(pager);

                            MageNative_Homepage_Banner_Recycler_Adapter middleBannersAdapter = new MageNative_Homepage_Banner_Recycler_Adapter(MageNative_Home_Page.this, banner2);
                            new_arranged.setAdapter(middleBannersAdapter);
                            // Visibility is set again here because fetchdata hides these lists
                            // only when their arrays are empty and never shows them.
                            new_arranged.setVisibility(banner2.length() != 0 ? View.VISIBLE : View.GONE);

                            MageNative_Homepage_Banner_Recycler_Adapter bottomBannersAdapter = new MageNative_Homepage_Banner_Recycler_Adapter(MageNative_Home_Page.this, banner3);
                            few_new.setAdapter(bottomBannersAdapter);
                            few_new.setVisibility(banner3.length() != 0 ? View.VISIBLE : View.GONE);

                            // The isShowing check avoids dismissing a loader that setcollection
                            // has already closed.
                            if (loaderH.isShowing()) {
                                loaderH.dismiss();
                            }
                            collections_main.setVisibility(View.VISIBLE);
                        }
                    });

                }
            }

            @Override
            public void onFailure(@NonNull GraphError error) {
                Log.e("ERROR", "onFailure :" + error.getMessage());
                // The loader is dismissed before the toast, so a failed title query does not leave
                // the screen blocked.
                loaderH.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MageNative_Home_Page.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


    }


    /**
     * Fills recyclerView with the products of the collection whose encoded ID is key. It uses the
     * cached list when there is one; otherwise it queries the collection's first 10 products and
     * hands the parsed list to infalteadapter on the UI thread.
     */
    private void setcollection(final String key, final RecyclerView recyclerView) {
        final ArrayList<MageNative_Subcat_data_model> productList = new ArrayList<>();

        // A cache hit is bound at once, with no network call and no change to the loader.
        if (homepage_products.containsKey(key)) {

            adapter = new MageNative_Home_Product_Listing_Adapter(MageNative_Home_Page.this, homepage_products.get(key));
            recyclerView.setAdapter(adapter);
            // The cached list is already reversed, so the last index is the first product, which
            // sits at the top in reverse layout.
            recyclerView.scrollToPosition(homepage_products.get(key).size() - 1);
        } else {
            GraphClient graphClient = new MageNative_Create_Graphclient(MageNative_Home_Page.this).getGraphClient();
            // Requests up to 10 products with their first variant and first 20 images; only the
            // first image and first variant are read below.
            Storefront.QueryRootQuery query = Storefront.query(rootQuery -> rootQuery
                    .node(new ID(key), nodeQuery -> nodeQuery
                            .onCollection(productQuery -> productQuery
                                    .title()
                                    .description().products(args -> args
                                            .first(10), productdata -> productdata
                                            .pageInfo(pageInfoQuery -> pageInfoQuery
                                                    .hasNextPage())
                                            .edges(edges -> edges
                                                    .cursor()
                                                    .node(node -> node
                                                            .productType()
                                                            .variants(variantArgs -> variantArgs
                                                                            .first(1)
                                                                    , variantConnectionQuery -> variantConnectionQuery
                                                                            .edges(variantEdgeQuery -> variantEdgeQuery
                                                                                    .node(productVariantQuery -> productVariantQuery
                                                                                            .price()
                                                                                            .title()
                                                                                            .compareAtPrice()
                                                                                            .available()
                                                                                    )
                                                                            ))

                                                            .description()
                                                            .images(imageArgs -> imageArgs
                                                                            .first(20)
                                                                    , imageConnectionQuery -> imageConnectionQuery
                                                                            .edges(imageEdgeQuery -> imageEdgeQuery
                                                                                    .node(imageQuery -> imageQuery
                                                                                            .src())
                                                                            ))

                                                            .title()
                                                    ))))));
            QueryGraphCall call = graphClient.queryGraph(query);


            call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                @Override
                public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {
                    if (response.hasErrors()) {
                        String haserr = "";
                        List<Error> errors = response.errors();
                        for (Error error : errors) {
                            haserr = haserr + error.message();
                            Log.e("ERROR", "hasErrors" + error.message());
                        }

                        final String finalhasErr = haserr.trim();
                        if (finalhasErr.length() != 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MageNative_Home_Page.this, finalhasErr, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        Storefront.Collection collection = (Storefront.Collection) response.data().getNode();
                        if (collection != null) {
                            Log.i("Response1", "" + collection.getId());
                            Log.i("Response1", "" + collection.getTitle());
                            Storefront.ProductConnection products = collection.getProducts();
                            List<Storefront.ProductEdge> productedge = products.getEdges();
                            Log.i("key", "" + key);


                            for (Iterator<Storefront.ProductEdge> iterator = productedge.iterator(); iterator.hasNext(); ) {
                                Storefront.ProductEdge pEdge = iterator.next();
                                String img;
                                // A product without images gets an empty URL.
                                if (pEdge.getNode().getImages().getEdges().size() != 0) {
                                    img = pEdge.getNode().getImages().getEdges().get(0).getNode().getSrc();

                                } else {
                                    img = "";
                                }


                                // "NA" stands in when the first variant has no compare-at price;
                                // it still gets the currency prefix, giving for example "$NA".
                                String compare_price = "NA";
                                if (pEdge.getNode().getVariants().getEdges().get(0).getNode().getCompareAtPrice() != null) {
                                    compare_price = String.valueOf(pEdge.getNode().getVariants().getEdges().get(0).getNode().getCompareAtPrice());
                                }


                                // Html.fromHtml turns HTML entities that may be in the money
                                // format into plain characters before the prefix and price are
                                // stored as text.
                                productList.add(new MageNative_Subcat_data_model(Html.fromHtml(MageNative_MainActivity.currencycode + compare_price).toString()
                                        , "type", img, pEdge.getNode().getId().toString(), pEdge.getNode().getTitle(), Html.fromHtml(MageNative_MainActivity.currencycode + pEdge.getNode().getVariants().getEdges().get(0).getNode().getPrice()).toString(), Html.fromHtml(MageNative_MainActivity.currencycode + compare_price).toString()
                                        , "offer"));
                            }

                            // Binding must happen on the UI thread; productList is final, so the
                            // runnable can capture it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    infalteadapter(recyclerView, key, productList);
                                }
                            });
                        } else {
                            Log.i("REpo", "collection not found " + collection);
                        }
                    }
                    // Reached after either branch, so the loader closes on errors and on a missing
                    // collection too.
                    loaderH.dismiss();

                }

                @Override
                public void onFailure(@NonNull GraphError error) {
                    Log.e("ERROR", "onFailure :", error);
                    loaderH.dismiss();
                    error.printStackTrace();
                    MageNative_ConnectionDetector cedConnectionDetector = new MageNative_ConnectionDetector(MageNative_Home_Page.this);
                    // With a connection the failure is treated as a server problem and only the
                    // menu is rebuilt; without one, the error page opens.
                    Boolean isInternetPresent = cedConnectionDetector.isConnectingToInternet();
                    if (isInternetPresent) {
                        invalidateOptionsMenu();

                    } else {
                        Intent intent = new Intent(MageNative_Home_Page.this, MageNative_Error_Page.class);
                        // CLEAR_TASK together with NEW_TASK empties the back stack, so back does
                        // not return to this broken page.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                    }
                }


            });

        }


    }

    /**
     * Binds list to recycler and caches it under title, which is the encoded collection key and
     * not a display title.
     */
    private void infalteadapter(RecyclerView recycler, String title, ArrayList<MageNative_Subcat_data_model> list) {

        if (loader.equals("stop")) {
            loaderH.dismiss();
            collections_main.setVisibility(View.VISIBLE);
            loader = "";
        }
        // The list is reversed in place before caching. For example, A, B, C becomes C, B, A, and
        // reverse layout shows it top to bottom as A, B, C.
        Collections.reverse(list);
        homepage_products.put(title, list);
        adapter = new MageNative_Home_Product_Listing_Adapter(MageNative_Home_Page.this, list);
        recycler.setAdapter(adapter);
        // Scrolling to the last index shows the top of the reversed list, that is the first
        // product.
        recycler.scrollToPosition(list.size() - 1);

        product_count = 0;
    }

    /**
     * Starts the banner timer with the same first delay and period; for example 3 gives a first
     * change after 3000 ms and then one every 3000 ms.
     */
    public void pageSwitcher(int seconds) {
        timer = new Timer(); // At this line a new Thread will be created
        timer.scheduleAtFixedRate(new RemindTask(), seconds * 1000, seconds * 1000); // delay
        // in
        // milliseconds
    }

    // this is an inner class...
    class RemindTask extends TimerTask {

        @Override
        public void run() {

            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            if (MageNative_Home_Page.this != null) {
                runOnUiThread(new Runnable() {
                    public void run() {

                        // The "instantdemo" path never parses the backend JSON, so banner stays
                        // null there; the count comes from instantdemobanners instead.
                        if (storetype.pref.getString("storetype", "").equals("instantdemo")) {

                            // In instant demo mode, page wraps to 0 after the last banner.
                            if (page >= instantdemobanners.size()) {
                                page = 0;
                                // page++ shows the current index and then advances. With 3 banners
                                // the pager shows 0, 1, 2 and then wraps to 0.
                                pager.setCurrentItem(page++);
                            } else {
                                pager.setCurrentItem(page++);
                            }
                        } else {
                            // With banner.length() of 3, page 3 fails the check, so it goes back
                            // to 0 and is then advanced to 1 for the next tick.
                            if (page <= (banner.length() - 1)) {
                                pager.setCurrentItem(page);
                                page++;
                            } else {
                                page = 0;
                                pager.setCurrentItem(page);
                                page++;
                            }
                        }
                    }
                });
            }

        }
    }

    /**
     * Reads the shop's money format and strips the amount placeholder to get the currency prefix.
     * A failure can send an unpaid build to the configure page.
     */
    void setCurrencycode() {
        GraphClient graphClient = new MageNative_Create_Graphclient(MageNative_Home_Page.this).getGraphClient();
        Storefront.QueryRootQuery query = Storefront.query(rootQuery -> rootQuery
                .shop(shopQuery -> shopQuery
                        .moneyFormat()));

        QueryGraphCall call = graphClient.queryGraph(query);

        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {
                if (response.hasErrors()) {
                    String haserr = "";
                    List<Error> errors = response.errors();
                    for (Error error : errors) {
                        haserr = haserr + error.message();
                        Log.e("ERROR", "hasErrors" + error.message());
                    }

                    final String finalhasErr = haserr.trim();
                    if (finalhasErr.length() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MageNative_Home_Page.this, finalhasErr, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {

                    // For example, a format of "${{amount}}" becomes "$". Because the field is
                    // static, every screen that reads it sees the new prefix.
                    MageNative_MainActivity.currencycode = response.data().getShop().getMoneyFormat().replace("{{amount}}", "").trim();

                }

            }

            @Override
            public void onFailure(@NonNull GraphError error) {
                // The loader started in onCreate is dismissed here, since a failed shop query
                // means the home data cannot load either.
                loaderH.dismiss();
                Log.e("ERROR", " ONFailure " + error.getMessage());
                MageNative_Home_Page.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Only when the paid resource is "false" does a 404 (bad store URL) or a
                        // 403 (bad access key) send the user to reconfigure; otherwise the raw
                        // message is shown.
                        if (error.getMessage().trim().equals("HTTP 404 Not Found") && getResources().getString(R.string.paid).toLowerCase().trim().equals("false")) {
                            Toast.makeText(MageNative_Home_Page.this, getResources().getString(R.string.pleasecheckyoururl), Toast.LENGTH_SHORT).show();
                            Intent reconfigure = new Intent(MageNative_Home_Page.this, MageNative_Configure_Page.class);
                            startActivity(reconfigure);
                            overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                        } else if (error.getMessage().trim().equals("HTTP 403 Forbidden") && getResources().getString(R.string.paid).toLowerCase().trim().equals("false")) {
                            Toast.makeText(MageNative_Home_Page.this, getResources().getString(R.string.pleasecheckyourkey), Toast.LENGTH_SHORT).show();
                            Intent reconfigure = new Intent(MageNative_Home_Page.this, MageNative_Configure_Page.class);
                            startActivity(reconfigure);
                            overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                        } else {
                            Toast.makeText(MageNative_Home_Page.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                // This runs even after the configure page is started, so an offline device also
                // gets the error page with the back stack cleared.
                MageNative_ConnectionDetector cedConnectionDetector = new MageNative_ConnectionDetector(MageNative_Home_Page.this);
                Boolean isInternetPresent = cedConnectionDetector.isConnectingToInternet();
                if (isInternetPresent) {
                    invalidateOptionsMenu();
                } else {
                    Intent intent = new Intent(MageNative_Home_Page.this, MageNative_Error_Page.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                }
            }


        });
    }


    /**
     * Used for "instantdemo". It turns the shop's first three collections into banner maps in the
     * same format fetchdata builds from the backend JSON, records their titles, and then calls
     * fetchdata on the UI thread.
     */
    private void fetchcollection() {

        loaderH.show();
        GraphClient graphClient = new MageNative_Create_Graphclient(MageNative_Home_Page.this).getGraphClient();
        Storefront.QueryRootQuery query = Storefront.query(rootQuery -> rootQuery
                .shop(shopQuery -> shopQuery
                        .name()
                        .collections(args -> args
                                        .first(3)
                                , collectionConnectionQuery -> collectionConnectionQuery
                                        .edges(collectionEdgeQuery -> collectionEdgeQuery
                                                .node(collectionQuery -> collectionQuery
                                                        .title()
                                                        .image(imageQuery -> imageQuery
                                                                .src()))))));


        QueryGraphCall call = graphClient.queryGraph(query);

        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {

                if (response.hasErrors()) {
                    String haserr = "";
                    List<Error> errors = response.errors();
                    for (Error error : errors) {
                        haserr = haserr + error.message();
                        Log.e("ERROR", "hasErrors" + error.message());
                    }

                    final String finalhasErr = haserr.trim();
                    if (finalhasErr.length() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MageNative_Home_Page.this, finalhasErr, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {


                    // At most three edges come back, because the query asks for the first three
                    // collections.
                    for (Iterator<Storefront.CollectionEdge> iterator = response.data().getShop().getCollections().getEdges().iterator(); iterator.hasNext(); ) {
                        String imageurl = "";
                        HashMap<String, String> instantbanner = new HashMap<String, String>();

                        Storefront.CollectionEdge edge = iterator.next();
                        Log.i("Response", "instantdemo : " + edge.getNode().getTitle() + "\n" + edge.getNode().getId());
                        // A collection without an image gets an empty banner_image URL.
                        if (edge.getNode().getImage() != null) {
                            Log.i("Response", "instantdemo : " + edge.getNode().getImage().getSrc());
                            imageurl = edge.getNode().getImage().getSrc();
                        }

                        id_tittle.put(String.valueOf(edge.getNode().getId()), edge.getNode().getTitle());

                        String collection_id = String.valueOf(edge.getNode().getId());
                        byte[] data = Base64.decode(collection_id.getBytes(), Base64.DEFAULT);
                        try {
                            collection_id = new String(data, "UTF-8").trim();
                            String parts[] = collection_id.split("/");
                            String valueid = parts[parts.length - 1];
                            instantbanner.put("id", valueid);
                            instantbanner.put("link_to", "collection");
                            instantbanner.put("banner_image", imageurl);
                            // Titles are stored under the raw id, as fetchCollectionName does, so
                            // code reading collection_name treats both store types alike.
                            MageNative_MyApplication.collection_name.put(valueid, edge.getNode().getTitle());


                            instantdemobanners.add(instantbanner);


                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }


                    }
                    try {
                        // fetchdata changes views, so it is posted to the UI thread instead of
                        // running on the network callback thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    fetchdata();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(@NonNull GraphError error) {
                Log.e("ERROR", "onFailure :" + error.getMessage());
                // On failure only the loader is dismissed, and the page stays without banners.
                loaderH.dismiss();
            }
        });

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentColor is saved here and read back in onRestoreInstanceState, so it survives
        // recreation such as a rotation.
        outState.putInt("currentColor", currentColor);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentColor = savedInstanceState.getInt("currentColor");
    }

    @Override
    protected void onResume() {
        Log.i("onResume", "MageNative_Home_Page");

        if (relod) {
        }
        // Set again on every resume, so the toolbar image stays unclickable on the home page even
        // if another screen enabled it.
        toolimage.setClickable(false);
        super.onResume();


    }


    @Override
    protected void onDestroy() {
        // The banner timer runs on its own thread, so it stops with the page.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button is consumed here without further action; other items go to the
            // navigation parent.
            case android.R.id.home:
                break;
            default:
                return super.onOptionsItemSelected(item);
        }


        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }


}
