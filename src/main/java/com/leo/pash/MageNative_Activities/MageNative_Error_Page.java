/*
 * Shows the no-connection screen with a retry control. Tapping the conti text view plays the
 * button animation and restarts MageNative_MainActivity in a new task with the old task cleared,
 * so back does not return here.
 */
package com.leo.pash.MageNative_Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.leo.pash.R;

public class MageNative_Error_Page extends  Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magenative_nointernetconnection);


        TextView refresh = findViewById(R.id.conti);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(MageNative_Error_Page.this,R.anim.change_button_bg));
                Intent home = new Intent(MageNative_Error_Page.this, MageNative_MainActivity.class);
                // CLEAR_TASK only takes effect together with NEW_TASK; with both flags,
                // MageNative_MainActivity becomes the root of a fresh task.
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(home);
                overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
            }
        });

    }
}
