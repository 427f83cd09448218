/*
 * Home screen: it loads TempFragment into its frame and routes its three buttons. One opens the
 * drafts list, one opens the more screen, and one opens a single-photo picker whose result opens
 * Picture1Activity.
 */
package flc.ast.activity;

import android.content.Intent;
import android.view.View;

import com.valtaza.more.MoreEntry;
import com.valtaza.picselect.PhotoSelectorBuilder;
import com.valtaza.picselect.config.PhotoConfig;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.fragment.TempFragment;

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
        getSupportFragmentManager().beginTransaction().replace(R.id.flHomeTemp, new TempFragment()).commit();
    }

    @Override
    protected void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tvHomeDrafts:
                startActivity(new Intent(this, RecordActivity.class));
                break;
            case R.id.tvHomeMore:
                MoreEntry.startCommon(this);
                break;
            case R.id.tvHomeEdit:
                // With both the minimum and the maximum set to 1, the picker shown here confirms
                // only with exactly one photo, so list.get(0) has an item.
                PhotoSelectorBuilder.builder(this).mode(PhotoConfig.Mode.PHOTO).maxCount(1).minCount(1).listener(list -> {
                    //Android Q 及以上 path 为相对目录，文件路径取 dataPath
                    Picture1Activity.imgPath = list.get(0).getDataPath();
                    // The path goes through a static field that is set before the activity starts.
                    startActivity(new Intent(mContext, Picture1Activity.class));
                });
                break;
        }
    }
}
