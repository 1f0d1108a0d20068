package com.dalvavio.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.activity.Activity_Login;
import com.belranix.contant.AppConstant;
import com.belranix.contant.GViewerXApplication;
import com.belranix.fragment.Activtiy_Manage_Fragment;
import com.dalvavio.stub.mobclient.MobPlatform;
import com.dalvavio.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the job tests share: the stand-ins started fresh for each test, and the steps a user takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The account in the platform stand-in's seed. */
    protected static final String PHONE = "13800000001";
    /**
     * Password of the seeded account.
     */
    protected static final String PASSWORD = "123456";

    protected StubServer server;

    /** Statics the app keeps between screens start as in a new process, and the phone's media system knows the
     *  app's ringtone. */
    @Before
    public void startStandIns() throws Exception {
        MobPlatform.reset();
        GViewerXApplication.mUser = null;
        // An empty list, not null, as a new process starts with.
        GViewerXApplication.groupCam = new ArrayList<>();
        AppConstant.monitorDeviceArrayList.clear();
        AppConstant.DeviceCome = "0";
        AppConstant.Are_Monitoring = "0";
        // Robolectric's media player only plays data sources it has been told about: here the
        // ringtone, 3000 ms long, ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.alarm), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Kept for stop() and for the codes and answers the tests read from it.
        server = StubServer.startForApp();
    }

    @After
    public void stopStandIns() {
        server.stop();
        // Reset again after stopping so a later test class starts clean.
        MobPlatform.reset();
    }

    /** Runs the main looper, giving the stand-ins' threads time, until the condition holds (5 s at most). */
    protected static boolean waitFor(BooleanSupplier condition) {
        // 100 rounds of 50 ms looper time and 50 ms sleep: about 5 s of each.
        for (int i = 0; i < 100; i++) {
            // The looper runs first so the condition sees work posted since the last round.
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
        // The condition never holds, so this always takes the full 5 s.
        waitFor(() -> false);
    }

    protected static <T extends Activity> T open(Class<T> type) {
        // An explicit intent for the class, as a startActivity inside the app would make.
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen that the given one started last, opened as Android would. */
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        // Takes the intent off the queue, so following again needs a newer start.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        // The same intent is passed so its extras reach the screen.
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs what the click posted, so its effects are visible when click returns.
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
        // Ends on a session or on any toast; the result is not checked here, callers check it.
        waitFor(() -> GViewerXApplication.mUser != null || toast() != null);
        return login;
    }

    /** Logs in and opens the main screen. */
    protected static Activtiy_Manage_Fragment home() {
        logIn(PHONE, PASSWORD);
        return open(Activtiy_Manage_Fragment.class);
    }

    /** Has the office approve the house (building, unit, room digits) of 西溪花园 for the account, logs in, opens home
     *  and chooses the house there. */
    protected Activtiy_Manage_Fragment homeWithHouse(String number) throws Exception {
        // Bound and approved before login, so the house is there when home first loads.
        server.bind(PHONE, "1", number);
        server.approve(PHONE, "1", number);
        Activtiy_Manage_Fragment home = home();
        chooseHouse(home);
        return home;
    }

    /** Home header → house chooser → its only house; waits for the community's address, then home is in front
     *  again. Returns the chooser. */
    protected Activity chooseHouse(Activity home) throws Exception {
        click(home, R.id.ll_choose_houses);
        Activity chooser = follow(home);
        AdapterView<?> houses = chooser.findViewById(R.id.lv_choose_house_list);
        // The account has exactly one house.
        assertTrue(waitFor(() -> houses.getChildCount() == 1));
        tapItem(houses, 0);
        assertTrue(waitFor(() -> server.hostPort().equals(AppConstant.User_Select_Community_IP)));
        // The chooser is never closed here, so home's pause and resume are replayed by hand.
        comeBack(home);
        return chooser;
    }

    /** Mine tab, then the given row; returns the screen it starts. */
    protected static Activity mine(Activity home, int row) throws Exception {
        click(home, R.id.rl_me);
        click(home, row);
        return follow(home);
    }

    /** Taps item i of the home grid; returns the screen it starts. */
    protected static Activity homeGridItem(Activity home, int i) throws Exception {
        tapItem(home.findViewById(R.id.gview), i);
        return follow(home);
    }

    protected static void tapItem(AdapterView<?> list, int position) {
        // Child views count from the first visible row: position 5 with first visible 3 is child
        // 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen is in front again, as when the one it started has closed. */
    protected static void comeBack(Activity screen) throws Exception {
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
        // onPostResume is protected, so it is reached by reflection.
        Method postResume = Activity.class.getDeclaredMethod("onPostResume");
        postResume.setAccessible(true);
        postResume.invoke(screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tasks the system reports running, top first: one of each package. */
    protected static void runningTasks(String... packages) {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        for (String pkg : packages) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            // Each task has the same package's activity at top and base.
            task.topActivity = task.baseActivity = new ComponentName(pkg, pkg + ".Main");
            tasks.add(task);
        }
        // getRunningTasks then returns this list in this order.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** Turning the phone rebuilds a tabbed screen: the tab that was shown stays, the only one shown. */
    protected static void assertTabsStayOneEachWhenThePhoneTurns(Class<? extends Activity> screen, int shownTab,
            String shownTitle, int firstTab) {
        ActivityController<? extends Activity> tabbed = Robolectric.buildActivity(screen).setup();
        click(tabbed.get(), shownTab);
        // Recreating the screen is what turning the phone does.
        tabbed.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = tabbed.get().findViewById(R.id.content_layout);
        // Exactly two tab views: rebuilding must not add a second set.
        assertEquals(2, tabs.getChildCount());
        assertEquals(shownTitle, text(tabbed.get(), R.id.page_name));
        click(tabbed.get(), firstTab);
        assertEquals(View.VISIBLE, tabs.getChildAt(0).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(1).getVisibility());
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The resource an image view's picture was made from. */
    protected static int icon(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** What the stand-in server hands out at that address. */
    protected static byte[] get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A finger on the list moves from one height to another and lets go. */
    protected static void drag(ListView list, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        // Down, ten moves at equal tenths, then up: from 100 to 300 the moves go 120, 140, … 300.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** The text each row of the list shows in the given view. */
    protected static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Each row is built fresh with getView, including rows off screen; no adapter gives an
        // empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        return texts;
    }
}
