/*
 * Lists stickers: each MyStickerBean's drawable resource fills the item image, and its background
 * marks whether it is selected.
 */
package flc.ast.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.R;
import flc.ast.bean.MyStickerBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class StickerAdapter extends StkProviderMultiAdapter<MyStickerBean> {
    public StickerAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(70));
        addItemProvider(new StickerProvider());
    }

    private class StickerProvider extends BaseItemProvider<MyStickerBean> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sticker;
        }

        @Override
        public void convert(BaseViewHolder helper, MyStickerBean item) {
            // getSticker must return a drawable resource id.
            helper.setImageResource(R.id.ivStickerItemImg, item.getSticker());
            // The selected background is the same drawable that ColorAdapter uses, and both
            // adapters use shape_cut_item_off for the unselected state.
            helper.setBackgroundResource(R.id.ivStickerItemImg, item.isSelect() ? R.drawable.shape_sticker_sel : R.drawable.shape_cut_item_off);
        }
    }

}
