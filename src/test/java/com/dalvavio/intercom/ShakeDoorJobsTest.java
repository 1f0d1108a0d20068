/*
 * Tests for the door-opening mode chosen in Settings, and for unlocking a door over Bluetooth LE
 * from the shake screen (home grid item 3), its older copy and a test copy. The door module is
 * simulated with Robolectric shadows. moduleInRange names a remote device and advertises it,
 * offers a door service with one writable characteristic to each connection, and records the frame
 * written to it. shake fires accelerometer events. Each test compares the recorded frame with one
 * built by frame for the day, then checks that the link is closed, scanning has stopped and no
 * Bluetooth state receiver is left. The fields carry state between the helpers within a single
 * test.
 */
package com.dalvavio.intercom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.activity.Activity_Setting;
import com.belranix.activity.Activity_Shake_Door20180412;
import com.belranix.activity.Activity_Shake_Test;
import com.belranix.contant.AppConstant;
import com.belranix.fragment.Activtiy_Manage_Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/** Issue 15: the door-opening mode (J23) and opening the door by shake or approach over Bluetooth LE (J22). */
public class ShakeDoorJobsTest extends AppTestBase {
    /** The door module of house 0001幢01单元 of community 1 (name: marker, 5 chars, community, building, unit, door). */
    private static final String MODULE = "FJCLE00000" + "01" + "0001" + "01" + "01";
    /**
     * Every intercepted GATT connection, in order; assertTriedOnceOutOfReach counts them and
     * assertReleased checks the first.
     */
    private final List<BluetoothGatt> connections = new ArrayList<>();
    /**
     * The last frame that reached the module. It stays null until a write is delivered while the
     * link is still open.
     */
    private byte[] received;
    /**
     * Set by homeWithBluetoothLe, so shake works only after that helper has run.
     */
    private Sensor accelerometer;

    private Activtiy_Manage_Fragment homeWithBluetoothLe() throws Exception {
        // The static flag, the LE system feature and an accelerometer are all put in place before
        // the home screen is built.
        AppConstant.Support_BlueTooth = "0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        return homeWithHouse("0001010101");
    }

    /** Picks a mode in Settings' 开门选择 dialog; returns what Settings then shows. */
    private static String chooseMode(int radio) throws Exception {
        // setup creates, starts and resumes the settings screen.
        ActivityController<Activity_Setting> settings = Robolectric.buildActivity(Activity_Setting.class).setup();
        click(settings.get(), R.id.ll_open_door_choose);
        Activity choose = follow(settings.get());
        click(choose, radio);
        click(choose, R.id.bt_open_choose_confirm);
        // The toast is read without waiting, so it must already be shown when the confirm click
        // returns.
        assertEquals("设置成功", toast());
        // Pausing and resuming makes Settings redraw the mode label from what was saved.
        settings.pause().resume();
        return text(settings.get(), R.id.tv_shake_door_select);
    }

