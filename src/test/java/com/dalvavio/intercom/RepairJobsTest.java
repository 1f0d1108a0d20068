/*
 * Exercises the repair screen against the community server: a report picks a type and sends text
 * and photos, and repairJson reads the server's JSON back to check what arrived. openRepairs
 * enters the screen from home grid item 4, choosing house 0001020304 once per test and registering
 * Media as the MediaStore provider, so gallery picks and camera shots resolve to files written by
 * photo. Each controller is kept in opened, newest first, and leaveScreens destroys the ones still
 * alive. bubbles, texts and visible turn list rows into strings, and the NATIVE graphics mode
 * gives bitmaps real pixels, so photo colours can be compared.
 */
package com.dalvavio.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.activity.Activity_Repair;
import com.belranix.contant.AppConstant;
import com.belranix.fragment.Activtiy_Manage_Fragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 13: report a repair with text and photos, the property office's replies and the chat, the repair history. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RepairJobsTest extends AppTestBase {
    /**
     * Built on the first openRepairs call of a test; later calls reuse it, so the house is chosen
     * only once.
     */
    private Activtiy_Manage_Fragment home;
    /**
     * New controllers go in at index 0, so teardown destroys the latest screen before the ones
     * beneath it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Leaves the screens (the report form keeps its state in statics until it is destroyed). */
    @After
    public void leaveScreens() {
        // Screens the test already destroyed are skipped, so none is destroyed twice.
        for (ActivityController<?> screen : opened) if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
    }

    /**
     * Checks the order of validation: a send with no type, then a type picked but an empty send,
     * then a second type pick while the report is open, each give a toast. Then come text, a
     * gallery pick the media store cannot find (no row is added), a red gallery photo and a blue
     * camera photo. The server's copy must hold the text and two stored PNGs of those colours, and
     * once the server is down a send gives "发送失败".
     */
    @Test
    public void reportARepairWithTextAndPhotos() throws Exception {
        ActivityController<Activity_Repair> screen = openRepairs();
        Activity repair = screen.get();
        click(repair, R.id.bt_add_repairs_send);
        assertEquals("请选择报修类型", toast());
        assertEquals(Arrays.asList("水电", "门窗", "公共设施"), pickType(screen, 1));
        assertEquals("门窗", text(repair, R.id.tv_select_repair_type));
        // Picking the type already gives the report an id, which is kept to find this repair in
        // the server's JSON.
        String id = AppConstant.New_Repair_ID;
        click(repair, R.id.bt_add_repairs_send);
        assertEquals("发送信息不能为空", toast());
        click(repair, R.id.ll_select_repairs_type);
        assertEquals("正在报修\"门窗\"请勿选择其他类型", toast());
        type(repair, R.id.et_add_repairs_chat, "厨房水龙头漏水");
        click(repair, R.id.bt_add_repairs_send);
        ListView chat = repair.findViewById(R.id.lv_add_repairs_chat);
        assertTrue(waitFor(() -> chat.getCount() == 1));
        click(repair, R.id.tv_repair_picture);
        answerGallery(repair, null);                           // a photo the media store no longer has
        click(repair, R.id.tv_repair_picture);
        answerGallery(repair, photo(Color.RED));
        assertTrue(waitFor(() -> chat.getCount() == 2));
        click(repair, R.id.tv_repair_camera);
        answerCamera(repair, Color.BLUE);
        assertTrue(waitFor(() -> chat.getCount() == 3));
        assertEquals(Arrays.asList("right 厨房水龙头漏水", "right photo ffff0000", "right photo ff0000ff"), bubbles(chat));
        // getView for row 0 is given row 1's photo view as convertView, the way a scrolling list
        // recycles rows: the text must be visible again in it, and the reverse for the photo.
        View reused = chat.getAdapter().getView(0, chat.getAdapter().getView(1, null, chat), chat);   // rows the list recycles
        assertTrue(visible(reused.findViewById(R.id.tv_right_msg)));
        assertTrue(visible(chat.getAdapter().getView(1, reused, chat).findViewById(R.id.iv_right_msg)));
        // on the server: the repair of that type with the text and both photos (sent as base64 PNG, kept as files)
        assertTrue(waitFor(() -> repairJson().split("/files/").length == 3));
        String json = repairJson();
        assertTrue(json.matches(".*\\{\"repairId\":\"" + id + "\".*\"repairTypeName\":\"门窗\".*"));
        assertTrue(json.contains("{\"sender\":\"1\",\"dataType\":\"0\",\"data\":\"厨房水龙头漏水\"}"));
        List<String> colors = new ArrayList<>();
        // Every piece after "\"data\":\"" begins with a data value; values starting with http are
        // photo URLs, which are fetched and decoded to read their top-left pixel, for example
        // ffff0000 for Color.RED.
        for (String data : json.split("\"data\":\"")) {
            byte[] png = data.startsWith("http") ? get(data.substring(0, data.indexOf('"'))) : null;
            if (png != null) colors.add(Integer.toHexString(BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0)));
        }
        assertEquals(Arrays.asList("ffff0000", "ff0000ff"), colors);
        server.stop();
        type(repair, R.id.et_add_repairs_chat, "还在漏");
        click(repair, R.id.bt_add_repairs_send);
        assertTrue(waitFor(() -> "发送失败".equals(toast())));
    }

    /**
     * Reports a blocked drain (type 0) with a green photo, and the server adds an office reply.
     * Then a window report (type 1) is begun before the replies are read. The reply list shows
     * both, newest first, and the drain's detail shows its chat, with the office on the left. Text
     * and a camera photo sent there join the drain, and a later send from the form joins the
     * window repair. With the server stopped, a detail that cannot load still shows a message sent
     * locally.
     */
    @Test
    public void officeRepliesAndTheChatGoOnInTheRepairsDetail() throws Exception {
        ActivityController<Activity_Repair> screen = openRepairs();
        String leak = report(screen, 0, "卫生间下水道堵了");
        click(screen.get(), R.id.tv_repair_picture);
        answerGallery(screen.get(), photo(Color.GREEN));
        assertTrue(waitFor(() -> repairJson().contains("/files/")));
        screen.pause().stop().destroy();
        server.reply(leak, "师傅明天上午九点上门");
        // new String gives an object equal to "1" but not the literal itself, as a value read from
        // a file would be.
        AppConstant.Propert_Whether_Alarm = new String("1");   // the alarm switch as read back from the settings file
        screen = openRepairs();
        Activity repair = screen.get();
        String window = report(screen, 1, "窗户关不上");          // a new report, begun before reading the reply
        click(repair, R.id.ll_reply_repair);
        ListView replies = repair.findViewById(R.id.lv_repairs_reply);
        assertTrue(waitFor(() -> replies.getChildCount() > 3));
        assertEquals(Arrays.asList("门窗", "水电"), texts(replies, R.id.tv_repair_reply_title));
        // Position 1 is the 门窗 repair and position 2 the 水电 drain, the list being newest first
        // after the header.
        tapItem(replies, 2);                                   // row 0 is the pull-to-refresh header
        Activity detail = follow(repair);
        ListView chat = detail.findViewById(R.id.lv_add_repairs_chat);
        assertTrue(waitFor(() -> chat.getCount() == 3));
        assertEquals(Arrays.asList("right 卫生间下水道堵了", "right photo ff00ff00", "left 师傅明天上午九点上门"), bubbles(chat));
        // Row 0's view is reused for row 2, the office reply, and its left bubble must become
        // visible.
        View reused = chat.getAdapter().getView(2, chat.getAdapter().getView(0, null, chat), chat);  // as a scrolled list does
        assertTrue(visible(reused.findViewById(R.id.tv_left_msg)));
        type(detail, R.id.et_add_repairs_chat, "好的，我在家");
        click(detail, R.id.bt_add_repairs_send);
        assertTrue(waitFor(() -> "上传成功".equals(toast())));
        click(detail, R.id.tv_repair_camera);
        answerCamera(detail, Color.BLUE);
        assertTrue(waitFor(() -> chat.getCount() == 5));
        assertEquals(Arrays.asList("right 卫生间下水道堵了", "right photo ff00ff00", "left 师傅明天上午九点上门",
                "right 好的，我在家", "right photo ff0000ff"), bubbles(chat));
        // The drain now has two stored files, the green photo and the new blue one, so the JSON
        // splits into 3 pieces.
        assertTrue(waitFor(() -> repairJson().split("/files/").length == 3));
        detail.finish();
        // After the detail screen closes, a message sent from the form must join the window
        // repair, not the drain.
        type(repair, R.id.et_add_repairs_chat, "玻璃也裂了");     // back on the new report
        click(repair, R.id.bt_add_repairs_send);
        assertTrue(waitFor(() -> repairJson().contains("玻璃也裂了")));
        String json = repairJson();                            // newest repair first, each followed by its chat
        // Newest first: the window id, then its new message, then the drain id, then the drain's
        // chat.
        assertTrue(json.indexOf("\"" + window + "\"") < json.indexOf("玻璃也裂了"));
        assertTrue(json.indexOf("玻璃也裂了") < json.indexOf("\"" + leak + "\""));
        assertTrue(json.indexOf("\"" + leak + "\"") < json.indexOf("好的，我在家"));
        server.stop();                                         // the chat can't load: a message is sent anyway
        tapItem(replies, 2);
        Activity offline = follow(repair);
        type(offline, R.id.et_add_repairs_chat, "在吗");
        click(offline, R.id.bt_add_repairs_send);
        ListView sent = offline.findViewById(R.id.lv_add_repairs_chat);
        // The message shows locally even though loading the chat failed.
        assertTrue(waitFor(() -> sent.getCount() == 1));
        assertEquals(Arrays.asList("right 在吗"), bubbles(sent));
    }

    /**
     * A type 2 report is listed as "尚未处理"; after server.handle names the worker and the work,
     * reopening lists it as 公共设施 and "已经处理". Its details give the worker, the work, a yyyy-MM-dd
     * HH:mm time and the location built from the house chosen, 0001020304, as
     * "西溪花园0001幢02单元0304室".
     */
    @Test
    public void historyShowsWhetherARepairIsHandledAndHow() throws Exception {
        ActivityController<Activity_Repair> screen = openRepairs();
        String lamp = report(screen, 2, "楼道路灯不亮");
        click(screen.get(), R.id.ll_record_repair);
        ListView history = screen.get().findViewById(R.id.lv_repairs_history);
        // More than two children means a repair row has been laid out between the header and the
        // footer.
        assertTrue(waitFor(() -> history.getChildCount() > 2));
        assertEquals(Arrays.asList("尚未处理"), texts(history, R.id.tv_repair_history_results));
        screen.pause().stop().destroy();
        server.handle(lamp, "王师傅", "更换了灯泡");
        Activity repair = openRepairs().get();
        click(repair, R.id.ll_record_repair);
        ListView handled = repair.findViewById(R.id.lv_repairs_history);
        assertTrue(waitFor(() -> handled.getChildCount() > 2));
        assertEquals(Arrays.asList("公共设施"), texts(handled, R.id.tv_repair_history_title));
        assertEquals(Arrays.asList("已经处理"), texts(handled, R.id.tv_repair_history_results));
        tapItem(handled, 1);
        Activity detail = follow(repair);
        TextView man = detail.findViewById(R.id.tv_maintain_personnel);
        // The details load asynchronously, so the test waits until the worker's name is filled in.
        assertTrue(waitFor(() -> man.getText().length() > 0));
        assertEquals("王师傅", man.getText().toString());
        assertEquals("更换了灯泡", text(detail, R.id.tv_maintain_details));
        assertTrue(text(detail, R.id.tv_maintain_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("西溪花园0001幢02单元0304室", text(detail, R.id.tv_maintain_location));
    }

    /** Leaving and coming back, a refresh and "查看更多" that overlap, a pull while a fetch is on its way: the first
     *  page stays and the pull's indicator stops. */
    @Test
    public void historyAndRepliesKeepTheirFirstPage() throws Exception {
        // For the history page and then the replies page, in turn: "查看更多" fetches an empty page 1
        // and a pause and resume follow; a refresh is followed at once by "查看更多"; and a pull is
        // made while a "查看更多" fetch is held at the server. After each, exactly one row must
        // remain, and the header's first child must have a height of 0, so the pull indicator is
        // collapsed.
        AppConstant.Propert_Whether_Alarm = "1";
        ActivityController<Activity_Repair> screen = openRepairs();
        report(screen, 2, "楼道路灯不亮");
        // Each pair holds the tab to click and the list that tab shows.
        for (int[] page : new int[][]{{R.id.ll_record_repair, R.id.lv_repairs_history}, {R.id.ll_reply_repair, R.id.lv_repairs_reply}}) {
            click(screen.get(), page[0]);
            ListView list = screen.get().findViewById(page[1]);
            assertTrue(waitFor(() -> list.getChildCount() > 2));
            more(list);                                        // page 1 is empty
            settle();
            screen.pause().resume();
            // After the resume the list must still hold the one repair, neither the empty page 1
            // nor a second copy.
            assertTrue(waitFor(() -> rows(list) == 1));
            drag(list, 50, 400);                               // a refresh, and "查看更多" before it fetches
            TextView footer = more(list);
            assertTrue(waitFor(() -> rows(list) == 1 && footer.getText().toString().equals("查看更多")));
            // While this block holds the server's lock, the footer must read "查看更多" again and a
            // pull is made; leaving the block lets the held fetch go on.
            synchronized (server) {                            // the next fetch waits at the server
                more(list);
                assertTrue(waitFor(() -> footer.getText().toString().equals("查看更多")));
                drag(list, 50, 400);
            }
            settle();
            assertEquals(1, rows(list));
            // The header is adapter position 0, and a height of 0 on its first child means the
            // refresh indicator is hidden again.
            assertEquals(0, ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).getLayoutParams().height);
        }
    }

    /**
     * Counts the wrapped adapter only, so the header and footer that list.getCount() includes are
     * left out.
     */
    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Taps the list's "查看更多" footer; returns it. */
    private static TextView more(ListView list) {
        // The footer is the last adapter position, and its first child is the TextView tapped for
        // "查看更多".
        TextView footer = (TextView) ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
        footer.performClick();
        return footer;
    }

    /** On the report page: "请选择报修类型", then the type at that place; returns the types offered. */
    private static List<String> pickType(ActivityController<Activity_Repair> screen, int type) throws Exception {
        // Waits for the three type rows (水电, 门窗, 公共设施, in that order), taps the row at the given
        // index and waits for the picker to finish.
        click(screen.get(), R.id.ll_select_repairs_type);
        Activity types = follow(screen.get());
        ListView list = types.findViewById(R.id.lv_add_repairs_type);
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        List<String> offered = texts(list, R.id.tv_repairs_type_text);
        tapItem(list, type);
        assertTrue(waitFor(types::isFinishing));
        screen.pause().resume();                               // the dialog covered the form
        return offered;
    }

    /** Reports a repair of the type at that place with that text; returns its id. */
    private String report(ActivityController<Activity_Repair> screen, int type, String text) throws Exception {
        pickType(screen, type);
        type(screen.get(), R.id.et_add_repairs_chat, text);
        click(screen.get(), R.id.bt_add_repairs_send);
        // The text reaching the server's JSON means the report is stored, and New_Repair_ID then
        // names it.
        assertTrue(waitFor(() -> repairJson().contains(text)));
        return AppConstant.New_Repair_ID;
    }

    /** The file of the PNG that the app sends for a photo: written where the gallery or camera keeps it. */
    private static File photo(int color) throws Exception {
        // A 40×30 bitmap in a single colour, so pixel (0,0) gives the colour back after the PNG
        // round trip; the file name holds the colour, so each colour gets its own file.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo-" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The gallery's part: the user picks the photo, which the media store holds as that file. */
    private static void answerGallery(Activity screen, File file) {
        // Takes the ACTION_PICK request the screen started and answers it with a content URI;
        // Media answers any query with Media.photo's path, so the appended number is never looked
        // up.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        Media.photo = file;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
    }

    /** The camera's part: it takes a picture into the file the screen asked for. */
    private static void answerCamera(Activity screen, int color) throws Exception {
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // EXTRA_OUTPUT names the file the screen expects; the photo is moved there before
        // RESULT_OK is returned with no data.
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(photo(color).renameTo(new File(out.getPath())));
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
    }

    /** The phone's media store as these screens use it: a gallery photo's file, and the scan that Android asks
     *  for when a camera request names a file (apps with targetSdk < 30), answered with that file. */
    public static class Media extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates sees what the test set; null gives
         * an empty cursor.
         */
        static File photo;

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Every URI, column list and selection gets the same one DATA column.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (photo != null) c.addRow(new Object[]{photo.getPath()});
            return c;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** What each chat row shows: which side, and its text or "photo" with the colour of its corner. */
    private static List<String> bubbles(ListView chat) {
        List<String> shown = new ArrayList<>();
        // Each row is checked on both sides; a photo counts only when its drawable is a
        // BitmapDrawable and is shown by its pixel (0,0) in hex, for example "right photo
        // ff0000ff".
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            View row = chat.getAdapter().getView(i, null, chat);
            for (String side : new String[]{"left", "right"}) {
                TextView text = row.findViewById(side.equals("left") ? R.id.tv_left_msg : R.id.tv_right_msg);
                ImageView image = row.findViewById(side.equals("left") ? R.id.iv_left_msg : R.id.iv_right_msg);
                if (text != null && visible(text)) shown.add(side + " " + text.getText());
                if (image != null && visible(image) && image.getDrawable() instanceof BitmapDrawable) {
                    shown.add(side + " photo " + Integer.toHexString(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0)));
                }
            }
        }
        return shown;
    }

    private static boolean visible(View v) {
        // Walks up the parents until one is not a View; any ancestor that is not VISIBLE makes the
        // view hidden.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    private static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        // Only children that are laid out are read, and rows without the id, such as header and
        // footer, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    /** The house's repairs with their chats, as the community server hands them out. */
    private String repairJson() {
        // Page 0 with pageSize 10, community 1 and the selected house, read through get and
        // decoded as UTF-8.
        return new String(get(server.baseUrl() + "/Village/BelranixAppService/tel/" + PHONE + "/community/1/house/"
                + AppConstant.User_Select_House_ID + "/repair/response/page/0/pageSize/10"), StandardCharsets.UTF_8);
    }

    /** Opens "报修" from the home screen (choosing the house first, once). */
    private ActivityController<Activity_Repair> openRepairs() throws Exception {
        if (home == null) home = homeWithHouse("0001020304");
        // Registers Media under MediaStore's authority on each open, before the screen starts.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        tapItem(home.findViewById(R.id.gview), 4);
        Intent next = shadowOf(home).getNextStartedActivity();
        ActivityController<Activity_Repair> repair = Robolectric.buildActivity(Activity_Repair.class, next).setup();
        opened.add(0, repair);
        // Idles the main looper, so the screen's queued start-up work is done before the caller
        // acts.
        shadowOf(Looper.getMainLooper()).idle();
        return repair;
    }
}
