/*
 * Shows a server's web interface in a WebView. The DeviceInfo passed as the activity's "server"
 * extra gives the host and port. The WebView gets a chrome client for confirm dialogs and a client
 * for HTTP auth, and a thread probes the same URL with HEAD while the page loads. Both helper
 * clients read the server field, which is set before either is installed.
 */
package renterix.me.phone.fragment;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ikey.ayukyo.kuaidianxa.R;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

import renterix.me.lib.model.DeviceInfo;

public final class WebFragment extends Fragment {

	/**
	 * Package-visible so WebAuthClient can read it; null when the intent carried no "server"
	 * extra.
	 */
	DeviceInfo server;

	private View rootView;

	private WebView webView;

	private WebSettings webSettings;

	// 发送 HEAD 请求并返回 HTTP 状态码，出错时返回 -1
	static int getHttpStatus(String str) {
		int res = -1;
		try {
			HttpHead request = new HttpHead(str);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);
			res = response.getStatusLine().getStatusCode();
		} catch (IOException e) {
		}
		return res;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().getActionBar().setDisplayOptions(
				ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME
						| ActionBar.DISPLAY_SHOW_TITLE
						| ActionBar.DISPLAY_USE_LOGO);
		getActivity().getActionBar().setLogo(R.drawable.logo);
		Intent intent = getActivity().getIntent();
		server = (DeviceInfo) intent
				.getSerializableExtra("server");
		webView = (WebView) rootView.findViewById(R.id.webinfo);
		webView.setWebChromeClient(new JsConfirmChromeClient(this));
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new WebAuthClient(this));
		// The argument true also clears cached disk files, so the pages are fetched again from the
		// server.
		webView.clearCache(true);
		if (server != null) {
			String url = "http://" + server.getUuid() + ":" + server.getPort();
			Runnable run = new NoOpRunnable(this);
			// The Handler is created on the thread running onActivityCreated, so a callback posted
			// on a 403 runs there.
			Thread checkThread = new ServerCheckThread(this, url,
					new Handler(), run);
			checkThread.start();
			webView.loadUrl(url);
		} else {
			webView.loadUrl("");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.web_layout, container, false);
		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			getActivity().finish();
			break;
		}
		// Returns true for every item, so no other handler sees menu selections; only the home
		// (Up) item acts, and it finishes the activity.
		return true;
	}
}
