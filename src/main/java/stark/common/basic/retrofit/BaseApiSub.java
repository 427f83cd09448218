package stark.common.basic.retrofit;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApiSub<S> extends BaseApi {

    /** Setting: when set (e.g. http://127.0.0.1:8080), every base URL goes to this scheme, host and port, path kept. */
    public static final String KEY_API_HOST = "stark.api.host";

    private S mApiService;

    protected abstract S createApiService();

    /** @return the client to use, or null for the default one */
    protected abstract OkHttpClient setClient();

    protected Retrofit initRetrofit(String baseUrl) {
        String host = System.getProperty(KEY_API_HOST);
        if (!TextUtils.isEmpty(host)) {
            HttpUrl to = HttpUrl.get(host);
            baseUrl = HttpUrl.get(baseUrl).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
        }
        OkHttpClient client = setClient();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client != null ? client : new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    protected synchronized S getApiService() {
        if (mApiService == null) {
            mApiService = createApiService();
        }
        return mApiService;
    }

    /**
     * Runs the request on an io thread and hands its result to the callback on the main thread;
     * the request is dropped when the lifecycle owner (may be null) is destroyed.
     */
    public static <T> void handleObservable(LifecycleOwner lifecycleOwner, Observable<T> observable,
                                            IObserverCallback<T> callback) {
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> callback.onResult(true, "", data),
                        e -> callback.onResult(false, e.getMessage(), null));
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        disposable.dispose();
                    }
                }
            });
        }
    }
}
