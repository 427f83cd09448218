/*
 * Fetches an access token for the Baidu AI services with an OAuth 2.0 client-credentials request,
 * through one shared instance. getToken sends the grant type, key and secret to the token
 * endpoint. It passes the request to the base class's handleObservable with the lifecycle owner
 * and turns the parsed reply into one of three callback results: failure, a reply without a token,
 * or the token itself.
 */
package stark.common.other.baidu.ai;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.OkHttpClient;
import retrofit2.http.POST;
import retrofit2.http.Query;
import stark.common.basic.retrofit.BaseApiSub;
import stark.common.basic.retrofit.IReqRetCallback;

/**
 * Baidu ai access token (OAuth 2.0 client credentials).
 */
public class BdAiAuthManager extends BaseApiSub<BdAiAuthManager.AuthService>
{
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static BdAiAuthManager sInstance = new BdAiAuthManager();

    private BdAiAuthManager() {
    }

    public static BdAiAuthManager getInstance() {
        return sInstance;
    }

    interface AuthService {
        @POST("oauth/2.0/token")
        Observable<TokenRet> getToken(@Query("grant_type") String grantType, @Query("client_id") String apiKey,
                                      @Query("client_secret") String apiSecret);
    }

    /**
     * Field names mirror the keys of the token reply, so they must stay in snake_case.
     */
    static class TokenRet {
        private String access_token;
        private long expires_in;
        private String error;
        private String error_description;
    }

    @Override
    protected AuthService createApiService() {
        return initRetrofit("https://aip.baidubce.com/").create(AuthService.class);
    }

    @Override
    protected OkHttpClient setClient() {
        return null;
    }

    /**
     * 获取鉴权token，失败时data为null，msg为服务端的错误描述
     */
    public void getToken(LifecycleOwner lifecycleOwner, String apiKey, String apiSecret,
                         IReqRetCallback<String> callback) {
        handleObservable(lifecycleOwner, getApiService().getToken("client_credentials", apiKey, apiSecret),
                new IObserverCallback<TokenRet>() {
                    @Override
                    public void onResult(boolean success, String msg, TokenRet data) {
                        // Without a callback the request still runs, but its result is dropped.
                        if (callback == null) return;
                        if (!success) {
                            callback.onResult(false, msg, null);
                            return;
                        }
                        // The request itself can succeed yet the reply holds no token; then the
                        // server's error_description, not msg, becomes the message.
                        if (TextUtils.isEmpty(data.access_token)) {
                            callback.onResult(false, data.error_description, null);
                            return;
                        }
                        callback.onResult(true, msg, data.access_token);
                    }
                });
    }
}
