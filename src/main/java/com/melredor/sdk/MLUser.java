/*
 * Operations every user plug-in provides; isSupportMethod answers, by method name, whether the
 * plug-in supports a named operation.
 */
package com.melredor.sdk;

/** A user (account) plug-in, as UMLUser drives it. */
public interface MLUser {

	void login();

	void loginCustom(String customParams);

	void loginResponse(String response);

	void switchLogin();

	void logout();

	void showAccountCenter();

	void submitExtraData(MLUserExtraData extraData);

	void customExtraData(String data);

	void customAdExtraData(MLAdData data);

	void postGiftCode(String code);

	void exit();

	boolean isSupportMethod(String methodName);
}
