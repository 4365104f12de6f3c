/*
 * Binds a JSONArray of banner objects to cards in a RecyclerView. Each object supplies url for the
 * image and link_to and id, which are written into the holder's text views. The click listener set
 * up in MageNative_Homepage_Banner_ViewHolder reads those views back to open a listing, a product
 * or a web page, or only log a page id. A null array counts as empty.
 */
package com.leo.pash.MageNative_Activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;
import com.leo.pash.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MageNative_Homepage_Banner_Recycler_Adapter extends RecyclerView.Adapter<MageNative_Homepage_Banner_ViewHolder> {
    private Context context;
    private final int VIEW_TYPE_ITEM = 0;
    JSONArray data;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Highest position animated so far by setAnimation; -1 means no row has been animated yet.
     */
    private int lastPosition = -1;

    public ArrayList<MageNative_Subcat_data_model> arrayList;


    public MageNative_Homepage_Banner_Recycler_Adapter(Context context, JSONArray data) {
        this.context = context;
        this.data = data;

    }


    @Override
    public int getItemCount() {
        return data != null ? data.length() : 0;
    }

    @Override
    public void onBindViewHolder(MageNative_Homepage_Banner_ViewHolder holder, int position) {
        try {

            // A missing key or non-object entry throws JSONException. It is caught below, so
            // fields not yet set keep whatever the reused holder showed before.
            JSONObject obj = data.getJSONObject(position);

            Glide.with(context).load(obj.getString("url"))
                    .asBitmap()
                    .placeholder(R.drawable.bannerplaceholder)
                    .error(R.drawable.bannerplaceholder)
                    .into(holder.MageNative_bannerimage);
            holder.banner_link_to.setText(obj.getString("link_to"));
            // The id stored here is what the holder's click handler reads to build the target id
            // or link.
            holder.banner_id.setText(obj.getString("id"));
            // The title is visible only when the collection name map has an entry for this id; a
            // reused row hides the title of its previous banner.
            if (MageNative_MyApplication.collection_name.containsKey(obj.getString("id"))) {

                holder.collection_title.setText(MageNative_MyApplication.collection_name.get(obj.getString("id")));
                holder.collection_title.setVisibility(View.VISIBLE);
            } else {
                // Hiding the title explicitly matters because holders are reused, so a row could
                // otherwise keep the title of an earlier banner.
                holder.collection_title.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public MageNative_Homepage_Banner_ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View mainGroup = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.magenative_homegpage_banner_item, viewGroup, false);
        // The adapter's context, not the parent's, goes to the holder, which uses it to start
        // activities.
        return new MageNative_Homepage_Banner_ViewHolder(mainGroup, context);
    }

    /**
     * A row slides in only when its position exceeds every earlier one. For positions bound in the
     * order 0, 1, 2, 1, only the first three animate.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
}
