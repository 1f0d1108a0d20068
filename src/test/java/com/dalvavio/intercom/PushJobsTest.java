/*
 * Sends broadcasts to the app's receivers and idles the main looper, so the receivers' work is
 * done before anything is asserted. Tests run in name order: a must see no push registration, and
 * f clears the static fields itself to act as a new install. Calls arrive through push as a
 * GetuiPushReceiver "payload" of the form id|1|name. callNotification looks up the notification by
 * tag "Belranix" and id R.drawable.p_login_logo. runningTasks sets whether the app is in front, in
 * the background with its own task, or without a task.
 */
package com.dalvavio.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.belranix.activity.Activity_Monitor;
import com.belranix.activity.Activity_Welcome;
import com.belranix.contant.GViewerXApplication;
import com.belranix.fragment.Activtiy_Manage_Fragment;
import com.dalvavio.stub.mobclient.MobPlatform;
import com.melsatra.Push.BaiduPushMessageReceiver;
import com.melsatra.Push.GetuiPushReceiver;
import com.melvirex.message.PushMessageCallBack;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Issue 17: push registration, a call pushed while the app is in the background, start on boot, and the
 * Bluetooth receiver. The app keeps the registrations it receives in static fields for the whole JVM, so the
 * boot test, which must see none, runs before any test that opens a screen (names in order).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PushJobsTest extends AppTestBase {

    @Test
    public void a_bootStartsPushService() {
        // Both registrations are still null, since no earlier test in this class has opened a
        // screen.
        assertNull(GetuiPushReceiver.getuiPushInfo);
        assertNull(BaiduPushMessageReceiver.baiduPushInfo);
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Robolectric records the started service instead of running it, so the test builds it and
        // delivers a start command itself.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(PushMessageCallBack.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(PushMessageCallBack.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // After the service has run, each receiver holds a token of 32 lowercase hex characters.
        assertTrue(GetuiPushReceiver.getuiPushInfo.Token.matches("[0-9a-f]{32}"));
        assertTrue(BaiduPushMessageReceiver.baiduPushInfo.Token.matches("[0-9a-f]{32}"));
    }

    @Test
    public void b_bluetoothReceiverToastsWhatItHears() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("FJCLE0001");
        // A named ACTION_FOUND device gives two toasts: a first one for the broadcast itself,
        // checked with showedToast, and a latest one with the device name.
        broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        assertTrue(ShadowToast.showedToast("触发广播"));
        assertEquals("找到设备FJCLE0001", toast());
        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertEquals("搜索结束", toast());
    }

    @Test
    public void c_callPushedWhileInBackgroundOpensMonitor() throws Exception {
        logIn(PHONE, PASSWORD);
        // The launcher and the app's package as running tasks: the app is in the background with a
        // task of its own, so the tap intent goes straight to Activity_Monitor.
        runningTasks("com.android.launcher", app().getPackageName());
        push("1001|1|1号楼单元门");
        Notification call = callNotification();
        assertEquals("新设备呼入", call.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1号楼单元门", call.extras.getString(Notification.EXTRA_TEXT));
        // The sound is the app's raw resource alarm, addressed by resource id through an
        // android.resource URI.
        assertEquals(Uri.parse("android.resource://" + app().getPackageName() + "/" + R.raw.alarm), call.sound);
        Intent tap = shadowOf(call.contentIntent).getSavedIntent();
        Activity monitor = open(Activity_Monitor.class, tap);
        assertEquals("正在呼入", text(monitor, R.id.page_name));
        assertEquals("1号楼单元门", text(monitor, R.id.tv_monitor_device_name));
        assertEquals("1号楼单元门正在呼叫,是否接听？", text(ShadowDialog.getLatestDialog(), R.id.Dlg_content));
        // Opening the monitor from the tap makes station 1001 the application's current camera.
        assertEquals(1001, ((GViewerXApplication) app()).getCamera().dwDeviceID);
    }

    @Test
    public void d_callPushedWithNoAppTaskLogsInThenOpensMonitor() throws Exception {
        logIn(PHONE, PASSWORD);
        // Empties the queue of activities started by logIn, so a later peek sees only what the
        // home screen starts.
        drainStartedActivities();
        // With only the launcher running, the app has no task: the tap intent targets the home
        // activity and carries the station as the "DeviceID" extra, and the home screen then
        // starts the monitor.
        runningTasks("com.android.launcher");
        push("1001|1|1号楼单元门");
        // Both calls are posted under the same tag and id, so the second replaces the first, and
        // the tap carries "1002".
        push("1002|1|小区东门");   // a second station calls
        Intent tap = shadowOf(callNotification().contentIntent).getSavedIntent();
        assertEquals(Activtiy_Manage_Fragment.class.getName(), tap.getComponent().getClassName());
        assertEquals("1002", tap.getStringExtra("DeviceID"));
        Activity main = open(Activtiy_Manage_Fragment.class, tap);
        // Only the head of the started-activity queue is checked, and it must be Activity_Monitor.
        assertTrue(waitFor(() -> {
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(Activity_Monitor.class.getName());
        }));
        Activity monitor = follow(main);
        assertEquals("正在呼入", text(monitor, R.id.page_name));
        assertEquals("小区东门", text(monitor, R.id.tv_monitor_device_name));
        assertEquals("小区东门正在呼叫,是否接听？", text(ShadowDialog.getLatestDialog(), R.id.Dlg_content));
        assertEquals(1002, ((GViewerXApplication) app()).getCamera().dwDeviceID);
    }

    /** No call is posted for a repeated push, a push that names no station, or while the app is in front. */
    @Test
    public void e_repeatedGarbledOrFrontPushPostsNoCall() {
        logIn(PHONE, PASSWORD);
        runningTasks("com.android.launcher", app().getPackageName());
        push("1001|1|1号楼单元门");
        // Clearing the first call's notification means any later post would make callNotification
        // non-null.
        notifications().cancelAll();
        // The same payload again, then a payload with no fields, then a new station with the app
        // as the only running task: none of them may post a call.
        push("1001|1|1号楼单元门");
        push("garbled push");
        assertNull(callNotification());
        runningTasks(app().getPackageName());
        push("1002|1|小区东门");
        assertNull(callNotification());
    }

    @Test
    public void f_pushStartsAndClientIdReachesPlatform() {
        // Clearing the statics makes the welcome screen register for push again, as on a fresh
        // install.
        GetuiPushReceiver.getuiPushInfo = null;     // a new install in a new process
        BaiduPushMessageReceiver.baiduPushInfo = null;
        open(Activity_Welcome.class);
        // The client id is stored in the "getuipushCid" preferences under "cid"; a missing value
        // gives "", which fails the hex check.
        String clientId = app().getSharedPreferences("getuipushCid", 0).getString("cid", "");
        assertTrue(clientId.matches("[0-9a-f]{32}"));
        logIn(PHONE, PASSWORD);
        // After login, the platform's push tokens for PHONE must include both the stored client id
        // and the other receiver's token.
        assertTrue(waitFor(() -> MobPlatform.pushTokens(PHONE).containsAll(Arrays.asList(clientId,
                BaiduPushMessageReceiver.baiduPushInfo.Token))));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void broadcast(Intent intent) {
        app().sendBroadcast(intent);
        // Idling runs the receivers queued on the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Getui delivers a payload to the app's receiver. */
    private static void push(String payload) {
        // An explicit intent to GetuiPushReceiver, with the payload as bytes in the platform's
        // default charset.
        broadcast(new Intent(app(), GetuiPushReceiver.class).putExtra("payload", payload.getBytes()));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification callNotification() {
        return shadowOf(notifications()).getNotification("Belranix", R.drawable.p_login_logo);
    }

    private static void drainStartedActivities() {
        // The loop body is empty: each call removes one started intent, until none is left.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
    }
}
