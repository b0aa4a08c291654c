// Stand-in for ViewPagerIndicator's CirclePageIndicator (no jar of it is served): one circle per
// page of the ViewPager, the current page's filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius and colours are fixed here and attrs are not read for styling, unlike the
        // library, which takes them from the style attributes.
        radius = 4 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(0x80ffffff);
        fillPaint.setColor(0xffffffff);
    }

    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        viewPager = view;
        // The library rejects a pager without an adapter; this stub does no such check.
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(1, getCount()) * radius * 3);
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float gap = radius * 3;
        float left = (getWidth() - count * gap) / 2f + gap / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * gap, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
