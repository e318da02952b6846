/*
 * Drives requests from the app's API through ProgressObserver against the test backend and checks
 * that each answer reaches the HttpCallback: success data, a backend error code with its message,
 * or a network failure. call() subscribes on the io scheduler, observes on the main thread, and
 * returns only once waitFor sees the shared result array filled, so each assertion reads result
 * straight after call. A second test checks ConfigUtils parsing (padded input is trimmed, while
 * malformed or null input yields the given default), then the package check, clipboard copy and
 * toast helpers.
 */
package app.main.module.user.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.ixvanix.bb.bean.BaseBean;
import com.ixvanix.veterans.index.widget.App;
import com.ixvanix.veterans.user.bean.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.core.base.common.CommonUtils;
import app.core.base.net.HttpCallback;
import app.core.base.util.ConfigUtils;
import app.core.feature.user.data.UserInfoHolder;
import app.net.api.AppApi;
import backend.Backend;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import support.AppTestCase;

public class ProgressObserverTest extends AppTestCase {

    /**
     * Slot 0 holds the success data or the boxed failure code, and slot 1 holds the failure
     * message; every call overwrites both, so they must be read before the next call.
     */
    public final Object[] result = new Object[2];

    public <T> void call(Observable<BaseBean<T>> request) {
        // Both slots are cleared first because waitFor polls result[0] != null; a value left from
        // the previous call would end the wait at once.
        result[0] = result[1] = null;
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(App.instance, new HttpCallback<T>() {
                    @Override
                    public void onSuccess(T data) {
                        result[0] = data;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure also fills slot 0, so waitFor ends on errors too, and the
                        // boxed int can be compared directly with Backend codes and
                        // ProgressObserver.NETWORK_ERROR.
                        result[0] = code;
                        result[1] = msg;
                    }
                }));
        // Only a non-null slot 0 ends the wait, so a success delivering null data would leave the
        // condition unmet.
        waitFor(() -> result[0] != null);
    }

    @Test
    public void appApiAnswersReachTheCallback() {
        AppApi api = CommonUtils.getRetrofit().create(AppApi.class);
        call(api.feedback("其他问题", "未登录"));
        // This test has not stored a user yet, so the backend refuses the feedback with its
        // not-logged-in code, and ProgressObserver passes that code and message to onFailure.
        assertEquals(Backend.CODE_NOT_LOGGED_IN, result[0]);
        assertEquals("请先登录", result[1]);

        call(api.login("0"));
        UserInfo info = (UserInfo) result[0];
        // The token returned by login must equal the one the backend keeps for that user id.
        assertEquals(backend.user(info.getUserid()).token, info.getUsertoken());

        // each request carries the current user, so a switched account is the one that asks
        UserInfoHolder.getInstance().setUserId(info.getUserid());
        UserInfoHolder.getInstance().userToken = info.getUsertoken();
        call(api.feedback("其他问题", "已登录"));
        // The backend filed the feedback under the id set just above, which shows the request
        // carried the switched account's id and token.
        assertEquals("已登录", backend.user(info.getUserid()).feedback.get(0).get("opinion"));

        // Port 1 on localhost has nothing listening, so the request fails before any HTTP answer
        // and ProgressObserver reports NETWORK_ERROR instead of a backend code.
        Retrofit closed = CommonUtils.createRetrofit("http://localhost:1");
        call(closed.create(AppApi.class).feedback("其他问题", "连不上"));
        assertEquals(ProgressObserver.NETWORK_ERROR, result[0]);
    }

    @Test
    public void configRulesFallBackOnBadInput() {
        assertEquals(3, ConfigUtils.parseInt(" 3 ", 0));
        assertEquals(7, ConfigUtils.parseInt("3s", 7));
        assertEquals(7, ConfigUtils.parseInt(null, 7));
        assertEquals(0.5, ConfigUtils.toDouble("0.5", 0), 0);
        assertEquals(1.5, ConfigUtils.toDouble("abc", 1.5), 0);
        assertEquals(1.5, ConfigUtils.toDouble(null, 1.5), 0);
        // The app's own package counts as installed, and an unknown package name does not.
        assertTrue(ConfigUtils.isInstalled(App.instance.getPackageName()));
        assertFalse(ConfigUtils.isInstalled("com.example.absent"));

        assertTrue(ConfigUtils.copyText(App.instance, "F9NK"));
        ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("F9NK", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // After cancelToast the static toast field must be null, so a later toast starts fresh.
        CommonUtils.toast("a", 0);
        assertEquals("a", ShadowToast.getTextOfLatestToast());
        CommonUtils.cancelToast();
        assertNull(CommonUtils.toast);
    }
}
