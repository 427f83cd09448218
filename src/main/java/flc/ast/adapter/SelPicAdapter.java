/*
 * Adapter for an image-picking grid of MyPicBean items. Each row loads the bean's path into its
 * thumbnail through Glide and draws the selection mark from isSelect: an on background with a
 * visible overlay view, or an off background with the overlay removed.
 */
package flc.ast.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.R;
import flc.ast.bean.MyPicBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class SelPicAdapter extends StkProviderMultiAdapter<MyPicBean> {
    public SelPicAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(118));
        addItemProvider(new SelPicProvider());
    }

    private class SelPicProvider extends BaseItemProvider<MyPicBean> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sel_pic;
        }

        @Override
        public void convert(BaseViewHolder helper, MyPicBean item) {
            Glide.with(getContext()).load(item.getPath()).into((ImageView) helper.getView(R.id.ivSelPicItemImg));
            // Both branches set the background and the overlay visibility, so a recycled row never
            // keeps the look of the item it showed before.
            if (item.isSelect()) {
                helper.setBackgroundResource(R.id.tvSelPicItemSel, R.drawable.shape_sel_on);
                helper.getView(R.id.tvSelPicItemSelView).setVisibility(View.VISIBLE);
            } else {
                helper.setBackgroundResource(R.id.tvSelPicItemSel, R.drawable.shape_sel_off);
                // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
                helper.getView(R.id.tvSelPicItemSelView).setVisibility(View.GONE);
            }
        }
    }

}
