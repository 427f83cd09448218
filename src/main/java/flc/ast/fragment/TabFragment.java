/*
 * Shows one tag's resources in a vertical list. newInstance stores the tag id in the arguments,
 * initView attaches a TabAdapter to rvTabList, and initData asks StkApi for the tag's child
 * resources and hands a successful list to the adapter.
 */
package flc.ast.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import flc.ast.R;
import flc.ast.adapter.TabAdapter;
import flc.ast.databinding.FragmentTabBinding;
import flc.ast.utils.Content;

import stark.common.api.StkApi;
import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.retrofit.IReqRetCallback;
import stark.common.bean.StkChildResourceBean;

/**
 * One template tag's page: the tag's resources from the resource server.
 */
public class TabFragment extends BaseNoModelFragment<FragmentTabBinding> {
    /**
     * Created in initView; the request callback in initData writes to it, so it must exist by
     * then.
     */
    private TabAdapter tabAdapter;

    public static Fragment newInstance(String hashid) {
        TabFragment fragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Content.HashId, hashid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int onCreate() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initView() {
        mDataBinding.rvTabList.setLayoutManager(new LinearLayoutManager(mContext));
        tabAdapter = new TabAdapter();
        mDataBinding.rvTabList.setAdapter(tabAdapter);
    }

    @Override
    protected void initData() {
        // Asks for page 0 with page size 20 and requests no further pages; the id comes from the
        // arguments set by newInstance.
        StkApi.getChildTagResourceList(this, "https://api.example/resource/getChildTagList/" + getArguments().getString(Content.HashId), StkApi.createParamMap(0, 20), new IReqRetCallback<List<StkChildResourceBean>>() {
            @Override
            public void onResult(boolean isSuccess, String errMsg, List<StkChildResourceBean> dataList) {
                // On failure or a null list nothing changes, so the list keeps what it already
                // showed.
                if (isSuccess && dataList != null) {
                    tabAdapter.setList(dataList);
                }
            }
        });
    }
}
