/*
 * Shared UI and network helpers: one reusable toast, Glide image loading that uses a single
 * placeholder for both loading and error, a WeChat bind call, and a lazily built Retrofit client.
 * getRetrofit creates the client on first use from ApiConfig.apiUrl and keeps it in a static
 * field. bindWeixin runs its request on the IO scheduler and delivers the result to a
 * ProgressObserver on the main thread. The toast field is shared state: toast cancels the previous
 * toast before it shows the next.
 */
package app.core.base.common;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixvanix.veterans.index.widget.App;
import com.ixvanix.veterans.user.bean.WxBindInfo;

import app.base.common.util.DeviceUtils;
import app.core.base.net.HttpCallback;
import app.core.feature.user.data.UserInfoHolder;
import app.lib.util.text.StringHelper;
import app.main.module.user.manager.ProgressObserver;
import app.net.api.ApiConfig;
import app.net.api.AppApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonUtils {

    /**
     * The toast on screen; cancelToast hides it.
     */
    public static Toast toast;

    public static Retrofit retrofit;

    public static void toast(String msg, int duration) {
        // Cancelling first keeps at most one toast on screen, so quick repeated calls replace each
        // other instead of queueing.
        cancelToast();
        toast = Toast.makeText(App.instance.getContext(), msg, duration);
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            // Clearing the field makes a second cancel do nothing.
            toast = null;
        }
    }

    /**
     * Binds the WeChat auth code to the current user; source "1" is login, "2" withdrawal.
     */
    public static void bindWeixin(String code, Context context, String source, HttpCallback<WxBindInfo> callback) {
        // The true flag makes ProgressObserver show a loading dialog on the given context until
        // the reply or error arrives.
        getRetrofit().create(AppApi.class).bindWxPay(code, "1", source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(context, true, callback));
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadImage(Context context, ImageView view, Uri uri, int placeholder) {
        Glide.with(context).load(uri).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadCircleImage(ImageView view, String url, int placeholder) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(view);
    }

    public static Retrofit getRetrofit() {
        // The client is built once, on the first call, and reused after that, so ApiConfig.apiUrl
        // is read only at that moment.
        if (retrofit == null) {
            retrofit = createRetrofit(ApiConfig.apiUrl);
        }
        return retrofit;
    }

    /**
     * Every request carries the current user's id and token, read when it is sent, and the app's
     * version.
     */
    public static Retrofit createRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // StringHelper.concat turns a null id or token into an empty header value instead of a
            // null one.
            UserInfoHolder holder = UserInfoHolder.getInstance();
            Request request = chain.request().newBuilder()
                    .header("userid", StringHelper.concat(holder.userId))
                    .header("usertoken", StringHelper.concat(holder.userToken))
                    .header("version", String.valueOf(DeviceUtils.getVersionCode()))
                    .build();
            return chain.proceed(request);
        }).build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
