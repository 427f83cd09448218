/*
 * Retrofit interface that posts a body to v1/plant with the access token as a query parameter; the
 * reply wraps a list of BdAiImgPlantRet.
 */
package stark.common.apis.baidu;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import stark.common.apis.baidu.bean.BdAiImgPlantRet;
import stark.common.apis.baidu.bean.BdAiImgRet;

interface BdAiImgService {
    @POST("v1/plant")
    Observable<BdAiImgRet<List<BdAiImgPlantRet>>> identifyPlant(@Query("access_token") String accToken, @Body RequestBody body);
}
