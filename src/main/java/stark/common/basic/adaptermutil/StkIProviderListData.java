/*
 * Contract through which StkProviderMultiAdapter passes list data, tagged with a category, to be
 * rewritten before display and converted back when read.
 */
package stark.common.basic.adaptermutil;

import java.util.Collection;
import java.util.List;

/**
 * description：列表数据处理（如插入广告占位）
 */
public interface StkIProviderListData<T> {

    Collection<T> setList(Collection<T> list, int category);

    Collection<T> addData(Collection<T> list, int category);

    List<T> getData(List<T> list);
}
