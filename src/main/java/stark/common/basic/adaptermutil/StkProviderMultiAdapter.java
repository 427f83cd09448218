/*
 * Multi-type list adapter that gives null entries the placeholder type of StkSingleSpanProvider
 * and every other entry type 1. One static StkIProviderListData, shared by all instances, may
 * rewrite lists given to setList and addData, always with category 1. getValidData asks that
 * helper to turn the shown data back into plain items. Without a helper, lists pass through
 * unchanged.
 */
package stark.common.basic.adaptermutil;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * description：多类型适配器。数据项为类型 1，null 项（广告占位）为 StkSingleSpanProvider 的类型。
 * 注册了 StkIProviderListData 时，setList/addData 的数据经它处理，getValidData 去掉占位。
 */
public class StkProviderMultiAdapter<T> extends BaseProviderMultiAdapter<T> {
    /**
     * Static, so one registration affects every adapter, including ones created earlier.
     */
    private static StkIProviderListData sListData;

    private static final int CATEGORY = 1;

    public StkProviderMultiAdapter() {
        super(null);
    }

    public static void setProviderListData(StkIProviderListData<?> listData) {
        sListData = listData;
    }

    @Override
    protected int getItemType(List<? extends T> data, int position) {
        return data.get(position) == null ? StkSingleSpanProvider.ITEM_TYPE : 1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setList(Collection<? extends T> list) {
        if (sListData != null && list != null) {
            // The input is copied into a new ArrayList first, so the helper can change it without
            // touching the caller's collection.
            list = sListData.setList(new ArrayList<>(list), CATEGORY);
        }
        super.setList(list);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void addData(Collection<? extends T> newData) {
        if (sListData != null) {
            newData = sListData.addData(new ArrayList<>(newData), CATEGORY);
        }
        super.addData(newData);
    }

    @SuppressWarnings("unchecked")
    public List<T> getValidData() {
        // Without a helper, this returns a copy, so callers can change the result without altering
        // the adapter's data.
        return sListData == null ? new ArrayList<>(getData()) : sListData.getData(getData());
    }
}
