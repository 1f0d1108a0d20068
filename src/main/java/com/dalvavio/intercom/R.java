package com.dalvavio.intercom;

public final class R {
    public static final class anim {
        /**  动画 
         */
        public static final int activity_close=0x7f010000;
        public static final int activity_open=0x7f010001;
    }
    public static final class attr {
        /**  自定义 
         */
        public static final int bt_leftText=0x7f020000;
        public static final int bt_rightText=0x7f020001;
        public static final int left_drawable=0x7f020002;
        public static final int right_drawable=0x7f020003;
        public static final int tabPageIndicator=0x7f020004;
        public static final int tabView=0x7f020005;
        public static final int tv_title=0x7f020006;
    }
    public static final class color {
        public static final int aliceblue=0x7f030000;
        public static final int antiquewhite=0x7f030001;
        public static final int aqua=0x7f030002;
        public static final int aquamarine=0x7f030003;
        public static final int azure=0x7f030004;
        /**  背景色透明 
         */
        public static final int background_transparent=0x7f030005;
        /**  暗色背景 
         */
        public static final int bdp_dark_gray=0x7f030006;
        public static final int bdp_deep_gray=0x7f030007;
        public static final int bdp_white=0x7f030008;
        public static final int beige=0x7f030009;
        /**  通用白色背景 
         */
        public static final int bg_white=0x7f03000a;
        public static final int bisque=0x7f03000b;
        public static final int black=0x7f03000c;
        public static final int blanchedalmond=0x7f03000d;
        public static final int blue=0x7f03000e;
        public static final int blue_selected=0x7f03000f;
        public static final int blueviolet=0x7f030010;
        public static final int brown=0x7f030011;
        public static final int burlywood=0x7f030012;
        public static final int cadetblue=0x7f030013;
        public static final int chartreuse=0x7f030014;
        public static final int chocolate=0x7f030015;
        public static final int coral=0x7f030016;
        public static final int cornflowerblue=0x7f030017;
        public static final int cornsilk=0x7f030018;
        public static final int crimson=0x7f030019;
        public static final int cyan=0x7f03001a;
        public static final int darkblue=0x7f03001b;
        public static final int darkcyan=0x7f03001c;
        public static final int darkgoldenrod=0x7f03001d;
        public static final int darkgray=0x7f03001e;
        public static final int darkgreen=0x7f03001f;
        public static final int darkgrey=0x7f030020;
        public static final int darkkhaki=0x7f030021;
        public static final int darkmagenta=0x7f030022;
        public static final int darkolivegreen=0x7f030023;
        public static final int darkorange=0x7f030024;
        public static final int darkorchid=0x7f030025;
        public static final int darkred=0x7f030026;
        public static final int darksalmon=0x7f030027;
        public static final int darkseagreen=0x7f030028;
        public static final int darkslateblue=0x7f030029;
        public static final int darkslategray=0x7f03002a;
        public static final int darkslategrey=0x7f03002b;
        public static final int darkturquoise=0x7f03002c;
        public static final int darkviolet=0x7f03002d;
        public static final int deeppink=0x7f03002e;
        public static final int deepskyblue=0x7f03002f;
        public static final int default_white=0x7f030030;
        public static final int dimgray=0x7f030031;
        public static final int divider=0x7f030032;
        public static final int dodgerblue=0x7f030033;
        public static final int firebrick=0x7f030034;
        public static final int floralwhite=0x7f030035;
        public static final int forestgreen=0x7f030036;
        public static final int fuchsia=0x7f030037;
        public static final int gainsboro=0x7f030038;
        public static final int ghostwhite=0x7f030039;
        public static final int gold=0x7f03003a;
        public static final int goldenrod=0x7f03003b;
        public static final int gray=0x7f03003c;
        public static final int green=0x7f03003d;
        public static final int greenyellow=0x7f03003e;
        public static final int grey=0x7f03003f;
        public static final int honeydew=0x7f030040;
        public static final int hotpink=0x7f030041;
        public static final int indianred=0x7f030042;
        public static final int indigo=0x7f030043;
        public static final int ivory=0x7f030044;
        public static final int khaki=0x7f030045;
        public static final int lavender=0x7f030046;
        public static final int lavenderblush=0x7f030047;
        public static final int lawngreen=0x7f030048;
        public static final int lemonchiffon=0x7f030049;
        public static final int lightblue=0x7f03004a;
        public static final int lightcoral=0x7f03004b;
        public static final int lightcyan=0x7f03004c;
        public static final int lightgoldenrodyellow=0x7f03004d;
        public static final int lightgray=0x7f03004e;
        public static final int lightgreen=0x7f03004f;
        public static final int lightgrey=0x7f030050;
        public static final int lightpink=0x7f030051;
        public static final int lightsalmon=0x7f030052;
        public static final int lightseagreen=0x7f030053;
        public static final int lightskyblue=0x7f030054;
        public static final int lightslategray=0x7f030055;
        public static final int lightslategrey=0x7f030056;
        public static final int lightsteelblue=0x7f030057;
        public static final int lightyellow=0x7f030058;
        public static final int lime=0x7f030059;
        public static final int limegreen=0x7f03005a;
        public static final int linen=0x7f03005b;
        public static final int magenta=0x7f03005c;
        public static final int maroon=0x7f03005d;
        public static final int mediumaquamarine=0x7f03005e;
        public static final int mediumblue=0x7f03005f;
        public static final int mediumorchid=0x7f030060;
        public static final int mediumpurple=0x7f030061;
        public static final int mediumseagreen=0x7f030062;
        public static final int mediumslateblue=0x7f030063;
        public static final int mediumspringgreen=0x7f030064;
        public static final int mediumturquoise=0x7f030065;
        public static final int mediumvioletred=0x7f030066;
        public static final int midnightblue=0x7f030067;
        public static final int mintcream=0x7f030068;
        public static final int mistyrose=0x7f030069;
        public static final int moccasin=0x7f03006a;
        public static final int navajowhite=0x7f03006b;
        public static final int navy=0x7f03006c;
        public static final int oldlace=0x7f03006d;
        public static final int olive=0x7f03006e;
        public static final int olivedrab=0x7f03006f;
        public static final int orange=0x7f030070;
        public static final int orangered=0x7f030071;
        public static final int orchid=0x7f030072;
        public static final int palegoldenrod=0x7f030073;
        public static final int palegreen=0x7f030074;
        public static final int paleturquoise=0x7f030075;
        public static final int palevioletred=0x7f030076;
        public static final int papayawhip=0x7f030077;
        public static final int peachpuff=0x7f030078;
        public static final int peru=0x7f030079;
        public static final int pink=0x7f03007a;
        public static final int plum=0x7f03007b;
        public static final int powderblue=0x7f03007c;
        public static final int province_line_border=0x7f03007d;
        public static final int purple=0x7f03007e;
        public static final int red=0x7f03007f;
        public static final int rosybrown=0x7f030080;
        public static final int royalblue=0x7f030081;
        public static final int saddlebrown=0x7f030082;
        public static final int salmon=0x7f030083;
        public static final int sandybrown=0x7f030084;
        public static final int seaShell=0x7f030085;
        public static final int seagreen=0x7f030086;
        public static final int sienna=0x7f030087;
        public static final int silver=0x7f030088;
        public static final int skyblue=0x7f030089;
        public static final int slateblue=0x7f03008a;
        public static final int slategray=0x7f03008b;
        public static final int slategrey=0x7f03008c;
        public static final int snow=0x7f03008d;
        public static final int springgreen=0x7f03008e;
        public static final int steelblue=0x7f03008f;
        public static final int tab_text_normal=0x7f030090;
        public static final int tab_text_selected=0x7f030091;
        public static final int tan=0x7f030092;
        public static final int teal=0x7f030093;
        public static final int text_error=0x7f030094;
        public static final int text_prompt=0x7f030095;
        public static final int text_rule=0x7f030096;
        public static final int thistle=0x7f030097;
        public static final int title_bar=0x7f030098;
        public static final int tomato=0x7f030099;
        public static final int transparent=0x7f03009a;
        public static final int turquoise=0x7f03009b;
        public static final int tv_black=0x7f03009c;
        public static final int tv_white=0x7f03009d;
        public static final int violet=0x7f03009e;
        public static final int wheat=0x7f03009f;
        public static final int white=0x7f0300a0;
        public static final int whitesmoke=0x7f0300a1;
        public static final int yellow=0x7f0300a2;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int scrollview_activity_margin=0x7f040002;
    }
    public static final class drawable {
        public static final int advancedbutton=0x7f050000;
        public static final int backgroud_write_drawable=0x7f050001;
        public static final int bar_fx=0x7f050002;
        public static final int bar_setting=0x7f050003;
        public static final int bdp_update_bg_dialog_bg_white=0x7f050004;
        /**  背景 
         */
        public static final int bdp_update_bg_dialog_btn_blue=0x7f050005;
        public static final int bdp_update_bg_dialog_btn_white=0x7f050006;
        public static final int bdp_update_bg_dialog_content=0x7f050007;
        public static final int bdp_update_bg_dialog_title=0x7f050008;
        public static final int bdp_update_btn_blue_normal=0x7f050009;
        /**  按钮 
         */
        public static final int bdp_update_btn_blue_pressed=0x7f05000a;
        public static final int bdp_update_btn_blue_selector=0x7f05000b;
        public static final int bdp_update_btn_font=0x7f05000c;
        public static final int bdp_update_icon_close=0x7f05000d;
        /**  图标 
         */
        public static final int bdp_update_icon_warnning=0x7f05000e;
        public static final int bdp_update_img_tip=0x7f05000f;
        public static final int bdp_update_logo=0x7f050010;
        /**  通知栏进度条样式 
         */
        public static final int bdp_update_progress_download=0x7f050011;
        public static final int bg_add_button_selector=0x7f050012;
        public static final int bg_button_selector=0x7f050013;
        public static final int bg_edittext_selector=0x7f050014;
        public static final int btn_chat_add_camera_selector=0x7f050015;
        /**  图片 
         */
        public static final int btn_chat_add_picture_selector=0x7f050016;
        public static final int chat_add_camera_normal=0x7f050017;
        public static final int chat_add_camera_press=0x7f050018;
        public static final int chat_add_picture_normal=0x7f050019;
        public static final int chat_add_picture_press=0x7f05001a;
        public static final int click_open_door_close=0x7f05001b;
        public static final int click_open_door_open=0x7f05001c;
        public static final int clr_normal=0x7f05001d;
        public static final int clr_pressed=0x7f05001e;
        public static final int corners_bg=0x7f05001f;
        public static final int course_list_selector=0x7f050020;
        public static final int dongdongicon=0x7f050021;
        public static final int ic_launcher=0x7f050022;
        /**  用户钥匙列表图标 
         */
        public static final int key=0x7f050023;
        /**  聊天 
         */
        public static final int liaotianbeijing2x_left=0x7f050024;
        public static final int liaotianbeijing2x_right=0x7f050025;
        public static final int liaotianbeijing3x_left=0x7f050026;
        public static final int liaotianbeijing3x_right=0x7f050027;
        public static final int line=0x7f050028;
        public static final int listview_key=0x7f050029;
        /**  进入 
         */
        public static final int listview_right=0x7f05002a;
        public static final int login_bg=0x7f05002b;
        public static final int login_logo=0x7f05002c;
        /**  收起 
         */
        public static final int login_more_up=0x7f05002d;
        public static final int login_phone=0x7f05002e;
        public static final int login_pss=0x7f05002f;
        public static final int login_share=0x7f050030;
        /**  电话接听 
         */
        public static final int p_incoming_btn_answer_down=0x7f050031;
        public static final int p_incoming_btn_answer_normal=0x7f050032;
        public static final int p_incoming_btn_handsfree_down=0x7f050033;
        public static final int p_incoming_btn_handsfree_normal=0x7f050034;
        public static final int p_incoming_btn_hangup_big_down=0x7f050035;
        public static final int p_incoming_btn_hangup_big_normal=0x7f050036;
        public static final int p_incoming_btn_hangup_down=0x7f050037;
        public static final int p_incoming_btn_hangup_normal=0x7f050038;
        public static final int p_incoming_btn_ignore_down=0x7f050039;
        public static final int p_incoming_btn_ignore_normal=0x7f05003a;
        public static final int p_incoming_btn_unlock_down=0x7f05003b;
        public static final int p_incoming_btn_unlock_normal=0x7f05003c;
        public static final int p_incoming_btn_video_down=0x7f05003d;
        public static final int p_incoming_btn_video_normal=0x7f05003e;
        /**  信息系统 
         */
        public static final int p_info_icon_alarm_open=0x7f05003f;
        public static final int p_info_icon_alarm_unopen=0x7f050040;
        public static final int p_info_icon_info_open=0x7f050041;
        public static final int p_info_icon_info_unopen=0x7f050042;
        public static final int p_info_picture=0x7f050043;
        /**  开门按键 
         */
        public static final int p_key_btn_info_down=0x7f050044;
        public static final int p_key_btn_info_normal=0x7f050045;
        public static final int p_key_btn_options_normal=0x7f050046;
        public static final int p_key_btn_options_selected=0x7f050047;
        public static final int p_key_btn_phone_down=0x7f050048;
        public static final int p_key_btn_phone_normal=0x7f050049;
        public static final int p_key_btn_qq_down=0x7f05004a;
        public static final int p_key_btn_qq_normal=0x7f05004b;
        public static final int p_key_btn_wechat_down=0x7f05004c;
        public static final int p_key_btn_wechat_normal=0x7f05004d;
        public static final int p_key_icon_phone=0x7f05004e;
        public static final int p_key_icon_time=0x7f05004f;
        public static final int p_key_icon_user=0x7f050050;
        public static final int p_key_picture=0x7f050051;
        public static final int p_login_bg=0x7f050052;
        public static final int p_login_btn_back_down=0x7f050053;
        public static final int p_login_btn_back_normal=0x7f050054;
        public static final int p_login_btn_down=0x7f050055;
        public static final int p_login_btn_normal=0x7f050056;
        public static final int p_login_btn_options_normal=0x7f050057;
        public static final int p_login_btn_options_selected=0x7f050058;
        public static final int p_login_icon_fill_in=0x7f050059;
        public static final int p_login_icon_password=0x7f05005a;
        public static final int p_login_icon_password2=0x7f05005b;
        public static final int p_login_icon_phone=0x7f05005c;
        public static final int p_login_icon_user=0x7f05005d;
        public static final int p_login_logo=0x7f05005e;
        /**  主页面 
         */
        public static final int p_main_btn_back_down=0x7f05005f;
        public static final int p_main_btn_back_normal=0x7f050060;
        public static final int p_main_btn_info_down=0x7f050061;
        public static final int p_main_btn_info_normal=0x7f050062;
        public static final int p_main_btn_key_down=0x7f050063;
        public static final int p_main_btn_key_normal=0x7f050064;
        public static final int p_main_btn_monitor_down=0x7f050065;
        public static final int p_main_btn_monitor_normal=0x7f050066;
        public static final int p_main_btn_phone_down=0x7f050067;
        public static final int p_main_btn_phone_normal=0x7f050068;
        public static final int p_main_btn_repair_down=0x7f050069;
        public static final int p_main_btn_repair_normal=0x7f05006a;
        public static final int p_main_btn_security_down=0x7f05006b;
        public static final int p_main_btn_security_normal=0x7f05006c;
        public static final int p_main_btn_shake_down=0x7f05006d;
        public static final int p_main_btn_shake_normal=0x7f05006e;
        public static final int p_main_btn_unlock_2_down=0x7f05006f;
        public static final int p_main_btn_unlock_2_normal=0x7f050070;
        public static final int p_main_btn_unlock_down=0x7f050071;
        public static final int p_main_btn_unlock_normal=0x7f050072;
        public static final int p_main_btn_visitor_down=0x7f050073;
        public static final int p_main_btn_visitor_normal=0x7f050074;
        public static final int p_main_icon_bulletin=0x7f050075;
        public static final int p_main_icon_house=0x7f050076;
        public static final int p_main_icon_weather_cloud=0x7f050077;
        public static final int p_main_icon_weather_rain=0x7f050078;
        public static final int p_main_icon_weather_snow=0x7f050079;
        public static final int p_main_icon_weather_sun=0x7f05007a;
        public static final int p_main_picture1=0x7f05007b;
        public static final int p_main_picture2=0x7f05007c;
        public static final int p_main_picture3=0x7f05007d;
        /**  监视器监视 
         */
        public static final int p_monitor_btn_handsfree_down=0x7f05007e;
        public static final int p_monitor_btn_handsfree_normal=0x7f05007f;
        public static final int p_monitor_btn_hangup_down=0x7f050080;
        public static final int p_monitor_btn_hangup_normal=0x7f050081;
        public static final int p_monitor_btn_monitor_down=0x7f050082;
        public static final int p_monitor_btn_monitor_normal=0x7f050083;
        public static final int p_monitor_btn_unlock_down=0x7f050084;
        public static final int p_monitor_btn_unlock_normal=0x7f050085;
        public static final int p_monitor_picture=0x7f050086;
        /**  个人中心 
         */
        public static final int p_my_btn_add_down=0x7f050087;
        public static final int p_my_btn_add_normal=0x7f050088;
        public static final int p_my_btn_delete_down=0x7f050089;
        public static final int p_my_btn_delete_normal=0x7f05008a;
        public static final int p_my_btn_enter2_down=0x7f05008b;
        public static final int p_my_btn_enter2_normal=0x7f05008c;
        public static final int p_my_btn_enter_down=0x7f05008d;
        public static final int p_my_btn_enter_normal=0x7f05008e;
        public static final int p_my_btn_options_normal=0x7f05008f;
        public static final int p_my_btn_options_selected=0x7f050090;
        public static final int p_my_icon_about=0x7f050091;
        public static final int p_my_icon_address=0x7f050092;
        public static final int p_my_icon_alarm=0x7f050093;
        public static final int p_my_icon_change=0x7f050094;
        public static final int p_my_icon_community=0x7f050095;
        public static final int p_my_icon_family=0x7f050096;
        public static final int p_my_icon_home=0x7f050097;
        public static final int p_my_icon_home2=0x7f050098;
        public static final int p_my_icon_house=0x7f050099;
        public static final int p_my_icon_message=0x7f05009a;
        public static final int p_my_icon_novisitor=0x7f05009b;
        public static final int p_my_icon_password=0x7f05009c;
        public static final int p_my_icon_password2=0x7f05009d;
        public static final int p_my_icon_password3=0x7f05009e;
        public static final int p_my_icon_phone=0x7f05009f;
        public static final int p_my_icon_room=0x7f0500a0;
        public static final int p_my_icon_setup=0x7f0500a1;
        public static final int p_my_icon_unlock=0x7f0500a2;
        public static final int p_my_icon_user=0x7f0500a3;
        public static final int p_my_icon_version=0x7f0500a4;
        public static final int p_my_icon_visitor=0x7f0500a5;
        public static final int p_my_picture1=0x7f0500a6;
        public static final int p_my_picture2=0x7f0500a7;
        public static final int p_my_picture3=0x7f0500a8;
        public static final int p_my_picture4=0x7f0500a9;
        public static final int p_phone_btn_call_down=0x7f0500aa;
        public static final int p_phone_btn_call_normal=0x7f0500ab;
        public static final int p_phone_picture=0x7f0500ac;
        /**  报修专线 
         */
        public static final int p_repair_btn_add_down=0x7f0500ad;
        public static final int p_repair_btn_add_normal=0x7f0500ae;
        public static final int p_repair_btn_button_down=0x7f0500af;
        public static final int p_repair_btn_button_normal=0x7f0500b0;
        public static final int p_repair_btn_expression_down=0x7f0500b1;
        public static final int p_repair_btn_expression_normal=0x7f0500b2;
        public static final int p_repair_btn_keyboard_down=0x7f0500b3;
        public static final int p_repair_btn_keyboard_normal=0x7f0500b4;
        public static final int p_repair_btn_voice_down=0x7f0500b5;
        public static final int p_repair_btn_voice_normal=0x7f0500b6;
        public static final int p_repair_icon_picture=0x7f0500b7;
        public static final int p_repair_icon_repair=0x7f0500b8;
        public static final int p_repair_icon_reply=0x7f0500b9;
        public static final int p_repair_icon_voice=0x7f0500ba;
        public static final int p_repair_picture1=0x7f0500bb;
        public static final int p_repair_picture2=0x7f0500bc;
        public static final int p_security_btn_athome_down=0x7f0500bd;
        public static final int p_security_btn_athome_normal=0x7f0500be;
        public static final int p_security_btn_disarm_down=0x7f0500bf;
        public static final int p_security_btn_disarm_normal=0x7f0500c0;
        public static final int p_security_btn_leavehome_down=0x7f0500c1;
        public static final int p_security_btn_leavehome_normal=0x7f0500c2;
        public static final int p_security_btn_setup_down=0x7f0500c3;
        public static final int p_security_btn_setup_normal=0x7f0500c4;
        public static final int p_security_btn_sleep_down=0x7f0500c5;
        public static final int p_security_btn_sleep_normal=0x7f0500c6;
        public static final int p_security_icon_athome=0x7f0500c7;
        public static final int p_security_icon_leavehome=0x7f0500c8;
        public static final int p_security_icon_sleep=0x7f0500c9;
        public static final int p_security_picture1=0x7f0500ca;
        public static final int p_security_picture2=0x7f0500cb;
        public static final int p_security_picture3=0x7f0500cc;
        public static final int p_security_picture4=0x7f0500cd;
        public static final int p_shake_icon_shake=0x7f0500ce;
        public static final int p_shake_icon_shake2=0x7f0500cf;
        public static final int p_share_btn_address_selected=0x7f0500d0;
        /**  分享二维码 
         */
        public static final int p_share_btn_back_down=0x7f0500d1;
        public static final int p_share_btn_back_normal=0x7f0500d2;
        public static final int p_share_btn_date_selected=0x7f0500d3;
        public static final int p_share_btn_enter_down=0x7f0500d4;
        public static final int p_share_btn_enter_normal=0x7f0500d5;
        public static final int p_share_btn_fill_in_down=0x7f0500d6;
        public static final int p_share_btn_fill_in_normal=0x7f0500d7;
        public static final int p_share_btn_home_down=0x7f0500d8;
        public static final int p_share_btn_home_normal=0x7f0500d9;
        public static final int p_share_btn_my_down=0x7f0500da;
        public static final int p_share_btn_my_normal=0x7f0500db;
        public static final int p_share_btn_off=0x7f0500dc;
        public static final int p_share_btn_on=0x7f0500dd;
        public static final int p_share_btn_options_normal=0x7f0500de;
        public static final int p_share_btn_options_selected=0x7f0500df;
        public static final int p_share_icon_arrow=0x7f0500e0;
        public static final int p_share_icon_arrow1=0x7f0500e1;
        public static final int p_share_icon_arrow2=0x7f0500e2;
        public static final int p_share_icon_arrow_big=0x7f0500e3;
        public static final int p_share_icon_failure=0x7f0500e4;
        public static final int p_share_icon_success=0x7f0500e5;
        public static final int p_share_icon_warn=0x7f0500e6;
        public static final int p_share_picture_bg1=0x7f0500e7;
        public static final int p_share_picture_bg1_1=0x7f0500e8;
        public static final int p_share_picture_bg1_2=0x7f0500e9;
        public static final int p_share_picture_bg1_3=0x7f0500ea;
        public static final int p_share_picture_bg2=0x7f0500eb;
        public static final int p_share_picture_bg2_1=0x7f0500ec;
        public static final int p_share_picture_bg2_2=0x7f0500ed;
        public static final int p_share_picture_bg2_3=0x7f0500ee;
        public static final int p_share_picture_bg3=0x7f0500ef;
        /**  通话记录 
         */
        public static final int p_visitor_icon_missed=0x7f0500f0;
        public static final int p_visitor_icon_received=0x7f0500f1;
        public static final int p_welcome_btn_enter_down=0x7f0500f2;
        public static final int p_welcome_btn_enter_down1080x1920=0x7f0500f3;
        public static final int p_welcome_btn_enter_down480x854=0x7f0500f4;
        public static final int p_welcome_btn_enter_down720x1280=0x7f0500f5;
        public static final int p_welcome_btn_enter_normal=0x7f0500f6;
        public static final int p_welcome_btn_enter_normal1080x1920=0x7f0500f7;
        public static final int p_welcome_btn_enter_normal480x854=0x7f0500f8;
        public static final int p_welcome_btn_enter_normal720x1280=0x7f0500f9;
        public static final int p_welcome_icon_page_down=0x7f0500fa;
        public static final int p_welcome_icon_page_normal=0x7f0500fb;
        public static final int p_welcome_logo=0x7f0500fc;
        public static final int p_welcome_picture1_1080x1920=0x7f0500fd;
        public static final int p_welcome_picture1_480x854=0x7f0500fe;
        public static final int p_welcome_picture1_720x1280=0x7f0500ff;
        public static final int p_welcome_picture2_1080x1920=0x7f050100;
        public static final int p_welcome_picture2_480x854=0x7f050101;
        public static final int p_welcome_picture2_720x1280=0x7f050102;
        public static final int p_welcome_picture3_1080x1920=0x7f050103;
        public static final int p_welcome_picture3_480x854=0x7f050104;
        public static final int p_welcome_picture3_720x1280=0x7f050105;
        public static final int p_welcome_picture_1=0x7f050106;
        public static final int p_welcome_picture_2=0x7f050107;
        public static final int p_welcome_picture_3=0x7f050108;
        /**  欢迎 
         */
        public static final int p_welcome_picture_startup=0x7f050109;
        public static final int p_welcome_startup_1080x1920=0x7f05010a;
        public static final int p_welcome_startup_480x854=0x7f05010b;
        public static final int p_welcome_startup_720x1280=0x7f05010c;
        public static final int point=0x7f05010d;
        public static final int quit=0x7f05010e;
        public static final int repair_user_logo=0x7f05010f;
        public static final int scan=0x7f050110;
        public static final int scan_select=0x7f050111;
        public static final int shape=0x7f050112;
        public static final int shape_addkey_submit=0x7f050113;
        public static final int shape_submit=0x7f050114;
        public static final int show=0x7f050115;
        public static final int style_button_subject=0x7f050116;
        public static final int sy_2=0x7f050117;
        public static final int sy_2_1=0x7f050118;
        public static final int tab_door_select=0x7f050119;
        public static final int tab_indicator=0x7f05011a;
        /**  按键 
         */
        public static final int tab_key=0x7f05011b;
        public static final int tab_key_select=0x7f05011c;
        public static final int tab_open=0x7f05011d;
        public static final int tab_open_select=0x7f05011e;
        public static final int tab_pass=0x7f05011f;
        public static final int tab_pass_select=0x7f050120;
        public static final int tab_qc=0x7f050121;
        public static final int tab_qc_select=0x7f050122;
        public static final int tab_request=0x7f050123;
        public static final int tab_request_select=0x7f050124;
        public static final int title_back=0x7f050125;
        public static final int vp_back_white_normal=0x7f050126;
        public static final int wheel_bg=0x7f050127;
        public static final int wheel_val=0x7f050128;
        public static final int xlistview_arrow=0x7f050129;
    }
    public static final class id {
        /**  All layout 
         */
        public static final int All_layout=0x7f060000;
        public static final int Dlg_No=0x7f060001;
        public static final int Dlg_Title=0x7f060002;
        public static final int Dlg_Yes=0x7f060003;
        public static final int Dlg_content=0x7f060004;
        public static final int ImageView_img=0x7f060005;
        public static final int activity__visitors_photo=0x7f060006;
        public static final int activity_fjcommunity_tel=0x7f060007;
        public static final int activity_wxentry=0x7f060008;
        /**  附加 
         */
        public static final int additional=0x7f060009;
        public static final int am_time=0x7f06000a;
        public static final int animButtons=0x7f06000b;
        public static final int audio=0x7f06000c;
        public static final int back=0x7f06000d;
        public static final int backgroud=0x7f06000e;
        public static final int block1=0x7f06000f;
        public static final int block2=0x7f060010;
        public static final int block3=0x7f060011;
        public static final int bt_add_house_address=0x7f060012;
        public static final int bt_add_repairs_send=0x7f060013;
        public static final int bt_cancel=0x7f060014;
        public static final int bt_center_back=0x7f060015;
        public static final int bt_change_password_cancel=0x7f060016;
        public static final int bt_change_password_confirm=0x7f060017;
        public static final int bt_confirm=0x7f060018;
        public static final int bt_create_qc=0x7f060019;
        public static final int bt_enter=0x7f06001a;
        public static final int bt_get_code=0x7f06001b;
        public static final int bt_get_key=0x7f06001c;
        public static final int bt_house_address=0x7f06001d;
        public static final int bt_house_cancel=0x7f06001e;
        public static final int bt_house_confirm=0x7f06001f;
        public static final int bt_login_cancel=0x7f060020;
        public static final int bt_login_confirm=0x7f060021;
        public static final int bt_modify=0x7f060022;
        public static final int bt_modify_cancel=0x7f060023;
        public static final int bt_modify_login=0x7f060024;
        public static final int bt_open_choose_cancel=0x7f060025;
        public static final int bt_open_choose_confirm=0x7f060026;
        public static final int bt_register_submit=0x7f060027;
        public static final int bt_replay=0x7f060028;
        public static final int btnInstall=0x7f060029;
        public static final int btnUpdate=0x7f06002a;
        public static final int btnUpdateRecommend=0x7f06002b;
        public static final int btn_a=0x7f06002c;
        public static final int btn_addkey_submit=0x7f06002d;
        public static final int btn_b=0x7f06002e;
        public static final int btn_exitlogin_submit=0x7f06002f;
        public static final int btn_login_submit=0x7f060030;
        public static final int btn_menu=0x7f060031;
        public static final int btn_upuatescan_submit=0x7f060032;
        public static final int button=0x7f060033;
        public static final int button1=0x7f060034;
        public static final int button2=0x7f060035;
        public static final int button3=0x7f060036;
        public static final int button4=0x7f060037;
        public static final int cTelName=0x7f060038;
        public static final int cTelNum=0x7f060039;
        public static final int cancel=0x7f06003a;
        public static final int cb_alarm_information_received=0x7f06003b;
        public static final int cb_house_address_1=0x7f06003c;
        public static final int cb_house_address_2=0x7f06003d;
        public static final int cb_house_address_3=0x7f06003e;
        public static final int cb_limit_inbound_visitors=0x7f06003f;
        public static final int cb_property_information_receiving=0x7f060040;
        public static final int cb_rem_password=0x7f060041;
        public static final int ch_vedeo_time=0x7f060042;
        public static final int communityTel=0x7f060043;
        public static final int content=0x7f060044;
        public static final int content_layout=0x7f060045;
        public static final int cv_select_visit_time=0x7f060046;
        public static final int datePicker_add_qc=0x7f060047;
        public static final int datePicker_key=0x7f060048;
        public static final int delImage=0x7f060049;
        public static final int deviceName=0x7f06004a;
        public static final int dress=0x7f06004b;
        public static final int et=0x7f06004c;
        public static final int et_add_repairs_chat=0x7f06004d;
        public static final int et_building_room_number=0x7f06004e;
        public static final int et_change_confirm_password=0x7f06004f;
        public static final int et_change_new_password=0x7f060050;
        public static final int et_change_old_password=0x7f060051;
        public static final int et_confirm_password=0x7f060052;
        public static final int et_modify_phnum=0x7f060053;
        public static final int et_modify_username=0x7f060054;
        public static final int et_password=0x7f060055;
        public static final int et_phone=0x7f060056;
        public static final int et_validation_phnum=0x7f060057;
        public static final int et_validation_username=0x7f060058;
        public static final int et_verification_code=0x7f060059;
        public static final int fl_forwarding=0x7f06005a;
        public static final int fl_login=0x7f06005b;
        public static final int fl_switch=0x7f06005c;
        public static final int getVar=0x7f06005d;
        public static final int gv_door=0x7f06005e;
        public static final int gv_security=0x7f06005f;
        public static final int gview=0x7f060060;
        public static final int head_option=0x7f060061;
        public static final int ib_select_house=0x7f060062;
        public static final int id_city=0x7f060063;
        public static final int id_district=0x7f060064;
        public static final int id_province=0x7f060065;
        public static final int image=0x7f060066;
        public static final int imageView=0x7f060067;
        public static final int imageView2=0x7f060068;
        public static final int imageView_login_icon=0x7f060069;
        public static final int imageView_qr=0x7f06006a;
        public static final int imgClose=0x7f06006b;
        public static final int imgIcon=0x7f06006c;
        public static final int img_line=0x7f06006d;
        public static final int img_line_01=0x7f06006e;
        public static final int img_line_02=0x7f06006f;
        public static final int item_text=0x7f060070;
        public static final int iv_Monitor=0x7f060071;
        public static final int iv_about=0x7f060072;
        public static final int iv_alarm_icon=0x7f060073;
        public static final int iv_alarm_message=0x7f060074;
        public static final int iv_alarm_more=0x7f060075;
        public static final int iv_alarm_rightmore=0x7f060076;
        public static final int iv_bt_home=0x7f060077;
        public static final int iv_bt_me=0x7f060078;
        public static final int iv_call=0x7f060079;
        public static final int iv_change_password=0x7f06007a;
        public static final int iv_delect=0x7f06007b;
        public static final int iv_door=0x7f06007c;
        public static final int iv_door_choose=0x7f06007d;
        public static final int iv_family_pictures=0x7f06007e;
        public static final int iv_hf=0x7f06007f;
        public static final int iv_house_number=0x7f060080;
        public static final int iv_house_pictures=0x7f060081;
        public static final int iv_info_icon=0x7f060082;
        public static final int iv_info_more=0x7f060083;
        public static final int iv_left_logo=0x7f060084;
        public static final int iv_left_msg=0x7f060085;
        public static final int iv_line_security=0x7f060086;
        public static final int iv_livinghome_item_icon=0x7f060087;
        public static final int iv_livinghome_open=0x7f060088;
        public static final int iv_lock=0x7f060089;
        public static final int iv_logo=0x7f06008a;
        public static final int iv_main=0x7f06008b;
        public static final int iv_main_key=0x7f06008c;
        public static final int iv_man=0x7f06008d;
        public static final int iv_me=0x7f06008e;
        public static final int iv_message=0x7f06008f;
        public static final int iv_message_icon=0x7f060090;
        public static final int iv_off=0x7f060091;
        public static final int iv_op_door=0x7f060092;
        public static final int iv_property_message=0x7f060093;
        public static final int iv_property_rightmore=0x7f060094;
        public static final int iv_propterty_message=0x7f060095;
        public static final int iv_qr=0x7f060096;
        public static final int iv_qr_image=0x7f060097;
        public static final int iv_repair_history_icon=0x7f060098;
        public static final int iv_repair_history_more=0x7f060099;
        public static final int iv_repair_reply_icon=0x7f06009a;
        public static final int iv_repair_reply_more=0x7f06009b;
        public static final int iv_right_community=0x7f06009c;
        public static final int iv_right_family=0x7f06009d;
        public static final int iv_right_house=0x7f06009e;
        public static final int iv_right_logo=0x7f06009f;
        public static final int iv_right_msg=0x7f0600a0;
        public static final int iv_right_setting=0x7f0600a1;
        public static final int iv_right_visitors=0x7f0600a2;
        public static final int iv_rightmore=0x7f0600a3;
        public static final int iv_rightmore2=0x7f0600a4;
        public static final int iv_security_setting=0x7f0600a5;
        public static final int iv_select_house=0x7f0600a6;
        public static final int iv_select_type=0x7f0600a7;
        public static final int iv_share=0x7f0600a8;
        public static final int iv_visitor_icon=0x7f0600a9;
        public static final int iv_visitor_photo=0x7f0600aa;
        public static final int iv_weather=0x7f0600ab;
        public static final int iv_woman=0x7f0600ac;
        public static final int layoutBodyView=0x7f0600ad;
        public static final int layoutFootView=0x7f0600ae;
        public static final int layoutTitleView=0x7f0600af;
        public static final int layout_add=0x7f0600b0;
        public static final int left_Layout=0x7f0600b1;
        public static final int line=0x7f0600b2;
        public static final int lineView=0x7f0600b3;
        public static final int lineView1=0x7f0600b4;
        public static final int linearLayout1=0x7f0600b5;
        public static final int linearlayout=0x7f0600b6;
        public static final int list=0x7f0600b7;
        public static final int listview=0x7f0600b8;
        public static final int listview_key_manage=0x7f0600b9;
        public static final int ll_Local=0x7f0600ba;
        public static final int ll_QQ=0x7f0600bb;
        public static final int ll_SMS=0x7f0600bc;
        public static final int ll_WeChat=0x7f0600bd;
        public static final int ll_about=0x7f0600be;
        public static final int ll_add=0x7f0600bf;
        public static final int ll_add_repair=0x7f0600c0;
        public static final int ll_alarm_information=0x7f0600c1;
        public static final int ll_back=0x7f0600c2;
        public static final int ll_bottom=0x7f0600c3;
        public static final int ll_building_room_number=0x7f0600c4;
        public static final int ll_call_item=0x7f0600c5;
        public static final int ll_change_password=0x7f0600c6;
        public static final int ll_choose_houses=0x7f0600c7;
        public static final int ll_door_choose=0x7f0600c8;
        public static final int ll_down_main=0x7f0600c9;
        public static final int ll_family_modify=0x7f0600ca;
        public static final int ll_family_one=0x7f0600cb;
        public static final int ll_hf=0x7f0600cc;
        public static final int ll_house_item=0x7f0600cd;
        public static final int ll_key=0x7f0600ce;
        public static final int ll_leavehome=0x7f0600cf;
        public static final int ll_left_msg=0x7f0600d0;
        public static final int ll_livinghome=0x7f0600d1;
        public static final int ll_livinghome_item=0x7f0600d2;
        public static final int ll_mine=0x7f0600d3;
        public static final int ll_mine_house_address=0x7f0600d4;
        public static final int ll_mine_park=0x7f0600d5;
        public static final int ll_my_community=0x7f0600d6;
        public static final int ll_my_family=0x7f0600d7;
        public static final int ll_my_house=0x7f0600d8;
        public static final int ll_my_visitors=0x7f0600d9;
        public static final int ll_off=0x7f0600da;
        public static final int ll_op_door=0x7f0600db;
        public static final int ll_open_door_choose=0x7f0600dc;
        public static final int ll_opendoor_item=0x7f0600dd;
        public static final int ll_park_address=0x7f0600de;
        public static final int ll_property_information=0x7f0600df;
        public static final int ll_record_repair=0x7f0600e0;
        public static final int ll_repair_history_item=0x7f0600e1;
        public static final int ll_repair_reply_item=0x7f0600e2;
        public static final int ll_repairs_chat=0x7f0600e3;
        public static final int ll_repairs_type=0x7f0600e4;
        public static final int ll_reply_repair=0x7f0600e5;
        public static final int ll_right_msg=0x7f0600e6;
        public static final int ll_select_repairs_type=0x7f0600e7;
        public static final int ll_setting=0x7f0600e8;
        public static final int ll_sleep=0x7f0600e9;
        public static final int ll_software=0x7f0600ea;
        public static final int ll_switch=0x7f0600eb;
        public static final int ll_unlocking=0x7f0600ec;
        public static final int ll_visit_time=0x7f0600ed;
        public static final int ll_visitors_one=0x7f0600ee;
        public static final int login=0x7f0600ef;
        public static final int login_register=0x7f0600f0;
        public static final int login_submit=0x7f0600f1;
        public static final int lv_add_repairs_chat=0x7f0600f2;
        public static final int lv_add_repairs_type=0x7f0600f3;
        public static final int lv_alarm_message=0x7f0600f4;
        public static final int lv_bluetooth_door=0x7f0600f5;
        public static final int lv_choose_house_list=0x7f0600f6;
        public static final int lv_city=0x7f0600f7;
        public static final int lv_county=0x7f0600f8;
        public static final int lv_living_message=0x7f0600f9;
        public static final int lv_mine_family=0x7f0600fa;
        public static final int lv_mine_house_address=0x7f0600fb;
        public static final int lv_mine_visitor_info=0x7f0600fc;
        public static final int lv_miss_monitor_list=0x7f0600fd;
        public static final int lv_open_door=0x7f0600fe;
        public static final int lv_province=0x7f0600ff;
        public static final int lv_repairs_history=0x7f060100;
        public static final int lv_repairs_reply=0x7f060101;
        public static final int lv_town=0x7f060102;
        public static final int lv_visitor_info=0x7f060103;
        public static final int mViewpager=0x7f060104;
        public static final int menu_discard=0x7f060105;
        public static final int menu_fx=0x7f060106;
        public static final int menu_setting=0x7f060107;
        public static final int month_to_date=0x7f060108;
        public static final int myvideo=0x7f060109;
        public static final int negativeButton=0x7f06010a;
        public static final int numberPicker_scan=0x7f06010b;
        public static final int numberPicker_scan_wait=0x7f06010c;
        public static final int page_name=0x7f06010d;
        public static final int parent=0x7f06010e;
        public static final int parent0=0x7f06010f;
        public static final int parentSpk=0x7f060110;
        public static final int parentVideo=0x7f060111;
        public static final int password=0x7f060112;
        public static final int phoneNumber=0x7f060113;
        public static final int pm=0x7f060114;
        public static final int pm_size=0x7f060115;
        public static final int pollute=0x7f060116;
        public static final int positiveButton=0x7f060117;
        public static final int radioButton_qc_type1=0x7f060118;
        public static final int radioButton_qc_type2=0x7f060119;
        public static final int radioGroup=0x7f06011a;
        public static final int rb_automatically_open_door=0x7f06011b;
        public static final int rb_shake_open_door=0x7f06011c;
        public static final int refush=0x7f06011d;
        public static final int rg_door_choose=0x7f06011e;
        public static final int rg_park_address=0x7f06011f;
        public static final int right_Layout=0x7f060120;
        public static final int rl_cancel=0x7f060121;
        public static final int rl_city=0x7f060122;
        public static final int rl_confirm=0x7f060123;
        public static final int rl_local_device=0x7f060124;
        public static final int rl_main=0x7f060125;
        public static final int rl_me=0x7f060126;
        public static final int rl_message_activities=0x7f060127;
        public static final int rl_park_cancel=0x7f060128;
        public static final int rl_qr_key=0x7f060129;
        public static final int rl_unlock=0x7f06012a;
        public static final int rl_verification_code_key=0x7f06012b;
        public static final int sc_houselist=0x7f06012c;
        public static final int setting=0x7f06012d;
        public static final int shareqq_app_name=0x7f06012e;
        public static final int shareqq_commit=0x7f06012f;
        public static final int shareqq_image_url=0x7f060130;
        public static final int shareqq_site_url=0x7f060131;
        public static final int shareqq_summary=0x7f060132;
        public static final int shareqq_target_url=0x7f060133;
        public static final int shareqq_title=0x7f060134;
        public static final int spk=0x7f060135;
        public static final int stop=0x7f060136;
        public static final int sv_content_layout=0x7f060137;
        public static final int sv_monitor=0x7f060138;
        public static final int tab_image=0x7f060139;
        public static final int tab_text=0x7f06013a;
        public static final int tab_text_selected=0x7f06013b;
        public static final int telGridView=0x7f06013c;
        public static final int temp=0x7f06013d;
        public static final int text=0x7f06013e;
        public static final int text2=0x7f06013f;
        public static final int textHistory=0x7f060140;
        public static final int textView=0x7f060141;
        public static final int textView2=0x7f060142;
        public static final int textview_doorname=0x7f060143;
        public static final int textview_floorname=0x7f060144;
        public static final int textview_qc_createtime=0x7f060145;
        public static final int textview_qc_vaildtime=0x7f060146;
        public static final int timePicker_add_qc=0x7f060147;
        public static final int time_clock=0x7f060148;
        public static final int title=0x7f060149;
        public static final int tv_about_software=0x7f06014a;
        public static final int tv_add_repair=0x7f06014b;
        public static final int tv_alarm_date=0x7f06014c;
        public static final int tv_alarm_information=0x7f06014d;
        public static final int tv_alarm_news=0x7f06014e;
        public static final int tv_alarm_place=0x7f06014f;
        public static final int tv_alarm_time=0x7f060150;
        public static final int tv_alarm_title=0x7f060151;
        public static final int tv_app_name=0x7f060152;
        public static final int tv_bluetoothdoor_address=0x7f060153;
        public static final int tv_callAddr=0x7f060154;
        public static final int tv_callDate=0x7f060155;
        public static final int tv_callType=0x7f060156;
        public static final int tv_city=0x7f060157;
        public static final int tv_city_address=0x7f060158;
        public static final int tv_ck_down_main=0x7f060159;
        public static final int tv_community=0x7f06015a;
        public static final int tv_community_event=0x7f06015b;
        public static final int tv_community_news=0x7f06015c;
        public static final int tv_community_news_details=0x7f06015d;
        public static final int tv_community_text=0x7f06015e;
        public static final int tv_company_name=0x7f06015f;
        public static final int tv_cool=0x7f060160;
        public static final int tv_county=0x7f060161;
        public static final int tv_date=0x7f060162;
        public static final int tv_day=0x7f060163;
        public static final int tv_day_part=0x7f060164;
        public static final int tv_day_to_week=0x7f060165;
        public static final int tv_details=0x7f060166;
        public static final int tv_dialog_tittle=0x7f060167;
        public static final int tv_directions_for_use=0x7f060168;
        public static final int tv_doornum=0x7f060169;
        public static final int tv_dress=0x7f06016a;
        public static final int tv_event_details=0x7f06016b;
        public static final int tv_event_title=0x7f06016c;
        public static final int tv_family=0x7f06016d;
        public static final int tv_family_address1=0x7f06016e;
        public static final int tv_family_member=0x7f06016f;
        public static final int tv_forget_password=0x7f060170;
        public static final int tv_hint_message=0x7f060171;
        public static final int tv_house=0x7f060172;
        public static final int tv_house_address=0x7f060173;
        public static final int tv_info_time=0x7f060174;
        public static final int tv_info_title=0x7f060175;
        public static final int tv_inform_date=0x7f060176;
        public static final int tv_inform_time=0x7f060177;
        public static final int tv_leavehome=0x7f060178;
        public static final int tv_left_msg=0x7f060179;
        public static final int tv_livinghome=0x7f06017a;
        public static final int tv_livinghome_hint=0x7f06017b;
        public static final int tv_livinghome_item_place=0x7f06017c;
        public static final int tv_main=0x7f06017d;
        public static final int tv_main_event_details=0x7f06017e;
        public static final int tv_main_event_title=0x7f06017f;
        public static final int tv_main_inform_time=0x7f060180;
        public static final int tv_main_sender=0x7f060181;
        public static final int tv_maintain_details=0x7f060182;
        public static final int tv_maintain_location=0x7f060183;
        public static final int tv_maintain_personnel=0x7f060184;
        public static final int tv_maintain_time=0x7f060185;
        public static final int tv_management_center=0x7f060186;
        public static final int tv_me=0x7f060187;
        public static final int tv_member_name=0x7f060188;
        public static final int tv_men=0x7f060189;
        public static final int tv_message=0x7f06018a;
        public static final int tv_message_class=0x7f06018b;
        public static final int tv_message_text=0x7f06018c;
        public static final int tv_mine_house_address=0x7f06018d;
        public static final int tv_mine_park=0x7f06018e;
        public static final int tv_mine_username=0x7f06018f;
        public static final int tv_miss_monitor_name=0x7f060190;
        public static final int tv_miss_monitor_time=0x7f060191;
        public static final int tv_modify=0x7f060192;
        public static final int tv_monitor_device_name=0x7f060193;
        public static final int tv_month_to_date=0x7f060194;
        public static final int tv_opendoor_text=0x7f060195;
        public static final int tv_opendoor_way=0x7f060196;
        public static final int tv_playurl=0x7f060197;
        public static final int tv_pm=0x7f060198;
        public static final int tv_pollute=0x7f060199;
        public static final int tv_position=0x7f06019a;
        public static final int tv_property_information=0x7f06019b;
        public static final int tv_province=0x7f06019c;
        public static final int tv_qr_creat_time=0x7f06019d;
        public static final int tv_qr_key=0x7f06019e;
        public static final int tv_record_repair=0x7f06019f;
        public static final int tv_repair_camera=0x7f0601a0;
        public static final int tv_repair_history_results=0x7f0601a1;
        public static final int tv_repair_history_time=0x7f0601a2;
        public static final int tv_repair_history_title=0x7f0601a3;
        public static final int tv_repair_picture=0x7f0601a4;
        public static final int tv_repair_reply_time=0x7f0601a5;
        public static final int tv_repair_reply_title=0x7f0601a6;
        public static final int tv_repair_time=0x7f0601a7;
        public static final int tv_repair_type=0x7f0601a8;
        public static final int tv_repairs_type_text=0x7f0601a9;
        public static final int tv_reply_repair=0x7f0601aa;
        public static final int tv_review=0x7f0601ab;
        public static final int tv_right=0x7f0601ac;
        public static final int tv_right_msg=0x7f0601ad;
        public static final int tv_select_repair_type=0x7f0601ae;
        public static final int tv_sender=0x7f0601af;
        public static final int tv_setting=0x7f0601b0;
        public static final int tv_shake_door_select=0x7f0601b1;
        public static final int tv_sign_user=0x7f0601b2;
        public static final int tv_sleep=0x7f0601b3;
        public static final int tv_source=0x7f0601b4;
        public static final int tv_summary=0x7f0601b5;
        public static final int tv_temp=0x7f0601b6;
        public static final int tv_time=0x7f0601b7;
        public static final int tv_time_clock=0x7f0601b8;
        public static final int tv_title=0x7f0601b9;
        public static final int tv_tmp=0x7f0601ba;
        public static final int tv_town=0x7f0601bb;
        public static final int tv_type=0x7f0601bc;
        public static final int tv_ve_or_qr_code=0x7f0601bd;
        public static final int tv_ve_or_qr_code_details=0x7f0601be;
        public static final int tv_verification_code=0x7f0601bf;
        public static final int tv_verification_code_key=0x7f0601c0;
        public static final int tv_village_name=0x7f0601c1;
        public static final int tv_visit_time=0x7f0601c2;
        public static final int tv_visitor_addr=0x7f0601c3;
        public static final int tv_visitor_date=0x7f0601c4;
        public static final int tv_visitor_name=0x7f0601c5;
        public static final int tv_visitor_time=0x7f0601c6;
        public static final int tv_visitors=0x7f0601c7;
        public static final int tv_weather=0x7f0601c8;
        public static final int tv_wind=0x7f0601c9;
        public static final int tv_women=0x7f0601ca;
        public static final int tx_door_pass=0x7f0601cb;
        public static final int txtCancel=0x7f0601cc;
        public static final int txtIgnore=0x7f0601cd;
        public static final int txt_content=0x7f0601ce;
        public static final int txt_main_tip=0x7f0601cf;
        public static final int txt_minor_tip=0x7f0601d0;
        public static final int txt_title=0x7f0601d1;
        public static final int username=0x7f0601d2;
        public static final int vDivider=0x7f0601d3;
        public static final int video=0x7f0601d4;
        public static final int videoSurfaceView=0x7f0601d5;
        public static final int viewpager=0x7f0601d6;
        public static final int visit_time=0x7f0601d7;
        public static final int weather=0x7f0601d8;
        public static final int week=0x7f0601d9;
        public static final int week_month=0x7f0601da;
        public static final int welcome=0x7f0601db;
        public static final int wind=0x7f0601dc;
        public static final int xlistview_footer_content=0x7f0601dd;
        public static final int xlistview_footer_hint_textview=0x7f0601de;
        public static final int xlistview_footer_progressbar=0x7f0601df;
        public static final int xlistview_header_arrow=0x7f0601e0;
        public static final int xlistview_header_content=0x7f0601e1;
        public static final int xlistview_header_hint_textview=0x7f0601e2;
        public static final int xlistview_header_progressbar=0x7f0601e3;
        public static final int xlistview_header_text=0x7f0601e4;
        public static final int xlistview_header_time=0x7f0601e5;
    }
    public static final class layout {
        public static final int actitivy_local_device=0x7f070000;
        public static final int activity_apply=0x7f070001;
        public static final int activity_apply_key=0x7f070002;
        public static final int activity_begin_viewpager=0x7f070003;
        public static final int activity_callhistory=0x7f070004;
        public static final int activity_callhistory_detail=0x7f070005;
        public static final int activity_callhistory_item=0x7f070006;
        public static final int activity_change_password=0x7f070007;
        public static final int activity_dialog_add_repairs_type=0x7f070008;
        public static final int activity_dialog_add_repairs_type_item=0x7f070009;
        public static final int activity_dialog_bluetooth_open=0x7f07000a;
        public static final int activity_dialog_choose_house_item=0x7f07000b;
        public static final int activity_dialog_choose_houses=0x7f07000c;
        public static final int activity_dialog_datapicker_qr=0x7f07000d;
        public static final int activity_dialog_datapicker_visit=0x7f07000e;
        public static final int activity_dialog_distance_login=0x7f07000f;
        public static final int activity_dialog_door_choose=0x7f070010;
        public static final int activity_dialog_family_modify=0x7f070011;
        public static final int activity_dialog_house_address=0x7f070012;
        public static final int activity_dialog_house_address2=0x7f070013;
        public static final int activity_dialog_house_address_item=0x7f070014;
        public static final int activity_dialog_login_registration=0x7f070015;
        public static final int activity_dialog_miss_monitor=0x7f070016;
        public static final int activity_dialog_miss_monitor_item=0x7f070017;
        public static final int activity_dialog_monitor_remind=0x7f070018;
        public static final int activity_dialog_park_address=0x7f070019;
        public static final int activity_dialog_send_code=0x7f07001a;
        public static final int activity_dialog_visiting_time_select=0x7f07001b;
        public static final int activity_fjcommunity_tel=0x7f07001c;
        public static final int activity_login=0x7f07001d;
        public static final int activity_login_forget_password=0x7f07001e;
        public static final int activity_login_register=0x7f07001f;
        public static final int activity_login_visitor=0x7f070020;
        public static final int activity_main=0x7f070021;
        public static final int activity_main_fragment=0x7f070022;
        public static final int activity_main_layout=0x7f070023;
        public static final int activity_main_unlock=0x7f070024;
        public static final int activity_main_unlock2=0x7f070025;
        public static final int activity_main_unlock_bottm_item=0x7f070026;
        public static final int activity_main_unlock_bottom=0x7f070027;
        public static final int activity_message=0x7f070028;
        public static final int activity_mine=0x7f070029;
        public static final int activity_mine_family=0x7f07002a;
        public static final int activity_mine_family_info_item=0x7f07002b;
        public static final int activity_mine_house_info=0x7f07002c;
        public static final int activity_mine_house_info_item=0x7f07002d;
        public static final int activity_mine_setting=0x7f07002e;
        public static final int activity_monitor_select=0x7f07002f;
        public static final int activity_monitor_select_item=0x7f070030;
        public static final int activity_monitor_watch=0x7f070031;
        public static final int activity_qr_key=0x7f070032;
        public static final int activity_repairs=0x7f070033;
        public static final int activity_repairs_add=0x7f070034;
        public static final int activity_repairs_history_details=0x7f070035;
        public static final int activity_request_qc_add=0x7f070036;
        public static final int activity_request_setting=0x7f070037;
        public static final int activity_search_native_device=0x7f070038;
        public static final int activity_security=0x7f070039;
        public static final int activity_security_setting=0x7f07003a;
        public static final int activity_shake_door=0x7f07003b;
        public static final int activity_shnake_door_item=0x7f07003c;
        public static final int activity_titlebar=0x7f07003d;
        public static final int activity_titlebar_add=0x7f07003e;
        public static final int activity_titlebar_back=0x7f07003f;
        public static final int activity_titlebar_none=0x7f070040;
        public static final int activity_titlebar_setting=0x7f070041;
        public static final int activity_verification_account=0x7f070042;
        public static final int activity_visitors_photo=0x7f070043;
        public static final int activity_welcome=0x7f070044;
        public static final int activity_wxentry=0x7f070045;
        public static final int actvity_pass_detail=0x7f070046;
        public static final int actvity_qc_detail=0x7f070047;
        public static final int actvity_qc_main=0x7f070048;
        public static final int add_repairs_fragment=0x7f070049;
        public static final int add_repairs_fragment_item=0x7f07004a;
        public static final int alarm_information_item=0x7f07004b;
        public static final int apply_qr_code=0x7f07004c;
        public static final int apply_qr_creat_code=0x7f07004d;
        public static final int apply_verification_code_fm=0x7f07004e;
        public static final int bdp_update_activity_confirm_update=0x7f07004f;
        public static final int bdp_update_dialog_confirm_as=0x7f070050;
        public static final int bdp_update_dialog_warnning=0x7f070051;
        public static final int bigpicture_list_item=0x7f070052;
        public static final int custom_button=0x7f070053;
        public static final int fjcommunity_tel_item=0x7f070054;
        public static final int get_shareqq_params_dialog=0x7f070055;
        public static final int gridview_item=0x7f070056;
        public static final int info_alarm_detail=0x7f070057;
        public static final int info_alarm_fm=0x7f070058;
        public static final int info_item_alarm=0x7f070059;
        public static final int info_item_property=0x7f07005a;
        public static final int info_property_detail=0x7f07005b;
        public static final int info_property_fm=0x7f07005c;
        public static final int lanitem=0x7f07005d;
        public static final int login=0x7f07005e;
        public static final int main_info_property_detail=0x7f07005f;
        public static final int message_listview_item=0x7f070060;
        public static final int message_listview_item_class=0x7f070061;
        public static final int mine_about=0x7f070062;
        public static final int mine_add_family=0x7f070063;
        public static final int mine_add_house_info=0x7f070064;
        public static final int mine_community=0x7f070065;
        public static final int mine_house_info=0x7f070066;
        public static final int mine_item_family=0x7f070067;
        public static final int mine_item_visitor=0x7f070068;
        public static final int mine_modify_family=0x7f070069;
        public static final int mine_modify_info=0x7f07006a;
        public static final int mine_visitor=0x7f07006b;
        public static final int mine_visitor_detail=0x7f07006c;
        public static final int option_item=0x7f07006d;
        public static final int options=0x7f07006e;
        public static final int pass_manage_listviewitem=0x7f07006f;
        public static final int property_information_item=0x7f070070;
        public static final int repair_history_item=0x7f070071;
        public static final int repair_reply_detail=0x7f070072;
        public static final int repair_reply_item=0x7f070073;
        public static final int repairs_history_fm=0x7f070074;
        public static final int repairs_reply_fm=0x7f070075;
        public static final int reply_repairs_fragment_item=0x7f070076;
        public static final int request_key_add=0x7f070077;
        public static final int scan_selector=0x7f070078;
        public static final int security_gridview_item=0x7f070079;
        public static final int security_leave_fragment=0x7f07007a;
        public static final int security_living_fragment=0x7f07007b;
        public static final int security_livinghome_item=0x7f07007c;
        public static final int security_sleep_fragment=0x7f07007d;
        public static final int selector=0x7f07007e;
        public static final int shake_door_listview=0x7f07007f;
        public static final int tab_key_selector=0x7f070080;
        public static final int tab_pass_selector=0x7f070081;
        public static final int tab_qc_selector=0x7f070082;
        public static final int tab_request_selector=0x7f070083;
        public static final int tab_view=0x7f070084;
        public static final int test=0x7f070085;
        public static final int videobackground=0x7f070086;
        public static final int videoimage=0x7f070087;
        public static final int videoview_activity=0x7f070088;
        public static final int xlistview_footer=0x7f070089;
        public static final int xlistview_header=0x7f07008a;
    }
    public static final class menu {
        public static final int menu=0x7f080000;
        public static final int menu_f=0x7f080001;
        public static final int menu_setting=0x7f080002;
    }
    public static final class raw {
        public static final int alarm=0x7f090000;
    }
    public static final class string {
        public static final int Alarm_Information=0x7f0a0000;
        public static final int PLEASE_FIRST_SELECT_CAMERA=0x7f0a0001;
        public static final int Property_Information=0x7f0a0002;
        /**  关于 
         */
        public static final int about=0x7f0a0003;
        public static final int about_software=0x7f0a0004;
        public static final int alarm_information_received=0x7f0a0005;
        public static final int alarm_news=0x7f0a0006;
        public static final int alarm_place=0x7f0a0007;
        public static final int app_name=0x7f0a0008;
        /**  返回 
         */
        public static final int back=0x7f0a0009;
        public static final int bdp_update_action_install=0x7f0a000a;
        public static final int bdp_update_action_update=0x7f0a000b;
        public static final int bdp_update_action_update_by_as=0x7f0a000c;
        public static final int bdp_update_as_action_cancel=0x7f0a000d;
        public static final int bdp_update_as_action_install=0x7f0a000e;
        public static final int bdp_update_as_download_complete=0x7f0a000f;
        public static final int bdp_update_as_install_tip=0x7f0a0010;
        public static final int bdp_update_as_notify_tip=0x7f0a0011;
        public static final int bdp_update_as_notify_title=0x7f0a0012;
        public static final int bdp_update_download_complete=0x7f0a0013;
        public static final int bdp_update_download_main_tip=0x7f0a0014;
        public static final int bdp_update_ignore=0x7f0a0015;
        public static final int bdp_update_install_file_not_exist=0x7f0a0016;
        public static final int bdp_update_install_main_tip=0x7f0a0017;
        public static final int bdp_update_minor_tip=0x7f0a0018;
        public static final int bdp_update_new_download=0x7f0a0019;
        public static final int bdp_update_no_wifi_confirm_continue=0x7f0a001a;
        public static final int bdp_update_no_wifi_confirm_stop=0x7f0a001b;
        public static final int bdp_update_no_wifi_confirm_tip=0x7f0a001c;
        public static final int bdp_update_request_net_error=0x7f0a001d;
        public static final int bdp_update_tip_waiting=0x7f0a001e;
        public static final int bdp_update_title_as=0x7f0a001f;
        public static final int bdp_update_title_download=0x7f0a0020;
        public static final int bdp_update_title_install=0x7f0a0021;
        public static final int bottom_wode_normal=0x7f0a0022;
        public static final int cancel=0x7f0a0023;
        public static final int change_password=0x7f0a0024;
        public static final int ck_down_main=0x7f0a0025;
        public static final int community_news=0x7f0a0026;
        public static final int confirm=0x7f0a0027;
        public static final int data=0x7f0a0028;
        public static final int dataload=0x7f0a0029;
        public static final int directions_for_use=0x7f0a002a;
        public static final int door_choose=0x7f0a002b;
        public static final int exit_app=0x7f0a002c;
        public static final int expend_more_power=0x7f0a002d;
        public static final int forgot_password=0x7f0a002e;
        public static final int homepage=0x7f0a002f;
        public static final int house=0x7f0a0030;
        public static final int house_address=0x7f0a0031;
        public static final int info_error_net=0x7f0a0032;
        public static final int info_fail_link=0x7f0a0033;
        public static final int info_success_link=0x7f0a0034;
        public static final int limit_inbound_visitors=0x7f0a0035;
        public static final int loading=0x7f0a0036;
        public static final int logging=0x7f0a0037;
        public static final int login=0x7f0a0038;
        public static final int login_error=0x7f0a0039;
        public static final int login_identcode_empty=0x7f0a003a;
        public static final int login_input_pass=0x7f0a003b;
        public static final int login_input_username=0x7f0a003c;
        public static final int login_pass_empty=0x7f0a003d;
        public static final int login_phone_empty=0x7f0a003e;
        public static final int login_username_empty=0x7f0a003f;
        public static final int management_center=0x7f0a0040;
        public static final int more=0x7f0a0041;
        public static final int nativeDevice=0x7f0a0042;
        public static final int open_the_experience=0x7f0a0043;
        public static final int operload=0x7f0a0044;
        public static final int password=0x7f0a0045;
        public static final int prompt=0x7f0a0046;
        public static final int property_information_receiving=0x7f0a0047;
        public static final int qc_code_key=0x7f0a0048;
        public static final int register_login=0x7f0a0049;
        public static final int registeredNewUsername=0x7f0a004a;
        public static final int registered_users=0x7f0a004b;
        public static final int remember_password=0x7f0a004c;
        public static final int sign_in_or_create=0x7f0a004d;
        public static final int sys_error=0x7f0a004e;
        public static final int tab_home=0x7f0a004f;
        public static final int tab_key=0x7f0a0050;
        public static final int tab_me=0x7f0a0051;
        public static final int time=0x7f0a0052;
        public static final int title_activity__visitors_photo=0x7f0a0053;
        public static final int title_activity_wxentry=0x7f0a0054;
        public static final int title_prompt=0x7f0a0055;
        public static final int title_visit_data=0x7f0a0056;
        public static final int titlebar_add=0x7f0a0057;
        public static final int user_info=0x7f0a0058;
        public static final int usertel=0x7f0a0059;
        public static final int verification_code=0x7f0a005a;
        public static final int verification_code_key=0x7f0a005b;
        public static final int waitingForConnection=0x7f0a005c;
    }
    public static final class style {
        public static final int AnimBottom=0x7f0b0000;
        public static final int AppBaseTheme=0x7f0b0001;
        public static final int AppTheme=0x7f0b0002;
        public static final int CustomWindowTitleBackground=0x7f0b0003;
        /**  自定义样式 
         */
        public static final int Dialog=0x7f0b0004;
        public static final int Dialog3=0x7f0b0005;
        public static final int WindowTitleBackground=0x7f0b0006;
        public static final int bdp_update_dialog_style=0x7f0b0007;
        public static final int bdp_update_dialog_style_fullscreen=0x7f0b0008;
        public static final int bdp_update_progress_download=0x7f0b0009;
        public static final int dialog2=0x7f0b000a;
        public static final int main_tab_bottom=0x7f0b000b;
        public static final int text_style_28px=0x7f0b000c;
        public static final int text_style_30px=0x7f0b000d;
        public static final int text_style_32px=0x7f0b000e;
        public static final int text_style_40px=0x7f0b000f;
        public static final int text_style_40px_cancel=0x7f0b0010;
        public static final int text_style_40px_pick=0x7f0b0011;
        public static final int text_style_50px=0x7f0b0012;
        public static final int text_style_52px=0x7f0b0013;
        public static final int titlebar=0x7f0b0014;
        public static final int transcutestyle=0x7f0b0015;
    }
    public static final class styleable {
        /** Attributes that can be used with a TabView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #TabView_tabPageIndicator com.dalvavio.intercom:tabPageIndicator}</code></td><td></td></tr>
         * <tr><td><code>{@link #TabView_tabView com.dalvavio.intercom:tabView}</code></td><td></td></tr>
         * </table>
         * @see #TabView_tabPageIndicator
         * @see #TabView_tabView
         */
        public static final int[] TabView = {
            0x7f020004, 0x7f020005
        };
        /**
          * <p>This symbol is the offset where the {@link com.dalvavio.intercom.R.attr#tabPageIndicator}
          * attribute's value can be found in the {@link #TabView} array.
          *
          *
          * @attr name com.dalvavio.intercom:tabPageIndicator
          */
        public static final int TabView_tabPageIndicator = 0;
        /**
          * 
          * <p>This symbol is the offset where the {@link com.dalvavio.intercom.R.attr#tabView}
          * attribute's value can be found in the {@link #TabView} array.
          *
          *
          * @attr name com.dalvavio.intercom:tabView
          */
        public static final int TabView_tabView = 1;
        /**
           Attributes that can be used with a navigation.
            <p>Includes the following attributes:</p>
            <table>
            <colgroup align="left" />
            <colgroup align="left" />
            <tr><th>Attribute</th><th>Description</th></tr>
            <tr><td><code>{@link #navigation_bt_leftText com.dalvavio.intercom:bt_leftText}</code></td><td>自定义属性</td></tr>
            <tr><td><code>{@link #navigation_bt_rightText com.dalvavio.intercom:bt_rightText}</code></td><td></td></tr>
            <tr><td><code>{@link #navigation_left_drawable com.dalvavio.intercom:left_drawable}</code></td><td></td></tr>
            <tr><td><code>{@link #navigation_right_drawable com.dalvavio.intercom:right_drawable}</code></td><td></td></tr>
            <tr><td><code>{@link #navigation_tv_title com.dalvavio.intercom:tv_title}</code></td><td></td></tr>
            </table>
            @see #navigation_bt_leftText
            @see #navigation_bt_rightText
            @see #navigation_left_drawable
            @see #navigation_right_drawable
            @see #navigation_tv_title
         */
        public static final int[] navigation = {
            0x7f020000, 0x7f020001, 0x7f020002, 0x7f020003,
            0x7f020006
        };
        /**
          * 
          * <p>This symbol is the offset where the {@link com.dalvavio.intercom.R.attr#bt_leftText}
          * attribute's value can be found in the {@link #navigation} array.
          *
          *
          * @attr name com.dalvavio.intercom:bt_leftText
          */
        public static final int navigation_bt_leftText = 0;
        /**
          * 
          * <p>This symbol is the offset where the {@link com.dalvavio.intercom.R.attr#bt_rightText}
          * attribute's value can be found in the {@link #navigation} array.
          *
          *
          * @attr name com.dalvavio.intercom:bt_rightText
          */
        public static final int navigation_bt_rightText = 1;
        /**
          * 
          * <p>This symbol is the offset where the {@link com.dalvavio.intercom.R.attr#left_drawable}
          * attribute's value can be found in the {@link #navigation} array.
          *
          *
          * @attr name com.dalvavio.intercom:left_drawable
          */
        public static final int navigation_left_drawable = 2;
        /**
          * 
          * <p>This symbol is the offset where the {@link com.dalvavio.intercom.R.attr#right_drawable}
          * attribute's value can be found in the {@link #navigation} array.
          *
          *
          * @attr name com.dalvavio.intercom:right_drawable
          */
        public static final int navigation_right_drawable = 3;
        /**
          * 
          * <p>This symbol is the offset where the {@link com.dalvavio.intercom.R.attr#tv_title}
          * attribute's value can be found in the {@link #navigation} array.
          *
          *
          * @attr name com.dalvavio.intercom:tv_title
          */
        public static final int navigation_tv_title = 4;
    };
    public static final class xml {
        public static final int bdp_update_filepaths=0x7f0d0000;
    }
}
