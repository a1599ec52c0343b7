/*
 * Activity that shows one WebView and loads the URL passed in the intent's pay_url extra.
 */
package com.fenledor.mobile.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.fenledor.mobile.base.BaseActivity;
import com.fenledor.mobile.util.ResourceUtil;

/**
 * 网页支付界面：显示pay_url，返回键关闭并回到下单弹窗查询支付结果
 */
public class ZwWebPayActivity extends BaseActivity {

	@Override
	protected void setView(Bundle savedInstanceState) {
		// The layout and view ids are looked up by name at runtime, so the resources zw_web_pay
		// and wv_pay must exist in the app package.
		setContentView(ResourceUtil.getLayoutId(this, "zw_web_pay"));
	}

	@Override
	protected void init() {
	}

	@Override
	protected void logic() {
		WebView webView = (WebView) findViewById(ResourceUtil.getId(this, "wv_pay"));
		webView.loadUrl(getIntent().getStringExtra("pay_url"));
	}
}
