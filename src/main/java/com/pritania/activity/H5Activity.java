/*
 * Opens a page in a WebView with JavaScript and DOM storage enabled, keeping link navigation
 * inside the view. launch packs the URL into the intent, initLayout reads it back and loads it,
 * and the back key walks the WebView's history before it leaves the screen.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritania.BaseActivity;
import com.pritania.R;

/**
 * Shows the page at the KEY_URL extra in a WebView; the toolbar takes the page's title.
 */
public class H5Activity extends BaseActivity {

    public static final String KEY_URL = "key_url";

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra(KEY_URL, url);
        // NEW_TASK lets callers start this screen from a Context that is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initLayout() {
        // The title starts empty until onReceivedTitle supplies one.
        initToolBar("", null, null);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes the view load followed links itself instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                initToolBar(title, null, null);
            }
        });
        String url = getIntent().getStringExtra(KEY_URL);
        // With no URL extra nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes one page back in the WebView while it has history; only on the first page does
        // it close the screen.
        WebView webView = findViewById(R.id.web_view);
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
