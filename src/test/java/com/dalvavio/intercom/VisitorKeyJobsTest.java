package com.dalvavio.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.contant.AppConstant;
import com.belranix.fragment.Activtiy_Apply_Manage_Fragment;
import com.belranix.fragment.Activtiy_Manage_Fragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Issue 12: visitor keys by SMS code and by QR code, sharing the QR, and the list of keys issued (My visitors). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitorKeyJobsTest extends AppTestBase {
    /**
     * Created on first use by keys() and kept for the rest of the test. JUnit builds a new
     * instance per test, so every test starts from its own home screen.
     */
    private Activtiy_Manage_Fragment home;

    @Test
    public void codeKeyIsSentAndStored() throws Exception {
        Activity keys = codeKey("张三", "13912345678");
        assertTrue(waitFor(() -> "已经发送".equals(toast())));
        assertFalse(keys.findViewById(R.id.bt_get_key).isEnabled());
        String code = server.lastCode("13912345678");
        // The issued code must be six or seven digits.
        assertTrue(code.matches("\\d{6,7}"));
    }

    /** The user leaves the form while the code key is on its way; the server's answer then finds no screen. */
    @Test
    public void codeKeyAnswersAfterTheFormIsGone() throws Exception {
        keys();
        // The form is destroyed while this lock is held, so the server's answer can only come back
        // after the screen is gone.
        synchronized (server) {                                // the key waits at the server
            new Instrumentation().callActivityOnDestroy(codeKey("张三", "13912345678"));
        }
        assertTrue(waitFor(() -> server.lastCode("13912345678") != null));
        settle();
    }

    /**
     * The checks come in a fixed order: name, empty phone, visit time, then phone format.
     */
    @Test
    public void codeKeyAndQrKeyFormsTellWhatIsMissing() throws Exception {
        Activity keys = keys();
        click(keys, R.id.bt_get_key);
        assertEquals("请输入使用者姓名", toast());
        type(keys, R.id.et_validation_username, "张三");
        click(keys, R.id.bt_get_key);
        assertEquals("手机号码不能为空", toast());
        type(keys, R.id.et_validation_phnum, "12345678901");
        click(keys, R.id.bt_get_key);
        assertEquals("请选择到访时间", toast());
        click(keys, R.id.ll_visit_time);
        pickDate(keys);
        click(keys, R.id.bt_get_key);
        // An 11-digit phone is rejected as malformed only after a time has been picked.
        assertEquals("请输入正确的手机号", toast());
        // The QR tab has its own fields, so the name typed on the code tab does not count here.
        click(keys, R.id.rl_qr_key);
        click(keys, R.id.bt_create_qc);
        assertEquals("使用者姓名或时间不能为空", toast());
    }

    /** Turning the phone rebuilds the screen: the form that was shown stays, the only one shown. */
    @Test
    public void keyTabsStayOneEachWhenThePhoneTurns() {
        assertTabsStayOneEachWhenThePhoneTurns(Activtiy_Apply_Manage_Fragment.class, R.id.rl_qr_key, "二维码钥匙", R.id.rl_verification_code_key);
    }

    @Test
    public void qrKeyIsBuiltFromTheHouseStoredAndShared() throws Exception {
        Activity qr = qrKey("李四");
        String shown = qrText(qr.findViewById(R.id.iv_qr));
        String date = new SimpleDateFormat("yyMMdd").format(new Date());
        // The plain text is 44 hex digits and ends with today's date as yyMMdd followed by "2359".
        assertEquals("3301" + "000001" + "0001" + "02" + "0304" + "00" + "01" + "0000000000" + date + "2359", plain(shown));
        click(qr, R.id.bt_replay);                          // "分享二维码" shows the ways to share
        click(qr, R.id.ll_WeChat);
        assertEquals("您还未安装微信客户端", toast());
        click(qr, R.id.ll_QQ);
        // The QQ refusal comes asynchronously, unlike the WeChat toast.
        assertTrue(waitFor(() -> toast().contains("QQ is not installed")));
        click(qr, R.id.ll_Local);
        File saved = new File(Environment.getExternalStorageDirectory(), "belranix.png");
        assertEquals("已存储至" + saved, toast());
        // The saved file must decode to the same text as the QR on screen.
        assertEquals(shown, qrText(BitmapFactory.decodeFile(saved.getPath())));
        click(qr, R.id.ll_SMS);
        Intent sms = shadowOf(qr).getNextStartedActivity();
        while (!Intent.ACTION_SEND.equals(sms.getAction())) sms = shadowOf(qr).getNextStartedActivity();   // past the QQ's picker
        assertEquals(Uri.fromFile(saved), sms.getParcelableExtra(Intent.EXTRA_STREAM));

        // with WeChat and QQ on the phone the QR goes to them
        for (String app : new String[] {"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        }
        click(qr, R.id.ll_WeChat);
        Intent wechat = shadowOf(qr).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getPackage());
        assertEquals(shown, qrText((Bitmap) wechat.getParcelableExtra("bitmap")));
        click(qr, R.id.ll_QQ);
        assertTrue(waitFor(() -> "shareToQQ:onComplete".equals(toast())));
    }

    /** Without the community server's answer there is no QR yet, and WeChat is handed nothing. */
    @Test
    public void qrKeyWithoutAnswerSharesNothing() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        keys();
        // keys() runs before the address changes, so only the QR request meets the path "/gone".
        AppConstant.User_Select_Community_IP = server.hostPort() + "/gone";
        Activity qr = qrForm("李四");
        click(qr, R.id.bt_replay);
        click(qr, R.id.ll_WeChat);
        // null means no activity was started at all.
        assertNull(shadowOf(qr).getNextStartedActivity());
    }

    @Test
    public void myVisitorsShowEachKeyNewestFirst() throws Exception {
        codeKey("张三", "13912345678");
        assertTrue(waitFor(() -> "已经发送".equals(toast())));
        String code = server.lastCode("13912345678");
        Activity qr = qrKey("李四");
        String shown = qrText(qr.findViewById(R.id.iv_qr));
        Activity visitors = mine(home, R.id.ll_my_visitors);
        AdapterView<?> list = visitors.findViewById(R.id.lv_mine_visitor_info);
        // Four children means header, two keys and footer.
        assertTrue(waitFor(() -> list.getChildCount() == 4));   // the two keys between the list's header and footer
        // Row 1 is the newest key, the QR key issued second.
        tapItem(list, 1);                                   // row 0 is the list's pull-to-refresh header
        Activity detail = follow(visitors);
        // "女士" follows from qrForm picking iv_woman, and "先生" below follows from codeKey picking
        // iv_man.
        assertEquals("李四女士", text(detail, R.id.tv_visitor_name));
        assertEquals("二维码", text(detail, R.id.tv_ve_or_qr_code));
        assertEquals(shown, qrText(detail.findViewById(R.id.iv_qr_image)));
        tapItem(list, 2);
        detail = follow(visitors);
        assertEquals("张三先生", text(detail, R.id.tv_visitor_name));
        assertEquals("验证码:", text(detail, R.id.tv_ve_or_qr_code));
        assertEquals(code, text(detail, R.id.tv_ve_or_qr_code_details));
    }

    /** Issues an SMS code key from the home screen's "申请钥匙" for a man with that name and phone, visiting today. */
    private Activity codeKey(String name, String phone) throws Exception {
        Activity keys = keys();
        type(keys, R.id.et_validation_username, name);
        click(keys, R.id.iv_man);
        type(keys, R.id.et_validation_phnum, phone);
        click(keys, R.id.ll_visit_time);
        pickDate(keys);
        click(keys, R.id.bt_get_key);
        return keys;
    }

    /** Issues a QR key for a woman with that name, visiting today, and waits until its QR is shown. */
    private Activity qrKey(String name) throws Exception {
        Activity qr = qrForm(name);
        ImageView image = qr.findViewById(R.id.iv_qr);
        assertTrue(waitFor(() -> image.getDrawable() instanceof BitmapDrawable));
        return qr;
    }

    private Activity qrForm(String name) throws Exception {
        Activity keys = keys();
        click(keys, R.id.rl_qr_key);
        // Both tabs use the same view ids, so lookups are made inside the second child, the QR
        // form. A lookup on the whole screen could hit the code form's fields.
        View form = ((ViewGroup) keys.findViewById(R.id.content_layout)).getChildAt(1);   // the tabs share ids
        ((TextView) form.findViewById(R.id.et_validation_username)).setText(name);
        form.findViewById(R.id.iv_woman).performClick();
        form.findViewById(R.id.ll_visit_time).performClick();
        pickDate(keys);
        click(keys, R.id.bt_create_qc);
        return follow(keys);
    }

    /** Home's "申请钥匙" (choosing the house first, once). */
    private Activity keys() throws Exception {
        if (home == null) home = homeWithHouse("0001020304");
        return homeGridItem(home, 2);
    }

    /** Confirms the date picker that the screen opened (today, as none is picked) and hands its answer back. */
    private static void pickDate(Activity screen) throws Exception {
        // The request is peeked before follow takes it, because receiveResult needs that same
        // intent.
        Intent request = shadowOf(screen).peekNextStartedActivity();
        Activity picker = follow(screen);
        click(picker, R.id.bt_house_confirm);
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String qrText(ImageView image) throws Exception {
        return qrText(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    private static String qrText(Bitmap b) throws Exception {
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Throws NotFoundException when the image holds no readable QR, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    /** The plain text of a QR key: the part after the 0x80 mark and the device head, each byte XORed back with 0x55. */
    private static String plain(String qr) {
        StringBuilder s = new StringBuilder();
        // 22 bytes starting at index 17 give the 44 hex digits compared above. For example, "65"
        // becomes 0x65 ^ 0x55 = 0x30, giving "30".
        for (int i = 17; i < 17 + 44; i += 2) {
            s.append(String.format("%02X", Integer.parseInt(qr.substring(i, i + 2), 16) ^ 0x55));
        }
        return s.toString();
    }
}
