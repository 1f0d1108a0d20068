/*
 * Shows the current user's paged repair history for the selected community and house in a
 * pull-to-refresh list, and opens a detail screen when a row is tapped. onResume resets to page 0
 * and starts a fetch. onRefresh and onLoadMore start further fetches, and the shared codestate
 * flag allows only one of them at a time. Each fetch builds a URL from AppConstant values and
 * sends it through OkHttp. The response text is kept in sethtmlStr, and AnotherTask then parses it
 * into repair_HistoryList and rebinds RepairHistoryAdapter. Parsed entries are always appended, so
 * refresh empties the list before asking for page 0.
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

import com.belranix.activity.Activity_Reply_History_Details;
import com.belranix.contant.AppConstant;
import com.belranix.data.userhouse.About;
import com.belranix.data.userhouse.data.repair.Repair_History;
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
 * 报修历史
 * */
public class Repair_History_Repairs_Fragment extends Fragment implements XListView.IXListViewListener {

    private XListView lv_repairs_reply = null;

    private String Code;
    private String Message;
    private String Info;

    private String repair_history_URL;

    /**
     * Raw response with CR and LF removed. The OkHttp callback writes it and
     * AnotherTask.onPostExecute reads it, so it holds only the most recent response.
     */
    private String sethtmlStr;

    private Repair_History repair_History;

    private RepairHistoryAdapter repairHistoryAdapter;

    /**
     * Rows shown by the adapter. onResume replaces it with a new list, onRefresh clears it, and
     * parser_Cloud_Json appends one entry per history item.
     */
    private ArrayList<Repair_History> repair_HistoryList;

    /**
     * Created in onResume, which runs on the main thread, so runnables posted by onRefresh and
     * onLoadMore run on the main thread.
     */
    private Handler mHandler;

    private int selectPosition;

    /**
     * Zero-based page index placed in the URL. onResume and onRefresh reset it to 0, and each
     * accepted onLoadMore adds one.
     */
    private int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts at 0 so the first pull or load gesture is accepted.
        codestate = 0;

