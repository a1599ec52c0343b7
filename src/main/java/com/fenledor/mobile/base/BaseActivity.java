/*
 * Base activity whose onCreate applies the ZwBaseInfo orientation, hides title and status bar,
 * blocks outside-touch closing and registers in AtyContainer, then runs setView, init and logic in
 * that order; onDestroy unregisters it.
 */
package com.fenledor.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.fenledor.mobile.util.AtyContainer;
import com.fenledor.mobile.util.CodeCountDown;

/**
 * 描述 : BaseActivity
 */
public abstract class BaseActivity extends Activity {

	protected Context mContext = this;
	
	protected CodeCountDown mCodeCountDown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and reads a mutable static, so changing
		// ZwBaseInfo.screenOrientation affects only activities created afterward.
		setScreenOrientation();
		super.onCreate(savedInstanceState);

		// Window features must be requested before content is added, so this precedes setView,
		// where subclasses set their layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏状态栏
		this.setFinishOnTouchOutside(false); // 设置是否可以点击空白处关闭窗口
		// 添加activity到集合中
		AtyContainer.getInstance().addActivity(this);
		setView(savedInstanceState);
		init();
		logic();

	}
	/**
	 * 设置屏幕方向
	 */
	private void setScreenOrientation() {
		setRequestedOrientation(ZwBaseInfo.screenOrientation);
		
	}

	/**
	 * 用于放xml源码
	 * 
	 */
	protected abstract void setView(Bundle savedInstanceState);

	/**
	 * 用于放初始化编写代码
	 * 
	 */
	protected abstract void init();

	/**
	 * 用于逻辑编写代码
	 * 
	 */
	protected abstract void logic();


	@Override
	protected void onDestroy() {
		super.onDestroy();
		AtyContainer.getInstance().removeActivity(this);
	}


}
