/*
 * Lists pen colours: each MyColorBean gets a swatch filled from its colour string and a frame
 * background that marks whether it is selected. Next to the colour provider, of view type 1, it
 * registers a StkSingleSpanProvider built with 44.
 */
package flc.ast.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.R;
import flc.ast.bean.MyColorBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class ColorAdapter extends StkProviderMultiAdapter<MyColorBean> {
    public ColorAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(44));
        addItemProvider(new ColorProvider());
    }

    private class ColorProvider extends BaseItemProvider<MyColorBean> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_color;
        }

        @Override
        public void convert(BaseViewHolder helper, MyColorBean item) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, such
            // as "FF0000" without the leading #.
            helper.setBackgroundColor(R.id.vColorItemColor, Color.parseColor(item.getPenColor()));
            helper.setBackgroundResource(R.id.flColorItemBG, item.isSelect() ? R.drawable.shape_sticker_sel : R.drawable.shape_cut_item_off);
        }
    }

}
