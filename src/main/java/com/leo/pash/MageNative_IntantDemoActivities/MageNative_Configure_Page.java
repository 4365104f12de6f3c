/*
 * Shown before any store type is saved: it reads the shop URL and access key fields and writes to
 * the shared store-type preferences. It then opens the home page and finishes, so Back does not
 * return here.
 */
package com.leo.pash.MageNative_IntantDemoActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.leo.pash.MageNative_Activities.MageNative_Home_Page;
import com.leo.pash.MageNative_SessionActivities.MageNative_Storetype_Session;
import com.leo.pash.R;

/**
 * Picks the store: the user's own ("instantdemo", with its shop URL and access key) or the demo
 * store. Both save the store type and open the home page.
 */
public class MageNative_Configure_Page extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magenative_configure_page);
        final MageNative_Storetype_Session storetype = new MageNative_Storetype_Session(this);
        final EditText shop_url = findViewById(R.id.edt_shop_url);
        final EditText api_key = findViewById(R.id.api_key);

        findViewById(R.id.configure_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = shop_url.getText().toString().trim();
                String key = api_key.getText().toString().trim();
                // The checks run in order, so only the first empty field gets an error. Nothing is
                // saved or opened until both fields are filled, and because input is trimmed,
                // spaces alone count as empty.
                if (url.isEmpty()) {
                    shop_url.setError(getString(R.string.empty_field));
                } else if (key.isEmpty()) {
                    api_key.setError(getString(R.string.empty_field));
                } else {
                    // Writes all three keys in one edit; once storetype is non-empty, the launcher
                    // routes to home.
                    storetype.pref.edit().putString("storetype", "instantdemo").putString("edt_shop_url", url).putString("api_key", key).apply();
                    openHome();
                }
            }
        });
        findViewById(R.id.demo_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The demo choice sets only storetype; any earlier shop URL and key stay in the
                // preferences.
                storetype.pref.edit().putString("storetype", "demo").apply();
                openHome();
            }
        });
    }

    private void openHome() {
        startActivity(new Intent(this, MageNative_Home_Page.class));
        overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
        finish();
    }
}
