/*
 * Opens screens directly by intent and checks that each does its job. The verification screen
 * rejects an empty phone number and reports a number the server does not know. On a 360 dp xhdpi
 * device, the fan unlock screen shows the stations as keys, keeps the same keys after a restart
 * and opens only the station tapped. key finds a station's key by scanning the fan's children.
 */
package com.dalvavio.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belranix.activity.Activity_VerificationACcount;
import com.belranix.fragment.Activity_Main_Unlock;
import com.dalvavio.stub.mobclient.MobPlatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Issue 16: the other screens nothing starts, each opened by an intent and doing its job. */
public class OtherScreensTest extends AppTestBase {

    @Test
    public void verificationTellsOfUnregisteredPhone() {
        Activity_VerificationACcount screen = open(Activity_VerificationACcount.class);
        click(screen, R.id.getVar);
        assertEquals("电话号码不能为空", toast());
        type(screen, R.id.phoneNumber, "13900000009");
        click(screen, R.id.getVar);
        // This toast comes only after the server has answered, so it is polled rather than read at
        // once.
        assertTrue(waitFor(() -> "该手机号未注册！".equals(toast())));
        click(screen, R.id.back);
        assertTrue(screen.isFinishing());
    }

    /** On a phone 360 dp wide: the fan's placement divides by (screen width / 360) in whole pixels. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void fanUnlockOpensTheChosenStation() {
        logIn(PHONE, PASSWORD);
        ActivityController<Activity_Main_Unlock> unlock = Robolectric.buildActivity(Activity_Main_Unlock.class).setup();
        Activity_Main_Unlock screen = unlock.get();
        ViewGroup fan = screen.findViewById(R.id.rl_unlock);
        assertTrue(waitFor(() -> key(fan, "1号楼单元门") != null));
        int shown = fan.getChildCount();
        // A restart must not add the keys a second time, so the child count stays as it was.
        unlock.pause().stop().restart().resume();              // back from another screen: the same keys
        assertEquals(shown, fan.getChildCount());
        key(fan, "1号楼单元门").performClick();
        assertTrue(waitFor(() -> MobPlatform.timesOpened(1001) == 1));
        assertEquals(0, MobPlatform.timesOpened(1002));
        click(screen, R.id.bt_center_back);
        assertTrue(screen.isFinishing());
    }

    /** The key picture next to the station's name on the fan. */
    private static View key(ViewGroup fan, String name) {
        for (int i = 0; i < fan.getChildCount(); i++) {
            View item = fan.getChildAt(i);
            // A fan item is a group of two children whose second is a Button carrying the
            // station's name; its first child, the key picture, is returned. null means no such
            // item yet, which waitFor treats as not ready.
            if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() == 2
                    && ((ViewGroup) item).getChildAt(1) instanceof Button
                    && ((Button) ((ViewGroup) item).getChildAt(1)).getText().toString().contains(name)) {
                return ((ViewGroup) item).getChildAt(0);
            }
        }
        return null;
    }
}
