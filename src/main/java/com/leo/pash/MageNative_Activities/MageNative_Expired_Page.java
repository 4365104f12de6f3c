/*
 * Displays the magenative_expired layout with no controls. Pressing back runs the default handling
 * and then calls finish, closing the activity.
 */
package com.leo.pash.MageNative_Activities;

import android.app.Activity;
import android.os.Bundle;

import com.leo.pash.R;

public class MageNative_Expired_Page extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magenative_expired);

    }
    @Override
    public void onBackPressed() {
            super.onBackPressed();
        finish();
    }
}
