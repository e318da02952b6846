/*
 * Lists feedback categories and returns the tapped one to its caller. The options come from the
 * feed_content JSON string in the config; Gson parses it into a list of strings, which is cached
 * in the options field. Tapping a row whose view carries a tag ends the page with RESULT_OK and
 * puts the tag in the "select" extra.
 */
package com.ixvanix.veterans.user.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callback.StringListToken;
import app.core.base.util.ConfigUtils;
import app.main.module.base.ui.BaseActivity;
import app.main.module.user.widget.OptionAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixvanix.veterans.index.widget.ToolBar;
import com.ixvanix.veterans.user.bean.StringJson;
import com.dealers.penalize.maker.R;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedbackSelectActivity extends BaseActivity {

    //============================ 变量 ==================================

    public OptionAdapter optionAdapter;
    public List<String> options;

    //============================ 方法 ==================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is in place when the base onCreate runs.
        noTitle = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_feedback;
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

        ((TextView) findViewById(R.id.tv_answer)).setText(ConfigUtils.getStringJson().getFeed_title());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        optionAdapter = new OptionAdapter();
        optionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rows whose view has no tag are ignored; the tag is cast to String, so it must
                // hold the option text.
                if (view.getTag() != null) {
                    String select = (String) view.getTag();
                    Intent intent = new Intent();
                    intent.putExtra("select", select);
                    setResult(RESULT_OK, intent);
                    // Finishing right after setResult delivers the choice to the caller's
                    // onActivityResult.
                    finish();
                }
            }
        });
        recyclerView.setAdapter(optionAdapter);

        // getOptions returns null when no options are configured or parsing failed.
        optionAdapter.setList(getOptions());
    }

    private List<String> getOptions() {

        List<String> options = null;

        try {
            // The JSON is parsed once, and later calls reuse the cached list. If feed_content is
            // empty, null is returned and nothing is cached, so the next call tries again.
            if (this.options == null) {
                StringJson json = ConfigUtils.getStringJson();
                if (!TextUtils.isEmpty(json.getFeed_content())) {
                    Type type = new StringListToken().getType();
                    Gson gson = new Gson();
                    options = gson.fromJson(json.getFeed_content(), type);
                    this.options = options;
                }
            } else {
                options = this.options;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return options;
    }
}
