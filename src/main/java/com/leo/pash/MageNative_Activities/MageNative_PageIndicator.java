/*
 * Draws page dots for a ViewPager: setViewPager stores the pager and makes each page selection
 * redraw the view, and onDraw sizes and centres the dots from the view's size and the adapter's
 * count.
 */
package com.leo.pash.MageNative_Activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one dot a page of its pager, the current page's dot darker, and redraws as pages change.
 */
public class MageNative_PageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public MageNative_PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        // Each dot's diameter is half the view height, and dots sit three radii apart; a height of
        // 40 gives radius 10 and a step of 30.
        float radius = getHeight() / 4f;
        float step = radius * 3;
        // Centres the row of dots: with width 200 and 3 dots the span is 60, so the first dot sits
        // at x 70.
        float start = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == pager.getCurrentItem() ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
