package com.fenledor.mobile.demo;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int zw_auto_text=0x7f040005;
        public static final int zw_background=0x7f040000;
        public static final int zw_black=0x7f040001;
        public static final int zw_hint=0x7f040006;
        public static final int zw_main_button_color=0x7f040007;
        public static final int zw_red=0x7f040002;
        public static final int zw_title_top=0x7f040003;
        public static final int zw_white=0x7f040004;
    }
    public static final class dimen {
        /**  Default screen margins, per the Android Design guidelines. 
         */
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int dimen_100dp=0x7f060004;
        public static final int dimen_10dp=0x7f060002;
        public static final int dimen_30dp=0x7f060005;
        public static final int dimen_350dp=0x7f060003;
    }
    public static final class drawable {
        public static final int bg_text_field=0x7f020000;
        public static final int bg_view=0x7f020001;
        public static final int btn_gray_light=0x7f020002;
        public static final int btn_gray_light_press=0x7f020003;
        public static final int btn_gray_light_selector=0x7f020004;
        public static final int check_number_selector=0x7f020005;
        public static final int delete_icon=0x7f020006;
        public static final int drop_down=0x7f020007;
        public static final int drop_up=0x7f020008;
        public static final int eye_close_icon=0x7f020009;
        public static final int eye_open_icon=0x7f02000a;
        public static final int gister_main=0x7f02000b;
        public static final int go_back=0x7f02000c;
        public static final int go_close=0x7f02000d;
        public static final int hqyzm_btn=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int jryx_btn=0x7f020010;
        public static final int line=0x7f020011;
        public static final int lock_icon=0x7f020012;
        public static final int login_btn=0x7f020013;
        public static final int login_main=0x7f020014;
        public static final int modify_psw=0x7f020015;
        public static final int msg=0x7f020016;
        public static final int pay_back=0x7f020017;
        public static final int phone_icon=0x7f020018;
        public static final int qd_btn=0x7f020019;
        public static final int qd_main=0x7f02001a;
        public static final int qx_btn=0x7f02001b;
        public static final int revamp_psw=0x7f02001c;
        public static final int sfz_icon=0x7f02001d;
        public static final int sjbd_btn=0x7f02001e;
        public static final int top_bg_view=0x7f02001f;
        public static final int tw_title_bg=0x7f020020;
        public static final int tw_title_leftback=0x7f020021;
        public static final int tw_toolbar_normalbtn=0x7f020022;
        public static final int tw_toolbar_normalbtn_left=0x7f020023;
        public static final int tw_toolbar_normalbtn_right=0x7f020024;
        public static final int tw_top_close=0x7f020025;
        public static final int user_icon=0x7f020026;
        public static final int user_register=0x7f020027;
        public static final int wjmm_btn=0x7f020028;
        public static final int wx=0x7f020029;
        public static final int yzm_icon=0x7f02002a;
        public static final int zfb=0x7f02002b;
        public static final int zsxm_icon=0x7f02002c;
        public static final int zw_progress_large=0x7f02002d;
    }
    public static final class id {
        public static final int btn_aut_cancel=0x7f050009;
        public static final int btn_bindphone_getsecurity=0x7f050014;
        public static final int btn_forget_getsecurity=0x7f05001a;
        public static final int btn_getsecurity=0x7f050035;
        public static final int btn_login=0x7f050004;
        public static final int btn_logout=0x7f050007;
        public static final int btn_pay=0x7f050006;
        public static final int btn_role=0x7f050005;
        public static final int cb_agreement=0x7f050028;
        public static final int cb_forget_password=0x7f05001d;
        public static final int cb_modify_password=0x7f05002c;
        public static final int cb_modify_password2=0x7f05002e;
        public static final int cb_modify_password3=0x7f050031;
        public static final int cb_password=0x7f050037;
        public static final int cb_register_password=0x7f050040;
        public static final int et_bindphone_name=0x7f050011;
        public static final int et_bindphone_password=0x7f050013;
        public static final int et_card_name=0x7f05000d;
        public static final int et_card_number=0x7f05000f;
        public static final int et_forget_code=0x7f050019;
        public static final int et_forget_number=0x7f050017;
        public static final int et_forget_password=0x7f05001c;
        public static final int et_login_pwd=0x7f050023;
        public static final int et_phone_code=0x7f050034;
        public static final int et_phone_name=0x7f050033;
        public static final int et_phone_password=0x7f050036;
        public static final int et_register_name=0x7f05003e;
        public static final int et_register_password=0x7f05003f;
        public static final int et_user_name=0x7f050021;
        public static final int img_floatwindows=0x7f050041;
        public static final int iv_bind_card=0x7f050010;
        public static final int iv_bindphone=0x7f050015;
        public static final int iv_bindphone_name=0x7f050012;
        public static final int iv_forget=0x7f05001e;
        public static final int iv_forget_password=0x7f050024;
        public static final int iv_login=0x7f050025;
        public static final int iv_modify=0x7f05001f;
        public static final int iv_modify_name=0x7f05002f;
        public static final int iv_name=0x7f05000c;
        public static final int iv_password=0x7f050018;
        public static final int iv_phone_name=0x7f05001b;
        public static final int iv_phone_register=0x7f050038;
        public static final int iv_quick_bindphone=0x7f05003d;
        public static final int iv_quick_enter=0x7f05003c;
        public static final int iv_quick_login=0x7f050026;
        public static final int iv_register=0x7f050027;
        public static final int iv_register_name=0x7f05000e;
        public static final int iv_swith=0x7f050022;
        public static final int iv_zw_register=0x7f050039;
        public static final int tv_agreement=0x7f050029;
        public static final int tv_auto_account=0x7f050008;
        public static final int tv_quick_name=0x7f05003a;
        public static final int tv_quick_password=0x7f05003b;
        public static final int wv_agreement=0x7f050045;
        public static final int wv_pay=0x7f050044;
        public static final int zw_account_is_delete=0x7f050043;
        public static final int zw_account_layout=0x7f050020;
        public static final int zw_history_account=0x7f050042;
        public static final int zw_modify=0x7f050032;
        public static final int zw_modify_cpassword=0x7f050030;
        public static final int zw_modify_name=0x7f05002a;
        public static final int zw_modify_npassword=0x7f05002d;
        public static final int zw_modify_password=0x7f05002b;
        public static final int zw_title_bar_button_left=0x7f050016;
        public static final int zw_title_bar_button_right=0x7f05000b;
        public static final int zw_title_bar_title=0x7f05000a;
        public static final int zw_title_left_btn_id=0x7f050000;
        public static final int zw_title_progress_bar_id=0x7f050003;
        public static final int zw_title_right_btn_id=0x7f050001;
        public static final int zw_title_txt_id=0x7f050002;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int zw_activity_auto=0x7f030001;
        public static final int zw_activity_binding_card=0x7f030002;
        public static final int zw_activity_binding_phone=0x7f030003;
        public static final int zw_activity_forget=0x7f030004;
        public static final int zw_activity_login=0x7f030005;
        public static final int zw_activity_modify=0x7f030006;
        public static final int zw_activity_phone_register=0x7f030007;
        public static final int zw_activity_quick=0x7f030008;
        public static final int zw_activity_register=0x7f030009;
        public static final int zw_floatwindow=0x7f03000a;
        public static final int zw_login_history_pop=0x7f03000b;
        public static final int zw_start_pay_dialog=0x7f03000c;
        public static final int zw_web_pay=0x7f03000d;
        public static final int zw_webview_agreement=0x7f03000e;
    }
    public static final class string {
        public static final int action_settings=0x7f070002;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070001;
        public static final int zw_auto_text=0x7f070015;
        public static final int zw_c_password=0x7f070007;
        public static final int zw_card_name=0x7f07000b;
        public static final int zw_card_number=0x7f07000c;
        public static final int zw_code=0x7f070008;
        public static final int zw_forget_title=0x7f070019;
        public static final int zw_getsecurity=0x7f07000a;
        public static final int zw_login_name=0x7f07000f;
        public static final int zw_login_password=0x7f070010;
        public static final int zw_login_title=0x7f07001d;
        public static final int zw_modfy_title=0x7f07001a;
        public static final int zw_modify_title=0x7f07000d;
        public static final int zw_new_password=0x7f070005;
        public static final int zw_old_password=0x7f070006;
        public static final int zw_password=0x7f070004;
        public static final int zw_pay=0x7f070020;
        public static final int zw_pay_title_format=0x7f07001f;
        public static final int zw_phone_number=0x7f070009;
        public static final int zw_phone_register_text=0x7f070018;
        public static final int zw_quick_login_name=0x7f070012;
        public static final int zw_quick_login_password=0x7f070013;
        public static final int zw_quick_login_prompt=0x7f070014;
        public static final int zw_quick_login_title=0x7f070011;
        public static final int zw_service_agreement=0x7f070027;
        public static final int zw_service_telphone=0x7f07001e;
        public static final int zw_start_mode=0x7f070023;
        public static final int zw_start_money=0x7f070022;
        public static final int zw_start_name=0x7f070021;
        public static final int zw_start_wx=0x7f070024;
        public static final int zw_start_zfb=0x7f070025;
        public static final int zw_title_bindcard=0x7f07001c;
        public static final int zw_title_bindphone=0x7f07001b;
        public static final int zw_title_help=0x7f070026;
        public static final int zw_title_login=0x7f07000e;
        public static final int zw_title_phone_register=0x7f070017;
        public static final int zw_title_register=0x7f070016;
        public static final int zw_user_name=0x7f070003;
    }
    public static final class style {
        /** 
        Base application theme, dependent on API level. This theme is replaced
        by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
    
        Customize dark theme here for pre-API 11 devices.
     */
        public static final int AppBaseTheme=0x7f080000;
        /** Application theme.
        All customizations that are NOT specific to a particular API-level can go here.
     */
        public static final int AppTheme=0x7f080001;
        /**  自定义dialog提示框 
         */
        public static final int MyDialogStyle=0x7f080002;
        /**  统一使用Button设置title文字样式 
         */
        public static final int tw_title_btn_text_style=0x7f080003;
        /**  用户分享文字标题样式 
         */
        public static final int tw_title_text_style=0x7f080004;
        public static final int zw_editText_style=0x7f080005;
    }
}
