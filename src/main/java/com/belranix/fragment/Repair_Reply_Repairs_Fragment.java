/*
 * Shows the current user's paged repair-reply list in a pull-to-refresh list, and opens a detail
 * screen for a tapped row. Each reply also carries its chat messages. onResume resets to page 0
 * and fetches only when AppConstant.Propert_Whether_Alarm is "1". onRefresh and onLoadMore start
 * further fetches, and the shared codestate flag allows only one of them at a time. Each response
 * is kept in sethtmlStr, and AnotherTask parses it into repairReplyList and rebinds
 * RepairReplyAdapter. Parsed replies are always appended, so refresh empties the list before
 * asking for page 0.
 */
package com.belranix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.activity.Activity_Reply_Repairs_Detail;
import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.About;
import com.belranix.data.userhouse.data.repair.Repair_Reply;
import com.belranix.data.userhouse.data.repair.Repair_Reply_Chat;
import com.dalvavio.intercom.R;
import com.refresh.view.xlistview.XListView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 报修回复
 * */
public class Repair_Reply_Repairs_Fragment extends Fragment implements XListView.IXListViewListener {

    private XListView lv_repairs_reply = null;

    private String Code;
    private String Message;
    private String Info;

    private String repair_reply_URL;

    /**
     * Raw response with CR and LF removed. The OkHttp callback writes it and
     * AnotherTask.onPostExecute reads it, so it holds only the most recent response.
     */
    private String sethtmlStr;

    private Repair_Reply repair_Reply;

    private Repair_Reply_Chat repair_Reply_Chat;

    private RepairReplyAdapter repairReplyAdapter;

    /**
     * Rows shown by the adapter. onResume replaces it with a new list, onRefresh clears it, and
     * parser_Cloud_Json appends one entry per reply.
     */
    private ArrayList<Repair_Reply> repairReplyList;

    /**
     * Created in onResume on the main thread, so the delayed runnables from onRefresh and
     * onLoadMore run on the main thread.
     */
    private Handler mHandler;

    private int selectPosition;

    /**
     * Zero-based page index placed in the URL. onResume and onRefresh reset it, and each accepted
     * onLoadMore adds one.
     */
    private int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        codestate = 0;

