package app.core.base.net;

/**
 * Result of a backend call: the unwrapped data, or the failed code with its message.
 */
public interface HttpCallback<T> {

    void onSuccess(T data);

    /**
     * code is the backend's code, or ProgressObserver.NETWORK_ERROR (-1) when the request throws.
     */
    void onFailure(int code, String msg);
}
