package com.dalvavio.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.activity.Activity_Message;
import com.belranix.activity.Activity_Message_AlarmDetails;
import com.belranix.activity.Activity_Message_PropertyDetails;
import com.belranix.fragment.Activtiy_Manage_Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Issue 10: home "信息" — the property notices and the alarms, each behind its switch in Settings. */
public class MessageJobsTest extends AppTestBase {

    /** Home tab, grid item "信息". */
    private static Activity messages(Activtiy_Manage_Fragment home) throws Exception {
        // Home tab first, so the grid is on screen before the item is tapped.
        click(home, R.id.rl_main);
        return homeGridItem(home, 0);
    }

    /** Mine tab, "设置", then taps the given switch. */
    private static void switchOn(Activtiy_Manage_Fragment home, int id) throws Exception {
        click(mine(home, R.id.ll_setting), id);
    }

    /** The rows of a list (without its header and footer). */
    private static int rows(ListView list) {
        // The adapter wraps the rows with one header and one footer. With 12 entries, that is 10
        // rows.
        return list.getAdapter().getCount() - 2;
    }

    /** The text a row shows in the given view. */
    private static String row(ListView list, int row, int id) {
        // Adapter position 0 is the header, so row n sits at position n + 1.
        View view = list.getAdapter().getView(row + 1, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void noticesAndAlarmsLoadOnceTheirSwitchIsOn() throws Exception {
        Activtiy_Manage_Fragment home = homeWithHouse("0001010101");
        Activity messages = messages(home);
        assertEquals("请到\"设置\"中,允许接收物业信息", toast());
        click(messages, R.id.ll_alarm_information);
        assertEquals("请到\"设置\"中,允许接收报警信息", toast());

        // notices on, alarms still off; the office has published 13 notices
        switchOn(home, R.id.cb_property_information_receiving);
        // The server already holds two notices; 11 more makes 13. A page holds 10, newest first,
        // so page 0 starts with 通知11.
        for (int i = 1; i <= 11; i++) {
            server.publish("1", "通知" + i, "内容" + i);
        }
        messages = messages(home);
        ListView notices = (ListView) messages.findViewById(R.id.iv_property_message);
        assertTrue(waitFor(() -> rows(notices) == 10));
        assertEquals("通知11", row(notices, 0, R.id.tv_info_title));
        // refresh and load more follow the notice switch, not the alarm one
        notices.setSelection(notices.getCount() - 3);
        assertTrue(waitFor(() -> notices.getLastVisiblePosition() == notices.getCount() - 1));
        // Page 1 adds the 3 oldest notices, so 13 rows in all, and the seeded 停水通知 is last.
        drag(notices, 400, 50);          // pull up past the last row: the next page
        assertTrue(waitFor(() -> rows(notices) == 13));
        assertEquals("停水通知", row(notices, 12, R.id.tv_info_title));
        server.publish("1", "通知12", "内容12");
        notices.setSelection(0);
        assertTrue(waitFor(() -> notices.getFirstVisiblePosition() == 1));
        drag(notices, 50, 400);          // pull down past the top: page 0 again
        // The refresh replaces the rows with page 0 only: 10 rows, and the newly published 通知12 is
        // now first.
        assertTrue(waitFor(() -> rows(notices) == 10 && row(notices, 0, R.id.tv_info_title).equals("通知12")));
        // Position 1 is the first row, after the header.
        notices.performItemClick(null, 1, 1);
        Activity notice = follow(messages);
        assertEquals(Activity_Message_PropertyDetails.class, notice.getClass());
        assertTrue(waitFor(() -> text(notice, R.id.tv_event_details).equals("内容12")));
        assertEquals("通知12", text(notice, R.id.tv_event_title));
        assertEquals("西溪花园物业", text(notice, R.id.tv_sender));
        // The detail shows the same time as the list row, not a time of its own.
        assertEquals(row(notices, 0, R.id.tv_info_time), text(notice, R.id.tv_inform_time));

        switchOn(home, R.id.cb_alarm_information_received);
        messages = messages(home);
        click(messages, R.id.ll_alarm_information);
        ListView alarms = (ListView) messages.findViewById(R.id.lv_alarm_message);
        assertTrue(waitFor(() -> rows(alarms) == 2));
        assertEquals("门磁报警", row(alarms, 1, R.id.tv_alarm_title));
        // Position 2 is row 1, the 门磁报警 alarm.
        alarms.performItemClick(null, 2, 2);
        Activity alarm = follow(messages);
        assertEquals(Activity_Message_AlarmDetails.class, alarm.getClass());
        assertEquals("大门", text(alarm, R.id.tv_position));
        assertEquals("2024-05-01 02:40", text(alarm, R.id.tv_alarm_time));
        assertEquals("门磁报警", text(alarm, R.id.tv_event_details));
    }

    /** The user leaves 信息 while the notices and alarms are still loading, and the loads then fail. */
    @Test
    public void leavingWhileTheLoadsFail() throws Exception {
        Activtiy_Manage_Fragment home = homeWithHouse("0001010101");
        switchOn(home, R.id.cb_property_information_receiving);
        switchOn(home, R.id.cb_alarm_information_received);
        click(home, R.id.rl_main);
        tapItem(home.findViewById(R.id.gview), 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        // Holding the server's lock keeps both requests waiting. The sleep outlasts their timeout,
        // so they fail only after the screen is destroyed.
        synchronized (server) {                                // both loads wait at the server till they time out (10 s)
            ActivityController<Activity_Message> messages = Robolectric.buildActivity(Activity_Message.class, next).setup();
            click(messages.get(), R.id.ll_alarm_information);
            messages.pause().stop().destroy();
            Thread.sleep(11000);
        }
        // The failure callbacks run here against the destroyed screen. The test passes if nothing
        // throws.
        settle();                                              // the failures reach the screen that is gone
    }
}
