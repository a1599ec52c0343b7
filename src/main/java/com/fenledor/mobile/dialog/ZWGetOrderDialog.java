/*
 * A dialog fragment that starts a payment as soon as its view is built: a worker thread asks
 * PayObtainData for an order for the stored user and ZwBaseInfo.mParams, and the handler opens
 * ZwWebPayActivity with the returned pay URL when the code is 200. When that activity returns, the
 * dialog dismisses itself and runs OrderStateTask, which fetches the order's state and reports it
 * to ZwSDK.onResult. ZwBaseInfo.mPayBean carries the order between these steps.
 */
package com.fenledor.mobile.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenledor.mobile.ZwSDK;
import com.fenledor.mobile.activity.ZwWebPayActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.domain.PayBean;
import com.fenledor.mobile.domain.StatusBean;
import com.fenledor.mobile.engine.PayObtainData;
import com.fenledor.mobile.util.DialogUtil;

public class ZWGetOrderDialog extends ZWBaseDialogFragment {

	private PayBean mPayBean;
	/**
	 * Private message ids used only between startPay's thread and mHandler.
	 */
	private static final int PAYRESULT = 18;
	private static final int ERROR = 3;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PAYRESULT:
				DialogUtil.dismissDialog();
				if (mPayBean != null) {
					if (mPayBean.getCode() == 200) {
						// Stored statically so OrderStateTask can still read the order code after
						// this fragment is dismissed.
						ZwBaseInfo.mPayBean = mPayBean;
						Intent intent = new Intent(getActivity(),ZwWebPayActivity.class);
						intent.putExtra("pay_url", mPayBean.getPay_url());
						// onActivityResult does not check this request code or the result code.
						startActivityForResult(intent, 123);
					} else {
						Toast.makeText(mActivity, mPayBean.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case ERROR:
				// A thrown payment call only closes the progress dialog; no toast or SDK callback
				// follows.
				DialogUtil.dismissDialog();
				break;
			}
		}

	};

	@Override
	public String getLayoutId() {
		return "zw_start_pay_dialog";
	}

	@Override
	public void initView(View view) {
		// The payment request starts while the view is being set up, with no user action.
		startPay();
	}

	private void startPay() {
		DialogUtil.showDialog(mActivity, "正在跳转支付...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mPayBean = PayObtainData.pay(mActivity,ZwBaseInfo.mUserBean.getUsername(), ZwBaseInfo.mParams);
					mHandler.sendEmptyMessage(PAYRESULT);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(ERROR);
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("fenledor", "onActivityResult pay");
		// The order status is queried every time the pay activity returns, whether paid, cancelled
		// or failed.
		dismiss();
		OrderStateTask authTask = new OrderStateTask();
		// From API 11 the task is run on the shared thread pool instead of the default executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			authTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			authTask.execute(new String[0]);
		}

	}

	class OrderStateTask extends AsyncTask<String, Void, StatusBean> {

		@Override
		protected StatusBean doInBackground(String... arg0) {
			StatusBean bean = PayObtainData
					.getPayState(ZwBaseInfo.mPayBean.getOrder_code());
			return bean;
		}

		@Override
		protected void onPostExecute(StatusBean result) {
			super.onPostExecute(result);
			// Server code 200 reports 10, 500 reports 11, and any other code reports 34, each with
			// the server's message.
			if (result.getCode() == 200) {
				ZwSDK.getInstance().onResult(10,
						 result.getMsg());
			} else if (result.getCode() == 500) {
				ZwSDK.getInstance().onResult(11,
						result.getMsg());
			} else {
				ZwSDK.getInstance().onResult(34,
						result.getMsg());
			}
		}
	}

}
