package com.leo.pash.MageNative_ProductActivities;

import android.os.Bundle;

import com.leo.pash.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.leo.pash.R;

/**
 * The products of the collection whose encoded id is in the "ID" extra.
 */
public class MageNative_Product_Listing extends MageNative_NavigationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.MageNative_frame_container, new MageNative_Product_List_Fragment())
                    .commit();
        }
    }
}
