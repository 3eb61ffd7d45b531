/*
 * Build a request with chained add, url and setFailedCallBack calls, then send it with post. post
 * starts a new thread for the request and hands the parsed reply back on the main thread. Each
 * post sends the whole form built so far, so a second post on the same builder resends it.
 */
package com.telrotia.hsdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A form POST, off the main thread, to the platform server at the manifest meta-data "base_url".
 * Status "200" hands data to the callback; a failure goes to the FailedCallBack, or else a toast.
 */
public class PostUtil {

    public interface SuccessCallBack {
        void onSuccess(String data);
    }

    public interface FailedCallBack {
        void onFailed(String status, String msg, String data);
    }

    private final Context context;
    /**
     * Pairs are joined with "&" in the order add was called; the first pair gets no separator.
     */
    private final StringBuilder form = new StringBuilder();
    private String url;
    private FailedCallBack failedCallBack;

    private PostUtil(Context context) {
        this.context = context;
    }

    public static PostUtil Builder(Context context) {
        return new PostUtil(context);
    }

    public PostUtil add(String key, String value) {
        // Each value goes through URLEncoder with the platform's default charset, so "@" becomes
        // "%40"; keys are appended exactly as given.
        form.append(form.length() == 0 ? "" : "&").append(key).append('=').append(URLEncoder.encode(value));
        return this;
    }

    public PostUtil url(String url) {
        this.url = url;
        return this;
    }

    public PostUtil setFailedCallBack(FailedCallBack failedCallBack) {
        this.failedCallBack = failedCallBack;
        return this;
    }

    public void post(SuccessCallBack callBack) {
        // The address is built on the calling thread. The path from url is appended as-is to the
        // base_url meta-data value.
        String address = APPUtils.getMetaData(context, "base_url") + url;
        // Lets the callbacks run on the UI thread whatever thread called post.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Starts empty so that a failed request can still get a status and a message in the
            // catch below.
            JsonObject answer = new JsonObject();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                // setDoOutput makes HttpURLConnection send a POST, with the form as its body.
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
                // The reply must be a JSON object. A network error, an HTTP error status or a body
                // that is not an object all end up in the catch.
                answer = new JsonParser().parse(new InputStreamReader(connection.getInputStream(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                // A failure becomes status "-1" with a fixed message, so the code below sees the
                // same shape as a server reply.
                answer.addProperty("status", "-1");
                answer.addProperty("msg", "网络错误");
            }
            String status = answer.get("status").getAsString();
            String msg = answer.get("msg").getAsString();
            // data is turned back into JSON text, so a list of codes stays a JSON array string; a
            // missing data field becomes the text "null".
            String data = String.valueOf(answer.get("data"));
            main.post(() -> {
                // Only the exact text "200" counts as success; "-1" and server codes such as "403"
                // or "500" take the failure path.
                if ("200".equals(status)) {
                    callBack.onSuccess(data);
                } else if (failedCallBack != null) {
                    failedCallBack.onFailed(status, msg, data);
                } else {
                    // The msg shown is either the server's own or, after a network failure, the
                    // fixed message set above.
                    ToastUtils.showShort(msg);
                }
            });
        }).start();
    }
}
