/*
 * Changes an account's password from a dialog fragment that collects the account, the current
 * password, a new password and a confirmation. The request runs on a background thread, which
 * stores the StatusBean in mBean and posts a message that mHandler handles on the dialog's thread.
 * On success the account is saved with the new password, a new ZWLoginDialog is shown and this
 * dialog is dismissed. The left title-bar button goes back to the forgot-password dialog. Each of
 * the three checkboxes switches one password field between plain and masked text.
 */
package com.fenledor.mobile.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenledor.mobile.domain.StatusBean;
import com.fenledor.mobile.engine.LoginObtainData;
import com.fenledor.mobile.login.LoginConstants;
import com.fenledor.mobile.platform.ZwControlCenter;
import com.fenledor.mobile.util.DialogUtil;
import com.fenledor.mobile.util.ResourceUtil;

/**
 * 修改密码
 */
public class ZWModifyPasswordDialog extends ZWBaseDialogFragment implements View.OnClickListener {

	private TextView mTitleLeftButton;
	private EditText mAccount_et, mPassword_et, mNPassword_et, mCPassword_et;
	private ImageView mModify;
	private String mAccount, mPassword, mNPassword, mCPassword;
	private CheckBox mCheckBox, mCheckBox2, mCheckBox3;
	/**
	 * Written by the worker thread before it posts MODIFY_PASSWORD_SUCCESS, and read only by the
	 * handler after that message.
	 */
	private StatusBean mBean;

	@Override
	public String getLayoutId() {
		return "zw_activity_modify";
	}

	@Override
	public void initView(View view) {
		mTitleLeftButton = (TextView) view.findViewById(ResourceUtil.getId(mActivity, "zw_title_bar_button_left"));
		mTitleLeftButton.setOnClickListener(this);
		mAccount_et = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "zw_modify_name"));
		mPassword_et = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "zw_modify_password"));
		mNPassword_et = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "zw_modify_npassword"));
		mCPassword_et = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "zw_modify_cpassword"));
		mModify = (ImageView) view.findViewById(ResourceUtil.getId(mActivity, "zw_modify"));

		mCheckBox = (CheckBox) view.findViewById(ResourceUtil.getId(mActivity, "cb_modify_password"));
		mCheckBox2 = (CheckBox) view.findViewById(ResourceUtil.getId(mActivity, "cb_modify_password2"));
		mCheckBox3 = (CheckBox) view.findViewById(ResourceUtil.getId(mActivity, "cb_modify_password3"));

		mModify.setOnClickListener(this);

		// When checked, HideReturnsTransformationMethod shows the current password as plain text;
		// when unchecked, PasswordTransformationMethod masks it. The next two listeners do the
		// same for the new and confirmation fields.
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mPassword_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					mPassword_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});

		mCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mNPassword_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					mNPassword_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});

		mCheckBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mCPassword_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					mCPassword_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		// The back button and the modify button are checked in separate ifs, and a click matches
		// at most one of them.
		if (v == mTitleLeftButton) {
			ZWForgetPasswordDialog zwForgetPasswordDialog = new ZWForgetPasswordDialog();
			zwForgetPasswordDialog.show(getFragmentManager(), "ForgetPasswordDialog");
			dismiss();
		}
		if (v == mModify) {
			mAccount = mAccount_et.getText().toString().trim();
			mPassword = mPassword_et.getText().toString().trim();
			mNPassword = mNPassword_et.getText().toString().trim();
			mCPassword = mCPassword_et.getText().toString().trim();
			// Only emptiness after trimming is checked here; a single blank field stops the
			// request and shows the toast.
			if (TextUtils.isEmpty(mAccount) || TextUtils.isEmpty(mPassword) || TextUtils.isEmpty(mNPassword) || TextUtils.isEmpty(mCPassword)) {
				Toast.makeText(mActivity, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// The progress dialog stays up until the handler dismisses it on either message.
				DialogUtil.showDialog(mActivity, "正在获修改证码");
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// The thread reads the four fields when it runs, so these are the
							// values just trimmed in onClick.
							mBean = LoginObtainData.modifyPassword(mAccount, mPassword, mNPassword, mCPassword);
							mHandler.sendEmptyMessage(LoginConstants.MODIFY_PASSWORD_SUCCESS);
						} catch (Exception e) {
							// Any exception, network or not, is reported as NETWORK_FAIL.
							mHandler.sendEmptyMessage(LoginConstants.NETWORK_FAIL);
							e.printStackTrace();
						}

					}
				}).start();
			}
		}
	}

	/**
	 * Bound to the looper of the thread that constructs this dialog, so the toasts and dialog
	 * changes below run on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is dismissed first for every message.
			DialogUtil.dismissDialog();
			switch (msg.what) {
			case LoginConstants.MODIFY_PASSWORD_SUCCESS:
				// A null result only closes the progress dialog and shows nothing.
				if (mBean != null) {
					if (mBean.getCode() == LoginConstants.HTTP_CODE) {
						Toast.makeText(mActivity, mBean.getMsg(), Toast.LENGTH_SHORT).show();
						// Saves the account with the new password, so the stored login record
						// matches the changed password before the login dialog opens.
						ZwControlCenter.getInstance().saveLoginInfo(mActivity, mAccount, mNPassword);
						ZWLoginDialog zwLoginDialog = new ZWLoginDialog();
						zwLoginDialog.show(getFragmentManager(), "LoginDialog");
						dismiss();

					} else {
						// A failure code keeps this dialog open and shows the server message, so
						// the user can correct the fields and try again.
						Toast.makeText(mActivity, mBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}

				break;
			case LoginConstants.NETWORK_FAIL:
				Toast.makeText(mActivity, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

		};

	};
}
