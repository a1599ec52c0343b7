/*
 * Submits a name and ID card number for the logged-in user. Tapping the submit image trims both
 * fields and rejects empty ones with a toast. Otherwise it shows a progress dialog and calls
 * bindCard on a new thread, which stores the reply in mBean and posts BIND_CARD_SUCCESS or
 * NETWORK_FAIL to mHandler. On the main thread, the handler hides the progress dialog and closes
 * this dialog only when the reply code equals HTTP_CODE. The title's right button closes it
 * without submitting.
 */
package com.fenledor.mobile.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.domain.CodeBean;
import com.fenledor.mobile.engine.LoginObtainData;
import com.fenledor.mobile.login.LoginConstants;
import com.fenledor.mobile.util.DialogUtil;
import com.fenledor.mobile.util.ResourceUtil;

/**
 * 实名认证页面
 */
public class ZWBindCardDialog extends ZWBaseDialogFragment implements View.OnClickListener {

    private EditText mName_et; // 姓名
    private EditText mCardNumber_et; // 身份证号码

    private ImageView mBindCard; // 提交
    private TextView mTitleRightButton;
    /**
     * Written by the worker thread before it posts BIND_CARD_SUCCESS; read by mHandler after that
     * message arrives.
     */
    private CodeBean mBean; // 网络请求返回的数据

    private String mName; // 姓名：字符串
    private String mCardNumber; // 身份证号码：字符串

    @Override
    public String getLayoutId() {
        return "zw_activity_binding_card";
    }
    
	@Override
	public void initView(View view) {
        mTitleRightButton = (TextView) view.findViewById(ResourceUtil.getId(mActivity,
            "zw_title_bar_button_right"));
        mTitleRightButton.setOnClickListener(this);
        mName_et = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "et_card_name"));
        mCardNumber_et = (EditText) view.findViewById(ResourceUtil.getId(mActivity, "et_card_number"));

        mBindCard = (ImageView) view.findViewById(ResourceUtil.getId(mActivity, "iv_bind_card"));

        mBindCard.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
        // The two checks are separate, but a given view matches at most one of them.
        if (view == mTitleRightButton) {
            dismiss();
        }
        if (view == mBindCard) {
            mName = mName_et.getText().toString().trim();
            mCardNumber = mCardNumber_et.getText().toString().trim();
            // trim runs first, so input made only of spaces counts as empty.
            if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mCardNumber)) {
                Toast.makeText(mActivity, "姓名或身份证号码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                DialogUtil.showDialog(mActivity, "正在绑定...");
                // The thread reads the username from ZwBaseInfo.mUserBean, so that field must
                // already hold the logged-in user.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            mBean = LoginObtainData.bindCard(ZwBaseInfo.mUserBean.getUsername(),
                                mName, mCardNumber);
                            mHandler.sendEmptyMessage(LoginConstants.BIND_CARD_SUCCESS);
                        } catch (Exception e) {
                            mHandler.sendEmptyMessage(LoginConstants.NETWORK_FAIL);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * 网络请求的handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Hidden before the switch so the progress dialog closes after every request,
            // successful or failed.
            DialogUtil.dismissDialog();
            switch (msg.what) {
                case LoginConstants.BIND_CARD_SUCCESS:
                    // A null reply shows nothing and leaves the dialog open.
                    if (mBean != null) {
                        if (mBean.getCode() == LoginConstants.HTTP_CODE) {
                            Toast.makeText(mActivity, mBean.getMsg(), Toast.LENGTH_SHORT).show();
                            dismiss();
                        } else {
                            // A rejected submission keeps the dialog open so the user can edit the
                            // fields and retry.
                            Toast.makeText(mActivity, mBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case LoginConstants.NETWORK_FAIL:
                    Toast.makeText(mActivity, "网络连接错误,请重新连接", Toast.LENGTH_SHORT).show();
                    break;
            }
        };
    };

}
