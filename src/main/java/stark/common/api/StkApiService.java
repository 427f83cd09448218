/*
 * Retrofit interface whose one GET takes its full url at call time and appends each map entry as a
 * query parameter.
 */
package stark.common.api;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import stark.common.bean.StkChildResourceBean;

interface StkApiService {
    @GET
    Observable<StkResourceRet<List<StkChildResourceBean>>> getChildTagResourceList(@Url String url, @QueryMap Map<String, Object> params);
}
