/*
 * Wraps one resource-server call for the app. A private singleton builds the Retrofit service.
 * getChildTagResourceList rewrites the caller's url onto the configured host and passes the
 * observable to handleObservable. The inner observer then turns the server's code and message into
 * the caller's IReqRetCallback result.
 */
package stark.common.api;

import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import stark.common.basic.retrofit.BaseApi;
import stark.common.basic.retrofit.BaseApiSub;
import stark.common.basic.retrofit.IReqRetCallback;
import stark.common.bean.StkChildResourceBean;

/**
 * The app's resource server api (tags and their resources).
 */
public class StkApi extends BaseApiSub<StkApiService> {
    private static final String BASE_URL = "https://api.example/";
    private static final String DEF_HOST = "http://127.0.0.1:8089";

    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static StkApi sInstance = new StkApi();

    private StkApi() {
    }

    @Override
    protected StkApiService createApiService() {
        return initRetrofit(BASE_URL).create(StkApiService.class);
    }

    @Override
    protected OkHttpClient setClient() {
        return null;
    }

    /**
     * For example, (0, 20) gives pageNo=0 and pageSize=20, which are sent as query parameters.
     */
    public static Map<String, Object> createParamMap(int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        map.put("pageSize", size);
        return map;
    }

    /**
     * 获取某个标签下的子标签（资源）列表，结果在主线程回调
     */
    public static void getChildTagResourceList(LifecycleOwner lifecycleOwner, String url, Map<String, Object> params,
                                               IReqRetCallback<List<StkChildResourceBean>> callback) {
        BaseApiSub.handleObservable(lifecycleOwner,
                sInstance.getApiService().getChildTagResourceList(hostUrl(url), params),
                new BaseApi.IObserverCallback<StkResourceRet<List<StkChildResourceBean>>>() {
                    @Override
                    public void onResult(boolean success, String msg, StkResourceRet<List<StkChildResourceBean>> data) {
                        if (callback == null) return;
                        if (!success) {
                            callback.onResult(false, msg, null);
                            return;
                        }
                        // Transport success alone is not enough: any code other than 0 fails with
                        // the server's own message.
                        if (data.getCode() != 0) {
                            callback.onResult(false, data.getMsg(), null);
                            return;
                        }
                        // On success, the transport message is passed on, not the server's
                        // message.
                        callback.onResult(true, msg, data.getData());
                    }
                });
    }

    /** The url on the host that the setting KEY_API_HOST names (read on each call), by default the local stand-in. */
    private static String hostUrl(String url) {
        // With the setting unset, the caller's url keeps its path and query but takes DEF_HOST's
        // scheme, host and port. HttpUrl.get throws IllegalArgumentException on a malformed url.
        HttpUrl to = HttpUrl.get(System.getProperty(KEY_API_HOST, DEF_HOST));
        return HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }
}
