// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator): a line under the
// selected title, of a fixed width (MODE_EXACTLY) or the title's width.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_MATCH_EDGE;
    private float mLineWidth;
    private View mTitle;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setColors(Integer... colors) {
        mPaint.setColor(colors[0]);
    }

    @Override
    public void onTitleSelected(View titleView) {
        mTitle = titleView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitle == null) return;
        float width = mMode == MODE_EXACTLY ? mLineWidth : mTitle.getWidth();
        float center = (mTitle.getLeft() + mTitle.getRight()) / 2f;
        float lineHeight = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(center - width / 2, getHeight() - lineHeight, center + width / 2, getHeight(), mPaint);
    }
}
