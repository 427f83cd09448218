/*
 * Adapter that shows a list of already chosen images, where each String item is a location Glide
 * can load. Its single provider loads the item into the row's image view and adds nothing else to
 * the row.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class SelPicShowAdapter extends StkProviderMultiAdapter<String> {
    public SelPicShowAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(65));
        addItemProvider(new SelPicShowProvider());
    }

    private class SelPicShowProvider extends BaseItemProvider<String> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sel_pic_show;
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            // Glide is tied to the adapter's context, and the load goes straight into the view
            // fetched from the holder.
            Glide.with(getContext()).load(item).into((ImageView) helper.getView(R.id.ivSelPicShowItemImg));
        }
    }

}
