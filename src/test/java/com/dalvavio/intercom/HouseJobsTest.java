/*
 * Covers adding a house through the address picker and community list, the list of my houses with
 * each review state, and choosing the current house. `pickAddress` taps through the four address
 * levels by name and returns the community list that opens. `houses` flattens each row's texts
 * into one string. The my-houses and chooser tests set up bindings, approvals and refusals on the
 * server first, then read what the screens show.
 */
package com.dalvavio.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 9: add a house, my houses with their review states, choose the current house. */
public class HouseJobsTest extends AppTestBase {
    private static final String HOUSE = "西溪花园0001幢01单元0101室";

    @Test
    public void addHouse() throws Exception {
        Activity myHouses = mine(home(), R.id.ll_my_house);
        click(myHouses, R.id.ll_add);
        Activity add = follow(myHouses);
        // Choosing 西溪街道 opens a community list with one entry.
        Activity park = pickAddress(add, "浙江省", "杭州市", "西湖区", "西溪街道");
        ViewGroup communities = (ViewGroup) park.findViewById(R.id.ll_park_address);
        assertTrue(waitFor(() -> texts(communities).equals(Arrays.asList("西溪花园"))));
        // The clickable view is the first child of the row's group.
        View chosen = ((ViewGroup) communities.getChildAt(0)).getChildAt(0);
        // Coming back to the front reloads the list, which replaces its child views.
        comeBack(park);                                   // in front again: the list loads again
        // The old row is clicked before the reload finishes; the choice must still be recorded and
        // the list must finish.
        chosen.performClick();                            // chosen before the new list arrives
        assertTrue(park.isFinishing());
        // Waits until the reloaded row is a new view, which shows that the late list was still
        // drawn after the choice.
        assertTrue(waitFor(() -> texts(communities).equals(Arrays.asList("西溪花园"))
                && ((ViewGroup) communities.getChildAt(0)).getChildAt(0) != chosen));
        comeBack(add);
        assertEquals(Arrays.asList("浙江省-杭州市-西湖区-西溪街道", "西溪花园"), Arrays.asList(
                text(add, R.id.tv_mine_house_address), text(add, R.id.tv_mine_park)));
        // The room number uses the building-unit-room format that the screen checks, 0000-00-0000.
        type(add, R.id.et_building_room_number, "0001-01-0101");
        click(add, R.id.bt_add_house_address);
        assertTrue(waitFor(() -> "设置成功".equals(toast())));
        assertTrue(add.isFinishing());
        comeBack(myHouses);
        // A newly added house shows as pending review until the server approves it.
        assertTrue(waitFor(() -> houses(myHouses).equals(Arrays.asList(HOUSE + " 审核中"))));
    }

