package com.dalvavio.intercom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belranix.activity.Activity_Login;
import com.belranix.contant.GViewerXApplication;
import com.dalvavio.stub.mobclient.MobPlatform;
import com.dalvavio.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the job tests share: the stand-ins started fresh for each test, and the steps a user takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The account in the platform stand-in's seed. */
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";

    protected StubServer server;

    @Before
    public void startStandIns() throws Exception {
        MobPlatform.reset();
        GViewerXApplication.mUser = null;
        server = StubServer.startForApp();
    }

    @After
    public void stopStandIns() {
        server.stop();
        MobPlatform.reset();
    }

    /** Runs the main looper, giving the stand-ins' threads time, until the condition holds (5 s at most). */
    protected static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** Lets pending work (HTTP answers, platform callbacks) arrive and runs it. */
    protected static void settle() {
        waitFor(() -> false);
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen that the given one started last, opened as Android would. */
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the login screen, as a user does, and waits for the platform's answer. */
    protected static Activity_Login logIn(String phone, String password) {
        Activity_Login login = open(Activity_Login.class);
        type(login, R.id.username, phone);
        type(login, R.id.password, password);
        click(login, R.id.login);
        waitFor(() -> GViewerXApplication.mUser != null || toast() != null);
        return login;
    }
}
