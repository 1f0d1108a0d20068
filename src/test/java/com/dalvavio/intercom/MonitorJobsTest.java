/*
 * Drives the home screen and the door-station screens through Robolectric against MobPlatform,
 * whose per-station counters of audio bytes heard and doors opened show what the app really did.
 * Most tests begin with homeInFront, which logs in while the home screen is paused and then
 * resumes it, and the homeScreen field keeps that controller so a later step can pause and resume
 * it again. A @Before hook records each MediaPlayer the app creates, and ringtone reads the newest
 * one. lanWatch serves both LAN search screens: it tries each given password in turn and ends on a
 * watch.
 */
package com.dalvavio.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belranix.activity.Activity_Dialog_Miss_Monitor;
import com.belranix.activity.Activity_Monitor;
import com.belranix.activity.Activity_SerchNativeDeviceSetting;
import com.belranix.activity.Activity_Setting;
import com.belranix.activity.SerchNativeDeviceSetting;
import com.belranix.contant.GViewerXApplication;
import com.belranix.fragment.Activtiy_Manage_Fragment;
import com.melsatra.DongSDK.DongdongAccount;
import com.melsatra.MobileClientLib.InfoUser;
import com.dalvavio.stub.mobclient.MobPlatform;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Watching a door station, answering its call, quick unlock, missed calls and LAN search (issue 11). */
public class MonitorJobsTest extends AppTestBase {

    /** The stations' LAN password in the platform stand-in's seed. */
    private static final String LAN_PASSWORD = "888888";

    /**
     * Filled by the create listener in creation order; JUnit makes a fresh test instance per test,
     * so each test starts with an empty list.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Set by homeInFront; answerOrRejectACall pauses and resumes it after flipping a switch on the
     * settings screen, as when the user comes back to home.
     */
    private ActivityController<Activtiy_Manage_Fragment> homeScreen;

