// Stand-in for the ZEGOCLOUD ZIMKit UI kit (com.zegocloud.zimkit), only what the app calls; see ZIMKitMessageFragment.kt.
package com.zegocloud.zimkit;

import android.view.View;

/** The kit's view ids; the stand-in builds its views in code, so ids are generated. */
public final class R {
    public static final class id {
        public static final int input_view_layout = View.generateViewId();
    }
}
