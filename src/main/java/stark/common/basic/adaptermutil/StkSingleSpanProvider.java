/*
 * Item provider for placeholder rows. Each time a row is bound, it empties the row's view and,
 * when the context is an Activity, hands the row to EventStatProxy.statEvent5 with width mSizeDp
 * and height 0.
 */
package stark.common.basic.adaptermutil;

import android.app.Activity;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import stark.common.basic.event.EventStatProxy;
import stark.common.core.R;

/**
 * description：列表中的广告占位（数据为 null 的项），显示宽 sizeDp 的信息流广告
 */
public class StkSingleSpanProvider<T> extends BaseItemProvider<T> {
    /**
     * StkProviderMultiAdapter assigns this value to null entries, so both sides always agree on
     * the type.
     */
    public static final int ITEM_TYPE = 0;

    private final int mSizeDp;

    public StkSingleSpanProvider(int sizeDp) {
        mSizeDp = sizeDp;
    }

    @Override
    public int getItemViewType() {
        return ITEM_TYPE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.stk_item_span;
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        ViewGroup container = (ViewGroup) helper.itemView;
        // Recycled rows keep their old children, so the container is cleared before it is filled
        // again.
        container.removeAllViews();
        if (getContext() instanceof Activity) {
            EventStatProxy.getInstance().statEvent5((Activity) getContext(), container, mSizeDp, 0);
        }
    }
}
