/*
 * Covers the family members of the chosen house: `familyMembers` adds a member, edits it, checks
 * the stored record over HTTP, and deletes it while the community server is unreachable, then when
 * it is reachable, with a double tap. `familyChecks` covers the refusals before any house is
 * chosen and for empty or malformed member input. `approvedHouse` binds and approves one house
 * through the server and returns its id, which the members URL uses.
 */
package com.dalvavio.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belranix.contant.AppConstant;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Issue 9: the family members of the current house: list, add, modify, delete. */
public class FamilyJobsTest extends AppTestBase {
    private static final String HOUSE = "西溪花园0001幢01单元0101室";

    @Test
    public void familyMembers() throws Exception {
        String houseId = approvedHouse();
        Activity home = home();
        chooseHouse(home);
        Activity family = mine(home, R.id.ll_my_family);
        ListView list = (ListView) family.findViewById(R.id.lv_mine_family);

        click(family, R.id.ll_add);
        Activity add = follow(family);
        type(add, R.id.et_validation_username, "张三");
        type(add, R.id.et_validation_phnum, "13900000002");
        click(add, R.id.bt_modify_login);
        assertTrue(waitFor(() -> "添加成功".equals(toast())));
        assertTrue(add.isFinishing());
        comeBack(family);
        // The list reloads when the family screen comes back to the front, so the new member shows
        // up without a manual refresh.
        assertTrue(waitFor(() -> rows(list, R.id.tv_member_name).equals(Arrays.asList("张三"))));
        assertEquals(HOUSE, rows(list, R.id.tv_house_address).get(0));

        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_modify).performClick();
        Activity modify = follow(family);
        assertEquals(Arrays.asList("张三", "13900000002"), Arrays.asList(text(modify, R.id.et_modify_username), text(modify, R.id.et_modify_phnum)));
        type(modify, R.id.et_modify_username, "张小三");
        type(modify, R.id.et_modify_phnum, "13900000003");
        click(modify, R.id.bt_modify);
        assertTrue(waitFor(() -> "更新成功".equals(toast())));
        assertTrue(modify.isFinishing());
        comeBack(family);
        assertTrue(waitFor(() -> rows(list, R.id.tv_member_name).equals(Arrays.asList("张小三"))));
        // The same members endpoint the app uses, built from PHONE, community 1 and the approved
        // house's id.
        String members = server.baseUrl() + "/Village/BelranixAppService/tel/" + PHONE + "/community/1/house/" + houseId + "/family";
        assertTrue(new String(get(members), StandardCharsets.UTF_8).contains("\"tel\":\"13900000003\""));

        // Port 1 on localhost refuses connections, so this delete fails and the row must stay.
        AppConstant.User_Select_Community_IP = "127.0.0.1:1";   // the community server can't be reached
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delect).performClick();
        settle();
        assertEquals(1, list.getAdapter().getCount());
        // The real address is restored so the next delete reaches the server.
        AppConstant.User_Select_Community_IP = server.hostPort();
        View delete = list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delect);
        delete.performClick();
        // Both taps go out before either answer arrives; one gets the success toast and the other
        // gets the server's not-found refusal.
        delete.performClick();                               // tapped twice: the server refuses the second
        assertTrue(waitFor(() -> ShadowToast.showedToast("删除成功") && ShadowToast.showedToast("成员不存在")));
        byte[] stored = get(members);
        // The server's `info.familys` array must be empty after the successful delete.
        assertEquals("[]", new JSONObject(new String(stored, StandardCharsets.UTF_8)).getJSONObject("info").getJSONArray("familys").toString());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void familyChecks() throws Exception {
        Activity home = home();
        Activity family = mine(home, R.id.ll_my_family);
        click(family, R.id.ll_add);
        // Adding a member needs a chosen house; the toast appears at once and no screen starts.
        assertEquals("请优先选择房屋", toast());
        assertNull(shadowOf(family).getNextStartedActivity());

        approvedHouse();
        // Returns to the main tab before choosing the house that is now approved.
        click(home, R.id.rl_main);
        chooseHouse(home);
        family = mine(home, R.id.ll_my_family);
        click(family, R.id.ll_add);
        Activity add = follow(family);
        click(add, R.id.bt_modify_login);
        assertEquals("请输入正确的成员信息", toast());
        type(add, R.id.et_validation_username, "张三");
        // Ten digits, one short, passes the empty check but fails the phone-number check.
        type(add, R.id.et_validation_phnum, "1390000000");
        click(add, R.id.bt_modify_login);
        assertEquals("请输入正确的手机号码", toast());
        assertFalse(add.isFinishing());
    }

    /**
     * The house must be approved as well as bound before the chooser offers it.
     */
    private String approvedHouse() {
        server.bind(PHONE, "1", "0001010101");
        return server.approve(PHONE, "1", "0001010101");
    }
}
