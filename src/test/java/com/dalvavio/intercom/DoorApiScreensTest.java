/*
 * Opens door-API screens directly by intent after logging in and opening the main screen with a
 * Bluetooth key and a limit date. Each test then works one screen against the server's door
 * account: applying for a key, issuing a QR key, saving scan times and logging out, listing and
 * deleting passes, and resetting the owner password. The last two tests cover requests to a path
 * that gives no answer and input that a screen refuses before it sends anything.
 * `server.doorAccount(PHONE)` is read back as JSON text to confirm what each submit stored.
 */
package com.dalvavio.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belranix.activity.Activity_Door_Pass;
import com.belranix.activity.Activity_GetPass;
import com.belranix.activity.Activity_Login;
import com.belranix.activity.Activity_QcDeTail;
import com.belranix.activity.Activity_RequestQc_Add;
import com.belranix.activity.Activity_RequestSetting;
import com.belranix.activity.Activity_Request_Key;
import com.belranix.activity.Activity_Shake_Door;
import com.belranix.contant.AppConstant;
import com.belranix.fragment.Activity_Main_Fragment;
import com.belranix.fragment.Activtiy_Manage_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Issue 16: the door-API screens nothing starts, opened by intents, against the door API in the stand-in server. */
public class DoorApiScreensTest extends AppTestBase {
    /**
     * The key and limit date are passed in the main screen's intent and are expected back in the
     * request bodies the server records.
     */
    private static final String KEY = "B1:B2:B3:B4";
    private static final String LIMIT = "2030-12-31 00:00:00";

    /** The values no call in the tree sets: the key and its limit date come in the main screen's intent. */
    @Before
    public void openMainScreenWithKey() {
        // Every test starts logged in, because the door screens send requests for PHONE's account.
        logIn(PHONE, PASSWORD);
        open(Activtiy_Manage_Fragment.class, new Intent(RuntimeEnvironment.getApplication(), Activtiy_Manage_Fragment.class)
                .putExtra("key_bluetooth", KEY).putExtra("lmtdate", LIMIT));
        // The screens read the key from a static field on the main fragment, so the tests wait
        // until the intent's value reaches it before going on.
        assertTrue(waitFor(() -> KEY.equals(Activity_Main_Fragment.key_bluetooth)));
    }

    @Test
    public void requestKeyShowsLimitDateAndAppliesForKey() {
        Activity_Request_Key screen = open(Activity_Request_Key.class);
        DatePicker date = screen.findViewById(R.id.datePicker_key);
        // DatePicker months are zero-based, so 1 is added; an unpadded month or day would give a
        // different string from LIMIT's date part.
        assertEquals("2030-12-31", date.getYear() + "-" + (date.getMonth() + 1) + "-" + date.getDayOfMonth());
        // The picker is disabled because the key's date comes from the limit and cannot be edited.
        assertFalse(date.isEnabled());
        click(screen, R.id.btn_addkey_submit);
        assertTrue(waitFor(() -> "钥匙申请成功".equals(toast())));
        assertTrue(screen.isFinishing());
        // The stored body must hold the key and LIMIT side by side, showing that the submit sent
        // both values from the intent.
        assertTrue(server.doorAccount(PHONE).contains("\"key_bluetooth\":\"" + KEY + "\",\"validdate\":\"" + LIMIT + "\""));
    }

    @Test
    public void sameDayQrKeyIsIssuedAndShown() throws Exception {
        // validhour sets both the QR picker's starting hour and the largest hour the screen
        // accepts; badInputIsRefused relies on the same value.
        AppConstant.validhour = "2";
        Activity_RequestQc_Add screen = open(Activity_RequestQc_Add.class);
        assertEquals(2, (int) ((TimePicker) screen.findViewById(R.id.timePicker_add_qc)).getCurrentHour());
        click(screen, R.id.btn_addkey_submit);
        assertTrue(waitFor(() -> "钥匙申请成功".equals(toast())));
        // The QR content the server stored must match the static AppConstant.DoorQrInfo that the
        // screen filled in.
        assertTrue(server.doorAccount(PHONE).contains("\"qcContent\":\"" + AppConstant.DoorQrInfo + "\""));
        Activity_QcDeTail qr = (Activity_QcDeTail) follow(screen);
        assertNotNull(((ImageView) qr.findViewById(R.id.imageView_qr)).getDrawable());
        assertEquals("二维码开门", qr.getTitle());
    }

