/*
 * Shows either a remote page or a bundled HTML asset in a WebView. The static starters put the
 * title, URL or asset name, and charset into Intent extras. onCreate copies each non-empty extra
 * over the field defaults, applies the charset to the WebView, then loads the URL if one is set.
 * Otherwise it reads the asset, swaps placeholder strings using two index-paired string arrays,
 * and loads the result as HTML.
 */
package android.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.android.OpenMtaSDK.R;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.tordadex.xmybsq.ActivityLauncher;
import com.tordadex.xmybsq.WebViewHelper;
import com.tordadex.xmybsq.StringUtils;

import java.io.InputStream;

/**
 * 加载Web或者本地HTML
 */
public class WebHtmlUI extends BaseAppCompatActivity {

    protected WebView webView;
    protected String url;
    protected String title;
    /**
     * Fallback asset, used when the Intent carries neither a URL nor an asset name.
     */
    protected String assetsFileName = "privacy_policy.html";

    /**
     * Serves as the WebView default encoding and as the decoder for asset bytes; a null or empty
     * extra keeps UTF-8.
     */
    protected String charsetName = "UTF-8";

    /**
     * A null charsetName stores a null extra, which onCreate treats as empty, so the page keeps
     * UTF-8.
     */
    public static void startUrlWithCharset(Context context, String title, String url, String charsetName) {
        Intent intent = new Intent(context, WebHtmlUI.class);
        intent.putExtra("mTitle", title);
        intent.putExtra("mUrl", url);
        intent.putExtra("mCharsetName", charsetName);
        ActivityLauncher.startActivity(intent);
    }

    public static void startUrl(Context context, String title, String url) {
        startUrlWithCharset(context, title, url, null);
    }

    /**
     * No URL extra is set here, so onCreate falls through to the asset branch.
     */
    public static void startAssetWithCharset(Context context, String title, String assetsFileName, String charsetName) {
        Intent intent = new Intent(context, WebHtmlUI.class);
        intent.putExtra("mTitle", title);
        intent.putExtra("mAssetsFileName", assetsFileName);
        intent.putExtra("mCharsetName", charsetName);
        ActivityLauncher.startActivity(intent);
    }

    public static void startAsset(Context context, String title, String assetsFileName) {
        startAssetWithCharset(context, title, assetsFileName, null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xmta_web_html_ui);
        // If reading an extra throws, the exception is only logged, and the fields not yet
        // overwritten keep their defaults, so a page is still loaded.
        try {
            setDisplayHomeAsUpEnabled(true);
            String mTitle = getIntent().getStringExtra("mTitle");
            if (StringUtils.isNotEmpty(mTitle)) {
                title = mTitle;
                setTitle(title);
            }

            String urlValue = getIntent().getStringExtra("mUrl");
            if (StringUtils.isNotEmpty(urlValue)) {
                url = urlValue;
            }
            String mAssetsFileName = getIntent().getStringExtra("mAssetsFileName");
            if (StringUtils.isNotEmpty(mAssetsFileName)) {
                assetsFileName = mAssetsFileName;
            }
            String mCharsetName = getIntent().getStringExtra("mCharsetName");
            if (StringUtils.isNotEmpty(mCharsetName)) {
                charsetName = mCharsetName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.webView = findViewById(R.id.webView);
        // The encoding is set before either load call so that it applies to that load.
        this.webView.getSettings().setDefaultTextEncodingName(charsetName);
        WebViewHelper.apply(webView.getSettings());

        // When both a URL and an asset name arrive, the URL wins.
        if (StringUtils.isNotEmpty(url)) {
            webView.loadUrl(url);
        } else if (StringUtils.isNotEmpty(assetsFileName)) {
            webView.loadDataWithBaseURL(null, readAssetText(assetsFileName), "text/html", charsetName, null);
        }
    }


    public String readAssetText(String filename) {
        try {
            // keys[i] is replaced by values[i], so values must have at least as many entries as
            // keys.
            String[] keys = getResources().getStringArray(R.array.agreement_el_key);
            String[] values = getResources().getStringArray(R.array.agreement_el_value);

            InputStream is = getAssets().open(filename);
            // available() is taken as the asset's full length and sizes the buffer.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string in the page's charset.
            String text = new String(buffer, charsetName);


            // Replacements run in array order, so text produced by one key can be matched by a
            // later key.
            for (int i = 0; i < keys.length; i++) {
                text = text.replace(keys[i], values[i]);
            }
            return text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the asset file cannot be read, return an error marker.
        return "error:10086";
    }

}
