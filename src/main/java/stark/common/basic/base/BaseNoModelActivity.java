/*
 * Activity base built on data binding. onCreate inflates the layout id returned by the subclass's
 * no-argument onCreate, stores the binding, then calls initView and initData in that order. The
 * activity is its own click, item click and item child click listener. Both list callbacks go to
 * the same onItemClickCallback, so a subclass tells them apart only by the view passed in. One
 * non-cancelable progress dialog is created on the first showDialog, reused afterwards and
 * dismissed in onDestroy.
 */
package stark.common.basic.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * description：无 ViewModel 的基础 Activity。onCreate() 给出布局，数据绑定后依次 initView、initData；
 * 点击、列表项点击和列表子 View 点击分别交给 onClickCallback 和 onItemClickCallback。
 */
public abstract class BaseNoModelActivity<DB extends ViewDataBinding> extends AppCompatActivity
        implements View.OnClickListener, OnItemClickListener, OnItemChildClickListener {

    protected DB mDataBinding;
    protected Context mContext;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The binding is stored before initView runs, so subclasses can use mDataBinding there.
        mDataBinding = DataBindingUtil.setContentView(this, onCreate());
        initView();
        initData();
    }

    protected abstract int onCreate();

    protected abstract void initView();

    protected abstract void initData();

    protected void onClickCallback(View v) {
    }

    protected void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    @Override
    public void onClick(View v) {
        onClickCallback(v);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Child clicks reuse the item callback, and the view passed is the tapped child, not the
        // row.
        onItemClickCallback(adapter, view, position);
    }

    public void showDialog(String msg) {
        // Created lazily and kept, so repeated calls only change the message on the one dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public void dismissDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is torn down, so a showing dialog does not outlive its
        // window.
        dismissDialog();
        super.onDestroy();
    }
}
