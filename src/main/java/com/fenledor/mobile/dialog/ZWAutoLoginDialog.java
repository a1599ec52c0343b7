/*
 * Logs in again with the last saved account after a short delay, unless the user cancels first.
 * initView reads the saved credentials. Each onResume starts a 2000 ms timer whose task logs in on
 * the timer thread and posts LOGIN_SUCCESS or NETWORK_FAIL to mHandler. On the main thread, the
 * handler either stores the user, reports code 4 and the uid, chooses a binding dialog and saves
 * the credentials, or shows an error and swaps in the manual login dialog. The timer thread writes
 * mUserBean before it posts, and the handler reads it only afterwards.
 */
package com.fenledor.mobile.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenledor.mobile.ZwSDK;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.domain.LoginInfo;
import com.fenledor.mobile.domain.UserBean;
import com.fenledor.mobile.engine.LoginObtainData;
import com.fenledor.mobile.login.LoginConstants;
import com.fenledor.mobile.platform.ZwControlCenter;
import com.fenledor.mobile.util.LoginUtil;
import com.fenledor.mobile.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动登录的弹出窗口.
 */
public class ZWAutoLoginDialog extends ZWBaseDialogFragment {
    private TextView  auto_account; // 自动登录账号
    private Button auto_cancel; // 取消按钮
    private Timer timer;//定时器
    private AutoTimerTask timerTask;//定时器
    /**
     * Delay in milliseconds between onResume and the automatic login request.
     */
    private static final int TIME = 2000;//登录延长时间
    private List<LoginInfo> mLoginInfoList;//本地保存的所有账号密码
    private String account;
    private String password;
    /**
     * AutoTimerTask assigns this just before it sends LOGIN_SUCCESS. The handler reads it only in
     * that branch.
     */
    private UserBean mUserBean;

    /**
     * 网络请求的handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the looper of the thread that built the fragment. The toasts and dialog changes
        // therefore happen there, not on the timer thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LoginConstants.LOGIN_SUCCESS:
                    // Success means only a code equal to LoginConstants.HTTP_CODE. Any other code
                    // shows the server message and falls back to manual login.
                    if (mUserBean.getCode() == LoginConstants.HTTP_CODE) {
                        Toast.makeText(ZwSDK.getInstance().getContext(), mUserBean.getMsg(), Toast.LENGTH_SHORT).show();
                        ZwBaseInfo.mUserBean = mUserBean;
                        // 登录成功
                        ZwSDK.getInstance().onResult(4, mUserBean.getMsg());
                        ZwSDK.getInstance().onLoginResult(mUserBean.getUid());
                        // isBinding dismisses this dialog on every path, sometimes after showing a
                        // bind dialog. The credentials used for this login are saved after that.
                        isBinding();
                        ZwControlCenter.getInstance()
                            .saveLoginInfo(ZwSDK.getInstance().getContext(), account, password);

                    } else {
                        // 登录失败
                        ZwSDK.getInstance().onResult(5, mUserBean.getMsg());
                        Toast.makeText(ZwSDK.getInstance().getContext(), mUserBean.getMsg(), Toast.LENGTH_SHORT).show();
                        intentActivity();
                    }
                    break;
                case LoginConstants.NETWORK_FAIL:
                    // Any exception thrown by the login call arrives here, whether or not it was a
                    // network fault.
                    Toast.makeText(ZwSDK.getInstance().getContext(), "网络异常，请重新登录", Toast.LENGTH_SHORT).show();
                    intentActivity();
                    break;
            }
        };
    };

    @Override
    public String getLayoutId() {
        return "zw_activity_auto";
    }
    
	@Override
	public void initView(View view) {
        auto_account = (TextView) view.findViewById(ResourceUtil.getId(ZwSDK.getInstance().getContext(),
            "tv_auto_account"));
        auto_cancel = (Button) view.findViewById(ResourceUtil.getId(ZwSDK.getInstance().getContext(),
            "btn_aut_cancel"));

        initData();

        // The button does something only while a task is pending. Once the task fires, stopTimer
        // clears timerTask, so a late tap neither cancels the login nor opens the login dialog.
        auto_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timerTask != null) {
                    stopTimer();
                    intentActivity();
                }
            }
        });

	}

    /**
     * 获取本地账号密码.
     */
    private void initData() {
        // When no saved list exists, account and password stay null and an empty list is kept. The
        // timer still fires with those null values.
        mLoginInfoList = LoginUtil.getLoginInfo(ZwSDK.getInstance().getContext());
        if (mLoginInfoList != null) {
            // The chosen entry supplies both the account shown on screen and the credentials the
            // timer task sends.
            LoginInfo loginInfo = ZwControlCenter.getInstance()
                .getLastLoginInfo(ZwSDK.getInstance().getContext(), mLoginInfoList);
            auto_account.setText(loginInfo.getU());
            account = loginInfo.getU();
            password = loginInfo.getP();
        } else {
            mLoginInfoList = new ArrayList<LoginInfo>();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new timer and task replace any pending ones on every resume.
        startTimer();
    }

    /**
     * 启动定时器.
     */
    public void startTimer() {
        // Cancelling first means repeated resumes never leave two tasks pending. A cancelled
        // java.util.Timer cannot be scheduled again, so a new Timer is built each time.
        stopTimer();
        timerTask = new AutoTimerTask();//启动定时器
        timer = new Timer();
        timer.schedule(timerTask, TIME);

    }

    /**
     * 关闭定时器.
     */
    private synchronized void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    /**
     * 进入登录页面
     */
    private void intentActivity() {
        // Shows the manual login dialog through the same fragment manager, then removes this one.
        ZWLoginDialog loginDialog = new ZWLoginDialog();
        loginDialog.show(getFragmentManager(), "LoginDialog");
        dismiss();
    }

    /**
     * 判断绑定内容.
     */
    private void isBinding() {
        //判断是否可以绑定
        if (mUserBean.getIsRealNameBind().equals("1")) {
            // Example: IsRealNameBind "1" with Isbind "1" shows phone binding. IsRealNameBind "1",
            // Isbind "0" and IsRealName "1" shows card binding. Every other combination only
            // dismisses.
            if (mUserBean.getIsbind().equals("1")) {
                // 判断是否绑定手机
                ZWBindPhoneDialog phoneDialog = new ZWBindPhoneDialog();
                phoneDialog.show(getFragmentManager(), "BindCardDialog");
                dismiss();
            } else {
                // 判断是否实名认证
                if (mUserBean.getIsRealName().equals("1")) {
                    ZWBindCardDialog cardDialog = new ZWBindCardDialog();
                    cardDialog.show(getFragmentManager(), "BindCardDialog");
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
     * 监听按键，防止弹出多个Fragment
     */
    private void onKeyDialog() {

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MENU:
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        stopTimer();
                        dismiss();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

    }
    

    /**
     * Runs once on the Timer's background thread, so the blocking login call stays off the main
     * thread. Results return only through mHandler messages.
     */
    private class AutoTimerTask extends TimerTask {
        @Override
        public void run() {
            // Fired: the cancel button no longer applies, and the timer's thread ends after this run.
            stopTimer();
            try {
                mUserBean = LoginObtainData.login(ZwSDK.getInstance().getContext(), account, password);
                mHandler.sendEmptyMessage(LoginConstants.LOGIN_SUCCESS);
            } catch (Exception e) {
                mHandler.sendEmptyMessage(LoginConstants.NETWORK_FAIL);
                e.printStackTrace();
            }
        }
    }

}
