/*
 * Holds the callback type through which request results report success, a message and data.
 */
package stark.common.basic.retrofit;

public class BaseApi {

    public interface IObserverCallback<T> {
        void onResult(boolean success, String msg, T data);
    }
}
