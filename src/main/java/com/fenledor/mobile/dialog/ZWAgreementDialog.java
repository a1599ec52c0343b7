/*
 * Shows a web page in a dialog. initView finds the title bar's left button and the web view by
 * resource name, turns on JavaScript, script-opened windows and DOM storage, and then loads a
 * fixed page. Tapping the left button closes the dialog.
 */
package com.fenledor.mobile.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenledor.mobile.util.ResourceUtil;

@SuppressLint("SetJavaScriptEnabled")
public class ZWAgreementDialog extends ZWBaseDialogFragment implements
		View.OnClickListener {

	private WebView mWebView;
	private TextView mTitleLeftButton;

	@Override
	public String getLayoutId() {
		return "zw_webview_agreement";
	}

	@Override
	public void initView(View view) {
		// The views are looked up by name using mActivity. onAttach has already set mActivity
		// before onCreateView calls initView.
		mTitleLeftButton = (TextView) view.findViewById(ResourceUtil.getId(mActivity, "zw_title_bar_button_left"));
		mTitleLeftButton.setOnClickListener(this);
		mWebView = (WebView) view.findViewById(ResourceUtil.getId(mActivity, "wv_agreement"));
		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		setting.setDomStorageEnabled(true);

		mWebView.loadUrl("https://agreement.example/");
	}

	@Override
	public void onClick(View v) {
		if(v == mTitleLeftButton){
			dismiss();
		}
	}
}
