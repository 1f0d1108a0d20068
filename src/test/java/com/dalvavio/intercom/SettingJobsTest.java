/*
 * Tests of the settings screen opened from Mine. Opening that screen starts an update check. The
 * first test flips three check boxes, reads them back from the "User" preferences, and checks that
 * a new settings screen restores them. It also opens the door-choose dialog and the About page,
 * which runs the check again. The second test has the test server publish a newer version, so
 * opening settings offers an install dialog; install starts a view of the download, and cancel is
 * reported to the server.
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
import android.widget.CheckBox;

import com.belranix.activity.Activity_About;
import com.belranix.activity.Activity_Dialog_Door_Choose;
import com.belranix.activity.Activity_Setting;
import com.baidu.autoupdatesdk.obf.ConfirmInstallDialog;
import com.belranix.fragment.Activtiy_Manage_Fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Issue 10: Mine "设置" — the switches, 开门选择, 关于 and the update check. */
public class SettingJobsTest extends AppTestBase {

    private static boolean on(Activity screen, int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    @Test
    public void switchesPersistAndAboutFollowsTheUpdateCheck() throws Exception {
        Activtiy_Manage_Fragment home = home();
        Activity settings = mine(home, R.id.ll_setting);
        // With no newer version published, the check on opening ends in this toast.
        assertTrue(waitFor(() -> "当前版本为最新版本".equals(toast())));
        int[] switches = {R.id.cb_property_information_receiving, R.id.cb_alarm_information_received, R.id.cb_limit_inbound_visitors};
        // Each switch must start off and is clicked once, turning it on.
        for (int id : switches) {
            assertFalse(on(settings, id));
            click(settings, id);
        }
        // The third switch is clicked again, which turns it off, so the preferences hold "1", "1"
        // and "0".
        click(settings, R.id.cb_limit_inbound_visitors);
        assertEquals("1", settings.getSharedPreferences("User", 0).getString("Propertyinforeceiving", ""));
        assertEquals("1", settings.getSharedPreferences("User", 0).getString("Alarminforeceived", ""));
        assertEquals("0", settings.getSharedPreferences("User", 0).getString("InboundBell", ""));

        // A second settings screen must read the switches back from the preferences.
        Activity again = mine(home, R.id.ll_setting);
        assertTrue(on(again, R.id.cb_property_information_receiving));
        assertTrue(on(again, R.id.cb_alarm_information_received));
        assertFalse(on(again, R.id.cb_limit_inbound_visitors));
        click(again, R.id.ll_open_door_choose);
        assertEquals(Activity_Dialog_Door_Choose.class, follow(again).getClass());

        // Toasts are cleared so the next wait cannot be met by the toast left from opening
        // settings.
        ShadowToast.reset();
        click(again, R.id.ll_about);
        assertTrue(waitFor(() -> "当前版本为最新版本".equals(toast())));
        Activity about = follow(again);
        assertEquals(Activity_About.class, about.getClass());
        assertEquals("关于", text(about, R.id.page_name));
        assertEquals("社区门禁 V1.0", text(about, R.id.tv_app_name));
    }

    /** A newer version on the update server is offered: install opens its download, cancel is reported back. */
    @Test
    public void newerVersionIsOfferedForInstall() throws Exception {
        String download = server.publishVersion(2, "1.1");
        Activity settings = open(Activity_Setting.class);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmInstallDialog));
        Dialog offer = ShadowDialog.getLatestDialog();
        // When a newer version is found, the dialog replaces the up-to-date toast.
        assertNull(toast());
        offer.findViewById(R.id.btnInstall).performClick();
        // Install must both dismiss the dialog and start an ACTION_VIEW of the URL that
        // publishVersion returned.
        assertFalse(offer.isShowing());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(download, install.getDataString());

        click(settings, R.id.ll_about);
        // About runs a second check, which must show a dialog other than the one already used.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != offer));
        ShadowDialog.getLatestDialog().findViewById(R.id.txtCancel).performClick();
        // Cancel must leave the server with exactly one update event, 13.
        assertTrue(waitFor(() -> server.updateEvents().equals(Arrays.asList(13))));
    }
}
