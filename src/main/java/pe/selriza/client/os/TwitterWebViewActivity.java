package pe.selriza.client.os;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pe.selriza.R;

public class TwitterWebViewActivity extends Activity {

	   @Override
	   protected void onCreate(final Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.twitter_web_login);

	      final WebView myWebView = (WebView) findViewById(R.id.webview);
	      myWebView.setWebViewClient(new WebViewClient() {
             @Override
             public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (url.startsWith("oauth://Mesa247Twitter")) {
                   final Uri uri = Uri.parse(url);

                   final String verifier = uri.getQueryParameter("oauth_verifier");

                   // No verifier means the login was refused; the denied parameter is only logged.
                   if (verifier == null) {
                      final String error = uri.getQueryParameter("denied");

                      Log.w(TwitterWebViewActivity.this.getCallingPackage(), "App rechazada " + error);

                      // El flujo OAuth fue cancelado. (No hay verificador)
                      setResult(Activity.RESULT_CANCELED);
                      finish();
                   } else {
                      final Intent intent = new Intent();
                      // The whole callback Uri is returned, so oauth_verifier and the other query
                      // parameters reach the caller.
                      intent.setData(uri);
                      
                      setResult(Activity.RESULT_OK, intent);
                      finish();
                   }
                } else {
                   // Logica para utilizar OAUTH con un Web login.
                   view.loadUrl(url);
                }

                // Returning true for every URL means this client decides every navigation itself.
                return true;
             }
	      });
	
	      // Limpiamos la cache y cargamos el URL de OAUTH.
	      myWebView.clearCache(true);
	      myWebView.loadUrl(getIntent().getDataString());
	      myWebView.getSettings().setJavaScriptEnabled(true);
	
	      // Activamos el Sync Manager y removemos todas las cookies (cerrar la sesión en el WEB).
	      CookieSyncManager.createInstance(this);
	      CookieManager.getInstance().removeAllCookie();
	   }
	}
