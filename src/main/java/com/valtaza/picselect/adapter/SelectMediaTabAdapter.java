/*
 * Supplies a MagicIndicator CommonNavigator with one colour-transition title per string in the
 * given list, plus a fixed-width line indicator. Tapping a title switches the ViewPager passed to
 * setViewPager to that title's index without animation; until a pager is set, taps do nothing. The
 * tab count is taken from the list each time getCount runs, so the list must not be null.
 */
package com.valtaza.picselect.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;
import com.valtaza.picselect.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SelectMediaTabAdapter extends CommonNavigatorAdapter {

    /**
     * The caller's list is stored directly, so later changes to it are what getCount and
     * getTitleView read.
     */
    private List<String> tabTitleList;
    private ViewPager viewPager;

    public SelectMediaTabAdapter(List<String> tabTitleList) {
        this.tabTitleList = tabTitleList;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return tabTitleList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        Resources res = context.getResources();
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setText(tabTitleList.get(index));
        // Gives each title 18dp of horizontal padding; normal and selected colours come from the
        // two pics_tab_txt resources, and the text size is 16.
        simplePagerTitleView.setPadding(ConvertUtils.dp2px(18), 0, ConvertUtils.dp2px(18), 0);
        simplePagerTitleView.setNormalColor(res.getColor(R.color.pics_tab_txt_n));
        simplePagerTitleView.setSelectedColor(res.getColor(R.color.pics_tab_txt_s));
        simplePagerTitleView.setTextSize(16);
        // The final index is captured per title, so each title keeps its own position; a click
        // before setViewPager is ignored instead of throwing.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index, false);
                }
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the line use the fixed 20dp width set below rather than following the
        // title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(ConvertUtils.dp2px(20));
        indicator.setColors(context.getResources().getColor(R.color.pics_tab_indicator_bg));
        return indicator;
    }
}
