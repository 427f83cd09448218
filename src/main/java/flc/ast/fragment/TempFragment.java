/*
 * Shows a swiping pager of child pages, one per tag fetched from a remote list. initData starts
 * the request, and only a successful, non-empty reply reaches setTab. setTab fills two
 * index-aligned lists of titles and page fragments, then binds the tab strip to the pager. The
 * inner adapter reads those same lists by position. Each tab gets an inflated custom view, and a
 * selection listener restyles those views so that only the current tab is highlighted.
 */
package flc.ast.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import flc.ast.R;
import flc.ast.databinding.FragmentTempBinding;

import java.util.ArrayList;
import java.util.List;

import stark.common.api.StkApi;
import stark.common.base.IReqRetCallback;
import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkChildResourceBean;

public class TempFragment extends BaseNoModelFragment<FragmentTempBinding> {
    /**
     * Tab titles, kept index-aligned with fragments; getTabView and getPageTitle look titles up by
     * position.
     */
    private List<String> TabTitle = new ArrayList<>();
    /**
     * One page per fetched entry, in the same order as TabTitle.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        EventStatProxy.getInstance().statEvent5(mActivity, this.mDataBinding.container5);
    }

    @Override
    protected void initData() {
        getTabData();
    }

    private void getTabData() {
        // The page parameters come from createParamMap(0, 8), and the reply arrives through the
        // callback below.
        StkApi.getChildTagResourceList(null, "https://api.example/resource/getChildTagList/" + "gnUzSJuSSC0", StkApi.createParamMap(0, 8), new IReqRetCallback<List<StkChildResourceBean>>() {
            @Override
            public void onResult(boolean isSuccess, String errMsg, List<StkChildResourceBean> dataList) {
                // On failure, null or an empty list, nothing is built and errMsg is dropped, so
                // the strip stays empty.
                if (isSuccess && dataList != null && dataList.size() > 0) {
                    setTab(dataList);
                }
            }
        });
    }

    private void setTab(List<StkChildResourceBean> dataList) {
        // Clearing both lists together keeps them aligned if setTab runs more than once.
        TabTitle.clear();
        fragments.clear();
        for (StkChildResourceBean bean : dataList) {
            TabTitle.add(bean.getName());
            // Each page receives its entry's hashid so it can load its own content.
            fragments.add(TabFragment.newInstance(bean.getHashid()));
            this.mDataBinding.tabTemp.addTab(this.mDataBinding.tabTemp.newTab().setText(bean.getName()));
        }
        this.mDataBinding.vpTemp.setAdapter(new ArticleAdapter(getChildFragmentManager()));
        // setupWithViewPager repopulates the tabs from the adapter's page titles, so custom views
        // must be attached after this call.
        this.mDataBinding.tabTemp.setupWithViewPager(this.mDataBinding.vpTemp);
        // For example, three entries give three tabs, and each tab gets its own inflated
        // layout_tab view with the line hidden.
        for (int i = 0; i < this.mDataBinding.tabTemp.getTabCount(); i++) {
            TabLayout.Tab tabAt = this.mDataBinding.tabTemp.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(getTabView(i));
            }
        }
        // Tab 0 is selected at the start, before the listener exists, so it is highlighted by hand
        // here; index 0 exists because the list was non-empty.
        View tabView = this.mDataBinding.tabTemp.getTabAt(0).getCustomView();
        TextView tabTitle = tabView.findViewById(R.id.tabTitleText);
        TextView tabLine = tabView.findViewById(R.id.tabTitleLine);
        tabTitle.setTextColor(Color.parseColor("#ffffff"));
        tabLine.setVisibility(View.VISIBLE);
        this.mDataBinding.tabTemp.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tabTitle = customView.findViewById(R.id.tabTitleText);
                TextView tabLine = customView.findViewById(R.id.tabTitleLine);
                tabTitle.setTextColor(Color.parseColor("#ffffff"));
                tabLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tabTitle = customView.findViewById(R.id.tabTitleText);
                TextView tabLine = customView.findViewById(R.id.tabTitleLine);
                // A translucent white dims unselected titles; INVISIBLE hides the line but keeps
                // its space, so the tab does not shift.
                tabTitle.setTextColor(Color.parseColor("#70ffffff"));
                tabLine.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private View getTabView(int position) {
        // Inflated with no parent, because the tab supplies its own layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab, null);
        TextView tabTitle = view.findViewById(R.id.tabTitleText);
        TextView tabLine = view.findViewById(R.id.tabTitleLine);
        // Position indexes TabTitle, so this may only run after the titles are filled.
        tabTitle.setText(TabTitle.get(position));
        tabLine.setVisibility(View.INVISIBLE);
        return view;
    }


    @Override
    protected int getPageType() {
        return 2;
    }

    @Override
    protected int onCreate() {
        return R.layout.fragment_temp;
    }


    /**
     * Hands the pager the stored fragment instances and titles straight from the outer lists.
     */
    public class ArticleAdapter extends FragmentStatePagerAdapter {


        public ArticleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TabTitle.get(position);
        }
    }
}
