package jp.co.obnoto.expoapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import jp.co.obnoto.expoapp.util.Logs;

/**
 * 詳細画面: the extra "url" where there is one, else the local page named by "html" and "suffix"
 */
public class LocalHtmlActivity extends Activity {

    private static final String TAG = LocalHtmlActivity.class.getSimpleName();

    private static final String ASSET_URL = "file:///android_asset";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logs.d(TAG, "onCreate >>>");
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // The local pages read their id from the address with a script.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);

        String url = getIntent().getStringExtra("url");
        if (url == null) {
            url = ASSET_URL + getIntent().getStringExtra("html") + getIntent().getStringExtra("suffix");
        }
        webView.loadUrl(url);
        Logs.d(TAG, "onCreate <<<");
    }
}
