/*
 * Every MLUser operation does nothing here, so a subclass overrides only what it needs.
 */
package com.melredor.sdk;

/** MLUser with empty bodies; plug-ins override what they support. */
public class MLUserAdapter implements MLUser {

	public MLUserAdapter() {
	}

	@Override
	public void login() {
	}

	@Override
	public void loginCustom(String customParams) {
	}

	@Override
	public void loginResponse(String response) {
	}

	@Override
	public void switchLogin() {
	}

	@Override
	public void logout() {
	}

	@Override
	public void showAccountCenter() {
	}

	@Override
	public void submitExtraData(MLUserExtraData extraData) {
	}

	@Override
	public void customExtraData(String data) {
	}

	@Override
	public void customAdExtraData(MLAdData data) {
	}

	@Override
	public void postGiftCode(String code) {
	}

	@Override
	public void exit() {
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}
}
