/*
 * Drives the account screens end to end under Robolectric: each test types into fields, clicks,
 * and then checks toasts, screen texts and which screen was started, against the StubServer and
 * MobPlatform that AppTestBase starts fresh for every test. launch finds the launcher activity
 * through the package manager, next waits for a screen to start another and builds it, and follow
 * (from the base) opens the screen a click started. logInFromMine pauses the main screen while the
 * login screen runs and resumes it afterwards, as Android does when a started screen closes.
 * Clearing GViewerXApplication.mUser mid-test stands for a new process; the credentials the app
 * saved are kept, and the automatic-login checks rely on them.
 */
package com.dalvavio.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.belranix.activity.Activity_Change_Password;
import com.belranix.activity.Activity_Dialog_Login_Registration;
import com.belranix.activity.Activity_Login;
import com.belranix.activity.Activity_Login_Forget_Password;
import com.belranix.activity.Activity_Register;
import com.belranix.activity.Activity_ViewPager;
import com.belranix.contant.GViewerXApplication;
import com.belranix.fragment.Activtiy_Manage_Fragment;
import com.belranix.util.Custom_Login_Dialog;
import com.dalvavio.stub.mobclient.MobPlatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: start, register, log in, forgotten password, change password, log out, logged in elsewhere. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void startShowsTheGuideOnceThenLogsInWithSavedCredentials() throws Exception {
        Activity welcome = launch().get();
        // On this first start the splash's timer leads to the guide, so the guide check below also
        // proves the first-run path was taken.
        Activity guide = next(welcome).get();
        assertTrue(guide instanceof Activity_ViewPager);
        assertTrue(welcome.isFinishing());                 // not left under the guide to start it again
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The guide was moved to page 2 on the line above; its enter button is tapped there, as
        // AppStart does on the guide's last page.
        click(guide, R.id.bt_enter);
        ActivityController<? extends Activity> main = next(guide);
        assertTrue(main.get() instanceof Activtiy_Manage_Fragment);
        click(main.get(), R.id.rl_me);
        assertEquals("登录/注册", text(main.get(), R.id.login_register));
        // remember is false, yet the second run below still logs in by itself, so the app saves
        // the credentials whether or not the box is ticked.
        logInFromMine(main, PHONE, PASSWORD, false);

        GViewerXApplication.mUser = null; // a later run: a new process, no session yet
        // Pausing and resuming the splash before its timer fires must not lead to a second main
        // screen; the check at the end of this test covers that.
        ActivityController<? extends Activity> again = launch().pause().resume(); // back within its 2 s
        main = next(again.get());
        assertTrue(main.get() instanceof Activtiy_Manage_Fragment);
        // No one types anything here: the session comes from the app logging in with the
        // credentials saved on the first run.
        assertTrue(waitFor(() -> GViewerXApplication.mUser != null));
        click(main.get(), R.id.rl_me);
        assertEquals(PHONE, text(main.get(), R.id.tv_mine_username));
        // settle runs out any timer still pending, so a late second start would already be
        // recorded before the check below.
        settle();
        // next() already took the first start from the splash's queue, so null here means the
        // splash started nothing more.
        assertNull(shadowOf(again.get()).getNextStartedActivity()); // the main screen was started once
    }

    @Test
    public void registerMakesAnAccountThatLogsIn() throws Exception {
        Activity register = toRegister();
        String phone = "13900000002";
        type(register, R.id.et_phone, phone);
        click(register, R.id.bt_get_code);
        assertTrue(waitFor(() -> "验证码已发送".equals(toast())));
        // lastCode reads the code the server sent to that phone, so the check runs on the server's
        // answer and no code has to be guessed.
        type(register, R.id.et_verification_code, server.lastCode(phone));
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_confirm_password, "abc123");
        click(register, R.id.bt_register_submit);
        assertTrue(waitFor(() -> "注册成功".equals(toast())));
        assertTrue(register.isFinishing());
        // logIn returns the login screen, and that screen finishes only on a successful login.
        assertTrue(logIn(phone, "abc123").isFinishing());
    }

    @Test
    public void registerRefusesKnownPhonesAndIncompleteForms() throws Exception {
        Activity register = toRegister();
        type(register, R.id.et_phone, PHONE);
        click(register, R.id.bt_get_code);
        assertTrue(waitFor(() -> "此账号注册过了".equals(toast())));
        type(register, R.id.et_phone, "12345");
        click(register, R.id.bt_get_code);
        // The phone number is checked without a round trip, so the toast is already there when
        // click returns and no waitFor is needed.
        assertEquals("请输入正确的手机号", toast());
        // Each row is phone, code, password, confirm, expected toast. Each row breaks exactly one
        // rule: empty phone, a 10-digit phone, a missing code, an empty password, or mismatched
        // passwords.
        String[][] forms = { { "", "", "", "", "手机号码不能为空" }, { "1390000000", "", "", "", "请输入正确的手机号" },
                { "13900000003", "", "a", "a", "请输入验证码" }, { "13900000003", "123456", "", "", "密码不能为空" },
                { "13900000003", "123456", "a", "b", "密码两次输入不相同" } };
        for (String[] f : forms) {
            // The reset lets showedToast see only this row's toasts and not those of earlier rows.
            ShadowToast.reset();
            type(register, R.id.et_phone, f[0]);
            type(register, R.id.et_verification_code, f[1]);
            type(register, R.id.et_password, f[2]);
            type(register, R.id.et_confirm_password, f[3]);
            click(register, R.id.bt_register_submit);
            assertTrue(f[4], ShadowToast.showedToast(f[4]));
            // Whenever a form fails these checks, the code is never compared, so the wrong-code
            // message must not appear.
            assertFalse(f[4], ShadowToast.showedToast("验证码输入错误"));
        }
        // None of the forms created 13900000003, so logging in with it fails and the login screen
        // stays open.
        assertFalse(logIn("13900000003", "a").isFinishing());
    }

    @Test
    public void logInRemembersThePasswordAndMineShowsTheUser() throws Exception {
        ActivityController<Activtiy_Manage_Fragment> main = mainOnMine();
        Activity login = logInFromMine(main, PHONE, PASSWORD, true);
        assertTrue(login.isFinishing());
        assertEquals(PHONE, text(main.get(), R.id.tv_mine_username));
        assertEquals("退出登录", text(main.get(), R.id.login_register));
        // The first click logs out. The second finds the label back at 登录/注册 and opens the login
        // screen, whose fields are filled because remember was ticked.
        click(main.get(), R.id.login_register);
        click(main.get(), R.id.login_register);
        login = follow(main.get());
        assertEquals(PHONE, text(login, R.id.username));
        assertEquals(PASSWORD, text(login, R.id.password));
    }

    @Test
    public void logInRefusesWrongPasswordsAndEmptyFields() {
        logIn(PHONE, "654321");
        assertEquals("账户有误", toast());
        logIn("", "");
        assertEquals("请输入正确的手机号", toast());
        logIn(PHONE, "");
        assertEquals("请输入密码", toast());
        // A refused login, whether the server refused it or the form did, leaves no session
        // behind.
        assertNull(GViewerXApplication.mUser);
    }

    @Test
    public void forgottenPasswordSetsANewOne() throws Exception {
        // tap returns the screen it clicked on, so follow can open the forgotten-password screen
        // that the link started.
        Activity forget = follow(tap(open(Activity_Login.class), R.id.tv_forget_password));
        assertTrue(forget instanceof Activity_Login_Forget_Password);
        type(forget, R.id.et_phone, "13900000009");
        click(forget, R.id.bt_get_code);
        // An unknown number is refused before any code is sent.
        assertTrue(waitFor(() -> "此账号未被注册。".equals(toast())));
        type(forget, R.id.et_phone, PHONE);
        click(forget, R.id.bt_get_code);
        assertTrue(waitFor(() -> "验证码已发送".equals(toast())));
        type(forget, R.id.et_verification_code, server.lastCode(PHONE));
        type(forget, R.id.et_password, "654321");
        type(forget, R.id.et_confirm_password, "654320");
        click(forget, R.id.bt_register_submit);
        // The mismatch is reported without waiting, so the form was not submitted.
        assertEquals("密码两次输入不相同", toast());
        type(forget, R.id.et_confirm_password, "654321");
        click(forget, R.id.bt_register_submit);
        assertTrue(waitFor(() -> "设置成功".equals(toast())));
        assertTrue(forget.isFinishing());
        logIn(PHONE, PASSWORD);
        // The old password now fails, which proves the server stored the new one and did not just
        // accept it.
        assertEquals("账户有误", toast());
        assertTrue(logIn(PHONE, "654321").isFinishing());
    }

    @Test
    public void changePasswordChecksTheOldOneAndSetsTheNewOne() throws Exception {
        ActivityController<Activtiy_Manage_Fragment> main = mainOnMine();
        logInFromMine(main, PHONE, PASSWORD, false);
        click(main.get(), R.id.ll_setting);
        // Settings is opened from the Mine tab, and change password is opened from settings.
        Activity change = follow(tap(follow(main.get()), R.id.ll_change_password));
        assertTrue(change instanceof Activity_Change_Password);
        type(change, R.id.et_change_old_password, "000000");
        type(change, R.id.et_change_new_password, "654321");
        type(change, R.id.et_change_confirm_password, "654321");
        click(change, R.id.bt_change_password_confirm);
        // This refusal needs no wait, unlike the success two steps below.
        assertEquals("原密码输入错误", toast());
        type(change, R.id.et_change_old_password, PASSWORD);
        click(change, R.id.bt_change_password_confirm);
        assertTrue(waitFor(() -> "密码修改成功".equals(toast())));
        assertTrue(change.isFinishing());
        // The next launch logs in by itself only if the app saved the new password in place of the
        // old one.
        GViewerXApplication.mUser = null; // a later run logs in with the saved, new password
        next(launch().get());
        assertTrue(waitFor(() -> GViewerXApplication.mUser != null));
        // The server no longer accepts the old password either.
        logIn(PHONE, PASSWORD);
        assertEquals("账户有误", toast());
    }

    @Test
    public void logOutOffersLogInAgainAndGatesTheScreens() throws Exception {
        ActivityController<Activtiy_Manage_Fragment> main = mainOnMine();
        logInFromMine(main, PHONE, PASSWORD, false);
        click(main.get(), R.id.login_register);
        assertEquals("登录/注册", text(main.get(), R.id.login_register));
        // Logging out clears the user name shown on the Mine tab.
        assertEquals("", text(main.get(), R.id.tv_mine_username));
        click(main.get(), R.id.ll_my_family);
        // Family and open-door are gated: while logged out, each one opens the login/registration
        // prompt and not its own screen.
        assertTrue(follow(main.get()) instanceof Activity_Dialog_Login_Registration);
        click(main.get(), R.id.iv_op_door);
        assertTrue(follow(main.get()) instanceof Activity_Dialog_Login_Registration);
        // The same MobPlatform ring check follows the logged-in-elsewhere dialog in the next test,
        // so both ways of losing the session end in the same state.
        assertEquals(0, MobPlatform.ring(1001));
    }

    @Test
    public void loggedInElsewhereShowsTheDialog() throws Exception {
        ActivityController<Activtiy_Manage_Fragment> main = mainOnMine();
        logInFromMine(main, PHONE, PASSWORD, false);
        // The platform reports a login on another device for the account that is logged in.
        assertEquals(1, MobPlatform.loginOtherPlace(PHONE));
        // The dialog arrives through a platform callback, so the main looper is run until it
        // appears.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof Custom_Login_Dialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = text(dialog, R.id.Dlg_content);
        // The part before 分 holds a time, so only the fixed end of the message is compared.
        assertTrue(text, text.endsWith("分您的账户在另外一台设备登入,如非本人操作，可能是密码泄露。"));
        // The dialog closes on No.
        dialog.findViewById(R.id.Dlg_No).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, MobPlatform.ring(1001));
    }

    /** The launcher's screen, found through the manifest as the phone's launcher finds it. */
    private static ActivityController<? extends Activity> launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity that answers MAIN/LAUNCHER in this package is the one a phone's
        // launcher would open.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        ActivityController<? extends Activity> welcome = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), main.setClassName(main.getPackage(), name)).setup();
        // Idling runs the work that onCreate posted, such as the splash's setup.
        shadowOf(Looper.getMainLooper()).idle();
        return welcome;
    }

    /** Waits for the screen to start another one (the splash's timer), and opens that. */
    private static ActivityController<? extends Activity> next(Activity from) throws Exception {
        // peek leaves the intent in place; getNext then takes it, so later checks on this screen
        // see only later starts. If nothing is started within waitFor's 5 seconds, the assertion
        // fails.
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static ActivityController<Activtiy_Manage_Fragment> mainOnMine() {
        // The main screen is built directly, skipping the splash, and the Mine tab is shown next.
        ActivityController<Activtiy_Manage_Fragment> main = Robolectric.buildActivity(Activtiy_Manage_Fragment.class).setup();
        click(main.get(), R.id.rl_me);
        return main;
    }

    /** Mine tab "登录/注册", the login screen, then back on the main screen. */
    private static Activity logInFromMine(ActivityController<? extends Activity> main, String phone, String password,
            boolean remember) throws Exception {
        click(main.get(), R.id.login_register);
        // The main screen is paused while the login screen is in front, so that resume() below
        // runs its return path.
        main.pause();
        Activity login = follow(main.get());
        type(login, R.id.username, phone);
        type(login, R.id.password, password);
        if (remember) {
            click(login, R.id.cb_rem_password);
        }
        click(login, R.id.login);
        // The login answer comes back asynchronously, and the login screen finishes only once it
        // succeeds.
        assertTrue(waitFor(login::isFinishing));
        // Resuming the main screen is what refreshes the Mine tab's user name and button label.
        main.resume();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private static Activity toRegister() throws Exception {
        Activity register = follow(tap(open(Activity_Login.class), R.id.tv_sign_user));
        assertTrue(register instanceof Activity_Register);
        return register;
    }

    /**
     * Returning the clicked screen lets follow(tap(...)) open what the click started in a single
     * expression.
     */
    private static Activity tap(Activity screen, int id) {
        click(screen, id);
        return screen;
    }
}
