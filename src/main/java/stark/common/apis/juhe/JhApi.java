/*
 * Calls two history endpoints through a private singleton. Each public method gets an observable
 * from JhService and passes it to handle, which runs it with handleObservable and maps the JhRet
 * envelope onto the caller's IReqRetCallback. A transport failure, or an error_code outside the
 * two JhRetCode success values, yields a false result with null data.
 */
package stark.common.apis.juhe;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.OkHttpClient;
import retrofit2.http.GET;
import retrofit2.http.Query;
import stark.common.apis.juhe.bean.JhHistoryEvent;
import stark.common.apis.juhe.bean.JhHistoryEventDetail;
import stark.common.basic.retrofit.BaseApi;
import stark.common.basic.retrofit.BaseApiSub;
import stark.common.basic.retrofit.IReqRetCallback;

/**
 * Juhe api.
 */
public class JhApi extends BaseApiSub<JhApi.JhService>
{
    /**
     * Eager singleton; the private constructor prevents other instances.
     */
    private static JhApi sInstance = new JhApi();

    private JhApi() {
    }

    interface JhService {
        @GET("queryEvent.php")
        Observable<JhRet<List<JhHistoryEvent>>> getHistoryTodayEvent(@Query("date") String date);

        @GET("queryDetail.php")
        Observable<JhRet<List<JhHistoryEventDetail>>> getHistoryTodayEventDetail(@Query("date") String date);
    }

    /**
     * The fields are private but are read directly in handle, which the enclosing class is allowed
     * to do.
     */
    static class JhRet<T> {
        private String reason;
        private int error_code;
        private T result;
    }

    @Override
    protected JhService createApiService() {
        // The trailing slash matters because relative paths resolve under it, so queryEvent.php
        // becomes .../todayOnhistory/queryEvent.php.
        return initRetrofit("http://v.juhe.cn/todayOnhistory/").create(JhService.class);
    }

    @Override
    protected OkHttpClient setClient() {
        return null;
    }

    /**
     * 历史上的今天  事件查询
     *
     * @param date 月/日，如 1/1
     */
    public static void getHistoryTodayEvent(LifecycleOwner lifecycleOwner, String date,
                                            IReqRetCallback<List<JhHistoryEvent>> callback) {
        handle(lifecycleOwner, sInstance.getApiService().getHistoryTodayEvent(date), callback);
    }

    /**
     * 历史上的今天  当日各事件的详情
     */
    public static void getHistoryTodayEventDetail(LifecycleOwner lifecycleOwner, String date,
                                                  IReqRetCallback<List<JhHistoryEventDetail>> callback) {
        handle(lifecycleOwner, sInstance.getApiService().getHistoryTodayEventDetail(date), callback);
    }

    private static <T> void handle(LifecycleOwner lifecycleOwner, Observable<JhRet<T>> observable,
                                   IReqRetCallback<T> callback) {
        BaseApiSub.handleObservable(lifecycleOwner, observable, new BaseApi.IObserverCallback<JhRet<T>>() {
            @Override
            public void onResult(boolean success, String msg, JhRet<T> data) {
                // A null callback drops the result silently.
                if (callback == null) return;
                if (!success) {
                    callback.onResult(false, msg, null);
                    return;
                }
                // Either success code is accepted; any other code fails with reason as the
                // message.
                if (data.error_code != JhRetCode.SUCCESS && data.error_code != JhRetCode.SUCCESS1) {
                    callback.onResult(false, data.reason, null);
                    return;
                }
                // On success, the server's reason, not the transport message, goes to the caller
                // along with result.
                callback.onResult(true, data.reason, data.result);
            }
        });
    }
}