    /** The players the app makes are kept to look at. */
    @Before
    public void keepPlayers() {
        // The listener runs for every player created through the shadowed framework, so the newest
        // player is always the list's last element.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Door grid row 2 is not online, so only a toast appears and nothing starts; row 0 opens the
     * monitor. A repeated login during the watch replaces userInfo but keeps the same mUser
     * object, hands-free stops the audio and restarts it, and hang-up finishes the screen. Row 1's
     * unlock is ignored at first, then opens station 1002 exactly once.
     */
    @Test
    public void watchAStation() throws Exception {
        Activity select = homeGridItem(homeInFront(), 1);
        AdapterView<?> doors = (AdapterView<?>) select.findViewById(R.id.gv_door);
        // The grid fills asynchronously from the platform, so the count is polled until all three
        // stations are listed.
        assertTrue(waitFor(() -> doors.getCount() == 3));
        doors.performItemClick(null, 2, 2);
        assertEquals("请选择在线设备！", toast());
        assertNull(shadowOf(select).getNextStartedActivity());

        doors.performItemClick(null, 0, 0);
        Activity monitor = follow(select);
        assertEquals("1号楼单元门", text(monitor, R.id.tv_monitor_device_name));
        // The first video frame opens the talk both ways.
        assertTrue(waitFor(() -> MobPlatform.audioBytesHeard(1001) > 0));
        // Once audio flows both ways, the hands-free icon shows its down state.
        assertEquals(R.drawable.p_monitor_btn_handsfree_down, icon(monitor, R.id.iv_hf));
        // The platform signs the session in again while the watch is in front.
        DongdongAccount user = GViewerXApplication.mUser;
        InfoUser before = GViewerXApplication.userInfo;
        user.login(PHONE, PASSWORD);
        // A new InfoUser object marks that the repeated login has been handled; the account object
        // itself must stay the same.
        assertTrue(waitFor(() -> GViewerXApplication.userInfo != before));
        assertSame(user, GViewerXApplication.mUser);
        click(monitor, R.id.ll_hf);
        // After hands-free is switched off, the count is read, the looper drained, and the count
        // must not have moved; switching it on again must make it grow.
        long heard = MobPlatform.audioBytesHeard(1001);
        settle();
        assertEquals(heard, MobPlatform.audioBytesHeard(1001));
        click(monitor, R.id.ll_hf);
        assertTrue(waitFor(() -> MobPlatform.audioBytesHeard(1001) > heard));
        click(monitor, R.id.ll_off);
        assertTrue(monitor.isFinishing());
        // Kept so the unlock step can show that nothing more is heard from 1001 after hang-up.
        long hungUp = MobPlatform.audioBytesHeard(1001);

        doors.performItemClick(null, 1, 1);
        Activity second = follow(select);
        // 开锁 does nothing in the screen's first second.
        assertTrue(waitFor(() -> {
            // Clicks are repeated until one lands after the ignored first second and the screen
            // disables the button.
            second.findViewById(R.id.ll_unlocking).performClick();
            return !second.findViewById(R.id.ll_unlocking).isClickable();
        }));
        // Exactly one opening: the disabled button keeps later clicks from opening the door again.
        assertTrue(waitFor(() -> MobPlatform.timesOpened(1002) == 1 && second.isFinishing()));
        assertEquals("门锁已开", toast());
        assertEquals(hungUp, MobPlatform.audioBytesHeard(1001));
    }

    /**
     * With the default settings, a ring opens the monitor as "正在呼入" with a prompt and no ringtone,
     * and declining finishes it. After cb_limit_inbound_visitors is turned on, the next ring plays
     * the ringtone and sends no audio until Dlg_Yes is pressed; that changes the page to "通话中",
     * stops the ringtone and starts the audio.
     */
    @Test
    public void answerOrRejectACall() throws Exception {
        Activtiy_Manage_Fragment home = homeInFront();
        MobPlatform.ring(1001);
        // peek leaves the started intent in the queue, so follow can still take it.
        assertTrue(waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        Activity monitor = follow(home);
        assertEquals("正在呼入", text(monitor, R.id.page_name));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("1号楼单元门正在呼叫,是否接听？", text(prompt, R.id.Dlg_content));
        assertFalse(ringtone().isPlaying());
        prompt.findViewById(R.id.Dlg_No).performClick();
        assertTrue(monitor.isFinishing());

        open(Activity_Setting.class).findViewById(R.id.cb_limit_inbound_visitors).performClick();
        // Mimics returning to the home screen from settings before the next call arrives.
        homeScreen.pause().resume();
        MobPlatform.ring(1002);
        assertTrue(waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        Activity call = follow(home);
        assertTrue(ringtone().isPlaying());
        settle();
        // An unanswered call sends no audio to the station.
        assertEquals(0, MobPlatform.audioBytesHeard(1002));
        ShadowDialog.getLatestDialog().findViewById(R.id.Dlg_Yes).performClick();
        assertEquals("通话中", text(call, R.id.page_name));
        assertFalse(ringtone().isPlaying());
        assertTrue(waitFor(() -> MobPlatform.audioBytesHeard(1002) > 0));
    }

    /**
     * The door list's row 1 is "小区东门"; tapping it opens station 1002 once, leaves 1001 untouched
     * and finishes the screen.
     */
    @Test
    public void quickUnlock() throws Exception {
        Activtiy_Manage_Fragment home = homeInFront();
        click(home, R.id.iv_op_door);
        Activity unlock = follow(home);
        AdapterView<?> doors = (AdapterView<?>) unlock.findViewById(R.id.lv_open_door);
        assertTrue(waitFor(() -> doors.getCount() == 3));
        assertEquals("小区东门", ((TextView) doors.getAdapter().getView(1, null, doors).findViewById(R.id.tv_opendoor_text)).getText().toString());
        doors.performItemClick(null, 1, 1);
        assertTrue(waitFor(() -> MobPlatform.timesOpened(1002) == 1 && unlock.isFinishing()));
        assertEquals(0, MobPlatform.timesOpened(1001));
    }

    /**
     * During an active watch, rings from 1002 and then 1001 start no screen. Once the watch is
     * destroyed, Activity_Dialog_Miss_Monitor lists both in the order they rang, each with an
     * HH:mm:ss time, and tapping the first row starts a watch of that station.
     */
    @Test
    public void missedCallsDuringAWatch() throws Exception {
        Activity select = homeGridItem(homeInFront(), 1);
        AdapterView<?> doors = (AdapterView<?>) select.findViewById(R.id.gv_door);
        assertTrue(waitFor(() -> doors.getCount() == 3));
        doors.performItemClick(null, 0, 0);
        // A controller is built here, rather than following the intent, so the test can take the
        // monitor through to destroyed.
        ActivityController<Activity_Monitor> watch = Robolectric.buildActivity(Activity_Monitor.class,
                shadowOf(select).getNextStartedActivity()).setup();
        Activity monitor = watch.get();
        assertTrue(waitFor(() -> MobPlatform.audioBytesHeard(1001) > 0));
        MobPlatform.ring(1002);
        MobPlatform.ring(1001);   // both at once
        settle();
        // A call that rings while a watch is on screen must not start another activity.
        assertNull(shadowOf(monitor).getNextStartedActivity());
        click(monitor, R.id.ll_off);
        watch.pause().stop().destroy();

        // the watch has ended: the calls missed during it are listed
        Activity missed = follow(monitor);
        assertEquals(Activity_Dialog_Miss_Monitor.class, missed.getClass());
        AdapterView<?> calls = (AdapterView<?>) missed.findViewById(R.id.lv_miss_monitor_list);
        // Row 0 is the first ring (1002, "小区东门") and row 1 the second (1001).
        assertEquals(2, calls.getCount());
        View row = calls.getAdapter().getView(0, null, calls);
        assertEquals("小区东门", ((TextView) row.findViewById(R.id.tv_miss_monitor_name)).getText().toString());
        assertEquals("1号楼单元门", ((TextView) calls.getAdapter().getView(1, null, calls).findViewById(R.id.tv_miss_monitor_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_miss_monitor_time)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        calls.performItemClick(null, 0, 0);
        Activity callBack = follow(missed);
        assertEquals("小区东门", text(callBack, R.id.tv_monitor_device_name));
        assertTrue(waitFor(() -> MobPlatform.audioBytesHeard(1002) > 0));
    }

    /**
     * The first search screen logs in to row 1 (station 1002) after one wrong password, the second
     * to row 0 (1001) at once; each dialog has its own password field id.
     */
    @Test
    public void lanSearchThenWatch() throws Exception {
        lanWatch(Activity_SerchNativeDeviceSetting.class, R.id.password, 1, 1002, "111111", LAN_PASSWORD);
        lanWatch(SerchNativeDeviceSetting.class, R.id.text2, 0, 1001, LAN_PASSWORD);
    }

    /** Finds the stations on the LAN, logs in to one with each password in turn (the last one the station's) and watches it. */
    private static void lanWatch(Class<? extends Activity> screen, int passwordField, int row, int station, String... passwords)
            throws Exception {
        Activity search = open(screen);
        AdapterView<?> found = (AdapterView<?>) search.findViewById(R.id.listview);
        // The search reports two stations, and row 1 is "小区东门".
        assertTrue(waitFor(() -> found.getCount() == 2));
        assertEquals("小区东门", ((TextView) found.getAdapter().getView(1, null, found).findViewById(R.id.deviceName)).getText().toString());
        // Each password taps the row again for a new login dialog; after a wrong one the looper is
        // drained and nothing may have started, while the right one's monitor is checked once the
        // loop ends.
        for (String password : passwords) {
            found.performItemClick(null, row, row);
            Dialog login = ShadowDialog.getLatestDialog();
            ((TextView) login.findViewById(passwordField)).setText(password);
            login.findViewById(R.id.login).performClick();
            if (!password.equals(LAN_PASSWORD)) {
                settle();
                assertNull(shadowOf(search).getNextStartedActivity());
            }
        }
        assertTrue(waitFor(() -> shadowOf(search).peekNextStartedActivity() != null));
        Activity monitor = follow(search);
        assertTrue(waitFor(() -> MobPlatform.audioBytesHeard(station) > 0));
        assertEquals(R.drawable.p_monitor_btn_handsfree_down, icon(monitor, R.id.iv_hf));
    }

    /** The home screen, back in front after the resident logged in (as the system reports it to the app). */
    private Activtiy_Manage_Fragment homeInFront() {
        // setup brings the home screen to resumed; pausing it before logIn makes the login happen
        // with home in the background, and runningTasks then reports the app's package as the
        // running task.
        homeScreen = Robolectric.buildActivity(Activtiy_Manage_Fragment.class).setup().pause();
        logIn(PHONE, PASSWORD);
        homeScreen.resume();
        runningTasks(homeScreen.get().getPackageName());
        return homeScreen.get();
    }

    /** The player of the screen opened last. */
    private MediaPlayer ringtone() {
        // Fails with IndexOutOfBoundsException if no player has been created yet.
        return players.get(players.size() - 1);
    }
}
