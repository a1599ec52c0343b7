/*
 * Base for the SDK dialogs. Subclasses name a layout and wire up its views in initView.
 * onCreateView inflates that layout by name, makes the window transparent, title-less and
 * impossible to cancel by back key or outside touch, and then calls initView. onStart sizes the
 * window to a square 80% of the screen's shorter side. mActivity, set in onAttach, is the context
 * subclasses use for resources and toasts.
 */
package com.fenledor.mobile.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fenledor.mobile.util.ZWUtils;

/**
 * DialogFragment，作为基类
 */
public abstract class ZWBaseDialogFragment extends DialogFragment {
    public Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window dialogWindow = getDialog().getWindow();
        View view = inflater.inflate(ZWUtils.getResId("layout",
            getLayoutId()), container);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击返回键不消失
        getDialog().setCancelable(false);
        //触摸外部不消失
        getDialog().setCanceledOnTouchOutside(false);
        // initView runs only after inflation so that subclasses can find their views in the
        // returned root.
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        if (getDialog() != null && getDialog().getWindow() != null) {
            // Example: at 1920x1080 the width is larger, so both sides become 1080*0.8 = 864. In
            // portrait at 1080x1920 the width gives the same 864x864.
            if (outMetrics.widthPixels > outMetrics.heightPixels) {
                getDialog().getWindow().setLayout((int) (outMetrics.heightPixels * 0.8),
                    (int) (outMetrics.heightPixels * 0.8));
            } else {
                getDialog().getWindow().setLayout((int) (outMetrics.widthPixels * 0.8),
                    (int) (outMetrics.widthPixels * 0.8));
            }
        }
    }
    

    /**
     * 初始化View.
     * 
     * @param view 弹窗的根View
     */
    public abstract void initView(View view);

    /**
     * 获得layoutId
     * @return layoutId
     */
    public abstract String getLayoutId();
    
}
