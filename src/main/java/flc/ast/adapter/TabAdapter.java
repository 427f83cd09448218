/*
 * Lists resource categories as tabs, each showing the name of its StkChildResourceBean.
 */
package flc.ast.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.R;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.bean.StkChildResourceBean;

public class TabAdapter extends StkProviderMultiAdapter<StkChildResourceBean> {
    public TabAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(300));
        addItemProvider(new TabProvider());
    }

    private class TabProvider extends BaseItemProvider<StkChildResourceBean> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_tab;
        }

        @Override
        public void convert(BaseViewHolder helper, StkChildResourceBean item) {
            // Only the name is bound; this provider draws no selected state.
            helper.setText(R.id.tvTabItemName, item.getName());
        }
    }

}
