/*
 * Connects the game engine to the MLSDK login, pay and data-report plugins. The engine sends
 * string request IDs to callMethodCallback, which dispatches each one to an SDK call, mostly
 * posted through runOnMainThread. SDK events come back through the MelreDorListener installed in
 * SDKInit and are forwarded with EngineCallback.Do. Init must run first: it stores mActivity,
 * registers push and triggers SDKInit. Payments first resolve a platform suffix through
 * ParseXml.getPlat, and screenshots for the SDK are made by asking the engine to write an image
 * file and then reading it back.
 */
package com.dravirel.xms;

import Common.EngineActivity;
import Common.EngineCallback;
import Common.PlatformBase;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.widget.Toast;

import com.melredor.MelreDorPay;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.plugin.UMLUser;
import com.melredor.sdk.MelreDorListener;
import com.melredor.sdk.MLInitResult;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLPayResult;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.plugin.MLAnalytics;
import com.melredor.sdk.verify.MelreDorToken;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges engine requests to the MelreDor SDK and the XG push service; engine-facing results go back
 * through EngineCallback.Do on "SDKPlatform".
 */
public class SDKDelegate extends PlatformBase
{
    private static final String TAG = "SDKDelegate";
    /**
     * Refreshed from MLSDK.getCurrChannel on each successful auth and sent as "channel" in
     * LoginRequest; it stays 0 until the first login.
     */
    private int sdk_channel = 0;

    @Override
    public Boolean CallBoolFunc(String functionName, String params)
    {
        // No boolean query is handled; every function name yields false.
        return false;
    }

    @Override
    public int CallIntFunc(String functionName, String params)
    {
        // Only these three names return 1; any other name returns 0, and params is never read.
        if (functionName.equals("TencentBBS") || functionName.equals("TencentVPlus") || functionName.equals("OppoBbs"))
        {
            return 1;
        }
        return 0;
    }

    @Override
    public String CallStringFunc(String functionName, String params)
    {
        // No string query is handled; every call returns an empty string.
        return "";
    }

    @Override
    public void Init(EngineActivity eaActivity)
    {
        Log.i(TAG, "SDKDelegate Init");
        // mActivity must be set before super.Init and SDKInit, because every runnable, dialog and
        // SDK call in this class uses it.
        mActivity = eaActivity;
        super.Init(mActivity);
        // SDK初始化以及生命周期调用
        initXgPush();//信鸽推送
        // Routed through the same dispatcher the engine calls, so SDK setup runs in the SDKInit
        // branch.
        callMethodCallback("SDKInit", "");
    }


