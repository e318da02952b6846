/*
 * Covers the app upgrade flow. MainActivity opens UpgradeActivity only once the backend publishes
 * a newer version; a download runs to completion and the install intent points at the saved APK; a
 * forced update cannot be dismissed; and a failed download resets the button. open() binds a real
 * DownloadService and waits until the page holds it, so button clicks run real downloads from the
 * test backend. The next button's tag carries its state as these assertions read it: 1 for
 * upgrade, 2 for install, and 4 while a forced download runs.
 */
package com.ixvanix.veterans.share.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;

import com.dealers.penalize.maker.R;
import com.google.gson.Gson;
import com.ixvanix.veterans.index.ui.MainActivity;
import com.ixvanix.veterans.share.model.DownloadService;
import com.ixvanix.veterans.user.act.LoginActivity;
import com.ixvanix.veterans.user.bean.UpgradeInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.core.base.util.ConfigUtils;
import app.main.common.util.ServiceClient;
import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import support.AppTestCase;

public class UpgradeTest extends AppTestCase {

    /**
     * The APK path for version 2, the version the tests publish.
     */
    static final String APK_URL = Backend.HOST + "/download/app-2.apk";

    /** Opens the upgrade page on the info, bound to a real DownloadService. */
    static UpgradeActivity open(String json) {
        Application app = RuntimeEnvironment.getApplication();
        // The binder of a created DownloadService is registered for its component, so the page's
        // bindService call receives it under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(null));
        // Gson builds the UpgradeInfo from the lenient JSON the tests pass, which has unquoted
        // keys and single-quoted values.
        Intent intent = new Intent(app, UpgradeActivity.class).putExtra("updata_info", new Gson().fromJson(json, UpgradeInfo.class));
        UpgradeActivity page = Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();
        // The service connection arrives after setup returns, so the helper waits until the page
        // stores the service.
        waitFor(() -> page.downloadService != null);
        return page;
    }

    @Test
    public void mainOpensUpgradeOnlyWhenBackendOffersNewer() {
        login();
        // Clicking skip is what starts MainActivity, which next() picks up below inside the
        // scheduler override.
        next(LoginActivity.class).findViewById(R.id.btn_skip).performClick();
        // Requests run in place, so the version check has answered once the main looper is idle.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            next(MainActivity.class);
            shadowOf(Looper.getMainLooper()).idle();
            // No newer version has been published yet, so the version check starts no activity.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            backend.publishVersion(2, false, null);
            // A second MainActivity runs the check again, and this time the backend offers version
            // 2.
            Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The reset sits in finally so the trampoline io scheduler does not carry over into
            // later tests when an assertion fails.
            RxJavaPlugins.reset();
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(APK_URL, ((UpgradeInfo) intent.getSerializableExtra("updata_info")).getDownload_url());
    }

    @Test
    public void downloadRunsToInstallAndInstallSendsApkIntent() throws Exception {
        backend.publishVersion(2, false, null);
        UpgradeActivity page = open("{download_url:'" + APK_URL + "'}");
        page.nextButton.performClick();
        // Tag 2 marks a finished download; at that point progress must be 100 and the label must
        // be the install text.
        waitFor(() -> Integer.valueOf(2).equals(page.nextButton.getTag()));
        assertEquals(100, page.progressBar.getProgress());
        assertEquals(ConfigUtils.getStringJson().getInstall(), page.nextButton.getText().toString());
        File apk = ServiceClient.getInstance().getApkFile(page.upgradeInfo);
        // The saved file must hold exactly the bytes the backend serves for version 2.
        assertArrayEquals(Backend.apkBytes(2), Files.readAllBytes(apk.toPath()));

        // With the tag at 2, this click starts the install intent instead of another download.
        page.nextButton.performClick();
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The data URI must be queryable through the content resolver and must report the APK's
        // file name as its display name.
        try (Cursor file = page.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(apk.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
        // The read grant lets the activity handling the install open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Coming back later, the downloaded file is offered for install at once.
        assertEquals(2, open("{download_url:'" + APK_URL + "'}").nextButton.getTag());
    }

    @Test
    public void forcedUpdateHidesCloseAndIgnoresBack() {
        // compel_update 1 marks the update as forced, which hides the close button.
        UpgradeActivity forced = open("{compel_update:1,download_url:'" + APK_URL + "'}");
        assertEquals(View.GONE, forced.findViewById(R.id.btn_close).getVisibility());
        forced.onBackPressed();
        // A back press leaves a forced page open, whereas the optional page below finishes when
        // its close button is clicked.
        assertFalse(forced.isFinishing());

        UpgradeActivity optional = open("{download_url:'" + APK_URL + "'}");
        optional.findViewById(R.id.btn_close).performClick();
        assertTrue(optional.isFinishing());
    }

    @Test
    public void brokenUrlEndsWithDownloadButtonBack() {
        // Forced, so the button shows the downloading state (tag 4) while the request runs.
        UpgradeActivity page = open("{compel_update:1,download_url:'" + Backend.HOST + "/download/none.apk'}");
        page.nextButton.performClick();
        // The tag reads 4 right after the click, before the request for the missing file fails.
        assertEquals(4, page.nextButton.getTag());
        waitFor(() -> Integer.valueOf(1).equals(page.nextButton.getTag()));
        assertEquals(ConfigUtils.getStringJson().getUpgrade(), page.nextButton.getText().toString());
        // The failed download must not count as downloaded, so a later open would offer the
        // upgrade again rather than install.
        assertFalse(ServiceClient.getInstance().isDownloaded(page.upgradeInfo));
    }
}
