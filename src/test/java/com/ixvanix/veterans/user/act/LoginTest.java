package com.ixvanix.veterans.user.act;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dealers.penalize.maker.R;

import org.junit.Test;

import app.core.base.util.ConfigUtils;
import support.AppTestCase;

public class LoginTest extends AppTestCase {

    @Test
    public void launcherLogsInAndReachesLoginScreen() {
        login();
        waitFor(() -> true);
        LoginActivity login = next(LoginActivity.class);
        assertEquals(ConfigUtils.getStringJson().getWx_name(), ((TextView) login.findViewById(R.id.login_name)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_skip).getVisibility());
    }
}
