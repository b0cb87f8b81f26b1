/*
 * Shows a web page in a WebView, taking title, url, content, imageUrl and logo from the launching
 * intent. onCreate reads the extras, binds views, sets up the action bar with a back button and a
 * share icon, then loads the page. loadUrl enables JavaScript, registers a bridge object under the
 * name "android", and appends the device and user ids as query parameters. initPop shares the
 * title, content, unmodified url and logo through a SharePopup.
 */
package com.valsavia.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.valsavia.account.UserSession;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.SharePopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.HashMap;

/**
 * 网页浏览页
 */
public class ValsaviaWebViewActivity extends BaseActivity implements View.OnClickListener{

	private CustomActionBar topBar;
	private Button btnShare;
	WebView mWebView;
	private ProgressBar progressBar;
	private String title;
	private String url;
	private String shareImageUrl;
	private String logo;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);
		// getData must run first because initView uses title and initData uses url.
		getData();
		findViewByIds();
		initView();
		initData();
	}

	private void getData() {
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		content = getIntent().getStringExtra("content");
		shareImageUrl = getIntent().getStringExtra("imageUrl");
		logo = getIntent().getStringExtra("logo");
	}

	private void findViewByIds() {
		topBar = (CustomActionBar) findViewById(R.id.topbar_web);
		mWebView=(WebView)findViewById(R.id.webview);
		progressBar=(ProgressBar)findViewById(R.id.webview_pb);
	}

	private void initView() {
		// Keeps the keyboard hidden on entry and resizes the window when it opens, so page inputs
		// stay visible.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE 
				);
		topBar.setTitleName(title);
		topBar.setLeftButton(0,
				R.drawable.bg_status_left_goback,
				new WebViewCloseClick(this));
		 topBar.setRightText("",
					View.GONE, null);
		topBar.setRightIcon(R.drawable.icon_share_logo, 
				 View.VISIBLE, 
				 new WebViewPopClick(this));
		
	}

	private void initData() {
		loadUrl(url);
	}

	@Override
	public void onClick(View view) {

	}
	public void loadUrl(String url) {
		WebSettings websetting = mWebView.getSettings();
		websetting.setJavaScriptEnabled(true);
		websetting.setDefaultTextEncodingName("utf-8");
		websetting.setUseWideViewPort(true);
		websetting.setLoadWithOverviewMode(true);
		websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		websetting.setBuiltInZoomControls(true);
		websetting.setSupportZoom(true);
		// LOAD_NO_CACHE fetches every page from the network rather than from the WebView cache.
		websetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.requestFocus();
		//设置一个js交互
		mWebView.addJavascriptInterface(new WebViewJsBridge(this), "android");
		UserSession mSession = UserSession.getInstance(this.getApplicationContext());
		StringBuffer sb = new StringBuffer().append(url);
	    // Picks the separator by whether the URL already has a query, e.g. "a/b" becomes
	    // "a/b?device_id=D&user_id=U" and "a/b?x=1" becomes "a/b?x=1&device_id=D&user_id=U"; a
	    // null user id is appended as the text "null".
	    sb.append(sb.indexOf("?") >= 0 ? "&" : "?");
	    sb.append("device_id").append("=").append(AppContext.getDeviceUid());
	    sb.append("&");
	    sb.append("user_id").append("=").append(mSession.getUserId());
			String urlStr = sb.toString();
			Log.i("url", urlStr);
			mWebView.loadUrl(urlStr);

		mWebView.setWebViewClient(new WebViewPageClient(this));
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

		});
		mWebView.setOnKeyListener(new WebViewBackKeyListener(this));
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// The WebView is detached from its parent before destroy() and the field is cleared,
			// so no later call reaches a destroyed view.
			ViewGroup parent = (ViewGroup) mWebView.getParent();
			if (parent != null) {
				parent.removeView(mWebView);
			}
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	protected void initPop() {
		HashMap<String, Object> shareMap = new HashMap<String, Object>();
		shareMap.put("title", title);
		shareMap.put("text", content);
		// The shared url is the one from the intent, without the device and user ids added in
		// loadUrl.
		shareMap.put("url", url);
		shareMap.put("imageurl", logo);

		SharePopup pop = new SharePopup(this, 
				"17动", 
				shareMap,
				3);
		pop.show();
	}
}