    /** Then 退出登录 closes it and the main (shake) screen and opens the login. */
    @Test
    public void scanTimesAreShownAndSaved() {
        // The shake screen is opened first so the test can check that logging out also finishes
        // it.
        Activity_Shake_Door shake = open(Activity_Shake_Door.class);
        AppConstant.OwnerScanTime = "3";
        AppConstant.OwnerScanWaitTime = "12";
        Activity_RequestSetting screen = open(Activity_RequestSetting.class);
        NumberPicker scan = screen.findViewById(R.id.numberPicker_scan);
        assertEquals(12, ((NumberPicker) screen.findViewById(R.id.numberPicker_scan_wait)).getValue());
        // NumberPicker.setValue does not notify the change listener, so the internal setter is
        // called through reflection with notify set to true, as a user's scroll would do.
        ReflectionHelpers.callInstanceMethod(scan, "setValueInternal", ClassParameter.from(int.class, 4), ClassParameter.from(boolean.class, true));
        click(screen, R.id.btn_upuatescan_submit);
        assertTrue(waitFor(() -> "参数设置成功".equals(toast())));
        // Only the scan time changed (3 to 4); the wait time is sent back unchanged as 12.
        assertTrue(server.doorAccount(PHONE).contains("\"scantime\":\"4\",\"scanwaittime\":\"12\""));
        click(screen, R.id.btn_exitlogin_submit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog's positive button before the
        // finishing checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing() && shake.isFinishing());
        assertEquals(Activity_Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list holds the first commit's sample row; its id slot is the placeholder "删除按钮", which names no pass. */
    @Test
    public void passListOpensDetailAndDeleteAsksServer() throws Exception {
        Activity_Door_Pass screen = open(Activity_Door_Pass.class);
        ListView list = screen.findViewById(R.id.listview_key_manage);
        // The adapter holds a single row whose id is the placeholder named above, so deleting it
        // must fail on the server.
        assertEquals(1, list.getAdapter().getCount());   // the one pass its fields describe
        assertEquals("示例小区", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textview_floorname)).getText());
        list.performItemClick(null, 0, 0);
        Activity detail = follow(screen);
        assertEquals("开门", text(detail, R.id.tx_door_pass));
        assertEquals("分享", shadowOf(detail).getOptionsMenu().findItem(R.id.menu_fx).getTitle());
        // The long-click listener is called directly, so the test does not depend on a touch
        // gesture.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认删除该密钥嘛？", shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The server answers that it has no such key, and the screen shows that message.
        assertTrue(waitFor(() -> "没有该密钥".equals(toast())));
        // Once the server is stopped, the same delete reaches nobody and the generic
        // request-failure toast is expected.
        server.stop();
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "请求失败，请稍后重试".equals(toast())));
    }

    @Test
    public void ownerPasswordIsResetWithIdentCode() {
        Activity_GetPass screen = open(Activity_GetPass.class);
        type(screen, R.id.et_phone, PHONE);
        click(screen, R.id.bt_get_code);
        assertTrue(waitFor(() -> "验证码发送成功".equals(toast())));
        type(screen, R.id.et_verification_code, server.lastCode(PHONE));
        type(screen, R.id.et_password, "654321");
        click(screen, R.id.bt_register_submit);
        assertTrue(waitFor(() -> "密码修改成功".equals(toast())));
        assertTrue(server.doorAccount(PHONE).contains("\"password\":\"654321\""));
    }

    /** A request the door API doesn't answer is told as an error on each screen that asks it. */
    @Test
    public void unansweredRequestsShowAnError() {
        // Points every door request at a path the server does not answer.
        AppConstant.requestUrlString = server.baseUrl() + "/door/gone";
        Activity_RequestSetting setting = open(Activity_RequestSetting.class);
        click(setting, R.id.btn_upuatescan_submit);
        assertTrue(waitFor(() -> "请求失败，请稍后重试".equals(toast())));
        // A failed request leaves the settings screen open instead of finishing it.
        assertFalse(setting.isFinishing());
        Activity_GetPass reset = open(Activity_GetPass.class);
        type(reset, R.id.et_phone, PHONE);
        click(reset, R.id.bt_get_code);
        // The reset screen reports this failure with its own message, unlike the other two
        // screens.
        assertTrue(waitFor(() -> "系统错误".equals(toast())));
        click(open(Activity_Request_Key.class), R.id.btn_addkey_submit);
        assertTrue(waitFor(() -> "请求失败，请稍后重试".equals(toast())));
    }

    /** What the screens refuse before asking, and a refusal of the server shown as its message. */
    @Test
    public void badInputIsRefused() {
        AppConstant.validhour = "2";
        Activity_RequestQc_Add qr = open(Activity_RequestQc_Add.class);
        ((TimePicker) qr.findViewById(R.id.timePicker_add_qc)).setCurrentHour(3);
        click(qr, R.id.btn_addkey_submit);
        assertEquals("有效时长设置错误，最大设置为2时", toast());
        click(qr, R.id.radioButton_qc_type2);
        ((DatePicker) qr.findViewById(R.id.datePicker_add_qc)).updateDate(2031, 0, 1);
        click(qr, R.id.btn_addkey_submit);
        assertEquals("有效时长设置错误，最大设置为" + LIMIT, toast());

        Activity_GetPass reset = open(Activity_GetPass.class);
        // With the phone field still empty, the code request is refused locally.
        click(reset, R.id.bt_get_code);
        assertEquals("手机号不能为空", toast());
        type(reset, R.id.et_phone, PHONE);
        // A code the server never sent makes the server refuse, and the refusal is shown as its
        // message.
        type(reset, R.id.et_verification_code, "000000");
        type(reset, R.id.et_password, "654321");
        click(reset, R.id.bt_register_submit);
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        // After the refusal, no password field may appear in the stored account.
        assertFalse(server.doorAccount(PHONE).contains("password"));
    }
}