        // The adapter reads the list field on every call, so it sees the new list that onResume
        // creates later.
        repairReplyAdapter = new RepairReplyAdapter(getActivity().getApplicationContext());

    }

    @Override
    public void onResume() {
        super.onResume();

        // Resuming always clears the list and resets to page 0, even when no fetch follows.
        page = 0;
        repairReplyList = new ArrayList<Repair_Reply>();
        repairReplyAdapter.notifyDataSetChanged();

        mHandler = new Handler();

        // When the flag is not "1", nothing is requested on resume and the list stays empty until
        // the user refreshes.
        if ("1".equals(AppConstant.Propert_Whether_Alarm)) {

            new Thread() {
                public void run() {
                    get_Cloud_Json();
                }
            }.start();

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.repairs_reply_fm, container, false);

        lv_repairs_reply = (XListView) view.findViewById(R.id.lv_repairs_reply);

        lv_repairs_reply.setPullLoadEnable(true);

        lv_repairs_reply.setXListViewListener(this);

        lv_repairs_reply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Subtracts one from the tapped position because the code treats row 0 as a non-data
            // row. It stores the reply's type name and id in AppConstant fields for the detail
            // activity to use.
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                /*--设置全局变量：Name和ID--*/
                AppConstant.Repair_TypeName_Detail = repairReplyList.get(position - 1).getRepairTypeName();
                AppConstant.Repair_ID_Detail = repairReplyList.get(position - 1).getRepairId();
      /*--启动详情Detail--*/
                startActivity(new Intent(getActivity().getApplicationContext(), Activity_Reply_Repairs_Detail.class));
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Builds the request URL from the current page and AppConstant values, then enqueues it. The
     * method returns at once, and the list changes later in AnotherTask.
     */
    private void get_Cloud_Json() {

        // For example, with page 0 the path ends in "/repair/response/page/0/pageSize/10".
        repair_reply_URL = "http://" + AppConstant.User_Select_Community_IP + "/Village/BelranixAppService/tel/" + AppConstant.getUsername() +
                "/community/" + AppConstant.User_Select_Community_ID + "/house/" + AppConstant.User_Select_House_ID +
                "/repair/response/page/" + page + "/pageSize/10";

        OkHttpClient repair_reply_JSON_mOkHttpClient = new OkHttpClient();

        final Request repair_reply_JSON_mRequest = new Request.Builder().url(repair_reply_URL).build();
        Log.i("get_Cloud_Json", "创建一个Request");

        Call repair_reply_JSON_mCall = repair_reply_JSON_mOkHttpClient.newCall(repair_reply_JSON_mRequest);
        Log.i("get_Cloud_Json", "向服务器发送出去了");

        // Both callbacks set codestate back to 0, so a failed request still allows the next
        // refresh or load. On failure, nothing is added to the list.
        repair_reply_JSON_mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // 请求失败时也要放开刷新/加载
                codestate = 0;
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Reads the whole body on OkHttp's callback thread.
                String str = response.body().string();

                codestate = 0;
                //去掉字符串里面的\r和\n换行符
                sethtmlStr = str.replaceAll("\r|\n", "");

                // Hands off to AnotherTask, whose onPostExecute parses sethtmlStr. The "JSON"
                // argument only passes through.
                new Thread() {
                    public void run() {
                        new AnotherTask().execute("JSON");
                    }
                }.start();

            }
        });

    }

    /**
     * 解析报修回复：info 字段内的 repairs 数组，
     * 每项含 repair（聊天记录数组，每条有 dataType、sender、data）、repairId、date、repairTypeName
     *
     * @param json
     * @throws JSONException
     */
    public void parser_Cloud_Json(String json) throws JSONException {
        // Expects string fields code, message and info, where info is JSON text holding a repairs
        // array. A missing key throws JSONException, and replies appended before that stay in the
        // list.
        JSONObject jsonObject = new JSONObject(json);

        Code = jsonObject.getString("code");
        Message = jsonObject.getString("message");
        Info = jsonObject.getString("info");

        JSONObject infoObject = new JSONObject(Info);

        JSONArray repairsArray = infoObject.getJSONArray("repairs");

        // Records how many replies this page returned, for example 10 for a full page.
        About.Size = repairsArray.length();

        for (int i = 0; i < repairsArray.length(); i++) {

            repair_Reply = new Repair_Reply();

            JSONObject repairObject = (JSONObject) repairsArray.get(i);

            String repair;
            String date;
            String repairId;
            String repairTypeName;

            // The repair field is read twice: once as text, stored with setRepair, and once below
            // as an array that is parsed into chat entries.
            repair = repairObject.getString("repair");
            date = repairObject.getString("date");
            repairId = repairObject.getString("repairId");
            repairTypeName = repairObject.getString("repairTypeName");

            repair_Reply.setRepair(repair);
            repair_Reply.setDate(date);
            repair_Reply.setRepairId(repairId);
            repair_Reply.setRepairTypeName(repairTypeName);

            JSONArray repairArray = repairObject.getJSONArray("repair");

            String sender;
            //repair数组里面每条的data部分
            String data;
            String dataType;

            // Creates a new chat entry for each element of the repair array and appends it to the
            // reply's own chat list. The sender, data and dataType locals are only reused as
            // temporary holders.
            for (int k = 0; k < repairArray.length(); k++) {

                repair_Reply_Chat = new Repair_Reply_Chat();

                JSONObject chatObject = (JSONObject) repairArray.get(k);

                sender = chatObject.getString("sender");
                data = chatObject.getString("data");
                dataType = chatObject.getString("dataType");

                repair_Reply_Chat.setSender(sender);
                repair_Reply_Chat.setDataType(dataType);
                repair_Reply_Chat.setData(data);

                repair_Reply.Repair_Reply_ChatList.add(repair_Reply_Chat);

            }

            // The reply is appended after its chat list is filled. For example, a reply whose
            // repair array has 3 elements carries 3 chat entries.
            repairReplyList.add(repair_Reply);

        }
    }

    /**
     * Its background step returns its argument unchanged. onPostExecute parses the stored
     * response, sets the adapter and refreshes the rows.
     */
    private class AnotherTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPostExecute(String result) {
            // 在主线程解析：适配器的列表只在主线程改动
            try {
                parser_Cloud_Json(sethtmlStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sets the adapter again on each response. The data still comes from repairReplyList.
            lv_repairs_reply.setAdapter(repairReplyAdapter);

            lv_repairs_reply.requestLayout();
            repairReplyAdapter.notifyDataSetChanged();

        }

        @Override
        protected String doInBackground(String... arg0) {
            // arg0[0]为传进来的字符串
            return arg0[0];
        }
    }

    static class ViewHolder {

        public LinearLayout ll_repair_reply_item;
        public TextView tv_repair_reply_time;
        public ImageView iv_repair_reply_icon;
        public TextView tv_repair_reply_title;
        public ImageView iv_repair_reply_more;

    }

    /**
     * Reads repairReplyList directly by position, so every change to that list needs
     * notifyDataSetChanged afterwards.
     */
    public class RepairReplyAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        private RepairReplyAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return repairReplyList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position number instead of the reply. Code that needs the data reads
            // repairReplyList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Inflates a row and caches its views only when no recycled view is given. Otherwise
            // it takes the cached ViewHolder from the tag.
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.repair_reply_item, null);

                /*--填值--*/
                holder.tv_repair_reply_time = (TextView) convertView.findViewById(R.id.tv_repair_reply_time);
                holder.iv_repair_reply_icon = (ImageView) convertView.findViewById(R.id.iv_repair_reply_icon);
                holder.tv_repair_reply_title = (TextView) convertView.findViewById(R.id.tv_repair_reply_title);
                holder.iv_repair_reply_more = (ImageView) convertView.findViewById(R.id.iv_repair_reply_more);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            /*日期*/
            holder.tv_repair_reply_time.setText(repairReplyList.get(position).getDate());
            // Every row gets the same icon. Only the date and type name differ per reply.
            holder.iv_repair_reply_icon.setImageResource(R.drawable.p_repair_icon_reply);

            /*标题*/
            holder.tv_repair_reply_title.setText(repairReplyList.get(position).getRepairTypeName());
            /*小箭头*/
            holder.iv_repair_reply_more.setImageResource(R.drawable.p_share_icon_arrow1);

            return convertView;
        }

    }

    /**
     * 请求状态：1 表示请求已发出、尚未返回
     */
    private int codestate;

    /**
     * 下拉刷新数据,重新获取数据
     */
    @Override
    public void onRefresh() {
        // 刷新时值需要恢复，重新刷新
        if (codestate == 0) {
            // Claims the single request slot, resets to page 0 and clears the list so page 0 is
            // not appended after older replies. Unlike onResume, this path does not check the
            // alarm flag.
            codestate = 1;
            page = 0;
            repairReplyList.clear();
            repairReplyAdapter.notifyDataSetChanged();
            new Thread() {
                public void run() {
                    // Runs the fetch on the main thread after 1000 ms.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            get_Cloud_Json();
                            // Closes the indicators as soon as the request is enqueued, before its
                            // response is parsed.
                            onLoad();
                        }
                    }, 1000);
                }

            }.start();

        } else {
            int codestate_again = codestate;
            // A request is still pending, so this only closes the refresh indicator opened by the
            // gesture.
            lv_repairs_reply.stopRefresh();
        }

    }

    /**
     * Ends both refresh and load-more indicators.
     */
    private void onLoad() {
        lv_repairs_reply.stopRefresh();
        lv_repairs_reply.stopLoadMore();
    }

    /**
     * 上拉加载数据，获取更多数据
     */
    @Override
    public void onLoadMore() {

        // Saves the last visible row so the list can return to it once the delayed fetch starts.
        selectPosition = lv_repairs_reply.getLastVisiblePosition();

        if (codestate == 0) {
            codestate = 1;
            // Moves to the next page. For example, after one accepted load, page is 1 and the
            // reply to "/page/1/pageSize/10" is appended after page 0.
            page++;
            new Thread() {
                public void run() {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            get_Cloud_Json();
                            onLoad();
                            // Runs immediately after enqueuing, before the new replies are in the
                            // list.
                            lv_repairs_reply.setSelection(selectPosition);
                        }
                    }, 1000);
                }
            }.start();
        } else {
            int codestate_again = codestate;
            lv_repairs_reply.stopLoadMore();
        }
    }

}
