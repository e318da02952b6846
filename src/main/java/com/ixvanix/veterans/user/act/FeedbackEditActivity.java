/*
 * Collects a feedback text and a category, then submits both to the feedback endpoint. The
 * category comes from FeedbackSelectActivity, started for result with request code 1;
 * onActivityResult stores it in selectedOption and shows it in selectedView. A text watcher keeps
 * a character counter current. The submit button checks the trimmed text and then the category
 * before sending, and shows a toast tip when either is missing.
 */
package com.ixvanix.veterans.user.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.net.api.AppApi;
import app.ui.callback.FeedbackCallback;
import app.core.base.common.CommonUtils;
import app.core.base.util.ConfigUtils;
import app.main.module.base.ui.BaseActivity;
import app.main.module.user.manager.ProgressObserver;

import com.ixvanix.veterans.index.widget.ToolBar;
import com.ixvanix.veterans.user.bean.StringJson;
import com.dealers.penalize.maker.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 意见反馈
 */
public class FeedbackEditActivity extends BaseActivity {

    //============================ 变量 ==================================

    public String selectedOption;
    public TextView selectedView;

    //============================ 方法 ==================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        noTitle = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_feedback_edit;
    }

    @Override
    public void initViews() {

        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle("问题反馈");
        toolBar.bindActivity(this);
        toolBar.setToolBarListener(new ToolBar.ToolBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        StringJson stringJson = ConfigUtils.getStringJson();

        TextView sub1View = findViewById(R.id.tv_sub1);
        sub1View.setText(stringJson.getFeed_sub1());

        TextView sub2View = findViewById(R.id.tv_sub2);
        sub2View.setText(stringJson.getFeed_sub2());

        selectedView = findViewById(R.id.tv_sub3);
        findViewById(R.id.sub_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedbackEditActivity.this, FeedbackSelectActivity.class);
                // Request code 1 is the one onActivityResult checks before it accepts the picked
                // option.
                startActivityForResult(intent, 1);
            }
        });

        TextView inputNumView = findViewById(R.id.input_num);

        EditText editText = findViewById(R.id.input_et);
        editText.setHint(stringJson.getFeed_hint());
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over a fixed 200; for example, 15 characters read
                // "15/200". The watcher only displays the count.
                inputNumView.setText(String.format("%s/200", s.toString().length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        TextView submit = findViewById(R.id.feed_submit);
        submit.setText(stringJson.getFeed_submit());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty and brings up
                // the first tip.
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    CommonUtils.toast(ConfigUtils.getStringJson().getFeed_tips1(), Toast.LENGTH_SHORT);
                } else {
                    String tipMessage = null;
                    // When text is present, a missing category gives the third tip; otherwise the
                    // request is sent.
                    if (TextUtils.isEmpty(selectedOption)) {
                        tipMessage = ConfigUtils.getStringJson().getFeed_tips3();
                    } else if (!TextUtils.isEmpty(content)) {

                        // The observer subscribed below receives the result of the request; it is
                        // built with a progress text and a FeedbackCallback for this page.
                        ProgressObserver observer = new ProgressObserver(
                                FeedbackEditActivity.this, "提交中…", new FeedbackCallback(FeedbackEditActivity.this)
                        );

                        // The call runs on the io scheduler and delivers its result on the main
                        // thread, so the observer can touch views.
                        CommonUtils.getRetrofit().create(AppApi.class)
                                .feedback(selectedOption, content)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                        // Returning here skips the toast at the end, which serves only the tip
                        // cases.
                        return;

                    } else {
                        tipMessage = ConfigUtils.getStringJson().getFeed_tips2();
                    }
                    CommonUtils.toast(tipMessage, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK updates the selection; a cancelled pick keeps the
        // previous one.
        if (1 == requestCode) {
            if (RESULT_OK == resultCode) {
                // The value comes from the "select" extra that FeedbackSelectActivity puts before
                // it finishes.
                selectedOption = data.getStringExtra("select");
                selectedView.setText(selectedOption);
            }
        }
    }
}
