/*
 * Robolectric tests of the security screen reached from home grid item 5. The first test picks a
 * mode tile and reopens the screen to check that the server kept the mode. The second switches and
 * renames zones in the tabs of the zone screen, reopens it to check that the changes were stored,
 * and then checks that a switch made while the server is stopped is put back. The helpers read
 * state only from what is drawn: the tile showing a pressed icon, a tab's list found by its
 * adapter class, and a row rendered as "name on" or "name off".
 */
package com.dalvavio.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.adapter.SecurityLeaveHomeAdapter;
import com.belranix.adapter.SecurityLivingHomeAdapter;
import com.belranix.adapter.SecuritySleepingAdapter;
import com.belranix.fragment.Activtiy_Manage_Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 14: the home security mode (J32) and the zones of each mode (J33). */
public class SecurityJobsTest extends AppTestBase {

    /** The mode tiles as the user sees them: the name of the tile drawn with its pressed icon. */
    private static String activeMode(Activity security) {
        GridView grid = (GridView) security.findViewById(R.id.gv_security);
        String active = null;
        // Every tile is scanned and a later match overwrites an earlier one; null comes back when
        // no tile has a pressed icon, which the waitFor callers treat as not ready yet.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView icon = (ImageView) grid.getChildAt(i).findViewById(R.id.image);
            // getCreatedFromResId gives the resource the drawable was inflated from, so the check
            // follows the icon actually set, not any selection state of the grid.
            int res = shadowOf(icon.getDrawable()).getCreatedFromResId();
            if (res == R.drawable.p_security_btn_disarm_down || res == R.drawable.p_security_btn_leavehome_down
                    || res == R.drawable.p_security_btn_athome_down || res == R.drawable.p_security_btn_sleep_down) {
                active = ((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString();
            }
        }
        return active;
    }

    @Test
    public void modeIsSetOnTheServerAndShownAgain() throws Exception {
        Activtiy_Manage_Fragment home = homeWithHouse("0001010101");
        Activity security = homeGridItem(home, 5);
        // The mode arrives asynchronously, so the first check is polled; a fresh house is expected
        // to start at 撤防.
        assertTrue(waitFor(() -> "撤防".equals(activeMode(security))));

        GridView grid = (GridView) security.findViewById(R.id.gv_security);
        // Position 1 is the second tile, the one expected to read 离家.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(waitFor(() -> "设置成功".equals(toast())));
        // This is checked without waiting once the toast is seen, so the tile must already be
        // redrawn by the time success is reported.
        assertEquals("离家", activeMode(security));

        security.finish();
        // A new instance of the screen must get the mode back from the server, which shows it was
        // stored and not only drawn.
        Activity again = homeGridItem(home, 5);
        assertTrue(waitFor(() -> "离家".equals(activeMode(again))));
    }

    /** The zone list of one tab (page) of the zone screen, found by its adapter. */
    private static ListView zones(Activity setting, Class<?> adapter) {
        ViewPager pager = (ViewPager) setting.findViewById(R.id.mViewpager);
        // Only pages the ViewPager has already built as children are searched, so a tab not yet
        // created yields null; that is why the sleep tab is waited for after ll_sleep is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.lv_living_message);
            if (list != null && adapter.isInstance(list.getAdapter())) return list;
        }
        return null;
    }

    private static String zone(ListView list, int row) {
        return zone(list.getChildAt(row));
    }

    private static String zone(View row) {
        TextView name = (TextView) row.findViewById(R.id.tv_livinghome_item_place);
        ImageView on = (ImageView) row.findViewById(R.id.iv_livinghome_open);
        // Example: a row named 大门 whose switch icon came from p_share_btn_on renders as "大门 on";
        // any other icon gives "大门 off".
        return name.getText() + (shadowOf(on.getDrawable()).getCreatedFromResId() == R.drawable.p_share_btn_on ? " on" : " off");
    }

    @Test
    public void zonesAreSwitchedAndRenamedOnTheServer() throws Exception {
        Activity security = homeGridItem(homeWithHouse("0001010101"), 5);
        click(security, R.id.ll_add);
        Activity setting = follow(security);
        // Each tab is expected to hold four zones once its data has loaded.
        assertTrue(waitFor(() -> zones(setting, SecurityLivingHomeAdapter.class).getChildCount() == 4));
        ListView living = zones(setting, SecurityLivingHomeAdapter.class);
        assertEquals("大门 off", zone(living, 0));
        living.getChildAt(0).findViewById(R.id.iv_livinghome_open).performClick();
        assertTrue(waitFor(() -> zone(living, 0).equals("大门 on")));
        // The long click goes straight through the list's listener and opens a rename dialog whose
        // view is the EditText filled in below.
        living.getOnItemLongClickListener().onItemLongClick(living, living.getChildAt(1), 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("书房");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> zone(living, 1).equals("书房 off")));

        click(setting, R.id.ll_sleep);
        assertTrue(waitFor(() -> zones(setting, SecuritySleepingAdapter.class) != null
                && zones(setting, SecuritySleepingAdapter.class).getChildCount() == 4));
        ListView sleep = zones(setting, SecuritySleepingAdapter.class);
        // Row 3 is the last of the four and is expected to be 阳台.
        sleep.getChildAt(3).findViewById(R.id.iv_livinghome_open).performClick();
        assertTrue(waitFor(() -> zone(sleep, 3).equals("阳台 on")));

        // Closing and reopening makes every tab reload from the server; the leave tab's 大门 must
        // still be off, so each mode keeps its own zone switches.
        setting.finish();
        click(security, R.id.ll_add);
        Activity again = follow(security);
        assertTrue(waitFor(() -> zones(again, SecurityLivingHomeAdapter.class).getChildCount() == 4));
        ListView living2 = zones(again, SecurityLivingHomeAdapter.class);
        assertEquals("大门 on", zone(living2, 0));
        assertEquals("书房 off", zone(living2, 1));
        ListView leave = zones(again, SecurityLeaveHomeAdapter.class);
        assertTrue(waitFor(() -> leave.getChildCount() == 4));
        assertEquals("大门 off", zone(leave, 0));
        click(again, R.id.ll_sleep);
        assertTrue(waitFor(() -> zones(again, SecuritySleepingAdapter.class) != null
                && zones(again, SecuritySleepingAdapter.class).getChildCount() == 4));
        assertEquals("阳台 on", zone(zones(again, SecuritySleepingAdapter.class), 3));

        server.stop();   // a switch the server never hears of is put back, as drawn anew
        for (ListView list : new ListView[] {living2, leave, zones(again, SecuritySleepingAdapter.class)}) {
            String before = zone(list, 0);
            list.getChildAt(0).findViewById(R.id.iv_livinghome_open).performClick();
            // getView(0, null, list) builds a fresh row from the adapter's data, so the check sees
            // the state the screen holds after the failed request rather than the icon the click
            // flipped on the old row.
            assertTrue(waitFor(() -> zone(list.getAdapter().getView(0, null, list)).equals(before)));
        }
    }
}
