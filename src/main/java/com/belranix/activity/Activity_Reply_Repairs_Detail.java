/*
 * Shows the chat thread between the resident and the property side for one repair request, and
 * lets the resident add text or image messages to it. Each onResume starts a thread that calls
 * get_Cloud_Json, which queues an OkHttp GET for the repair responses; the callback stores the
 * body in sethtmlStr and starts AnotherTask, whose doInBackground runs parser_Cloud_Json to refill
 * repair_Reply. Repair_Reply_Adapter reads that field's chat list directly. Sending goes through
 * the send button, or through gallery or camera results in onActivityResult and then
 * sendImageMessage; each calls send_Message, whose Task appends a local chat entry, and UploadData
 * on its own thread to POST the message. The shared fields sendOrRead ("0" send, "1" receive) and
 * send_Data_Type ("0" text, "1" image) must be set before the tasks run, because onPostExecute and
 * getView branch on them.
 */
package com.belranix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.About;
import com.belranix.data.userhouse.data.repair.AddRepair;
import com.belranix.data.userhouse.data.repair.Repair_Reply;
import com.belranix.data.userhouse.data.repair.Repair_Reply_Chat;
import com.dalvavio.intercom.R;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all screen state in instance fields, which worker threads, both AsyncTasks and the adapter
 * read and write.
 */
public class Activity_Reply_Repairs_Detail extends Activity {
    private LinearLayout ll_back;
    private TextView page_name;
    // 物业详情
    private Repair_Reply repair_Reply = new Repair_Reply();
    /**
     * Created once in onCreate; it reads repair_Reply's chat list on every call, so when
     * parser_Cloud_Json replaces repair_Reply the adapter shows the new object's chats after the
     * next notify.
     */
    private Repair_Reply_Adapter repair_Reply_Adapter;
    /**
     * Recreated empty on each onResume; parser_Cloud_Json adds at most one entry to it, the
     * matched repair, because it breaks after the first match.
     */
    private ArrayList<Repair_Reply> repairReplyList;
    private Repair_Reply_Chat repair_Reply_Chat;
    private ListView lv_repairs_reply = null;
    /**
     * Body of the latest GET response with CR and LF removed; the OkHttp callback thread writes it
     * and AnotherTask.doInBackground reads it.
     */
    private String sethtmlStr;
    /**
     * Page number placed into the GET URL; nothing here changes it from 0, so the first page of
     * ten repairs is requested.
     */
    private int pageIndex = 0;
    private String repair_reply_URL;
    private AddRepair addRepair;
    private ArrayList<AddRepair> addRepairList;
    private TextView tv_repair_picture, tv_repair_camera, tv_repair_type;// 相册、拍照.报修类型
    private JSONObject repair_Type_JS;
    /**
     * Fields of the most recently parsed server envelope; the list parser and the upload parser
     * both overwrite them.
     */
    private String Code, Message, Info;
    private int codestate;
    private String postsethtmlStr;
    public static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");
    private String submit_repairs_Url;// 报修的URL接口
    private ListView lv_add_repairs_chat;
    /**
     * Last image decoded by sendImageMessage; the task's onPostExecute copies this reference into
     * the new image chat entry, so it must be set before send_Message runs.
     */
    private Bitmap bitmap;
    private Handler mHandler;
    // 选择报修类型
    private TextView tv_select_repair_type;
    private ImageView iv_add_repairs_more;
    private LinearLayout ll_repairs_type, ll_select_repairs_type;
    private int selectPosition;
    private TextView et_add_repairs_chat; // 沟通聊天内容
    private LinearLayout ll_repairs_chat;
    private Button bt_add_repairs_send;
    private String msg_Chat;// 沟通发送信息
    private String send_Data_Type;// 发送的数据类型：0文字，1图片
    /**
     * Base64 text of the PNG-encoded bitmap, posted as the data field of an image message.
     */
    private String encodeString;
    private LinearLayout layout_add;
    // 从相册、相机获取图片路径
    private String localCameraPath = "", localSelectPath = "";
    /**
     * Set to "0" by send_Message's thread and to "1" by the GET callback's thread; readers see
     * whichever value was written last.
     */
    private String sendOrRead = ""; // 判断是哪个线程