    @Test
    public void addHouseChecks() throws Exception {
        Activity myHouses = mine(home(), R.id.ll_my_house);
        click(myHouses, R.id.ll_add);
        Activity add = follow(myHouses);
        // This street has no communities, so the community list closes itself and the add screen
        // shows why.
        Activity park = pickAddress(add, "浙江省", "杭州市", "西湖区", "北山街道");
        assertTrue(waitFor(park::isFinishing));
        comeBack(add);
        assertEquals("没有找到要选择的社区", toast());
        park = pickAddress(add, "浙江省", "杭州市", "西湖区", "西溪街道");
        ViewGroup communities = (ViewGroup) park.findViewById(R.id.ll_park_address);
        assertTrue(waitFor(() -> communities.getChildCount() > 0));
        ((ViewGroup) communities.getChildAt(0)).getChildAt(0).performClick();
        comeBack(add);
        click(add, R.id.bt_add_house_address);
        assertEquals("房屋信息不能为空", toast());
        // The building part has one digit instead of four, so the format check refuses it.
        type(add, R.id.et_building_room_number, "1-01-0101");
        click(add, R.id.bt_add_house_address);
        assertEquals("请输入正确格式,(楼)0000-(单元)00-(房间)0000", toast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void myHouses() throws Exception {
        // Three bindings in two communities: one approved, one left pending and one refused, so
        // the list shows all three review states.
        server.bind(PHONE, "1", "0001010101");
        server.bind(PHONE, "1", "0002010202");
        server.bind(PHONE, "2", "0003020303");
        server.approve(PHONE, "1", "0001010101");
        server.refuse(PHONE, "2", "0003020303");
        Activity myHouses = mine(home(), R.id.ll_my_house);
        assertTrue(waitFor(() -> houses(myHouses).size() == 3));
        assertEquals(Arrays.asList(HOUSE + " 已通过", "西溪花园0002幢01单元0202室 审核中", "玄武小区0003幢02单元0303室 未通过"),
                houses(myHouses));
        ListView lv = (ListView) myHouses.findViewById(R.id.lv_mine_house_address);   // a row scrolled into a reused view
        // Row 1's view is passed as the convert view for row 0, so the adapter must overwrite the
        // review label rather than keep row 1's.
        View reused = lv.getAdapter().getView(0, lv.getAdapter().getView(1, null, lv), lv);
        assertEquals("已通过", ((TextView) reused.findViewById(R.id.tv_review)).getText().toString());
    }

    @Test
    public void chooseHouse() throws Exception {
        // The unapproved house is bound first; only the approved one may appear in the chooser.
        server.bind(PHONE, "1", "0002010202");
        server.bind(PHONE, "1", "0001010101");
        server.approve(PHONE, "1", "0001010101");
        Activity home = home();
        Activity chooser = chooseHouse(home);
        assertEquals(Arrays.asList(HOUSE), rows(chooser.findViewById(R.id.lv_choose_house_list), R.id.tv_community_text));
        // With a single approved house, the chooser picks it and finishes.
        assertTrue(chooser.isFinishing());
        assertEquals(HOUSE, text(home, R.id.tv_house));
        // The chosen community's host and port are saved under "User", so the app can read them
        // again later.
        assertEquals(server.hostPort(), home.getSharedPreferences("User", Context.MODE_PRIVATE).getString("User_Select_Community_IP", ""));
    }

    @Test
    public void chooseWithNoHouse() throws Exception {
        Activity home = home();
        click(home, R.id.ll_choose_houses);
        Activity chooser = follow(home);
        // With no house at all, the chooser explains where to add one and closes.
        assertTrue(waitFor(() -> ShadowToast.showedToast("您是否没有添加房屋,请到我\"我的\"->\"我的房屋\"中添加房屋")));
        assertTrue(waitFor(chooser::isFinishing));
    }

    /** Taps province, city, county and town in the address picker; returns the community list it opens. */
    private static Activity pickAddress(Activity add, String... names) throws Exception {
        click(add, R.id.ll_mine_house_address);
        Activity picker = follow(add);
        // One list per level, in the order the picker fills them: province, city, county, town.
        int[] lists = {R.id.lv_province, R.id.lv_city, R.id.lv_county, R.id.lv_town};
        for (int level = 0; level < 4; level++) {
            ListView lv = (ListView) picker.findViewById(lists[level]);
            String name = names[level];
            // Each level loads asynchronously; the name is the assertion message, so a failure
            // shows which level did not offer it.
            assertTrue(name, waitFor(() -> rows(lv, R.id.tv_city_address).contains(name)));
            int i = rows(lv, R.id.tv_city_address).indexOf(name);
            // The row view is built at the index found, and the position and id are both that
            // index.
            lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
            // Idling lets the tap's posted work fill the next level's list before the loop reads
            // it.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Picking the town finishes the picker and starts the community list returned below.
        assertTrue(picker.isFinishing());
        return follow(picker);
    }

    private static List<String> houses(Activity myHouses) {
        ListView lv = (ListView) myHouses.findViewById(R.id.lv_mine_house_address);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            out.add(String.join(" ", texts((ViewGroup) lv.getAdapter().getView(i, null, lv))));
        return out;
    }

    /**
     * Depth-first walk that collects text from every TextView inside the group, at any depth.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) out.add(((TextView) group.getChildAt(i)).getText().toString());
            if (group.getChildAt(i) instanceof ViewGroup) out.addAll(texts((ViewGroup) group.getChildAt(i)));
        }
        return out;
    }
}
