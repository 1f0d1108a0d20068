/*
 * Walks the call-history screen, reached as home grid item 6 of a home with a bound house: it
 * checks that the first page holds ten rows, loads an eleventh through the footer, opens a row's
 * details with its visitor photo, and then stops the server and expects the load-failure toast.
 * The list is wrapped in a HeaderViewListAdapter, so `rows` counts only the wrapped adapter and
 * `footer` takes the last position of the wrapper.
 */
package com.dalvavio.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** Call history: the house's door-station calls page by page, and a call's details with the visitor's photo (issue 11). */
public class CallHistoryJobsTest extends AppTestBase {

    @Test
    public void callHistoryPageByPage() throws Exception {
        Activity history = homeGridItem(homeWithHouse("0001010101"), 6);

        ListView calls = (ListView) history.findViewById(R.id.lv_visitor_info);
        assertTrue(waitFor(() -> rows(calls) == 10));
        // Position 1 of the wrapping adapter, not 0, is read as the first call row; its address
        // and time come from the seeded call.
        View first = calls.getAdapter().getView(1, null, calls);
        assertEquals("1单元门口机", ((TextView) first.findViewById(R.id.tv_callAddr)).getText().toString());
        assertEquals("2024-05-06 18:20", ((TextView) first.findViewById(R.id.tv_callDate)).getText().toString());
        // Clicking the footer asks for the next page, which here adds exactly one row to the ten
        // already shown.
        footer(calls).performClick();
        assertTrue(waitFor(() -> rows(calls) == 11));

        // The position and id passed are both 2, and this row's details are checked below.
        calls.performItemClick(null, 2, 2);
        Activity details = follow(history);
        assertEquals("小区大门", text(details, R.id.tv_visitor_addr));
        assertEquals("呼叫时间:   2024-05-05 10:05", text(details, R.id.tv_visitor_date));
        ImageView photo = (ImageView) details.findViewById(R.id.iv_visitor_photo);
        assertTrue(waitFor(() -> photo.getDrawable() instanceof BitmapDrawable));
        // A width of 64 shows that the photo was decoded from the server's image rather than left
        // as the layout's default drawable.
        assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth()); // the seed's photo, not the placeholder

        // With the server stopped, the next footer click must fail and report the error instead of
        // adding rows.
        server.stop();
        footer(calls).performClick();
        assertTrue(waitFor(() -> "数据加载失败".equals(toast())));
    }

    private static int rows(ListView list) {
        // The wrapped adapter's count leaves out header and footer views, so it equals the number
        // of call rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The list's "查看更多" footer. */
    private static View footer(ListView list) {
        // The wrapper's last position, `getCount() - 1`, is the footer; the clickable view is the
        // first child of that footer group.
        return ((ViewGroup) ((HeaderViewListAdapter) list.getAdapter()).getView(list.getCount() - 1, null, list)).getChildAt(0);
    }
}