    /**
     * 注册信鸽推送服务
     */
    private void initXgPush() {
        // Registration is posted to the UI thread. Its outcome is only logged and never reported
        // to the engine.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "registerPush...");
                XGPushManager.registerPush(mActivity, new XGIOperateCallback() {
                    @Override
                    public void onFail(Object data, int code, String msg) {
                        Log.i(TAG, "注册失败，错误码：" + code + ",错误信息：" + msg);
                    }

                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.i(TAG, "注册成功，设备token为：" + data);
                    }
                });
            }
        });
    }

    public void SDKInit()
    {
        // The listener is installed before MLSDK.init and onCreate run at the end of this method.
        // Every callback that reaches the engine is first moved to the UI or main thread.
        MLSDK.getInstance().setSDKListener(new MelreDorListener() {
            @Override
            public void onInitResult(MLInitResult initResult) {

            }

            @Override
            public void onAuthResult(final MelreDorToken authResult) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success, uid, token and channel go to the engine as LoginRequest
                        // JSON, for example {"uid":"u1","token":"t","channel":3}. On failure only
                        // a toast is shown, and the engine gets nothing.
                        if (authResult.isSuc()) {
                            //登陆成功，提获取相关信息，透传给服务器
                            JSONObject obj = new JSONObject();

                            try
                            {
                                // The channel is read at each login rather than cached at init, so
                                // the field follows the SDK's current channel.
                                sdk_channel = MLSDK.getInstance().getCurrChannel();
                                obj.put("uid", authResult.getUserID());
                                obj.put("token", authResult.getToken());
                                obj.put("channel", sdk_channel);
                                EngineCallback.Do("SDKPlatform", "LoginRequest", obj.toString());
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(mActivity, "获取用户信息失败，请重新登陆", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onPayResult(MLPayResult payResult) {

            }

            @Override
            public void onLogout() {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A plain logout sends an empty JSON object. The Map variant of
                        // onSwitchAccount below sends {"noLogin":1} instead.
                        EngineCallback.Do("SDKPlatform", "LoginOut", "{}");
                    }
                });
            }

            @Override
            public void onSwitchAccount() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Switching account without a map is reported to the engine exactly like a
                        // logout.
                        EngineCallback.Do("SDKPlatform", "LoginOut", "{}");
                    }
                });
            }

            @Override
            public void onCustomData(String s) {

            }

            @Override
            public void onCustomAdExtraData(String s) {

            }

            @Override
            public void onLoginResult(final Map map) {

            }

            @Override
            public void onSwitchAccount(final Map map) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject obj = new JSONObject();
                        try
                        {
                            // This flag is the only difference from the other two LoginOut
                            // messages.
                            obj.put("noLogin", 1);
                            EngineCallback.Do("SDKPlatform", "LoginOut", obj.toString());
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public Bitmap onBitmap() {
                // The SDK pulls a screenshot through this method; screenShot sleeps two seconds on
                // whatever thread the SDK calls from.
                return screenShot();
            }

            @Override
            public void onResult(final int resultCode, final String message) {
                MLSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "onResult:" + message);
                        // Codes 1, 2 and 5 do nothing, code 8 logs out of MLAnalytics, and any
                        // other code only logs the message.
                        switch (resultCode) {
                            case 1:
                            case 2:
                            case 5:
                                break;
                            case 8:
                                MLAnalytics.getInstance().logout();
                                break;
                            default:
                                Log.d(TAG, "message:" + message);
                        }
                    }
                });
            }
        });

        MLSDK.getInstance().init(mActivity);
        MLSDK.getInstance().onCreate();
        // Landscape orientation is forced after MLSDK.onCreate has run.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void SDKPay(final String method_param) throws Exception
    {
        // method_param is parsed only after the platform lookup answers, which may happen on
        // ParseXml's worker thread. A lookup failure reaches the empty fail handler, so the
        // payment is dropped without notice.
        ParseXml.getPlat(mActivity, new httpListener()
        {
            @Override
            public void success(String plat)
            {
                if (plat.equals(""))
                {
                    // An empty name, such as when the remote file has no PlatName, falls back to a
                    // fixed default suffix.
                    plat = "xm_ml";
                }
				Log.i(TAG,"plat="+plat);
                try
                {
                    // getInt and getString throw JSONException for any missing or mistyped key, so
                    // one bad field abandons the payment before anything is posted to the SDK.
                    JSONObject cust_param = new JSONObject(method_param); //透传参数

                    final int balance = cust_param.getInt("balance"); //当前货币值
                    // The platform is appended to the order number: order_num "1001" with plat
                    // "abc" becomes "1001-abc".
                    final String order_num = cust_param.getString("order_num")+"-"+ plat; //订单号
                    final int pay_money = cust_param.getInt("pay_money"); //充值金额

                    final String product_id = cust_param.getString("product_id");   //商品id
                    final String product_name = cust_param.getString("product_name");  //商品名称
                    final String role_id = cust_param.getString("role_id");  //角色id
                    final int role_level = cust_param.getInt("role_level"); //角色等级
                    final String role_name = cust_param.getString("role_name"); //角色名称
                    final String real_server = cust_param.getString("real_server"); //服务器id
                    final String server_name = cust_param.getString("server_name"); //服务器名称
                    final String vip = cust_param.getString("vip"); 

                    // The values are captured as finals so the runnable can build the SDK request
                    // on the main thread.
                    MLSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            MLPayParams payParams = new MLPayParams();
                            payParams.setCoinNum(balance); //当前货币数量
                            payParams.setExtension(order_num); //订单号（cp传入）
                            // pay_money is in yuan and the price in fen (0.01 yuan), so 6 is passed
                            // as 600.
                            payParams.setPrice(pay_money*100); //商品金额
                            payParams.setProductId(product_id); //产品ID
                            payParams.setProductName(product_name); //商品名称
                            payParams.setProductDesc(product_name); //商品描述
                            payParams.setRoleId(role_id); //角色ID（CP传入）
                            payParams.setRoleLevel(role_level); // 角色等级
                            payParams.setRoleName(role_name); //角色名称
                            payParams.setServerId(real_server); //游戏区服ID（CP传入）
                            payParams.setServerName(server_name); //游戏区服名称
                            payParams.setVip(vip); //游戏vip等级
                            // The quantity is always 1; the engine's JSON has no count field.
                            payParams.setBuyNum(1); // 购买数量,默认1
                            MelreDorPay.getInstance().pay(mActivity, payParams);
                        }
                    });

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void fail(String msg)
            {
            }
        });
    }

    @Override
    public void callMethodCallback(String requestID, final String param_data)
    {
        // An unknown request ID falls through every branch and does nothing. Exceptions thrown
        // while dispatching, including from SDKPay, are swallowed by the outer catch.
        try {
            // SDK初始化以及生命周期调用
            if (requestID.equals("SDKInit"))
            {
                Log.i(TAG, "SDKInit Start...");
                SDKInit();
            }
            else if (requestID.equals("LoginRequest")) {
                Log.i(TAG, "LoginRequest Start...");
                MLSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The login result comes back asynchronously through onAuthResult, not
                            // from this call.
                            UMLUser.getInstance().login();
                        }catch (Exception e){

                        }
                    }
                });
            }
            // 数据上报
            else if (requestID.equals("SubmitExtendData")) {
                Log.i(TAG, "SubmitExtendData Start...");
                MLSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The parse runs inside the posted runnable, so bad JSON is logged
                            // there instead of reaching the outer catch.
                            JSONObject obj = new JSONObject(param_data);

                            // 将上报类型101~105映射为SDK数据类型1~5，其余类型不上报
                            int dataType = 0;
                            String data_type = obj.getString("type");
                            if(data_type.equals("101")){
                                dataType = 1;
                            }else if(data_type.equals("102")){
                                dataType = 2;
                            }else if(data_type.equals("103")){
                                dataType = 3;
                            }else if(data_type.equals("104")){
                                dataType = 4;
                            }else if(data_type.equals("105")){
                                dataType = 5;
                            }else{
                                // Unmapped types return before any other field is read, so their
                                // JSON may omit the remaining keys.
                                return;
                            }

                            String real_server = obj.getString("real_server");   //服务器id
                            String server_name = obj.getString("server_name"); //服务器名称
                            String role_id = obj.getString("role_id"); //角色ID（CP传入）
                            String role_name = obj.getString("role_name");  //角色名称
                            // reg_time arrives in seconds and is sent to the SDK in milliseconds
                            // as a string: 1500 becomes "1500000".
                            long ctime = obj.getLong("reg_time")* 1000 ;
                            // The role level is read as a string here, while SDKPay reads it with
                            // getInt.
                            String role_level = obj.getString("role_level"); // 角色等级
                            int balance = obj.getInt("balance") ; //当前货币数量
                            MLUserExtraData oData = new MLUserExtraData();
                            oData.setDataType(dataType); // 判断传入数据类型
                            oData.setServerID(real_server); // 游戏区服ID（CP传入）
                            oData.setServerName(server_name); //游戏区服名称
                            oData.setRoleID(role_id);  //当前登录角色ID
                            oData.setRoleName(role_name);  //角色名称
                            oData.setRoleLevel(role_level); //登陆角色等级
                            oData.setRoleCTime(ctime+""); //登陆角色创建时间「单位毫秒」
                            oData.setMoneyNum(balance); //当前货币数量
                            UMLUser.getInstance().submitExtraData(oData);

                        }catch (Exception e) {
                            Log.e(TAG, "SubmitExtendData not sent: " + e.getMessage());
                        }

                    }
                }) ;

            }
            else if (requestID.equals("PayRequest"))
            {
                Log.i(TAG, "PayRequest Start...");
                // SDKPay returns after starting the platform lookup; the payment itself starts
                // later from the listener.
                SDKPay(param_data);
            }
            else if (requestID.equals("SDKExit"))
            {
                Log.i(TAG, "SDKExit Start...");
                // isSupport("exit") chooses between the SDK's own exit flow and the local confirm
                // dialog.
                if (UMLUser.getInstance().isSupport("exit")) {
                    //此渠道需要接入退出框
                    MLSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            UMLUser.getInstance().exit();
                        }
                    });
                } else {
                    //此渠道需要接入自定义退出框
                    MLSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setMessage("确认退出吗？")
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Confirming finishes the activity and then kills the
                                            // current process.
                                            mActivity.finish();
                                            //杀死进程
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                        }
                                    }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel only closes the dialog, and the game keeps running.
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                }
            }
            else if (requestID.equals("LoginOut"))
            {
                Log.i(TAG, "LoginOut Start...");
                MLSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UMLUser.getInstance().logout();
                        }catch (Exception e){

                        }
                    }
                });
            }
            else if (requestID.equals("VPlusNotify"))
            {
                Log.i(TAG, "VPlusNotify Start...");
                MLSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // VPlusNotify and VPlusBbsNotify differ only in the tag passed to
                            // customExtraData.
                            UMLUser.getInstance().customExtraData("V+");
                        }catch (Exception e){

                        }
                    }
                });
            }
            else if (requestID.equals("VPlusBbsNotify"))
            {
                Log.i(TAG, "VPlusBbsNotify Start...");
                MLSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UMLUser.getInstance().customExtraData("bbs");
                        }catch (Exception e){

                        }
                    }
                });
            }

            else if (requestID.equals("OppoBbsNotify"))
            {
                Log.i(TAG, "OppoBbsNotify Start...");
                // OPPO 的设置自定义数据
                if (UMLUser.getInstance().isSupport("customExtraData")) {
                    // 调用自定义上报数据接口
                    MLSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only this branch checks isSupport("customExtraData") first; the two
                            // branches above call it unconditionally.
                            UMLUser.getInstance().customExtraData("oppo_gamecenter");
                        }
                    });
                }
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SDK生命周期调用
        MLSDK.getInstance().onActivityResult(requestCode, resultCode, data);

        // The SDK is notified before the base class, the same order the other lifecycle forwards
        // use.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Configuration changes go only to the SDK; the base class is not called here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // SDK生命周期调用
        MLSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // SDK生命周期调用
        MLSDK.getInstance().onDestroy();

        super.onDestroy();
        Log.i(TAG, "onDestroy~");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // SDK生命周期调用
        MLSDK.getInstance().onNewIntent(intent);

        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        // SDK生命周期调用
        MLSDK.getInstance().onPause();

        super.onPause();
        Log.i(TAG, "onPause~");
    }


    @Override
    public void onRestart() {
        // SDK生命周期调用
        MLSDK.getInstance().onRestart();

        super.onRestart();
        Log.i(TAG, "onRestart~");
    }

    @Override
    public void onResume() {
        // SDK生命周期调用
        MLSDK.getInstance().onResume();

        super.onResume();
        Log.i(TAG, "onResume~");
    }

    @Override
    public void onStart() {
        // SDK生命周期调用
        MLSDK.getInstance().onStart();
        super.onStart();
        Log.i(TAG, "onStart~");
    }

    @Override
    public void onStop() {
        // SDK生命周期调用
        MLSDK.getInstance().onStop();

        super.onStop();
        Log.i(TAG, "onStop~");
    }

    /**
     * Focus changes stop here and reach neither the SDK nor the base class.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
    /**
     * Shared by both capture methods; each call resets it to null and returns whatever it holds at
     * the end.
     */
    private Bitmap mBitmap = null;       // 截屏图片
    /**
     * Path of the capture file last read, in luaframework/phone/ under the app's external files
     * directory.
     */
    private String szCapturePath = "";
    /**
     * Asks the engine to save ScreenShot.png, waits two seconds, and stretches the image to
     * 1152x786. It then re-encodes it as JPEG until it is at most 180 KB, writes ScreenShot.jpg,
     * and decodes that file as the result. Any exception is caught and logged, and the method
     * returns whatever mBitmap holds at that point, which is null if scaling was not reached.
     */
    @SuppressLint("NewApi")

    private Bitmap screenShot()
    {
        mBitmap = null;

        try
        {
            JSONObject obj = new JSONObject();
            try
            {
                obj.put("name", "ScreenShot");
                // Only a request is sent here; the fixed sleep below is the sole wait before the
                // file is checked.
                EngineCallback.Do("SDKPlatform", "ScreenShot", obj.toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // 等待引擎写出截图文件
            Thread.sleep(2000);
            String tempPath = mActivity.getExternalFilesDir(null)+"/luaframework/"+"phone/";


            szCapturePath = tempPath + "ScreenShot.png";
            if (szCapturePath == "")
            {
                return null;
            }
            try
            {
                // If the PNG is absent when checked, the SDK gets null.
                if (!new File(szCapturePath).exists())
                {
                    return null;
                }
            }
            catch (Exception e)
            {
            }
            {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // RGB_565 drops alpha and halves memory per pixel compared with ARGB_8888 while
                // the full-size image is decoded.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap mBitmap_o = BitmapFactory.decodeFile(szCapturePath,opts);
                if(mBitmap_o!=null){
                    int bitmap_width = mBitmap_o.getWidth();
                    int bitmap_height = mBitmap_o.getHeight();
                    Log.e(TAG, "..........onBitmap size" + bitmap_width + "|" + bitmap_height);
                    //将图片缩放到1152*786;
                    Matrix matrix = new Matrix();
                    // Separate x and y factors stretch any size to exactly 1152x786. For example,
                    // 2304x1572 scales by 0.5 on both axes.
                    matrix.postScale((float) 1152 / bitmap_width, (float) 786 / bitmap_height);
                    mBitmap = Bitmap.createBitmap(mBitmap_o,
                            0,
                            0,
                            bitmap_width,
                            bitmap_height,
                            matrix, false);
                    // The source is recycled once the scaled copy exists, because only mBitmap is
                    // used from here on.
                    mBitmap_o.recycle();
                }
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream(); // 字节数组输出流
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos); // 将位图信息写进字节数组输出流
            int quality = 95; // 从95开始压缩，每次下降5%的质量
            // Sizes are measured in whole kilobytes, so the loop runs while the data is 181×1024
            // bytes or more. Quality steps from 95 down in 5s and stops after an encode at 5, even
            // if the result is still too large.
            while (bos.toByteArray().length / 1024 > 180) {
                // 清除bos,重新压缩
                bos.reset();
                mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos); // 将压缩后的图片信息写进字节数组输出流
                if (quality <= 5) {
                    break;
                }
                quality -= 5;

            }
            FileOutputStream com_out = null;
            try {
                com_out = new FileOutputStream(new File(tempPath+ "ScreenShot.jpg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Quality was already lowered by 5 after the last tested encode, so the file is
            // written 5 below it. If the first encode at 100 fits, the file is written at 95;
            // after a break at 5, it is written at 5.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, com_out); // 将本图片信息写进文件输出流
            com_out.close();
            // The scaled bitmap is released here, and mBitmap is replaced by the decoded file
            // below.
            mBitmap.recycle();//手动回收资源。
            BitmapFactory.Options opts1 = new BitmapFactory.Options();
            opts1.inPreferredConfig = Bitmap.Config.ARGB_4444;
            opts1.inDither = true;

            // The SDK receives the JPEG read back from disk with ARGB_4444 and dithering, not the
            // scaled bitmap that was in memory.
            mBitmap = BitmapFactory.decodeFile(tempPath+ "ScreenShot.jpg", opts1);
            if(mBitmap!=null)
                Log.i(TAG, "get compress jpg ");

            Log.i(TAG, "压缩后图片的大小" + (mBitmap.getByteCount() / 1024) + "Kb,M宽度为" + mBitmap.getWidth() + "高度为"
                    + mBitmap.getHeight());
            Log.e(TAG, "..........onBitmap " + mBitmap);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return mBitmap;

    }
    //test
    @SuppressLint("NewApi")
    private Bitmap screenShot_test()
    {
        mBitmap = null;
        Bitmap  bit_s = null;

        try
        {
            String tempPath = mActivity.getExternalFilesDir(null)+"/luaframework/"+"phone/";

            szCapturePath = tempPath + "ScreenShot.jpg";

            if (szCapturePath == "") {
                return bit_s;
            }
            try {
                if (!new File(szCapturePath).exists()) {
                    return bit_s;
                }
            } catch (Exception e) {
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap mBitmap_o = BitmapFactory.decodeFile(szCapturePath, opts);
            if (mBitmap_o != null) {
                int bitmap_width = mBitmap_o.getWidth();
                int bitmap_height = mBitmap_o.getHeight();
                Log.e(TAG, "..........onBitmap size" + bitmap_width + "|" + bitmap_height);
                //将图片缩放到1152*786;
                Matrix matrix = new Matrix();
                // The same independent stretch as in screenShot, so the output is always 1152x786
                // whatever the source size.
                matrix.postScale((float) 1152 / bitmap_width, (float) 786 / bitmap_height);
                mBitmap = Bitmap.createBitmap(mBitmap_o,
                        0,
                        0,
                        bitmap_width,
                        bitmap_height,
                        matrix, false);
                mBitmap_o.recycle();
            }
            Log.i(TAG, "压缩后图片的大小" + (mBitmap.getByteCount() / 1024) + "Kb,M宽度为" + mBitmap.getWidth() + "高度为"
                    + mBitmap.getHeight());
            Log.e(TAG, "..........onBitmap " + mBitmap);


        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return mBitmap;

    }
}
