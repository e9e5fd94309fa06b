/*
 * Draws a one-pixel line under each visible row of a RecyclerView. getItemOffsets reserves one
 * pixel below every item, and onDraw paints that strip from leftInset to the list's right edge.
 */
package com.prirera.clean.cleanmore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirera.clean.cleanmore.utils.DisplayUtil;

/**
 * A one-pixel divider under each row of a vertical list, inset from the left by leftInsetDp.
 */
public class LinearLayoutItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int leftInset;

    public LinearLayoutItemDecoration(Context context, int leftInsetDp) {
        // The inset is given in dp and converted once, e.g. 16 dp at density 3 becomes 48 px.
        leftInset = DisplayUtil.dip2px(context, leftInsetDp);
        paint.setColor(0xFFE0E0E0);
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only attached children are drawn, so the loop covers the rows on screen; each line
            // fills the pixel that getItemOffsets reserved below that row.
            canvas.drawRect(leftInset, child.getBottom(), parent.getWidth(), child.getBottom() + 1, paint);
        }
    }
}
