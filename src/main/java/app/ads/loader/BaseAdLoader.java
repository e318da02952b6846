/*
 * Holds one pending load listener and fails it at most once, clearing the slot before the call.
 */
package app.ads.loader;

public class BaseAdLoader {

    public AdLoadListener listener;

    public void notifyFail(int code, String msg) {
        if (listener != null) {
            AdLoadListener temp = listener;
            listener = null;
            temp.onFail(code, msg);
        }
    }
}
