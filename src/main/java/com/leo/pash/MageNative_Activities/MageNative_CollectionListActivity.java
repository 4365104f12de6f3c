/*
 * Declares an empty activity that adds no behavior to AppCompatActivity.
 */
package com.leo.pash.MageNative_Activities;

import android.support.v7.app.AppCompatActivity;

public final class MageNative_CollectionListActivity extends AppCompatActivity {
}
