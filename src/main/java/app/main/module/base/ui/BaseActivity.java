/*
 * Template for activities: onCreate applies the window options chosen by the subclass, sets
 * getLayoutResId as the content, and then calls initViews. A subclass must therefore set noTitle
 * and immersive before it calls super.onCreate.
 */
package app.main.module.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the layout and calls initViews. Set before onCreate: noTitle hides the title bar,
 * immersive draws the page under a transparent status bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public boolean noTitle;
    public boolean immersive;

    public abstract int getLayoutResId();

    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (noTitle) {
            // A window feature must be requested before the content is set up, which is why this
            // call comes before super.onCreate and setContentView.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        if (immersive) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // These layout flags let the content extend under the now transparent status bar while
            // keeping the insets stable.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(getLayoutResId());
        initViews();
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }
}
