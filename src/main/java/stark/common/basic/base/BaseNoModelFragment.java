/*
 * Fragment base built on data binding. onCreateView inflates the layout id from the subclass's
 * onCreate without attaching it, and onViewCreated then calls initView and initData. mContext and
 * mActivity are captured in onAttach, before any view work. On every resume, a page type other
 * than 0 from getPageType is reported through EventStatProxy.statPage with no callback; the
 * default of 0 reports nothing.
 */
package stark.common.basic.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import stark.common.basic.event.EventStatProxy;

/**
 * description：无 ViewModel 的基础 Fragment。onCreate() 给出布局，视图建好后依次 initView、initData；给出页面类型的页面每次显示时上报该页面（页面广告）。
 */
public abstract class BaseNoModelFragment<DB extends ViewDataBinding> extends Fragment {

    protected DB mDataBinding;
    protected Activity mActivity;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mDataBinding = DataBindingUtil.inflate(inflater, onCreate(), container, false);
        return mDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPageType() != 0) {
            EventStatProxy.getInstance().statPage(mActivity, getPageType(), null);
        }
    }

    protected abstract int onCreate();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 页面类型
     */
    protected int getPageType() {
        return 0;
    }
}
