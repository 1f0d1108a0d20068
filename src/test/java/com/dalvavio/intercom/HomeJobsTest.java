/*
 * Covers the home screen: the clock and date labels, the weather block, the chosen house and the
 * latest community notice, including a notice published later that replaces it. It maps each of
 * the eight grid items to the screen it starts, both with a chosen house and without a login or a
 * house. It also checks that the main screen keeps one tab through a rotation, and that the
 * community phone grid dials the tapped number. `tapGrid` taps a grid cell and returns the next
 * started intent, or null.
 */
package com.dalvavio.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.belranix.activity.Activity_CallHistory;
import com.belranix.activity.Activity_Dialog_Login_Registration;
import com.belranix.activity.Activity_Message;
import com.belranix.activity.Activity_Message_Activities;
import com.belranix.activity.Activity_Monitor_Select;
import com.belranix.activity.Activity_Repair;
import com.belranix.activity.Activity_Security;
import com.belranix.activity.FJCommunityTel;
import com.belranix.fragment.Activtiy_Apply_Manage_Fragment;
import com.belranix.fragment.Activtiy_Manage_Fragment;

import org.junit.Test;

import java.util.Calendar;

/** Issue 10: the home screen, its latest notice, its grid and the community phones. */
public class HomeJobsTest extends AppTestBase {

    /** Taps grid item i of the home screen and returns the screen it starts (null if none). */
    private static Intent tapGrid(Activity home, int i) {
        tapItem(home.findViewById(R.id.gview), i);
        // Reading the next started activity also removes it from the queue, so each tap is checked
        // on its own.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheDayWeatherHouseAndLatestNotice() throws Exception {
        Activtiy_Manage_Fragment home = homeWithHouse("0001010101");
        // The notice loads asynchronously; once its title is filled, the other labels checked
        // below are expected to be set.
        assertTrue(waitFor(() -> text(home, R.id.tv_community_event).length() > 0));
        Calendar now = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes the string; Sunday
        // gives index 0, its first character.
        assertEquals("星期" + "天一二三四五六".charAt(now.get(Calendar.DAY_OF_WEEK) - 1), text(home, R.id.tv_day_to_week));
        // Calendar months are zero-based, and the day is padded to two digits, so month index 4,
        // day 6 gives 5月06日.
        assertEquals(String.format("%d月%02d日", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)), text(home, R.id.tv_month_to_date));
        assertTrue(text(home, R.id.tv_time_clock).matches("\\d\\d:\\d\\d"));
        // the weather stand-in's night sky for the city is 晴 and its dressing index 舒适
        assertEquals(R.drawable.p_main_icon_weather_sun, icon(home, R.id.iv_weather));
        assertEquals("舒适", text(home, R.id.tv_cool));
        assertEquals("晴", text(home, R.id.tv_weather));
        assertEquals("16~25°C", text(home, R.id.tv_tmp));
        assertEquals("东南风3级", text(home, R.id.tv_wind));
        assertEquals("PM2.5 35", text(home, R.id.tv_pm));
        assertEquals("空气 良", text(home, R.id.tv_pollute));
        assertEquals("西溪花园0001幢01单元0101室", text(home, R.id.tv_house));
        assertEquals("电梯年检通知", text(home, R.id.tv_community_event));
        assertEquals("西溪花园物业", text(home, R.id.tv_sender));
        assertEquals("2024-05-06 09:00", text(home, R.id.tv_inform_time));

        click(home, R.id.rl_message_activities);
        Activity notice = follow(home);
        assertEquals(Activity_Message_Activities.class, notice.getClass());
        assertTrue(waitFor(() -> text(notice, R.id.tv_main_event_details).startsWith("5月8日上午9点至11点，1幢电梯年检")));
        assertEquals("电梯年检通知", text(notice, R.id.tv_main_event_title));
        assertEquals("2024-05-06 09:00", text(notice, R.id.tv_main_inform_time));

        // the office publishes another notice: the row shows it and opens it
        server.publish("1", "消防演习通知", "周六上午10点消防演习。");
        // Returning to the front makes the home screen fetch the latest notice again.
        comeBack(home);
        assertTrue(waitFor(() -> text(home, R.id.tv_community_event).equals("消防演习通知")));
        click(home, R.id.rl_message_activities);
        Activity newer = follow(home);
        assertTrue(waitFor(() -> text(newer, R.id.tv_main_event_details).equals("周六上午10点消防演习。")));
        assertEquals("消防演习通知", text(newer, R.id.tv_main_event_title));

        // 摇一摇 (3) opens no screen: Robolectric's phone has no Bluetooth LE
        Class<?>[] screens = {Activity_Message.class, Activity_Monitor_Select.class, Activtiy_Apply_Manage_Fragment.class,
                null, Activity_Repair.class, Activity_Security.class, Activity_CallHistory.class, FJCommunityTel.class};
        for (int i = 0; i < screens.length; i++) {
            Intent started = tapGrid(home, i);
            if (screens[i] == null) {
                assertNull(started);
                assertEquals("您的手机蓝牙不支持功能使用。", toast());
            } else {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            }
        }
    }

    @Test
    public void homeAsksToLogInOrToChooseAHouseFirst() throws Exception {
        // Opened without a login, so no house label is set and every grid item leads to the login
        // dialog.
        Activtiy_Manage_Fragment home = open(Activtiy_Manage_Fragment.class);
        assertEquals("请选择小区", text(home, R.id.tv_house));
        for (int i = 0; i < 8; i++) {
            assertEquals(Activity_Dialog_Login_Registration.class.getName(), tapGrid(home, i).getComponent().getClassName());
        }

        // Logged in but with no house chosen, the label is empty and the notice row has nothing to
        // show.
        Activtiy_Manage_Fragment loggedIn = home();
        assertEquals("", text(loggedIn, R.id.tv_house));
        click(loggedIn, R.id.rl_message_activities);
        assertEquals("暂无社区消息", toast());
        for (int i = 0; i < 8; i++) {
            Intent started = tapGrid(loggedIn, i);
            if (i == 1) {   // watching a door station needs no house
                assertEquals(Activity_Monitor_Select.class.getName(), started.getComponent().getClassName());
            } else {
                assertNull(started);
                assertEquals("请优先选择房屋", toast());
            }
        }
    }

    /** Turning the phone rebuilds the main screen: the tab that was shown stays, the only one shown. */
    @Test
    public void homeTabsStayOneEachWhenThePhoneTurns() {
        // The shared helper rotates the screen while the 我的 tab is showing and checks that it is
        // still the only tab shown.
        assertTabsStayOneEachWhenThePhoneTurns(Activtiy_Manage_Fragment.class, R.id.rl_me, "我的", R.id.rl_main);
    }

    @Test
    public void communityPhonesCallTheTappedNumber() throws Exception {
        Activity phones = homeGridItem(homeWithHouse("0001010101"), 7);
        GridView grid = (GridView) phones.findViewById(R.id.telGridView);
        // The two entries are the community's phones from the server, in the order they are
        // returned.
        assertTrue(waitFor(() -> grid.getChildCount() == 2));
        assertEquals("物业服务中心", ((TextView) grid.getChildAt(0).findViewById(R.id.cTelName)).getText().toString());
        assertEquals("门岗", ((TextView) grid.getChildAt(1).findViewById(R.id.cTelName)).getText().toString());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent call = shadowOf(phones).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The second entry's number is dialled directly with ACTION_CALL.
        assertEquals("tel:057188880002", call.getDataString());
    }
}
