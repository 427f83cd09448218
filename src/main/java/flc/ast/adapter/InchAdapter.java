/*
 * Adapter for a row of ratio options, each shown with its text label and icon. The item at the
 * index in pos, which starts at 0, is drawn with a bright green label and a selected background,
 * and every other item gets a translucent white label and an off background. setPos only stores
 * the index, so rows change their look only when they are bound again.
 */
package flc.ast.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.imgedit.model.RatioItem;

import flc.ast.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class InchAdapter extends StkProviderMultiAdapter<RatioItem> {
    public InchAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(70));
        addItemProvider(new InchProvider());
    }

    private int pos = 0;

    public void setPos(int pos) {
        this.pos = pos;
    }

    private class InchProvider extends BaseItemProvider<RatioItem> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_inch;
        }

        @Override
        public void convert(BaseViewHolder helper, RatioItem item) {
            helper.setText(R.id.tvInchItemName, item.getText());
            helper.setImageResource(R.id.ivInchItemImg, item.getIcon());
            // Compares against the holder's adapter position, so the highlight follows the index
            // given to setPos and not the item itself.
            if (pos == helper.getAdapterPosition()) {
                helper.setTextColor(R.id.tvInchItemName, Color.parseColor("#B4FD05"));
                helper.setBackgroundResource(R.id.rlInchItemBG, R.drawable.shape_sticker_sel);
            } else {
                // The colour string is ARGB, so 0x50 alpha gives a partly transparent white label.
                helper.setTextColor(R.id.tvInchItemName, Color.parseColor("#50ffffff"));
                helper.setBackgroundResource(R.id.rlInchItemBG, R.drawable.shape_cut_item_off);
            }
        }
    }

}
