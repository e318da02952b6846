/*
 * RxJava observer that turns a backend BaseBean reply into HttpCallback calls and manages an
 * optional loading dialog. The dialog is created in the constructor, shown in onSubscribe, and
 * dismissed on the first of onNext, onError or onComplete. onSuccess is a separate overridable
 * step, so subclasses can act before the data is delivered. A null callback is allowed; results
 * are then dropped.
 */
package app.main.module.user.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dealers.penalize.maker.R;
import com.ixvanix.bb.bean.BaseBean;

import app.core.base.net.HttpCallback;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import lib.app.main.feature.widget.LoadingDialog;

/**
 * Unwraps a BaseBean for the callback: success code gives onSuccess(data), any other code and a
 * network error give onFailure(code, msg). A tip or a true loading flag shows a LoadingDialog
 * while the request runs.
 */
public class ProgressObserver<T> implements Observer<BaseBean<T>> {

    public static final int NETWORK_ERROR = -1;

    public final HttpCallback<T> callback;
    public LoadingDialog loadingDialog;

    public ProgressObserver(Context context, HttpCallback<T> callback) {
        this.callback = callback;
    }

    public ProgressObserver(Context context, boolean loading, HttpCallback<T> callback) {
        // true maps to an empty tip, which shows the dialog with its default text; false maps to
        // null, which shows no dialog.
        this(context, loading ? "" : null, callback);
    }

    public ProgressObserver(Context context, String tip, HttpCallback<T> callback) {
        this.callback = callback;
        if (tip != null) {
            loadingDialog = new LoadingDialog(context);
            if (!TextUtils.isEmpty(tip)) {
                ((TextView) loadingDialog.findViewById(R.id.loading_text)).setText(tip);
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onNext(BaseBean<T> bean) {
        dismissLoading();
        // Only BaseBean.SUCCESS counts as success; the data may be null and is passed on
        // unchanged.
        if (bean.getCode() == BaseBean.SUCCESS) {
            onSuccess(bean.getData());
        } else if (callback != null) {
            callback.onFailure(bean.getCode(), bean.getMsg());
        }
    }

    public void onSuccess(T data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        if (callback != null) {
            // Transport errors report code -1; String.valueOf turns a null message into the text
            // "null".
            callback.onFailure(NETWORK_ERROR, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    /**
     * The isShowing check avoids a second dismiss, since onNext and onComplete both call this
     * method.
     */
    public final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
