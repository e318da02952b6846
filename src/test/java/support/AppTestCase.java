package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixvanix.veterans.index.ui.SplashActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.core.base.common.CommonUtils;
import app.core.base.util.ConfigUtils;
import app.core.feature.user.data.UserInfoHolder;
import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Shared by the tests: the backend stand-in, reset per test, and a login through the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    public Backend backend;

    /** Rx tasks of this test scheduled and not yet run: the requests and the replies they post. */
    public final AtomicInteger pending = new AtomicInteger();

    @Before
    public void startBackend() {
        backend = Backend.start();
        backend.reset();
        // These statics outlive a test in the same JVM. If userId were left set, login() would
        // stop waiting at once and return an earlier test's user.
        UserInfoHolder holder = UserInfoHolder.getInstance();
        holder.userId = holder.userToken = holder.nickname = holder.inviteCode = null;
        holder.wxWay = null;
        ConfigUtils.appConfig = null;
        CommonUtils.toast = null;
        // Each test's handler replaces the one before, so the count belongs to this test. A task
        // that is scheduled but never run stays counted, and waitFor on pending then times out.
        RxJavaPlugins.setScheduleHandler(task -> {
            pending.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            };
        });
    }

    /**
     * Runs the main looper until the condition holds, while the requests run on their threads.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10 seconds, sleeping 10 ms between passes, while the request threads
        // run.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // This runs only the main-looper tasks queued so far; later posts wait for the next
            // pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The launcher loads the config and logs the device in; returns the user the backend made once
     * the launch's requests, the splash ad's report among them, are answered and handled.
     */
    public Backend.User login() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Both parts are needed: the userId shows the login happened, and pending at zero means
        // every request has been answered and its reply handled.
        waitFor(() -> UserInfoHolder.getInstance().userId != null && pending.get() == 0);
        return backend.user(UserInfoHolder.getInstance().userId);
    }

    /**
     * The next activity the app started, created and resumed.
     */
    public static <T extends Activity> T next(Class<T> type) {
        // Each call uses up one started intent, so calls must follow the app's start order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        // setup() creates, starts and resumes the activity with the intent the app sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
