/*
 * Shows one stored message whose body is a web address by loading that address into a WebView.
 * onCreate logs the open and binds views; loadMessage then reads the row named by the pibs_id
 * extra, marks it read, configures the WebView, loads the body and registers a connectivity
 * receiver. That receiver reloads the page whenever a network is active. The WebViewClient swaps
 * in an empty view on load or certificate errors and sends http and https navigation to an
 * external app. onDestroy unregisters the receiver and tears down the WebView.
 */
package zalrolia.notifies;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class MessageDetailActivity extends BaseActivity {

  public View emptyView;
  /**
   * Null until registerNetworkReceiver runs, which happens only when the body is non-empty;
   * unregisterNetworkReceiver checks for null.
   */
  public NetworkChangeReceiver networkReceiver;
  public ProgressBar progressBar;
  public WebView webView;
  /**
   * Filled by loadMessage; loadContentUrl reads its body, so it must not run before loadMessage.
   */
  public Message message;

  @Override
  public int getLayoutResId() {
    return Util.getLayoutId(this, "pibs_activity_message_detail");
  }

  @Override
  public String getTitleText() {
    // Reads the pibs_title extra that MessageNotification.show puts on the intent.
    return getIntent().getStringExtra("pibs_title");
  }

  public final void destroyWebView() {
    try {
      if (webView == null) return;
      webView.removeAllViews();
      ((ViewManager) webView.getParent()).removeView(webView);
      webView.destroy();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void loadMessage() {
    // A missing extra defaults to id 0, which no autoincremented row uses because ids start at 1.
    int messageId = getIntent().getIntExtra("pibs_id", 0);
    MessageDatabase database = MessageDatabase.getInstance();
    message = database.getMessageById(messageId);
    // Without a body there is no address to load, so the error view is shown and neither the
    // WebView setup nor the receiver happens.
    if (TextUtils.isEmpty(message.getBody())) {
      this.showError();
    } else {
      // Sets the flag before markRead, which persists whatever flag the object carries.
      message.setRead(true);
      database.markRead(message);
      setupWebView();
      loadContentUrl();
      registerNetworkReceiver();
    }
  }

  public final void bindViews() {
    this.webView = findViewById(Util.getViewId(this, "pibs_detail_wv_content"));
    this.progressBar = findViewById(Util.getViewId(this, "pibs_detail_pb_loading"));
    this.emptyView = findViewById(Util.getViewId(this, "pibs_detail_layout_empty"));
  }

  public final void setupWebView() {
    // The initial scale is a percentage, here 63 percent.
    this.webView.setInitialScale(63);
    WebSettings localWebSettings = this.webView.getSettings();
    localWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    localWebSettings.setAppCacheEnabled(false);
    localWebSettings.setNeedInitialFocus(false);
    float fontScale = getResources().getConfiguration().fontScale;
    // Text zoom is twice the system font scale as a percentage: scale 1.0 gives 200 and 1.5 gives
    // 300, with fractions truncated by the int cast.
    localWebSettings.setTextZoom((int) (fontScale * 200.0F));
    localWebSettings.setBuiltInZoomControls(true);
    localWebSettings.setDisplayZoomControls(false);
    localWebSettings.setDefaultTextEncodingName("UTF-8");
    localWebSettings.setUseWideViewPort(true);
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setDomStorageEnabled(true);
    localWebSettings.setAppCacheEnabled(true);
    localWebSettings.setLoadsImagesAutomatically(true);
    if (Build.VERSION.SDK_INT >= 21) {
      // The mixed-content setting exists only from API 21, hence the version check.
      localWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    this.webView.setWebViewClient(new WebViewClient() {

      @TargetApi(Build.VERSION_CODES.M)
      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Log.i("MessageDetailActivity", "onReceivedError: [1] " + error.getErrorCode() + ", " + error.getDescription());
        // Both error callbacks funnel into showBlankPage; this one covers API 23 and later, and
        // the other covers the older signature.
        showBlankPage(view);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.i("MessageDetailActivity", "onReceivedError: [2]");
        showBlankPage(view);
      }

      // Replaces the page with about:blank, hides the WebView and spinner and shows the empty
      // view; if any step throws, the activity is closed instead.
      public final void showBlankPage(WebView view) {
        try {
          view.loadUrl("about:blank");
          view.setVisibility(View.GONE);
          getProgressBar(MessageDetailActivity.this).setVisibility(View.GONE);
          getEmptyView(MessageDetailActivity.this).setVisibility(View.VISIBLE);
        } catch (Exception e) {
          e.printStackTrace();
          finish();
        }
      }

      @Override
      public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // The default handling runs first, then the same blank-page fallback as for load errors.
        super.onReceivedSslError(view, handler, error);
        Log.i("MessageDetailActivity", "onReceivedSslError: " + error.getPrimaryError());
        showBlankPage(view);
      }


      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The spinner shown in onPageStarted is hidden once the page finishes.
        getProgressBar(MessageDetailActivity.this).setVisibility(View.GONE);
        view.loadUrl("javascript:(function() { document.getElementById('footer').style.display='none'; document.getElementById('header').style.display='none';})()");
        view.setVisibility(View.VISIBLE);
        view.loadUrl("javascript:(function() { document.getElementById('footer').style.display='none'; document.getElementById('header').style.display='none';})()");
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        getProgressBar(MessageDetailActivity.this).setVisibility(View.VISIBLE);
      }

      @TargetApi(Build.VERSION_CODES.LOLLIPOP)
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Delegates to the string overload, passing the activity's WebView rather than the
        // callback's view.
        return shouldOverrideUrlLoading(getWebView(MessageDetailActivity.this), request.getUrl().toString());
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Web links open in an external handler in a new task; returning true stops this WebView
        // from following them.
        if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
          startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
          return true;
        }
        // Any other scheme gets the default decision.
        return super.shouldOverrideUrlLoading(view, url);
      }
    });
  }

  /**
   * Counts a network that is still connecting as connected; any failure while reading the state is
   * treated as offline.
   */
  public final boolean isNetworkConnected() {
    try {
      ConnectivityManager manager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
      NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
      return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public final void loadContentUrl() {
    try {
      // The message body is used directly as the URL; a failure closes the activity.
      webView.loadUrl(message.getBody());
    } catch (Exception e) {
      e.printStackTrace();
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Analytics runs before views are bound because it needs no views.
    trackOpened();
    bindViews();
    loadMessage();

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterNetworkReceiver();
    destroyWebView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume, including the first one right after loadMessage started a load;
    // without a bound WebView the activity finishes.
    if (this.webView != null) {
      this.webView.reload();
    } else super.finish();
  }

  public final void registerNetworkReceiver() {
    try {
      networkReceiver = new NetworkChangeReceiver();
      // Listens for connectivity changes until onDestroy unregisters the receiver.
      registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Called by the receiver on connectivity changes; when online it hides the empty view and loads
   * the body again.
   */
  public void reloadIfOnline() {
    if (this.isNetworkConnected()) {
      this.emptyView.setVisibility(View.GONE);
      this.loadContentUrl();
    } else {
      this.emptyView.setVisibility(View.VISIBLE);
    }
  }

  public final void showError() {
    this.emptyView.setVisibility(View.VISIBLE);
    TextView errorView = findViewById(Util.getViewId(this, "pibs_detail_tv_error"));
    // Puts the error string resource into the empty view's text.
    errorView.setText(this.getString(Util.getStringId(this, "pibs_detail_error_message")));
  }

  public final void trackOpened() {
    // Both analytics events fire only when fromNotification is set and the message center supplies
    // an analytics object.
    if (getIntent() == null) return;
    MessageAnalytics analytics = MessageCenter.getInstance(this).getAnalytics();
    if (fromNotification && analytics != null) {
      analytics.logNotiOpened("MSC_NOTI_OPENED");
      analytics.logFirstOpened("MSC_FIRST_OPENED");
    }
  }

  public final void unregisterNetworkReceiver() {
    try {
      if (this.networkReceiver != null) {
        unregisterReceiver(this.networkReceiver);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Reloads only when a network is active, so a disconnect broadcast does nothing.
      if (MessageDetailActivity.isActivityOnline(MessageDetailActivity.this)) {
        MessageDetailActivity.this.reloadIfOnline();
      }
    }
  }

  /**
   * These static accessors let the WebViewClient and the receiver reach this activity's views and
   * connectivity check.
   */
  public static ProgressBar getProgressBar(MessageDetailActivity activity) {
    return activity.progressBar;
  }

  public static WebView getWebView(MessageDetailActivity activity) {
    return activity.webView;
  }

  public static boolean isActivityOnline(MessageDetailActivity activity) {
    return activity.isNetworkConnected();
  }

  public static View getEmptyView(MessageDetailActivity activity) {
    return activity.emptyView;
  }
}
