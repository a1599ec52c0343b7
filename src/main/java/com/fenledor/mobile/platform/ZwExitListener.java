/*
 * Single-method callback interface that the game implements to receive exit notification.
 */
package com.fenledor.mobile.platform;

public interface ZwExitListener {
	/**
	 * 游戏退出回调
	 */
	public void onGameExit();
}
