package lib.app.main.feature.widget;

import android.content.Context;

import com.dealers.penalize.maker.R;

import app.ads.util.SdkPreferences;
import app.answer.dialog.BaseDialog;

/**
 * Shown while a request runs.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public void setup() {
        // A tap outside the dialog cannot close it while the request is running.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Keeps the value in the preferences under the key.
     */
    public void save(String key, String value) {
        SdkPreferences.getInstance().editor.putString(key, value).commit();
    }
}
