// Stand-in for guideview (com.binioter.guideview): a view shown next to the highlighted target.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int ANCHOR_LEFT = 1, ANCHOR_TOP = 2, ANCHOR_RIGHT = 3, ANCHOR_BOTTOM = 4, ANCHOR_OVER = 5;
    int FIT_START = 16, FIT_CENTER = 32, FIT_END = 48;

    View getView(LayoutInflater inflater);
    /** Side of the target the view goes on (ANCHOR_*). */
    int getAnchor();
    /** Alignment along that side (FIT_*). */
    int getFitPosition();
    int getXOffset();
    int getYOffset();
}