    /**
     * requestWindowFeature has to come before setContentView for the custom title to apply;
     * setFeatureInt then places the back-button title layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.repair_reply_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.activity_titlebar_back);
        codestate = 0;
        // 初始化布局
        initView();
        // Runs after initView so the title bar views exist; the back area simply finishes the
        // activity.
        page_name = (TextView) findViewById(R.id.page_name);
        page_name.setText("物业回复");
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Built with the application context, which is only used to get a LayoutInflater.
        repair_Reply_Adapter = new Repair_Reply_Adapter(getApplicationContext());
        addRepairList = new ArrayList<AddRepair>();
        submit_repairs_Url = "http://" + AppConstant.User_Select_Community_IP
                + "/Village/BelranixAppService/tel/"
                + AppConstant.getUsername()
                + "/community/"
                + AppConstant.User_Select_Community_ID
                + "/house/"
                + AppConstant.User_Select_House_ID
                + "/repair";
        // Must follow setContentView because it looks views up by id.
        Click();

        // The thread policy logs main-thread disk and network access; the VM policy logs and then
        // kills the process when a leaked SQLite object or an unclosed Closeable is found, which
        // covers the Cursor opened in onActivityResult.
        StrictMode
                .setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                        .detectDiskReads().detectDiskWrites()
                        .detectNetwork()
                        .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
                .penaltyLog().penaltyDeath().build());

    }

    /**
     * Wires the chat input, the send button and the two image sources; the text path and both
     * image paths end in send_Message followed by UploadData.
     */
    private void Click() {
        bt_add_repairs_send = (Button) findViewById(R.id.bt_add_repairs_send);
        tv_select_repair_type = (TextView) findViewById(R.id.tv_select_repair_type);
        ll_repairs_chat = (LinearLayout) findViewById(R.id.ll_repairs_chat);
        et_add_repairs_chat = (EditText) findViewById(R.id.et_add_repairs_chat);
        et_add_repairs_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 发送 发送message到物业
        bt_add_repairs_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is refused with a toast; there is no trim, so whitespace-only text is
                // sent.
                msg_Chat = et_add_repairs_chat.getText().toString();
                if (msg_Chat.length() == 0) {
                    Toast.makeText(getApplicationContext(), "发送信息不能为空",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // send_Data_Type must be set before send_Message, because the Task's
                    // onPostExecute reads it to decide which kind of entry to append.
                    hideSoftInputView();
                    send_Data_Type = "0";
                    send_Message();
                    // The POST runs on its own thread because UploadData makes a blocking OkHttp
                    // execute call; it reads msg_Chat from the field when it runs.
                    new Thread() {
                        @Override
                        public void run() {
                            // 发送沟通信息
                            UploadData(AppConstant.Repair_ID_Detail, send_Data_Type,
                                    msg_Chat);
                        }
                    }.start();

                }
            }
        });

        // 从相册选择图片
        tv_repair_picture = (TextView) findViewById(R.id.tv_repair_picture);
        tv_repair_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image picker with request code 2, which onActivityResult handles.
                selectImageFromLocal();
            }
        });
        // 从相机拍摄图片
        tv_repair_camera = (TextView) findViewById(R.id.tv_repair_camera);
        tv_repair_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从相机获取照片
                selectImageFromCamera();
            }
        });
    }

    // send到云端
    private void send_Message() {
        // The thread only sets sendOrRead to "0" and starts Task; Task does no background work, so
        // its onPostExecute is what updates the list.
        new Thread() {
            public void run() {
                sendOrRead = "0";
                new Task().execute("JSON");
            }
        }.start();
    }

    /**
     * Appends the just-sent message to the list locally without waiting for the server, and for
     * the receive flag only rebinds the list.
     */
    private class Task extends AsyncTask<String, Void, String> {

        @Override
        protected void onPostExecute(String result) {
            if (sendOrRead.equals("0")) { // 判断为发送
                if (send_Data_Type.equals("0")) { // 发送的是文字信息
                    repair_Reply_Chat = new Repair_Reply_Chat();
                    repair_Reply_Chat.setData(msg_Chat);
                    repair_Reply_Chat.setDataType("0");
                    // 将发送的消息加入到聊天列表中
                    repair_Reply.Repair_Reply_ChatList.add(repair_Reply_Chat);
                    // Setting the adapter again and then notifying makes the ListView rebuild
                    // every row from repair_Reply's current list.
                    lv_repairs_reply.setAdapter(repair_Reply_Adapter);
                    repair_Reply_Adapter.notifyDataSetChanged();
                    // 使ListView始终处于底端
                    lv_repairs_reply
                            .setSelection(repair_Reply.Repair_Reply_ChatList
                                    .size());

                    // 清空发送框
                    et_add_repairs_chat.setText("");
                    msg_Chat = "";
                } else if (send_Data_Type.equals("1")) { // 发送图片信息
                    // Image entries hold the decoded bitmap rather than a path, and no sender is
                    // set on them, so getView draws them in its sendOrRead branch.
                    repair_Reply_Chat = new Repair_Reply_Chat();
                    repair_Reply_Chat.setDataType("1");
                    repair_Reply_Chat.setRepairbitmap(bitmap);
                    // 将发送的消息加入到聊天列表中
                    repair_Reply.Repair_Reply_ChatList.add(repair_Reply_Chat);
                    lv_repairs_reply.setAdapter(repair_Reply_Adapter);
                    repair_Reply_Adapter.notifyDataSetChanged();
                    // 使ListView始终处于底端
                    lv_repairs_reply
                            .setSelection(repair_Reply.Repair_Reply_ChatList
                                    .size());
                }

            } else if (sendOrRead.equals("1")) {// 判断为接收
                // Receive case: the data was already replaced by the parser, so only a rebind and
                // relayout are needed here.
                lv_repairs_reply.setAdapter(repair_Reply_Adapter);
                lv_repairs_reply.requestLayout();
                // 通知adapter更新数据
                repair_Reply_Adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Returns its argument unchanged; the result is not used by onPostExecute.
            return strings[0];
        }
    }

    /**
     * Runs on first show and again each time the screen returns, for example after the camera or
     * gallery closes, so the thread is fetched again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        repairReplyList = new ArrayList<Repair_Reply>();
        mHandler = new Handler();
        new Thread() {
            public void run() {
                get_Cloud_Json();
            }
        }.start();
    }

    /**
     * Binds the chat list, shows the repair type name taken from AppConstant, and hides the
     * keyboard when a row is tapped.
     */
    private void initView() {
        lv_repairs_reply = (ListView) findViewById(R.id.lv_add_repairs_chat);
        tv_repair_type = (TextView) findViewById(R.id.tv_repair_type);
        tv_repair_type.setText(AppConstant.Repair_TypeName_Detail);
        lv_repairs_reply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                hideSoftInputView();
            }
        });
    }

    /**
     * Requests page pageIndex with 10 entries per page; pageIndex 0 gives
     * …/repair/response/page/0/pageSize/10.
     */
    private void get_Cloud_Json() {
        repair_reply_URL = "http://" + AppConstant.User_Select_Community_IP
                + "/Village/BelranixAppService/tel/"
                + AppConstant.getUsername()
                + "/community/"
                + AppConstant.User_Select_Community_ID
                + "/house/"
                + AppConstant.User_Select_House_ID
                + "/repair/response/page/"
                + pageIndex + "/pageSize/10";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(repair_reply_URL).build();
        Log.i("get_Cloud_Json", "创建一个Request");
        Call call = client.newCall(request);
        Log.i("get_Cloud_Json", "向服务器发送出去了");
        // enqueue returns at once and OkHttp calls back on its own worker thread, so UI work is
        // handed to AnotherTask.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Response response) throws IOException {
                String htmlStr = response.body().string();
                codestate = 0;
                // Either a carriage return or a line feed matches and is removed; e.g.
                // "{\n\"code\":1}" becomes "{\"code\":1}" before parsing.
                sethtmlStr = htmlStr.replaceAll("\r|\n", "");

                // Sets the receive flag before starting AnotherTask, whose doInBackground parses
                // sethtmlStr off the main thread.
                new Thread() {
                    public void run() {
                        sendOrRead = "1";
                        new AnotherTask().execute("JSON");
                    }
                }.start();

            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }

    /**
     * Same onPostExecute as Task, but doInBackground first parses sethtmlStr; a JSONException is
     * printed, and the rebind still runs with whatever had been filled in.
     */
    private class AnotherTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPostExecute(String result) {
            if (sendOrRead.equals("0")) { // 判断为发送
                if (send_Data_Type.equals("0")) { // 发送的是文字信息
                    repair_Reply_Chat = new Repair_Reply_Chat();
                    repair_Reply_Chat.setData(msg_Chat);
                    repair_Reply_Chat.setDataType("0");
                    // 将发送的消息加入到聊天列表中
                    repair_Reply.Repair_Reply_ChatList.add(repair_Reply_Chat);
                    lv_repairs_reply.setAdapter(repair_Reply_Adapter);
                    repair_Reply_Adapter.notifyDataSetChanged();
                    // 使ListView始终处于底端
                    lv_repairs_reply
                            .setSelection(repair_Reply.Repair_Reply_ChatList
                                    .size());

                    // 清空发送框
                    et_add_repairs_chat.setText("");
                    msg_Chat = "";
                } else if (send_Data_Type.equals("1")) { // 发送图片信息
                    repair_Reply_Chat = new Repair_Reply_Chat();
                    repair_Reply_Chat.setDataType("1");
                    repair_Reply_Chat.setRepairbitmap(bitmap);
                    // 将发送的消息加入到聊天列表中
                    repair_Reply.Repair_Reply_ChatList.add(repair_Reply_Chat);
                    lv_repairs_reply.setAdapter(repair_Reply_Adapter);
                    repair_Reply_Adapter.notifyDataSetChanged();
                    // 使ListView始终处于底端
                    lv_repairs_reply
                            .setSelection(repair_Reply.Repair_Reply_ChatList
                                    .size());
                }

            } else if (sendOrRead.equals("1")) {// 判断为接收
                lv_repairs_reply.setAdapter(repair_Reply_Adapter);
                lv_repairs_reply.requestLayout();
                // 通知adapter更新数据
                repair_Reply_Adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Parsing here includes the blocking image downloads for image chats, so they stay
                // off the main thread.
                parser_Cloud_Json(sethtmlStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return strings[0];
        }
    }

    /**
     * 解析物业列表
     *
     * @param sethtmlStr
     * @throws JSONException
     */
    public void parser_Cloud_Json(String sethtmlStr) throws JSONException {
        // The envelope has code, message and info; info is read as text and parsed a second time,
        // so it may arrive either as a nested object or as a JSON-encoded string holding a repairs
        // array.
        JSONObject jason = new JSONObject(sethtmlStr);
        Code = jason.getString("code");
        Message = jason.getString("message");
        Info = jason.getString("info");
        // 开始解析其他的数据
        JSONObject infoObject = new JSONObject(Info);
        JSONArray repairsArray = infoObject.getJSONArray("repairs");
        // Stores the number of repairs on this page in a shared static, e.g. 3 for three repairs,
        // whether or not one matches.
        About.Size = repairsArray.length();
        for (int i = 0; i < repairsArray.length(); i++) {
            // The field is replaced for every repair scanned, so after the loop the adapter sees
            // the matched repair's chats, or, when nothing matches, a fresh object with no chats
            // added here; locally appended entries are lost unless the server returns them.
            repair_Reply = new Repair_Reply();
            final JSONObject repairObject = (JSONObject) repairsArray.get(i);
            // The "repair" key holds the chat array; getString gives its text form, and
            // getJSONArray below reads the same value as an array.
            String repair_index = repairObject.getString("repair");
            String date = repairObject.getString("date");
            String repairId = repairObject.getString("repairId");
            // Only the repair whose repairId equals AppConstant.Repair_ID_Detail has its chats
            // loaded, and the break stops scanning at the first match.
            if (repairId.equals(AppConstant.Repair_ID_Detail)) {
                JSONArray chatArray = repairObject.getJSONArray("repair");
                for (int j = 0; j < chatArray.length(); j++) {
                    repair_Reply_Chat = new Repair_Reply_Chat();
                    final JSONObject chatObject = (JSONObject) chatArray
                            .get(j);
                    String sender = chatObject.getString("sender");
                    String data = chatObject.getString("data");
                    String dataType = chatObject.getString("dataType");

                    repair_Reply_Chat.setSender(sender);
                    repair_Reply_Chat.setDataType(dataType);
                    repair_Reply_Chat.setData(data);
                    if (dataType.equals("1")) { // 图片消息在后台线程下载
                        // For an image chat, data holds the image URL; the downloads run one after
                        // another, so a thread with 4 images makes 4 sequential requests before
                        // the list refreshes.
                        repair_Reply_Chat.setRepairbitmap(getHttpBitmap(data));
                    }
                    repair_Reply.Repair_Reply_ChatList.add(repair_Reply_Chat);
                }
                repairReplyList.add(repair_Reply);
                break;
            }
        }
    }

    /**
     * 从网络地址下载图片
     */
    public static Bitmap getHttpBitmap(String url) {
        // Blocking download that returns the decoded image, or null when the connection fails or
        // the bytes are not a decodable image.
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            // A connect timeout of 0 means no timeout, so the connect waits as long as the network
            // stack allows.
            conn.setConnectTimeout(0);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Hides the keyboard for the focused view; the whole softInputMode value is compared, so
     * adjust flags combined with the hidden state make it unequal, and with no focused view
     * nothing happens.
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * One row per entry of repair_Reply's chat list; each row layout holds both a left bubble for
     * the property side and a right bubble for the resident.
     */
    public class Repair_Reply_Adapter extends BaseAdapter {
        private LayoutInflater mInflater = null;

        private Repair_Reply_Adapter(Context context) {
            // 根据context上下文加载布局
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Read on every layout pass, so the count follows whichever repair_Reply object is
            // current.
            return repair_Reply.Repair_Reply_ChatList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the chat entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The recycled row has every view made visible first, then the unused side is hidden, so
         * settings from an earlier entry do not carry over.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // 复用convertView
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.reply_repairs_fragment_item, null);
                holder.tv_right_msg = (TextView) convertView
                        .findViewById(R.id.tv_right_msg); // 发送出的文字消息
                holder.iv_right_logo = (ImageView) convertView
                        .findViewById(R.id.iv_right_logo); // 发送方头像
                holder.ll_right_msg = (LinearLayout) convertView
                        .findViewById(R.id.ll_right_msg);
                holder.iv_right_msg = (ImageView) convertView
                        .findViewById(R.id.iv_right_msg); // 发送的图片消息
                holder.tv_left_msg = (TextView) convertView
                        .findViewById(R.id.tv_left_msg); // 收到文字消息
                holder.iv_left_logo = (ImageView) convertView
                        .findViewById(R.id.iv_left_logo); // 接收方头像
                holder.ll_left_msg = (LinearLayout) convertView
                        .findViewById(R.id.ll_left_msg);
                holder.iv_left_msg = (ImageView) convertView
                        .findViewById(R.id.iv_left_msg); // 接收图片消息
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 复用的行先恢复刚加载时的可见状态,下面再隐藏不用的一边
            for (View v : new View[]{holder.tv_right_msg, holder.iv_right_logo, holder.ll_right_msg, holder.iv_right_msg,
                    holder.tv_left_msg, holder.iv_left_logo, holder.ll_left_msg, holder.iv_left_msg}) {
                v.setVisibility(View.VISIBLE);
            }

            // 判断为接收方
            if (repair_Reply.Repair_Reply_ChatList.get(position).getSender() != null) {
                // Entries with a sender come from the server: sender "0" is drawn on the left and
                // "1" on the right, and any other value leaves every view visible.
                for (int i = 0; i < repair_Reply.Repair_Reply_ChatList.size(); i++) {
                    // 判断发送方是否为物业
                    if (repair_Reply.Repair_Reply_ChatList.get(position).getSender()
                            .equals("0")) {
                        holder.tv_right_msg.setVisibility(View.GONE); // 隐藏右边的消息
                        holder.iv_right_logo.setVisibility(View.GONE);
                        holder.ll_right_msg.setVisibility(View.GONE);
                        holder.iv_right_msg.setVisibility(View.GONE);
                        // 判断:发送方物业,dataType:0
                        if (repair_Reply.Repair_Reply_ChatList.get(position)
                                .getDataType().equals("0")) {
                            // Property text: text and avatar on the left with the left image
                            // hidden; the left container stays visible to hold the text.
                            holder.tv_left_msg
                                    .setText(repair_Reply.Repair_Reply_ChatList
                                            .get(position).getData());
                            holder.iv_left_logo
                                    .setImageResource(R.drawable.repair_user_logo);
                            holder.iv_left_msg.setVisibility(View.GONE);
                        }

                        // 判断:发送方物业,dataType:1
                        else if (repair_Reply.Repair_Reply_ChatList
                                .get(position).getDataType().equals("1")) {
                            // Property image: the bitmap goes in the left image view, and the text
                            // and its container are hidden.
                            holder.iv_left_msg
                                    .setImageBitmap(repair_Reply.Repair_Reply_ChatList
                                            .get(position).getRepairbitmap());
                            holder.iv_left_logo
                                    .setImageResource(R.drawable.repair_user_logo);
                            holder.tv_left_msg.setVisibility(View.GONE);
                            holder.ll_left_msg.setVisibility(View.GONE);
                        }
                    }
                    // 判断发送方是否为自己
                    else if (repair_Reply.Repair_Reply_ChatList.get(position)
                            .getSender().equals("1")) {
                        holder.tv_left_msg.setVisibility(View.GONE); // 隐藏左边的消息
                        holder.iv_left_logo.setVisibility(View.GONE);
                        holder.ll_left_msg.setVisibility(View.GONE);
                        holder.iv_left_msg.setVisibility(View.GONE);
                        // 判断:发送方自己,dataType:0
                        if (repair_Reply.Repair_Reply_ChatList.get(position)
                                .getDataType().equals("0")) {
                            holder.tv_right_msg
                                    .setText(repair_Reply.Repair_Reply_ChatList
                                            .get(position).getData());
                            holder.iv_right_logo
                                    .setImageResource(R.drawable.repair_user_logo);
                            holder.iv_right_msg.setVisibility(View.GONE);
                        }
                        // 判断:发送方自己,dataType:1
                        else if (repair_Reply.Repair_Reply_ChatList
                                .get(position).getDataType().equals("1")) {
                            // Own image from the server: the bitmap was downloaded in
                            // parser_Cloud_Json and may be null if that download failed.
                            Bitmap httpBitmap = repair_Reply.Repair_Reply_ChatList
                                    .get(position).getRepairbitmap();
                            holder.iv_right_msg.setImageBitmap(httpBitmap);
                            holder.iv_right_logo
                                    .setImageResource(R.drawable.repair_user_logo);
                            holder.tv_right_msg.setVisibility(View.GONE);
                            holder.ll_right_msg.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // 判断为发送方
            else if (sendOrRead.equals("0")) {
                // Entries without a sender were built locally by a task; they are drawn on the
                // right only while sendOrRead is "0", and otherwise the row keeps every view
                // visible.
                holder.tv_left_msg.setVisibility(View.GONE); // 隐藏左边的消息
                holder.iv_left_logo.setVisibility(View.GONE);
                holder.ll_left_msg.setVisibility(View.GONE);
                holder.iv_left_msg.setVisibility(View.GONE);
                // 判断:发送方自己,dataType:0
                if (repair_Reply.Repair_Reply_ChatList.get(position)
                        .getDataType().equals("0")) {
                    holder.tv_right_msg
                            .setText(repair_Reply.Repair_Reply_ChatList.get(
                                    position).getData());
                    holder.iv_right_logo
                            .setImageResource(R.drawable.repair_user_logo);
                    holder.iv_right_msg.setVisibility(View.GONE);
                }
                // 判断:发送方自己,dataType:1
                else if (repair_Reply.Repair_Reply_ChatList.get(position)
                        .getDataType().equals("1")) {
                    holder.iv_right_msg
                            .setImageBitmap(repair_Reply.Repair_Reply_ChatList
                                    .get(position).getRepairbitmap());
                    holder.iv_right_logo
                            .setImageResource(R.drawable.repair_user_logo);
                    holder.tv_right_msg.setVisibility(View.GONE);
                    holder.ll_right_msg.setVisibility(View.GONE);
                }
            }
            // The same row view is returned whether it was newly inflated or reused.
            return convertView;
        }
    }

    /**
     * Caches the eight row views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    static class ViewHolder {
        // 右边的聊天界面
        public TextView tv_right_msg;// 发送的消息
        public ImageView iv_right_logo; // 我方头像
        public LinearLayout ll_right_msg;
        public ImageView iv_right_msg;
        // 左边的聊天界面
        public TextView tv_left_msg; // 接收的消息
        public ImageView iv_left_logo; // 对方头像
        public LinearLayout ll_left_msg;
        public ImageView iv_left_msg;
    }

    /**
     * 发送图片消息
     *
     * @param data
     */
    public void sendImageMessage(String data) {
        // Called on a worker thread from onActivityResult; the file is decoded, the local entry is
        // queued through send_Message, and the image is then PNG-encoded and Base64-encoded for
        // upload.
        bitmap = BitmapFactory.decodeFile(data);
        // 将发送的图片信息add到聊天列表中
        send_Data_Type = "1";
        // send_Data_Type is set to "1" and bitmap is set before this call, so the task appends an
        // image entry holding this bitmap.
        send_Message();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // PNG is lossless, so the quality value of 100 is ignored; the output can be larger than
        // the source JPEG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] bytes = baos.toByteArray();

        // DEFAULT flags wrap the output with a line break every 76 characters; 3000 bytes become
        // 4000 Base64 characters plus the breaks.
        byte[] data_Byte = Base64.encode(bytes, Base64.DEFAULT);

        encodeString = new String(data_Byte);

        // The upload runs on a separate thread because UploadData blocks until the server answers.
        new Thread() {
            @Override
            public void run() {
                // 发送沟通信息
                UploadData(AppConstant.Repair_ID_Detail, send_Data_Type,
                        encodeString);
            }
        }.start();

    }

    /***
     * 图片选择按钮事件处理
     */
    public void selectImageFromLocal() {// 从本地相册选取图片
        // Before KitKat a generic image GET_CONTENT is used; from KitKat on, ACTION_PICK on
        // MediaStore's external images returns a MediaStore URI whose _data column
        // onActivityResult reads. Request code 2 matches case 2 there.
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 2);
    }

    /***
     * 拍照获取图片
     */
    public void selectImageFromCamera() {// 启用系统相机
        // The camera writes the full-size photo to a file under external storage, in
        // belranix/image/, named <millis>.jpg.
        final String dir = Environment.getExternalStorageDirectory()
                + "/belranix/image/";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirFile, System.currentTimeMillis() + ".jpg");
        // The path is kept in a field because, when EXTRA_OUTPUT is given, the result Intent may
        // carry no data; case 1 reads this path instead.
        localCameraPath = file.getPath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, 1);
    }

    /**
     * Cancelled or failed results return early and leave both stored paths as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 1:// 从相机获取照片
                // Decoding and compressing the photo run on a worker thread; the length check
                // skips the send when no camera path was recorded.
                new Thread() {
                    public void run() {
                        if (localCameraPath.length() > 0) {
                            sendImageMessage(localCameraPath);
                        }
                    }
                }.start();
                break;
            case 2:// 从相册选择照片
                // The URI is resolved to a file path through the content resolver, because
                // sendImageMessage decodes from a file path.
                Uri uri = data.getData();
                if (uri != null) {
                    Cursor cursor = getContentResolver().query(uri, null, null,
                            null, null);
                    cursor.moveToFirst();
                    // Reads the _data column of the first row, which holds the image's file path.
                    localSelectPath = cursor.getString(cursor
                            .getColumnIndex("_data")); // 从系统表中查到实际文件路径
                    cursor.close();
                    // A missing path, or the literal text "null", ends handling without sending.
                    if (localSelectPath == null || localSelectPath.equals("null")) {
                        return;
                    }

                    // 上传图片到云端
                    new Thread() {
                        public void run() {
                            if (localSelectPath.length() > 0) {
                                sendImageMessage(localSelectPath);
                            }
                        }
                    }.start();

                }
                break;
        }
    }

    /**
     * Blocking POST that must run off the main thread; the body is a JSON object such as
     * {"repairId":"r1","repairTypeName":"","dataType":"0","data":"hi"}, with key order not fixed.
     */
    private void UploadData(String Repair_ID, String Chat_Type, String msg) {
        OkHttpClient client = new OkHttpClient();
        repair_Type_JS = new JSONObject();
        try {
            repair_Type_JS.put("repairId", Repair_ID);
            repair_Type_JS.put("repairTypeName", ""); // 报修类型名称不用传递
            repair_Type_JS.put("dataType", Chat_Type);
            repair_Type_JS.put("data", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent with the shared JSON media type, as UTF-8 JSON.
        RequestBody text = RequestBody.create(JSON, String.valueOf(repair_Type_JS));
        Request request = new Request.Builder().url(submit_repairs_Url).post(text).build();
        try {
            Response response = client.newCall(request).execute();
            String htmlStr = response.body().string();
            postsethtmlStr = htmlStr.replaceAll("\r|\n", "");
            // Only 2xx responses are parsed; other statuses and IOExceptions leave the upload
            // fields unchanged apart from postsethtmlStr.
            if (response.isSuccessful()) {
                // 对上传后的数据进行解析
                post_parser_Cloud_Json(postsethtmlStr);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析上传反馈过来的数据
     *
     * @param postsethtmlStr
     */
    private void post_parser_Cloud_Json(String postsethtmlStr) {
        // Runs on the upload thread; the same Code, Message and Info fields used by the list
        // parser are overwritten here.
        try {
            JSONObject jason = new JSONObject(postsethtmlStr);
            Code = jason.getString("code");
            Message = jason.getString("message");
            Info = jason.getString("info");

            // 上传数据之后清空图片路径
            if (!Code.isEmpty()) {
                // Any non-empty code clears the camera path; localSelectPath is left as it is.
                localCameraPath = "";
            }
            // The toast appears only when code equals the exact text 上传成功, and it is posted with
            // runOnUiThread because this method runs off the main thread.
            if (Code.equals("上传成功")) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
