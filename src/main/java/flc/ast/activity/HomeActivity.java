package flc.ast.activity;

import android.view.View;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.databinding.ActivityHomeBinding;

public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    @Override
    protected int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        mDataBinding.tvHomeEdit.setOnClickListener(this);
        mDataBinding.tvHomeDrafts.setOnClickListener(this);
        mDataBinding.tvHomeMore.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickCallback(View v) {
        switch (v.getId()) {
        }
    }
}
