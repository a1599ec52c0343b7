/*
 * CountDownTimer that controls a button's label and its enabled state.
 */
package com.fenledor.mobile.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复
 */
public class CodeCountDown extends CountDownTimer {

	private Button mButton;
	private CharSequence mText;

	public CodeCountDown(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		mButton = button;
		// The label is captured once here so that onFinish can put the original text back.
		mText = button.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mButton.setEnabled(false);
		// Integer division rounds down, so 59,400 ms left shows "59s".
		mButton.setText(millisUntilFinished / 1000 + "s");
	}

	@Override
	public void onFinish() {
		mButton.setEnabled(true);
		mButton.setText(mText);
	}
}