        // The adapter reads the list field on every call rather than keeping a reference, so it
        // sees the new list that onResume creates later.
        repairHistoryAdapter = new RepairHistoryAdapter(getActivity().getApplicationContext());

    }

    @Override
    public void onResume() {
        super.onResume();

        // Resuming always restarts from page 0 with an empty list, which avoids showing entries
        // twice when the same page is appended again.
        page = 0;
        repair_HistoryList = new ArrayList<Repair_History>();
        repairHistoryAdapter.notifyDataSetChanged();

        mHandler = new Handler();

        new Thread() {
            public void run() {
                get_Cloud_Json();
            }
        }.start();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.repairs_history_fm, container, false);

        lv_repairs_reply = (XListView) view.findViewById(R.id.lv_repairs_history);

        // Enables pull-up loading, so onLoadMore fires in addition to onRefresh.
        lv_repairs_reply.setPullLoadEnable(true);

        lv_repairs_reply.setXListViewListener(this);

        lv_repairs_reply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Subtracts one from the tapped position because the code treats row 0 as a non-data
            // row. It copies the item's id, type name and state name into AppConstant fields
            // before starting the detail activity.
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
         /*--设置全局变量--*/
                AppConstant.Repair_History_RepairId = repair_HistoryList.get(position - 1).getRepairId();
                AppConstant.Repair_History_RepairTypeName = repair_HistoryList.get(position - 1).getRepairTypeName();
                AppConstant.Repair_History_SolveTypeName = repair_HistoryList.get(position - 1).getSolveTypeName();

                    /*--启动详情Detail--*/
                startActivity(new Intent(getActivity().getApplicationContext(), Activity_Reply_History_Details.class));
            }
        });

        return view;
    }

    /**
     * Builds the request URL from the current page and AppConstant values, then enqueues it
     * asynchronously. The method returns before any response arrives, and the list changes later
     * in AnotherTask.
     */
    private void get_Cloud_Json() {

        // For example, with page 2 the path ends in "/repairHistory/page/2/pageSize/10".
        repair_history_URL = "http://" + AppConstant.User_Select_Community_IP + "/Village/BelranixAppService/tel/" + AppConstant.getUsername() +
                "/community/" + AppConstant.User_Select_Community_ID + "/house/" + AppConstant.User_Select_House_ID +
                "/repairHistory/page/" + page + "/pageSize/10";

        OkHttpClient repair_history_JSON_mOkHttpClient = new OkHttpClient();

        final Request repair_history_JSON_mRequest = new Request.Builder().url(repair_history_URL).build();
        Log.i("get_Cloud_Json", "创建一个Request");

        Call repair_history_JSON_mCall = repair_history_JSON_mOkHttpClient.newCall(repair_history_JSON_mRequest);
        Log.i("get_Cloud_Json", "向服务器发送出去了");

        // Both callbacks set codestate back to 0, so a failed request does not block later refresh
        // or load gestures. On failure, the list stays as it was.
        repair_history_JSON_mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // 请求失败时也要放开刷新/加载
                codestate = 0;
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Reads the whole body into one string. This runs on OkHttp's callback thread, not
                // the main thread.
                String str = response.body().string();

                codestate = 0;
                //去掉字符串里面的\r和\n换行符
                sethtmlStr = str.replaceAll("\r|\n", "");

                // Hands off to AnotherTask, which re-reads sethtmlStr in onPostExecute. The "JSON"
                // argument only passes through unchanged.
                new Thread() {
                    public void run() {
                        new AnotherTask().execute("JSON");
                    }
                }.start();

            }
        });

    }


    /**
     * 解析报修历史：info 字段内的 history 数组，
     * 每项含 repairId、solveType、date、repairTypeName
     *
     * @param json
     * @throws JSONException
     */
    public void parser_Cloud_Json(String json) throws JSONException {
        // Expects an object with string fields code, message and info, where info is itself JSON
        // text holding the history array. A missing key throws JSONException, and entries added
        // before the failure stay in the list.
        JSONObject jsonObject = new JSONObject(json);

        Code = jsonObject.getString("code");
        Message = jsonObject.getString("message");
        Info = jsonObject.getString("info");

        JSONObject infoObject = new JSONObject(Info);

        JSONArray repairsArray = infoObject.getJSONArray("history");

        // Records how many entries this page returned, for example 10 for a full page or 3 for a
        // short last page.
        About.Size = repairsArray.length();

        for (int i = 0; i < repairsArray.length(); i++) {

            repair_History = new Repair_History();
            JSONObject historyObject = (JSONObject) repairsArray.get(i);

            String solveType;
            String date;
            String repairId;
            String repairTypeName;

            solveType = historyObject.getString("solveType");
            date = historyObject.getString("date");
            repairId = historyObject.getString("repairId");
            repairTypeName = historyObject.getString("repairTypeName");

            repair_History.setDate(date);
            repair_History.setRepairId(repairId);
            repair_History.setRepairTypeName(repairTypeName);
            repair_History.setSolveType(solveType);

            // Maps "0" and "1" to the two state labels. Any other value leaves the solve type name
            // unset, so that row's result text comes from the entry's default.
            if (solveType.equals("0")) {
                repair_History.setSolveTypeName("已经处理");
            } else if (solveType.equals("1")) {
                repair_History.setSolveTypeName("尚未处理");
            }

            repair_HistoryList.add(repair_History);

        }
    }

    /**
     * Its background step returns its argument unchanged. Its real work is in onPostExecute: parse
     * the stored response, rebind the list and refresh the rows.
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
            // Sets the adapter again on every response. The data itself comes from
            // repair_HistoryList through getCount and getView.
            lv_repairs_reply.setAdapter(repairHistoryAdapter);

            lv_repairs_reply.requestLayout();
            repairHistoryAdapter.notifyDataSetChanged();

        }

        @Override
        protected String doInBackground(String... arg0) {
            // arg0[0]为传进来的字符串
            return arg0[0];
        }
    }

    static class ViewHolder {

        public LinearLayout ll_repair_history_item;

        public TextView tv_repair_history_time;
        public ImageView iv_repair_history_icon;
        public TextView tv_repair_history_results;
        public TextView tv_repair_history_title;
        public ImageView iv_repair_history_more;
    }

    /**
     * Reads repair_HistoryList directly by position, so every change to that list must be followed
     * by notifyDataSetChanged.
     */
    public class RepairHistoryAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        private RepairHistoryAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return repair_HistoryList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position number instead of the entry. Callers that need the data use
            // repair_HistoryList instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Inflates a row and caches its views in a ViewHolder tag only when no recycled view
            // is given. Otherwise it reuses the cached views and only sets the texts and images
            // again.
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.repair_history_item, null);

                /*--填值--*/
                holder.tv_repair_history_time = (TextView) convertView.findViewById(R.id.tv_repair_history_time);
                holder.iv_repair_history_icon = (ImageView) convertView.findViewById(R.id.iv_repair_history_icon);
                holder.iv_repair_history_more = (ImageView) convertView.findViewById(R.id.iv_repair_history_more);
                holder.tv_repair_history_results = (TextView) convertView.findViewById(R.id.tv_repair_history_results);
                holder.tv_repair_history_title = (TextView) convertView.findViewById(R.id.tv_repair_history_title);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            /*日期*/
            holder.tv_repair_history_time.setText(repair_HistoryList.get(position).getDate());
            holder.iv_repair_history_icon.setImageResource(R.drawable.p_repair_icon_repair);
            holder.tv_repair_history_results.setText(repair_HistoryList.get(position).getSolveTypeName());

            /*小箭头*/
            holder.iv_repair_history_more.setImageResource(R.drawable.p_share_icon_arrow1);

            holder.tv_repair_history_title.setText(repair_HistoryList.get(position).getRepairTypeName());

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
            // Claims the single request slot, starts over at page 0 and empties the list so the
            // page-0 response is not appended after older rows.
            codestate = 1;
            page = 0;
            repair_HistoryList.clear();
            repairHistoryAdapter.notifyDataSetChanged();
            // Posts the fetch to the main-thread handler with a 1000 ms delay.
            new Thread() {
                public void run() {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            get_Cloud_Json();
                            // Stops the refresh and load indicators right after the request is
                            // enqueued, not when its response arrives.
                            onLoad();
                        }
                    }, 1000);
                }

            }.start();

        } else {
            int codestate_again = codestate;
            // A request is already pending, so this only closes the refresh indicator the gesture
            // opened.
            lv_repairs_reply.stopRefresh();
        }

    }

    /**
     * Stops both indicators, because the same method ends both refresh and load-more gestures.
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

        // Saves the last visible row so the list can scroll back to it after the delayed fetch
        // starts.
        selectPosition = lv_repairs_reply.getLastVisiblePosition();

        if (codestate == 0) {
            codestate = 1;
            // Moves to the next page. For example, two accepted loads after a resume request page
            // 2, and its entries are appended after pages 0 and 1.
            page++;
            new Thread() {
                public void run() {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            get_Cloud_Json();
                            onLoad();
                            // Runs right after the request is enqueued, before the new entries
                            // have been added.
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
