/*
 * Base screen that sets the shared navigation layout and makes its toolbar the action bar;
 * subclasses call super.onCreate first, then put their content into the frame container.
 */
package com.leo.pash.MageNative_NavigationActivities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.leo.pash.R;

/**
 * A screen with the app's toolbar; subclasses fill MageNative_frame_container.
 */
public class MageNative_NavigationActivity extends AppCompatActivity {
    protected ImageView toolimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magenative_navigation);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        toolimage = findViewById(R.id.toolimage);
    }
}
