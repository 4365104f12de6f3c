package com.leo.pash.MageNative_LoaderActivities;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A progress spinner that the user cannot dismiss. Dialog.dismiss may be called from any thread.
 */
public class MageNative_Loader extends Dialog {
    public MageNative_Loader(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
