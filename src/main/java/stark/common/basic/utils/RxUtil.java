/*
 * Runs a callback's background work on the io scheduler and delivers each emitted value to its
 * accept method on the Android main thread.
 */
package stark.common.basic.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxUtil {
    /**
     * 在 io 线程执行 doBackground，结果在主线程交给 accept
     */
    public static <T> Disposable create(Callback<T> callback) {
        // Errors are only logged. The returned Disposable lets the caller stop delivery.
        return Observable.create(callback::doBackground)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::accept, throwable -> LogUtil.e("RxUtil", throwable));
    }

    /**
     * doBackground emits through the emitter, and unless it calls onComplete the subscription
     * stays open until disposed.
     */
    public interface Callback<T> {
        void doBackground(ObservableEmitter<T> emitter);

        void accept(T t);
    }
}
