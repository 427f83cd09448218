/*
 * Lists saved editor projects as covers: Glide loads each HVEProject's cover path into the item
 * image.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hms.videoeditor.sdk.HVEProject;

import flc.ast.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class RecordAdapter extends StkProviderMultiAdapter<HVEProject> {
    public RecordAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(110));
        addItemProvider(new RecordProvider());
    }

    private class RecordProvider extends BaseItemProvider<HVEProject> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_record;
        }

        @Override
        public void convert(BaseViewHolder helper, HVEProject item) {
            // Glide loads off the main thread and drops a pending request when the holder's
            // ImageView is reused, so fast scrolling does not leave a stale cover in a recycled
            // row.
            Glide.with(getContext()).load(item.getCoverPath()).into((ImageView) helper.getView(R.id.ivRecordItemImg));
        }
    }

}
