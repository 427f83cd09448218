/*
 * Retrofit interface that posts a request body to v1/body_seg, with the access token sent as a
 * query parameter.
 */
package stark.common.apis.baidu;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import stark.common.apis.baidu.bean.BdAiHmSegRet;

interface BdAiHumanService {
    @POST("v1/body_seg")
    Observable<BdAiHmSegRet> hmBodySeg(@Query("access_token") String accToken, @Body RequestBody body);
}
