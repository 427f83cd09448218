/*
 * Lists filters: each MyFilterBean shows its name on a background of its own colour, with the name
 * drawn in a highlight colour when selected and in white otherwise.
 */
package flc.ast.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.R;
import flc.ast.bean.MyFilterBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class FilterAdapter extends StkProviderMultiAdapter<MyFilterBean> {
    public FilterAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(70));
        addItemProvider(new FilterProvider());
    }

    private class FilterProvider extends BaseItemProvider<MyFilterBean> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_filter;
        }

        @Override
        public void convert(BaseViewHolder helper, MyFilterBean item) {
            helper.setText(R.id.tvFilterItemName, item.getName());
            // Color.parseColor throws IllegalArgumentException when the bean's colour string is
            // not a form it reads.
            helper.setBackgroundColor(R.id.tvFilterItemName, Color.parseColor(item.getColor()));
            // Selection is shown only by the text colour, so the background always keeps the
            // filter's own colour.
            helper.setTextColor(R.id.tvFilterItemName, item.isSelect() ? Color.parseColor("#B4FD05") : Color.WHITE);
        }
    }

}
