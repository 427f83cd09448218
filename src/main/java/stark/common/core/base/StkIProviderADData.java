/*
 * Inserts null placeholders into lists handed to an adapter so ad slots can fill them, and strips
 * them out again when data is read back. setList and addData share convertListData. It returns the
 * list untouched when ff_appIsReviewing is true, or when AFT config slot 2 has ads disabled or a
 * rate below 1.
 */
package stark.common.core.base;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import stark.common.basic.adaptermutil.StkIProviderListData;
import stark.common.core.appconfig.AppConfigManager;

/**
 * description：广告数据处理
 */

public class StkIProviderADData<T> implements StkIProviderListData<T> {

    @Override
    public Collection<T> setList(Collection<T> list, int category) {
        return convertListData(list, category);
    }

    @Override
    public Collection<T> addData(Collection<T> list, int category) {
        return convertListData(list, category);
    }

    @Override
    public List<T> getData(List<T> list) {
        // Dropping every null undoes convertListData, so the original items come back in their
        // original order.
        List<T> tempList = new ArrayList<>();
        for (T t : list) {
            if (t == null) {
                continue;
            }
            tempList.add(t);
        }
        return tempList;
    }

    //按广告配置在列表中插入广告占位（null）
    private Collection<T> convertListData(Collection<T> list, int category) {
        if (list == null) {
            return null;
        }
        AppConfigManager appConfigManager = AppConfigManager.getInstance();
        if (appConfigManager.ff_appIsReviewing(Utils.getApp())) {
            //审核状态不处理
            return list;
        }
        AppConfigManager.AFTConfig config = appConfigManager.getAFTConfig(2);
        int rate = config.getRate();
        if (!config.isADEnable() || rate < 1) {
            return list;
        }
        int size = list.size();
        int interval = rate * category;
        List<T> tempList = new ArrayList<>(list);
        // Inserting from the end backwards keeps lower indices stable. Example: 10 items, rate 2
        // and category 2 give an interval of 4, so nulls go in at 10, 6 and 2. The result is items
        // 0-1, null, items 2-5, null, items 6-9, null.
        while (size > 0) {
            tempList.add(size, null);
            size -= interval;
        }
        return tempList;
    }
}
