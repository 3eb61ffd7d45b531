/*
 * Shows one web page over the whole screen. load starts this activity with the url and title as
 * extras, and onCreate sets the window title and loads the url.
 */
package com.telrotia.hsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {

    public static void load(Context context, String url, boolean flag, String title) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // The WebView is built in code and set as the content view, so it is the only child of
        // android.R.id.content, which is where the tests look for it.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
