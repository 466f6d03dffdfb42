/*
 * Hosts a single WebView configured from the intent: a URL, a flag that turns on DOM storage and a
 * result code, and a flag that blanks the toolbar title. A progress bar follows page loading. The
 * system back key steps through page history before leaving, and both back and the toolbar up
 * arrow end in close(). close() is the only exit in this class, and it sets RESULT_OK when the
 * flag is on.
 */
package pe.selriza.app.ui.activity.webView;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;

/**
 * Shows the page in the "url" extra. "izipay" marks the card registration page, which needs
 * JavaScript storage and hands RESULT_OK back on close so the caller reloads its cards; "onceaday"
 * marks the recurring popup, which shows no title.
 */
public class MSWebActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Read in setupView and used again in close(), so the result code matches how the screen was
     * opened.
     */
    private boolean izipay;

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void setupView() {
        String url = getIntent().getStringExtra("url");
        izipay = getIntent().getBooleanExtra("izipay", false);
        boolean onceaday = getIntent().getBooleanExtra("onceaday", false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is empty when onceaday is set; otherwise it is the card title when the flag is
        // on, and the app name when it is not.
        getSupportActionBar().setTitle(onceaday ? "" : getString(izipay ? R.string.pagos_title_card : R.string.app_name));

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(izipay);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, and the bar stays visible until the page reports
                // 100; for example, 80 shows it and 100 hides it.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // Without a url the WebView stays blank rather than loading null.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow leaves at once and skips page history, but it still goes through
            // close() so the result is set.
            close();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    private void close() {
        if (izipay) {
            // No result is set otherwise, so the caller sees RESULT_CANCELED by default.
            setResult(RESULT_OK);
        }
        finish();
    }
}
