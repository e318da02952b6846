/*
 * Logs the outcome of a Retrofit upload that has no response body under the AdTracker tag; nothing
 * is retried or passed on.
 */
package app.base.business.data.repo;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ad log uploads are fire-and-forget; the outcome is only logged.
 */
public class LogUploadCallback implements Callback<Void> {

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Reached for every HTTP status, error codes included; only the code is logged.
        Log.d("AdTracker", "log upload: " + response.code());
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Log.w("AdTracker", "log upload failed: " + t);
    }
}
