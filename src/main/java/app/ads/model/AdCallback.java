/*
 * Ad lifecycle hooks; only dismissal must be implemented, the rest default to no-ops.
 */
package app.ads.model;

public abstract class AdCallback {
    public void onShow() { }

    public void onClick() { }

    public abstract void onDismiss(AdResult result);

    public void onError(int err_code, String msg) { }
}
