/*
 * Creates pages for a banner ViewPager in the same way as the other HomePageBanner adapters. Each
 * list entry becomes a MageNative_HomeFragment with banner_image, link_to and id copied from the
 * map into its arguments. The page count follows the list size, and the list is held by reference.
 */
package com.leo.pash.MageNative_Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class MageNative_HomePageBanner3 extends FragmentPagerAdapter {

    Context c;
    ArrayList<HashMap<String,String>> stringArray;



    public MageNative_HomePageBanner3(FragmentManager fm, Context context, ArrayList<HashMap<String, String>>img) {
        super(fm);
        // A null list is accepted here; it only fails later, when getCount or getItem runs.
        try {
            c=context;
            this.stringArray=img;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls getItem only for positions it has no stored fragment for, so arguments
        // are set once per page.
        Fragment fragment = new MageNative_HomeFragment();
        Bundle args = new Bundle();
        Log.i("stringArray","MageNative_HomePageBanner : "+ stringArray.get(position).get("banner_image")+"\n"+stringArray.get(position).get("link_to")+"\n"+stringArray.get(position).get("id"));
        // Absent map keys become null arguments, which the fragment shows as blank text.
        args.putString("banner_image", stringArray.get(position).get("banner_image"));

        args.putString("link_to", stringArray.get(position).get("link_to"));
        args.putString("id", stringArray.get(position).get("id"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return stringArray.size();
    }


}
