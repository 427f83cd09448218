/*
 * Lets the user pick media in a tabbed grid and returns the picks to the caller. Settings come
 * from the PhotoConfig singleton, and loadData fills the static lists in MediaSelectDataUtils,
 * which feed the tab pages and also hold the current selection. Each tap reaches onItemClick,
 * which toggles the item within the maximum and redraws every grid. Confirm checks the minimum,
 * hands a copy of the selection to the config's listener and finishes.
 */
package com.valtaza.picselect.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valtaza.picselect.R;
import com.valtaza.picselect.adapter.SelectMediaAdapter;
import com.valtaza.picselect.adapter.SelectMediaTabAdapter;
import com.valtaza.picselect.config.PhotoConfig;
import com.valtaza.picselect.constants.MediaType;
import com.valtaza.picselect.entity.SelectMediaEntity;
import com.valtaza.picselect.interfaces.OnListItemListener;
import com.valtaza.picselect.interfaces.OnSelectResultListener;
import com.valtaza.picselect.utils.MediaLoadManager;
import com.valtaza.picselect.utils.MediaSelectDataUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectActivity extends Activity implements View.OnClickListener, OnListItemListener<SelectMediaEntity> {

    private PhotoConfig mConfig;
    private TextView tvConfirm;
    /**
     * One adapter per tab; all are redrawn on each change, since one item can appear on several
     * tabs.
     */
    private final List<SelectMediaAdapter> mAdapters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pics_activity_select);
        mConfig = PhotoConfig.getInstance();
        findViewById(R.id.tvPicsBack).setOnClickListener(this);
        tvConfirm = findViewById(R.id.tvPicsConfirm);
        tvConfirm.setOnClickListener(this);

        // Must run before the pages are built, since each page shows one of these lists.
        loadData();
        List<String> titles = new ArrayList<>();
        List<List<SelectMediaEntity>> pages = new ArrayList<>();
        // Tabs follow the mode: ALL gives All, Image and Video; PHOTO gives only Image; VIDEO
        // gives only Video; any other mode gets Image and Video. Titles and pages are added in
        // step, so they share indexes.
        if (mConfig.getMode() == PhotoConfig.Mode.ALL) {
            titles.add(getString(R.string.pics_tab_all));
            pages.add(MediaSelectDataUtils.allSelectMediaEntityList);
        }
        if (mConfig.getMode() != PhotoConfig.Mode.VIDEO) {
            titles.add(getString(R.string.pics_tab_image));
            pages.add(MediaSelectDataUtils.imageSelectMediaEntityList);
        }
        if (mConfig.getMode() != PhotoConfig.Mode.PHOTO) {
            titles.add(getString(R.string.pics_tab_video));
            pages.add(MediaSelectDataUtils.videoSelectMediaEntityList);
        }
        final List<View> pageViews = new ArrayList<>();
        for (List<SelectMediaEntity> page : pages) {
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            // The activity is the listener, so taps on any tab reach onItemClick.
            SelectMediaAdapter adapter = new SelectMediaAdapter(this);
            adapter.setList(page);
            recyclerView.setAdapter(adapter);
            mAdapters.add(adapter);
            pageViews.add(recyclerView);
        }

        ViewPager viewPager = findViewById(R.id.vpPics);
        // All page views are built up front, so instantiateItem only attaches a stored view and
        // destroyItem only detaches it. The view itself is the key that isViewFromObject compares.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        SelectMediaTabAdapter tabAdapter = new SelectMediaTabAdapter(titles);
        tabAdapter.setViewPager(viewPager);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(tabAdapter);
        MagicIndicator magicIndicator = findViewById(R.id.picsIndicator);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Shows a count of 0 at once, since loadData has just emptied the selection.
        updateConfirm();
    }

    private void loadData() {
        // The lists are static and outlive the screen, so they are emptied first; otherwise a
        // second visit would repeat items and keep old picks.
        MediaSelectDataUtils.allSelectMediaEntityList.clear();
        MediaSelectDataUtils.imageSelectMediaEntityList.clear();
        MediaSelectDataUtils.videoSelectMediaEntityList.clear();
        MediaSelectDataUtils.alreadySelectMediaEntityList.clear();
        for (SelectMediaEntity entity : MediaLoadManager.loadAllMediaData(this, mConfig.getMode())) {
            MediaSelectDataUtils.allSelectMediaEntityList.add(entity);
            // Anything not typed VIDEO, including an item with a null type, goes to the image
            // list.
            if (entity.getType() == MediaType.Type.VIDEO) {
                MediaSelectDataUtils.videoSelectMediaEntityList.add(entity);
            } else {
                MediaSelectDataUtils.imageSelectMediaEntityList.add(entity);
            }
        }
    }

    private void updateConfirm() {
        // For example, two picks with a maximum of 9 pass 2 and 9 to the pics_confirm format.
        tvConfirm.setText(getString(R.string.pics_confirm, MediaSelectDataUtils.alreadySelectMediaEntityList.size(), mConfig.getMaxCount()));
    }

    @Override
    public void onItemClick(int position, SelectMediaEntity entity) {
        List<SelectMediaEntity> selected = MediaSelectDataUtils.alreadySelectMediaEntityList;
        // A picked item is always unpicked, even at the limit. Only a new pick is refused once the
        // count reaches the maximum, and that branch returns before any redraw.
        if (selected.contains(entity)) {
            selected.remove(entity);
        } else if (selected.size() >= mConfig.getMaxCount()) {
            Toast.makeText(this, getString(R.string.pics_max_tip, mConfig.getMaxCount()), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(entity);
        }
        // Removing a pick shifts the order numbers of all later picks, which may sit on other
        // tabs.
        for (SelectMediaAdapter adapter : mAdapters) {
            adapter.notifyDataSetChanged();
        }
        updateConfirm();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvPicsBack) {
            finish();
        } else if (id == R.id.tvPicsConfirm) {
            List<SelectMediaEntity> selected = MediaSelectDataUtils.alreadySelectMediaEntityList;
            // With a minimum of 1 and nothing picked, 0 < 1 is true, so the tip shows and the
            // screen stays open.
            if (selected.size() < mConfig.getMinCount()) {
                Toast.makeText(this, getString(R.string.pics_min_tip, mConfig.getMinCount()), Toast.LENGTH_SHORT).show();
                return;
            }
            OnSelectResultListener<List<SelectMediaEntity>> listener = mConfig.getOnSelectResultListener();
            if (listener != null) {
                // A new list is passed, so clearing the static selection on the next visit leaves
                // the caller's list intact.
                listener.onResult(new ArrayList<>(selected));
            }
            finish();
        }
    }
}
