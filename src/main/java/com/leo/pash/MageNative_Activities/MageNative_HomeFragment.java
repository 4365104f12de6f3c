/*
 * Renders one home-page banner from the arguments Bundle that the HomePageBanner adapters fill,
 * under the keys banner_image, link_to and id. The link type and id are written into text views,
 * and the click handler later reads them back from those views to decide which screen to open. A
 * collection title appears when MageNative_MyApplication.collection_name has an entry for the id.
 * Any exception while building the view sends the user back to MageNative_MainActivity in a
 * cleared task.
 */
package com.leo.pash.MageNative_Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.leo.pash.MageNative_ProductActivities.MageNative_ProductView;
import com.leo.pash.MageNative_ProductActivities.MageNative_Product_Listing;
import com.leo.pash.R;

import java.io.UnsupportedEncodingException;

public class MageNative_HomeFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.magenative_banner_layout, null);
            final ImageView bannerimage = view.findViewById(R.id.MageNative_bannerimage);
            final TextView banner_link_to = view.findViewById(R.id.link_to);
            final TextView collection_title = view.findViewById(R.id.collection_title);
            // getArguments is null when the fragment was created without a Bundle; the resulting
            // exception falls to the catch at the end and triggers the restart to the main screen.
            banner_link_to.setText(getArguments().getString("link_to"));
            final TextView banner_id = view.findViewById(R.id.id);
            banner_id.setText(getArguments().getString("id"));


            Glide.with(getActivity())
                    .load(getArguments().getString("banner_image"))
                    .asBitmap()
                    .placeholder(R.drawable.bannerplaceholder)
                    .error(R.drawable.bannerplaceholder)
                    .into(bannerimage);

            // The lookup key is the id text as shown in the view. Without an entry, the title
            // keeps the visibility set in the layout.
            if (MageNative_MyApplication.collection_name.containsKey(banner_id.getText().toString())) {

                collection_title.setText(MageNative_MyApplication.collection_name.get(banner_id.getText().toString()));
                collection_title.setVisibility(View.VISIBLE);
            }
            bannerimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // link_to is compared exactly against collection, product, web_address and
                    // page. The values differ, so at most one branch runs, and any other value
                    // makes the tap do nothing.
                    if (banner_link_to.getText().toString().equals("collection")) {
                        Intent intent = new Intent(getActivity(), MageNative_Product_Listing.class);
                        String encoded_id = "gid://shopify/Collection/" + banner_id.getText().toString();
                        byte[] data = encoded_id.getBytes();
                        // Base64.DEFAULT ends its output with a newline, which trim removes. For
                        // example, the 25-character prefix plus a 12-digit id is 37 bytes, giving
                        // 52 Base64 characters, under the 76-character line limit, so the trailing
                        // newline is the only one.
                        data = Base64.encode(data, Base64.DEFAULT);
                        try {
                            // Every Java platform supports UTF-8, so the catch does not fire in
                            // practice; if it did, encoded_id would keep the unencoded gid string.
                            encoded_id = new String(data, "UTF-8").trim();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Log.i("processFinish", "" + encoded_id);
                        // The listing screen receives the encoded collection id under the extra
                        // key ID.
                        intent.putExtra("ID", encoded_id);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                    }
                    // Products are encoded the same way but use the Product prefix and the extra
                    // key product_id.
                    if (banner_link_to.getText().toString().equals("product")) {
                        Intent prod_link = new Intent(getActivity(), MageNative_ProductView.class);
                        String encoded_id = "gid://shopify/Product/" + banner_id.getText().toString();
                        byte[] data = encoded_id.getBytes();
                        data = Base64.encode(data, Base64.DEFAULT);
                        try {
                            encoded_id = new String(data, "UTF-8").trim();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Log.i("processFinish", "" + encoded_id);
                        prod_link.putExtra("product_id", encoded_id);
                        startActivity(prod_link);
                        getActivity().overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);

                    }
                    if (banner_link_to.getText().toString().equals("web_address")) {
                        //open the banner's web address in the web view
                        Intent weblink = new Intent(getActivity(), MageNative_Web_View.class);
                        // For web_address banners, the id field carries the address itself, passed
                        // unencoded as the link extra.
                        weblink.putExtra("link", banner_id.getText().toString());
                        startActivity(weblink);
                        getActivity().overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                    }

                    // Page banners only log their id; no screen is opened.
                    if (banner_link_to.getText().toString().equals("page")) {
                        Log.i("processFinish", "page id" + banner_id.getText().toString());

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The recovery makes the main screen the root of a new task so the back stack does not
            // return to the broken banner.
            Intent main = new Intent(getActivity(), MageNative_MainActivity.class);
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(main);
            getActivity().overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
        }

        // view is returned as is: null if inflation failed, otherwise the layout set up as far as
        // the code got.
        return view;
    }

}
