/*
 * Presents the account login screen as a dialog fragment. It fills the account and password from a
 * stored login record, lets the user pick another stored record from a dropdown popup, and starts
 * an account login or a quick login on a background thread. Each worker thread stores its result
 * in mUserBean and posts a message code to mHandler. The handler reports the outcome through ZwSDK
 * callbacks and then closes this dialog or opens the next one. The agreement checkbox gates both
 * login paths through isCheckOut, which is mirrored into ZwBaseInfo.isCheckOut.
 */
package com.fenledor.mobile.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenledor.mobile.ZwSDK;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.domain.LoginInfo;
import com.fenledor.mobile.domain.UserBean;
import com.fenledor.mobile.engine.LoginObtainData;
import com.fenledor.mobile.login.LoginConstants;
import com.fenledor.mobile.platform.ZwControlCenter;
import com.fenledor.mobile.util.DialogUtil;
import com.fenledor.mobile.util.LoginUtil;
import com.fenledor.mobile.util.ResourceUtil;
import com.fenledor.mobile.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ZWLoginDialog extends ZWBaseDialogFragment implements View.OnClickListener {

	private ImageView mSwitch, mForget;
	private EditText mUserName_et, mPassword_et;
	private String mUserName, mPassword;
	private ImageView mLogin, mQuickLogin, mRegister;
	private UserBean mUserBean;
	private RelativeLayout mRLayout;
	private TextView mAgreement;
	/**
	 * Whether pop is currently on screen; clickLoginMore and closePopWindow update it together
	 * with pop.
	 */
	private boolean isShow = false;
	/**
	 * Created lazily on the first dropdown click and set back to null by closePopWindow, so the
	 * next click after that builds a new ListView and popup.
	 */
	private PopupWindow pop;
	private UserListAdapter mAdapter;
	private ListView mListView;
	/**
	 * Stored login records; initView replaces a null result with an empty list, so the adapter and
	 * the click checks work on a list from then on.
	 */
	private List<LoginInfo> mLoginInfoList;
	private CheckBox cb_agreement;
	/**
	 * Starts true, so login is allowed until the agreement checkbox reports an unchecked state.
	 */
	private boolean isCheckOut = true;

	@Override
	public String getLayoutId() {
		return "zw_activity_login";
	}

	@Override
	public void initView(View view) {
		// Every view id is looked up by name at runtime through ResourceUtil rather than through
		// compiled R ids.
		mRLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(mActivity, "zw_account_layout"));
		mUserName_et = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "et_user_name"));
		mPassword_et = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "et_login_pwd"));
		mLogin = (ImageView) view.findViewById(ResourceUtil.getId(mActivity, "iv_login"));
		mSwitch = (ImageView) view.findViewById(ResourceUtil.getId(mActivity, "iv_swith"));
		mForget = (ImageView) view.findViewById(ResourceUtil.getId(mActivity, "iv_forget_password"));
		mQuickLogin = (ImageView) view.findViewById(ResourceUtil.getId(mActivity, "iv_quick_login"));
		mRegister = (ImageView) view.findViewById(ResourceUtil.getId(mActivity, "iv_register"));
		mAgreement = (TextView) view.findViewById(ResourceUtil.getId(mActivity, "tv_agreement"));
		cb_agreement = (CheckBox) view.findViewById(ResourceUtil.getId(mActivity, "cb_agreement"));

		mForget.setOnClickListener(this);
		mLogin.setOnClickListener(this);
		mQuickLogin.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		mSwitch.setOnClickListener(this);
		mAgreement.setOnClickListener(this);

		// Any focus change on the account field, whether gained or lost, closes the stored-account
		// popup.
		mUserName_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				closePopWindow();
			}
		});

		// When records exist, the fields are filled from the record that ZwControlCenter picks as
		// the last login.
		mLoginInfoList = LoginUtil.getLoginInfo(mActivity);
		if (mLoginInfoList != null) {
			LoginInfo loginInfo = ZwControlCenter.getInstance().getLastLoginInfo(mActivity, mLoginInfoList);
			mUserName_et.setText(loginInfo.getU());
			mPassword_et.setText(loginInfo.getP());
		} else {
			mLoginInfoList = new ArrayList<LoginInfo>();
		}
		mUserName_et.requestFocus();
		// Keeps the local flag and the global ZwBaseInfo.isCheckOut in step on every toggle.
		cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isCheckOut = true;
					ZwBaseInfo.isCheckOut = true;
				} else {
					isCheckOut = false;
					ZwBaseInfo.isCheckOut = false;
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Login and quick login both require isCheckOut; otherwise a toast asks the user to tick
		// the agreement. Forget-password and register open their dialog and then dismiss this one.
		if (v == mLogin) {
			if (isCheckOut) {
				login();
			}else{
				Toast.makeText(mActivity, "请勾选用户协议", Toast.LENGTH_SHORT).show();
			}
		} else if (v == mForget) {
			ZWForgetPasswordDialog forgetPasswordDialog = new ZWForgetPasswordDialog();
			forgetPasswordDialog.show(getFragmentManager(), "ForgetPasswordDialog");
			dismiss();
		} else if (v == mQuickLogin) {
				if (isCheckOut) {
					// If any stored account exists, the user must confirm first, because quick
					// registration creates a new account; type 2 ignores the empty credentials.
					if (mLoginInfoList != null && mLoginInfoList.size() > 0) {
						new AlertDialog.Builder(mActivity).setTitle("您已有账号，再次快速注册将会生成新的账号").setMessage("确定吗？")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										toHandler("", "", 2);
									}
								}).setNegativeButton("取消", null).show();
					} else {
						toHandler("", "", 2);
					}
				}else{
					Toast.makeText(mActivity, "请勾选用户协议", Toast.LENGTH_SHORT).show();
				}
		}else if (v == mRegister) {
			ZWPhoneRegisterDialog registerDialog = new ZWPhoneRegisterDialog();
			registerDialog.show(getFragmentManager(), "RegisterDialog");
			dismiss();
		}else if (v == mSwitch) {
			clickLoginMore();
		}
		// Checked outside the else-if chain; the agreement dialog is shown over this one without
		// dismissing it.
		if (v == mAgreement) {
			ZWAgreementDialog agreementDialog = new ZWAgreementDialog();
			agreementDialog.show(getFragmentManager(), "AgreementDialog");
		}

	}

	/**
	 * 登录
	 */
	private void login() {
		// The trimmed values are kept in fields because the handler saves them as a login record
		// after a successful login.
		mUserName = mUserName_et.getText().toString().trim();
		mPassword = mPassword_et.getText().toString().trim();
		// Both values are checked after trimming, so a password of "  " becomes "" and only shows
		// the toast.
		if (!TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mPassword)) {
			toHandler(mUserName, mPassword,1);
		} else {
			Toast.makeText(mActivity, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the progress dialog on the calling thread, then runs the network call on a new thread.
	 * Type 1 logs in with the given credentials and type 2 does a quick login. Any exception is
	 * turned into NETWORK_FAIL, so the handler still runs and closes the progress dialog.
	 */
	private void toHandler(final String account, final String password,final int type) {
		DialogUtil.showDialog(mActivity, "正在登录...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				switch (type) {
				case 1:
					try {
						mUserBean = LoginObtainData.login(mActivity, account, password);
						// The message is sent only after mUserBean is assigned, so the handler
						// reads this call's result.
						mHandler.sendEmptyMessage(LoginConstants.LOGIN_SUCCESS);
					} catch (Exception e) {
						mHandler.sendEmptyMessage(LoginConstants.NETWORK_FAIL);
						e.printStackTrace();
					}
				

					break;
				case 2:
					try {
						mUserBean = LoginObtainData.quickLogin(mActivity);
						mHandler.sendEmptyMessage(LoginConstants.QUICK_LOGIN_SUCCESS);
					} catch (Exception e) {
						mHandler.sendEmptyMessage(LoginConstants.NETWORK_FAIL);

					}
					break;

				default:
					break;
				}

			}
		}).start();
	}
	
	/**
	 * A Handler built with no arguments is bound to the looper of the thread that constructs this
	 * dialog, so toasts and dialog changes run there rather than on the worker thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is dismissed first, whatever the message.
			DialogUtil.dismissDialog();
			switch (msg.what) {
			case LoginConstants.LOGIN_SUCCESS:
				// Success means the code equals LoginConstants.HTTP_CODE and is reported as
				// onResult 4; any other code is reported as 5 with the server message.
				if (mUserBean.getCode() == LoginConstants.HTTP_CODE) {
					Toast.makeText(mActivity, mUserBean.getMsg(), Toast.LENGTH_SHORT).show();
					ZwBaseInfo.mUserBean = mUserBean;
					ZwSDK.getInstance().onResult(4, mUserBean.getMsg());
					ZwSDK.getInstance().onLoginResult(mUserBean.getUid());
					// isBinding closes this dialog or replaces it with a binding dialog. The
					// credentials are then saved and the auto-login preference is set to true.
					isBinding();
					ZwControlCenter.getInstance().saveLoginInfo(mActivity, mUserName, mPassword);
					SharedPreferencesUtil.setSharePreferences(mActivity, LoginConstants.FENLEDOR_AUTO_LOGIN, true);
				} else {
					ZwSDK.getInstance().onResult(5, mUserBean.getMsg());
					Toast.makeText(mActivity, mUserBean.getMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			case LoginConstants.NETWORK_FAIL:
				// Any exception while reporting the network failure is swallowed.
				try {
					ZwSDK.getInstance().onResult(5, "网络连接错误,请重新连接");
					Toast.makeText(mActivity, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
				break;
			case LoginConstants.QUICK_LOGIN_SUCCESS:
					if (mUserBean.getCode() == LoginConstants.HTTP_CODE) {
						ZwBaseInfo.mUserBean = mUserBean;
						ZwSDK.getInstance().onResult(4, mUserBean.getMsg());
						ZwSDK.getInstance().onLoginResult(mUserBean.getUid());
						// After a quick login, an empty password goes through the binding check;
						// any other value opens ZWQuickLoginDialog in place of this one.
						if (mUserBean.getPassword().equals("")) {
							isBinding();
						} else {
							ZWQuickLoginDialog quickLoginDialog = new ZWQuickLoginDialog();
							quickLoginDialog.show(getFragmentManager(), "QuickLoginDialog");
							dismiss();
						}
					} else {
						ZwSDK.getInstance().onResult(5, mUserBean.getMsg());
						Toast.makeText(mActivity, mUserBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
					
				
				break;
			default:
				break;
			}

		};
	};

	@SuppressLint("NewApi")
	private void clickLoginMore() {
		if (mLoginInfoList != null && mLoginInfoList.size() >= 1) {
			if (pop == null) {
				if (mAdapter == null) {
					mAdapter = new UserListAdapter();
				}
				mListView = new ListView(mActivity);
				mListView.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(mActivity, "bg_text_field")));
				// The width is read from mRLayout at click time, so the popup matches the laid-out
				// account row.
				pop = new PopupWindow(mListView, mRLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
				mListView.setAdapter(mAdapter);
				pop.showAsDropDown(mRLayout);
				isShow = true;
			} else if (isShow) {
				pop.dismiss();
				isShow = false;
			} else if (!isShow) {
				pop.showAsDropDown(mRLayout);
				isShow = true;
			}
		}
	}

	/**
	 * Reads mLoginInfoList directly, so deletions followed by notifyDataSetChanged show at once.
	 */
	class UserListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public UserListAdapter() {
			this.mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mLoginInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return mLoginInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			final String name = mLoginInfoList.get(position).getU();
			final String password = mLoginInfoList.get(position).getP();
			if (convertView == null) {
				convertView = mInflater.inflate(ResourceUtil.getLayoutId(mActivity, "zw_login_history_pop"), null);
				holder = new ViewHolder();
				holder.view = (TextView) convertView.findViewById(ResourceUtil.getId(mActivity, "zw_history_account"));
				holder.image = (ImageView) convertView.findViewById(ResourceUtil.getId(mActivity, "zw_account_is_delete"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (holder != null) {
				convertView.setId(position);
				holder.setId(position);
				holder.view.setText(name);
				holder.image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Removes the record at this position through ZwControlCenter, passing the
						// shared list, then refreshes the rows.
						ZwControlCenter.getInstance().deleteLoginInfo(mActivity, mLoginInfoList, position);
						mAdapter.notifyDataSetChanged();
					}
				});
				holder.view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Picking a row fills both fields and hides the popup, but keeps pop, so
						// the next switch click shows the same popup again.
						pop.dismiss();
						mUserName_et.setText(name);
						mPassword_et.setText(password);
						isShow = false;
						mAdapter.notifyDataSetChanged();
					}
				});

			}
			return convertView;
		}

		class ViewHolder {
			TextView view;
			ImageView image;

			void setId(int position) {
				view.setId(position);
				image.setId(position);
			}
		}

	}

	/**
	 * Chooses the next screen from three "1" flags. For example, IsRealNameBind "1" and Isbind "1"
	 * open ZWBindPhoneDialog. IsRealNameBind "1", Isbind "0" and IsRealName "1" open
	 * ZWBindCardDialog. Any other combination only dismisses. Every branch dismisses this dialog.
	 */
	private void isBinding() {
		if (mUserBean.getIsRealNameBind().equals("1")) {
			if (mUserBean.getIsbind().equals("1")) {
				ZWBindPhoneDialog bindPhoneDialog = new ZWBindPhoneDialog();
				bindPhoneDialog.show(getFragmentManager(), "BindCardDialog");
				dismiss();
			} else {
				if (mUserBean.getIsRealName().equals("1")) {
					ZWBindCardDialog bindCardDialog = new ZWBindCardDialog();
					bindCardDialog.show(getFragmentManager(), "BindCardDialog");
					dismiss();
				} else {
					dismiss();
				}
			}
		} else {
			dismiss();
		}
	}

	/**
	 * Unlike the toggle in clickLoginMore, this drops the popup so it is rebuilt on the next
	 * click; it does nothing while the popup is hidden.
	 */
	private void closePopWindow() {
		if (isShow && pop != null) {
			pop.dismiss();
			pop = null;
			isShow = false;

		}
	}
}
