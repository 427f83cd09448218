/*
 * Retrofit interface that posts a body to server_api. The caller chooses the Content-Type header
 * on each call, and cuid and token travel as query parameters.
 */
package stark.common.apis.baidu;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import stark.common.apis.baidu.bean.BdAiSpeechRet;

interface BdAiSpeechService {
    @POST("server_api")
    Observable<BdAiSpeechRet> shortSpeechRec(@Header("Content-Type") String contentType, @Query("cuid") String cuid,
                                             @Query("token") String token, @Body RequestBody body);
}
