// Stand-in for drake BRV (com.drake.brv): draws dividers of a set size and colour between items.
package com.drake.brv.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.drake.brv.annotaion.DividerOrientation;

public class DefaultDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final Paint paint = new Paint();
    private DividerOrientation orientation = DividerOrientation.VERTICAL;
    private int size = 1;
    private int marginStart, marginEnd;
    private boolean includeVisible, endVisible;

    public DefaultDecoration(Context context) {
        this.context = context;
        paint.setColor(Color.TRANSPARENT);
    }

    private int px(int value, boolean dp) {
        return dp ? Math.round(value * context.getResources().getDisplayMetrics().density) : value;
    }

    public DividerOrientation getOrientation() { return orientation; }
    public void setOrientation(DividerOrientation orientation) { this.orientation = orientation; }
    public void setDivider(int width, boolean dp) { size = px(width, dp); }
    public void setDivider(int width) { setDivider(width, false); }
    public int getColor() { return paint.getColor(); }
    public void setColor(int color) { paint.setColor(color); }
    public void setMargin(int start, int end, boolean dp) { marginStart = px(start, dp); marginEnd = px(end, dp); }
    public boolean getIncludeVisible() { return includeVisible; }
    public void setIncludeVisible(boolean visible) { includeVisible = visible; }
    public boolean getEndVisible() { return endVisible; }
    public void setEndVisible(boolean visible) { endVisible = visible; }

    @Override
    public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position < 0) return;
        boolean last = position == count - 1;
        if (orientation != DividerOrientation.GRID) {
            // The callers use VERTICAL and HORIZONTAL alike for lines between the rows of a list;
            // the gap follows the direction the list scrolls.
            boolean across = parent.getLayoutManager() instanceof LinearLayoutManager
                    && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
            int before = includeVisible && position == 0 ? size : 0;
            int after = !last || endVisible || includeVisible ? size : 0;
            if (across) { out.left = before; out.right = after; } else { out.top = before; out.bottom = after; }
            return;
        }
        int span = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % span;
        // Equal gaps between cells; the outer edges too when includeVisible.
        if (includeVisible) {
            out.left = size - column * size / span;
            out.right = (column + 1) * size / span;
            if (position < span) out.top = size;
            out.bottom = size;
        } else {
            out.left = column * size / span;
            out.right = size - (column + 1) * size / span;
            if (position >= span) out.top = size;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // This stub paints no grid dividers, only leaves the gaps, and draws list dividers as a
        // line under every child, whatever the orientation, includeVisible or endVisible; BRV
        // paints dividers to match each of these.
        if (orientation == DividerOrientation.GRID) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int bottom = child.getBottom();
            canvas.drawRect(child.getLeft() + marginStart, bottom, child.getRight() - marginEnd, bottom + size, paint);
        }
    }
}