    /** The module comes into range: it advertises its name; a connection to it offers the door service. */
    private void moduleInRange() {
        BluetoothDevice module = bluetooth().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(module).setName(MODULE);
        // The interceptor runs each time the app connects to this device, and it receives the
        // app's GATT object.
        shadowOf(module).setGattConnectionInterceptor(gatt -> {
            connections.add(gatt);
            BluetoothGattService door = new BluetoothGattService(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            door.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            shadowOf(gatt).addDiscoverableService(door);
            // As on a phone: connecting takes a moment, and a disconnect the app asks for and follows with close()
            // is not reported back to it (the shadow would report it at once, inside disconnect()).
            BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
            shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                    if (state == BluetoothProfile.STATE_CONNECTED) app.onConnectionStateChange(g, status, state);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    app.onServicesDiscovered(g, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                    // As on a phone: the write reaches the module a moment after writeCharacteristic returns,
                    // if the link is still open then.
                    byte[] frame = c.getValue().clone();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // If the app closes the link within the 100 ms, nothing is recorded and
                        // the write is never acknowledged.
                        if (shadowOf(g).isClosed()) return;
                        received = frame;
                        app.onCharacteristicWrite(g, c, status);
                    }, 100);
                }
            });
            // Posting the connection defers it to a later turn of the main looper instead of
            // reporting it inside the app's connect call.
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(module.getAddress()));
        });
        advertise(module);
    }

    private static void advertise(BluetoothDevice device) {
        // A copy of the callback list is iterated, because a callback may stop its scan and remove
        // itself during the loop; the main looper is then idled so that work posted by the scan
        // handlers runs.
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(bluetooth()).getLeScanCallbacks())) scan.onLeScan(device, -50, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BluetoothAdapter bluetooth() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** A swing of 30 m/s² on each axis within 0.1 s, 10 s after boot. */
    private void shake() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        for (int i = 0; i < 2; i++) {
            // Example: the first sample is +15 on each axis and the next is -15, a swing of 30 per
            // axis; the timestamps are in nanoseconds, 10_000_000_000 being 10 s and each step
            // 100_000_000, or 0.1 s.
            float a = i == 0 ? 15f : -15f;
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {a, a, a}).setTimestamp(10_000_000_000L + i * 100_000_000L).build());
        }
    }

    /** The module is seen, then out of reach when a shake connects to it: the screen tries once, not in a loop. */
    private void assertTriedOnceOutOfReach(Activity screen) {
        assertTrue(waitFor(() -> row(screen, R.id.tv_bluetoothdoor_address).equals("西溪花园0001幢01单元")));
        BluetoothDevice module = bluetooth().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(module).setName(MODULE);
        // This interceptor never connects: it reports a disconnect with status 133 one second
        // later.
        shadowOf(module).setGattConnectionInterceptor(gatt -> {
            connections.add(gatt);
            BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> app.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED), 1000);
        });
        advertise(module);
        assertTrue(waitFor(() -> rowMarked(screen)));
        shake();
        settle();
        // After pending work has settled, a single connection shows the screen did not retry after
        // the failure.
        assertEquals(1, connections.size());
    }

    /** The door's link is closed after the write; then the screen is closed: it scans no more and no longer
     *  listens for Bluetooth being switched on or off. */
    private void assertReleased(Activity screen) {
        assertTrue(waitFor(() -> shadowOf(connections.get(0)).isClosed()));
        // onDestroy is driven directly so the checks below see the state right after the screen is
        // torn down.
        new Instrumentation().callActivityOnDestroy(screen);
        assertTrue(shadowOf(bluetooth()).getLeScanCallbacks().isEmpty());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)));
    }

    private static String row(Activity shake, int id) {
        ListView list = (ListView) shake.findViewById(R.id.lv_bluetooth_door);
        // An empty list gives "", so a wait can poll before the first row appears.
        return list.getChildCount() == 0 ? "" : ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static boolean rowMarked(Activity shake) {
        ListView list = (ListView) shake.findViewById(R.id.lv_bluetooth_door);
        // Assumes a first row exists; callers wait for the row's address before calling this.
        ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.iv_share);
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.p_shake_icon_shake;
    }

    private byte[] written() {
        return received;
    }

    /** The module received the unlock frame, dated the day the screen opened (either side of a midnight). */
    private void assertUnlocked(String dayBefore) {
        assertTrue(waitFor(() -> written() != null));
        // The screen may have dated the frame on the day before midnight passed, so that date is
        // tried first and today's second.
        if (!Arrays.equals(frame(dayBefore), written())) assertArrayEquals(frame(today()), written());
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** The unlock frame as the screen builds it when it opens: DD, the 15 bytes read as hex from the command
     *  "0"+phone+yyyyMMdd+"0000"+"00000000"+doorNum less its first two and last four characters, their XOR, DD. */
    private static byte[] frame(String day) {
        // If PHONE has 11 characters, data is exactly the 30 hex characters read below; each pair
        // is one byte, so "13" gives 0x13.
        String data = ("0" + PHONE + day + "0000" + "00000000").substring(2);
        // Twenty bytes are made, and bytes 18 and 19 are left at zero.
        byte[] frame = new byte[20];
        frame[0] = (byte) 0xdd;
        int xor = 0;
        for (int i = 0; i < 15; i++) {
            int b = Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
            frame[i + 1] = (byte) b;
            xor ^= b;
        }
        // Holds the XOR of the 15 data bytes, truncated to a byte.
        frame[16] = (byte) xor;
        frame[17] = (byte) 0xdd;
        return frame;
    }

    @Test
    public void modeIsSavedAndShownInSettings() throws Exception {
        // Settings labels the approach mode 接近开门, while the shake screen's row shows 靠近开门 for it.
        assertEquals("接近开门", chooseMode(R.id.rb_automatically_open_door));
        assertEquals("摇一摇开门", chooseMode(R.id.rb_shake_open_door));
    }

    @Test
    public void shakeOpensTheDoorOfTheHouse() throws Exception {
        Activity shake = homeGridItem(homeWithBluetoothLe(), 3);
        assertTrue(waitFor(() -> row(shake, R.id.tv_bluetoothdoor_address).equals("西溪花园0001幢01单元")));
        // With no mode chosen, the row shows the shake mode.
        assertEquals("摇一摇开门", row(shake, R.id.tv_opendoor_way));
        moduleInRange();
        assertTrue(waitFor(() -> rowMarked(shake)));
        // The day is taken before the shake so that assertUnlocked can accept either date across a
        // midnight.
        String day = today();
        shake();
        assertUnlocked(day);
        assertReleased(shake);
    }

    @Test
    public void olderCopyShakeOpensTheDoorOfTheHouseSeenBeforeOtherDevices() throws Exception {
        homeWithBluetoothLe();
        Activity older = open(Activity_Shake_Door20180412.class);
        assertTrue(waitFor(() -> row(older, R.id.tv_bluetoothdoor_address).equals("西溪花园0001幢01单元")));
        String day = today();
        moduleInRange();
        assertTrue(waitFor(() -> rowMarked(older)));
        // An unrelated device advertises after the module is marked, and the unlock must still go
        // to the module seen first.
        BluetoothDevice band = bluetooth().getRemoteDevice("66:77:88:99:AA:BB");   // a device of someone passing by
        shadowOf(band).setName("Mi Band 3");
        advertise(band);
        shake();
        assertUnlocked(day);
        assertReleased(older);
    }

    @Test
    public void shakeTriesADoorOutOfReachOnce() throws Exception {
        assertTriedOnceOutOfReach(homeGridItem(homeWithBluetoothLe(), 3));
    }

    @Test
    public void olderCopyShakeTriesADoorOutOfReachOnce() throws Exception {
        homeWithBluetoothLe();
        assertTriedOnceOutOfReach(open(Activity_Shake_Door20180412.class));
    }

    @Test
    public void olderCopyApproachOpensTheDoorInTheModeSavedEarlier() throws Exception {
        homeWithBluetoothLe();
        chooseMode(R.id.rb_automatically_open_door);
        // Resetting the static means the screen can only learn the mode from what Settings saved.
        AppConstant.Shake_Door_Select = "0";
        Activity older = open(Activity_Shake_Door20180412.class);
        assertTrue(waitFor(() -> row(older, R.id.tv_opendoor_way).equals("靠近开门")));
        String day = today();
        moduleInRange();
        // No shake happens here: the module coming into range is enough to unlock the door.
        assertUnlocked(day);
    }

    @Test
    public void testCopyShakeOpensTheDoorOfTheHouse() throws Exception {
        homeWithBluetoothLe();
        Activity test = open(Activity_Shake_Test.class);
        // Pending work is settled so the test screen has started scanning before the module
        // advertises.
        settle();
        String day = today();
        moduleInRange();
        shake();
        assertUnlocked(day);
        assertReleased(test);
    }

    @Test
    public void approachOpensTheDoorInTheModeSavedEarlier() throws Exception {
        Activtiy_Manage_Fragment home = homeWithBluetoothLe();
        chooseMode(R.id.rb_automatically_open_door);
        AppConstant.Shake_Door_Select = "0";    // a later run of the app: the static is back at its default
        Activity shake = homeGridItem(home, 3);
        assertTrue(waitFor(() -> row(shake, R.id.tv_opendoor_way).equals("靠近开门")));
        String day = today();
        moduleInRange();
        assertUnlocked(day);
    }

    @Test
    public void olderCopiesRunWhenStartedByIntent() throws Exception {
        // The house is bound and approved on the server directly, without homeWithBluetoothLe, so
        // there is no LE feature flag and no accelerometer.
        server.bind(PHONE, "1", "0001010101");
        server.approve(PHONE, "1", "0001010101");
        logIn(PHONE, PASSWORD);
        Activity older = open(Activity_Shake_Door20180412.class);
        assertTrue(waitFor(() -> row(older, R.id.tv_bluetoothdoor_address).equals("西溪花园0001幢01单元")));
        older.finish();
        Activity test = open(Activity_Shake_Test.class);
        moduleInRange();
        // The test copy lists the module under its advertised name rather than the house address.
        assertTrue(waitFor(() -> row(test, R.id.tv_bluetoothdoor_address).equals(MODULE)));
    }
}
