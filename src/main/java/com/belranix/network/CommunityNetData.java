/*
 * Sends GET, DELETE and PUT requests through OkHttp and delivers each outcome to a NetCallBack on
 * the thread whose Looper the handler was bound to. Each request method stores its callback in a
 * shared field and starts a worker thread that only builds and enqueues the request. The OkHttp
 * callback wraps the body or error text in a Message, and the handler passes it to onGetNetData.
 * Because callBack and call are single fields, a newer request replaces both: a result still in
 * flight goes to the newest callback, and cancel reaches only the newest call.
 */
package com.belranix.network;

import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;


public class CommunityNetData{
    /**
     * Content type of the PUT body; RequestBody encodes the JSON text as UTF-8.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Read by the handler when a message is handled, not fixed when the message was sent.
     */
    private NetCallBack callBack = null;
    private OkHttpClient httpClient = null;
    /**
     * Holds only the latest enqueued call.
     */
    private Call call = null;
    private Handler handler = null;

    public CommunityNetData() {
            initNetData();
    }

   /**
    * Run by the constructor. A new Handler() binds to the calling thread's Looper, so this must
    * run on a thread that has one, such as the main thread, or it throws. Running it again
    * replaces both the client and the handler.
    */
   public void initNetData() {
       System.out.println("this.getClass()" + this.getClass());
        httpClient = new OkHttpClient();
        // Connecting, reading and writing each fail after 10 seconds, and the failure ends in
        // onFailure.
        httpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        httpClient.setReadTimeout(10, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(10, TimeUnit.SECONDS);

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                System.out.println("this.getClass()" + getClass());
                // initMessage always gets tag 0 in this class, so every message passes this check;
                // arg1 is 1 for a read body and 0 for failure text.
                if (msg.what == 0) {
                    if (callBack != null) {
                        // A JSONException from the callback is printed and dropped.
                        try {
                            callBack.onGetNetData(msg.arg1, msg.obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }

    /**
     * Returns at once; OkHttp runs the GET on its own threads, and the result reaches callBack
     * later through the handler.
     */
    public void getrun(final String url, NetCallBack callBack) throws IOException {
        System.out.println("url === " + url);
        System.out.println("cal === " + callBack);
        this.callBack = callBack;
        new Thread() {
            @Override
            public void run() {
                final Request request = new Request.Builder().url(url).build();
                if (httpClient == null) {
                    return;
                }
                if (request == null) {
                    return;
                }
                call = httpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        try {
                            // A null message makes equals throw, and the catch sends a fixed
                            // fallback text instead. Exactly "timeout" becomes a fixed timeout
                            // text, and any other message is sent as is; all three cases send
                            // result 0.
                            if (e.getMessage().equals("timeout")) {
                                Message msg = initMessage("请求超时", 0, 0);
                                handler.sendMessage(msg);
                            } else {
                                Message msg = initMessage(e.getMessage().toString(), 0, 0);
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e1) {
                            Message msg = initMessage("请稍后再试", 0, 0);
                            handler.sendMessage(msg);
                        }
                    }
                    @Override
                    public void onResponse(Response response) throws IOException {
                        try {
                            // The body is read whatever the HTTP status, so an error response also
                            // arrives with result 1.
                            String data = response.body().string();
                            // Drops every CR and LF, so '{"ok":1}\r\n' becomes '{"ok":1}'.
                            data = data.replaceAll("\r|\n","");
                            Message msg = initMessage(data, 1, 0);
                            handler.sendMessage(msg);
                        } catch (IOException e) {
                            Message msg = initMessage(e.getMessage().toString(), 0, 0);
                            System.out.println("IOException msg.arg1 *****" + msg.arg1);
                            handler.sendMessage(msg);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Same flow as getrun with a DELETE that has no body, sharing callBack and call with the other
     * request methods.
     */
    public void deleterun(final String url, NetCallBack callBack) throws IOException {
        System.out.println("url === " + url);
        this.callBack = callBack;
        new Thread() {
            @Override
            public void run() {
                final Request request = new Request.Builder().url(url).delete().build();
                if (httpClient == null) {
                    return;
                }
                if (request == null) {
                    return;
                }
                call = httpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        try {
                            if (e.getMessage().equals("timeout")) {
                                Message msg = initMessage("请求超时", 0, 0);
                                handler.sendMessage(msg);
                            } else {
                                Message msg = initMessage(e.getMessage().toString(), 0, 0);
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e1) {
                            Message msg = initMessage("请稍后再试", 0, 0);
                            handler.sendMessage(msg);
                        }
                    }
                    @Override
                    public void onResponse(Response response) throws IOException {
                        try {
                            String data = response.body().string();
                            data = data.replaceAll("\r|\n","");
                            Message msg = initMessage(data, 1, 0);
                            handler.sendMessage(msg);
                        } catch (IOException e) {
                            Message msg = initMessage(e.getMessage().toString(), 0, 0);
                            System.out.println("IOException msg.arg1 *****" + msg.arg1);
                            handler.sendMessage(msg);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Same flow as getrun with a PUT. The body is made on the calling thread from String.valueOf,
     * so a null object sends the text null.
     */
    public void putrun(final String url, NetCallBack callBack, JSONObject CompileSecurityObj ) throws IOException {

        final RequestBody requestBody = RequestBody.create(JSON, String.valueOf(CompileSecurityObj));
        System.out.println("requestBody = " + requestBody);

        System.out.println("CompileSecurityObj = " + CompileSecurityObj);
        System.out.println("url === " + url);
        this.callBack = callBack;
        new Thread() {
            @Override
            public void run() {
                final Request request = new Request.Builder().url(url).put(requestBody).build();
                if (httpClient == null) {
                    return;
                }
                if (request == null) {
                    return;
                }
                call = httpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        try {
                            if (e.getMessage().equals("timeout")) {
                                Message msg = initMessage("请求超时", 0, 0);
                                handler.sendMessage(msg);
                            } else {
                                Message msg = initMessage(e.getMessage().toString(), 0, 0);
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e1) {
                            Message msg = initMessage("请稍后再试", 0, 0);
                            handler.sendMessage(msg);
                        }
                    }
                    @Override
                    public void onResponse(Response response) throws IOException {
                        try {
                            String data = response.body().string();
                            data = data.replaceAll("\r|\n","");
                            Message msg = initMessage(data, 1, 0);
                            handler.sendMessage(msg);
                        } catch (IOException e) {
                            Message msg = initMessage(e.getMessage().toString(), 0, 0);
                            System.out.println("IOException msg.arg1 *****" + msg.arg1);
                            handler.sendMessage(msg);
                        }
                    }
                });
            }

        }.start();
    }

    /**
     * obj holds the body or error text, arg1 the success flag, and what the tag the handler
     * checks.
     */
    private Message initMessage(Object o, int arg1, int tag) {
        Message msg = new Message();
        msg.obj = o;
        msg.arg1 = arg1;
        msg.what = tag;
        return msg;
    }

    /**
     * Cancels only the call stored last. A cancelled call reports through onFailure, so the
     * callback may still receive result 0.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

}
