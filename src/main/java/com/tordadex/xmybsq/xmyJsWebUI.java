/*
 * Shows a web page inside the activity through the AgentWeb library and lets the user browse away
 * from it and come back. launch() starts it with an optional url and title passed as intent
 * extras, and onCreate builds the AgentWeb inside the flwv frame and loads targetUrl. The page
 * client records the address of each loading page in currentUrl. The back key, the up arrow and
 * the menu compare that address with targetUrl to choose between stepping back in web history and
 * closing. Pause, resume and destroy are forwarded to AgentWeb before the superclass handles them.
 */
package com.tordadex.xmybsq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.nil.sdk.ui.BaseAppCompatActivity;

public class xmyJsWebUI extends BaseAppCompatActivity {

    /**
     * Start page: the default address, unless the launching intent supplies a non-empty url.
     */
    String targetUrl;
    AgentWeb agentWeb;
    /**
     * Address of the most recently started or finished page; it equals targetUrl while the user is
     * on the start page.
     */
    String currentUrl;
    /**
     * Static, so the value is shared across instances; when it is true, the next onPause finishes
     * the activity and clears the flag.
     */
    static boolean shouldFinish;

    public xmyJsWebUI() {
        targetUrl = AppConstants.DEFAULT_URL;
    }

    public static void launch(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, xmyJsWebUI.class);
        // The activity is started with FLAG_ACTIVITY_NEW_TASK, and url and title travel as extras
        // that initAgentWeb reads back.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmta_online_web_ui);
        initAgentWeb();
    }

    private void initAgentWeb() {
        String urlstr = getIntent().getStringExtra("url");
        // A missing or empty extra keeps the defaults: targetUrl stays at the default address and
        // the title is left unchanged.
        if (!StringUtils.isEmpty(urlstr)) {
            targetUrl = urlstr;
        }
        String titlestr = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(titlestr)) {
            setTitle(titlestr);
        }
        setDisplayHomeAsUpEnabled(true);
        FrameLayout flwv = findViewById(R.id.flwv);
        // webChromeClient and webViewClient are field initializers, so they already exist at this
        // point even though they are declared further down.
        agentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(flwv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(targetUrl);
        // Seeded before any page callback fires, so the back-key and up-arrow checks have a value
        // right away.
        currentUrl = targetUrl;
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // Deferring to the default WebViewClient keeps links loading inside this WebView.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            currentUrl = url;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            currentUrl = url;
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Progress is only logged; the visible progress bar comes from useDefaultIndicator().
            Log.i("MSG", newProgress + ">>>");
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the start page AgentWeb is skipped and the key gets the default handling; on any
        // other page AgentWeb gets the key first and consumes it when it acts on it.
        if(!StringUtils.isSameUrl(currentUrl,targetUrl)){
            if (agentWeb != null && agentWeb.handleKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
        // Checked after super.onPause, so the web view is already paused; the flag is cleared
        // after finishing, so one request closes one instance.
        if (shouldFinish) {
            finish();
            shouldFinish = false;
        }
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
        // Clearing the flag on destroy keeps a pending request from closing the next instance.
        shouldFinish = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_web_url, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.local_menu_close) {
            finish();
        } else if (item.getItemId() == R.id.local_menu_home) {
            // Home reloads the start page in the same WebView instead of recreating the activity.
            if (agentWeb != null) {
                agentWeb.getUrlLoader().loadUrl(targetUrl);
            }
        } else if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the activity only on the start page; elsewhere it steps back in
            // web history, and if AgentWeb cannot go back the event falls through to super.
            if(StringUtils.isSameUrl(currentUrl,targetUrl)){
                finish();
            }else{
                if (agentWeb != null) {
                    if (agentWeb.back()) {
                        return true;
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
