package wj.utils.gdt;

public final class R {
    public static final class anim {
        public static final int ad_window_enter = 2130968576;
        public static final int ad_window_exit = 2130968577;
    }
    public static final class drawable {
        public static final int ad_close = 2130837504;
        public static final int ad_close_background = 2130837505;
        public static final int ad_countdown_background = 2130837506;
        public static final int ad_native_tag_background = 2130837507;
        public static final int gdt_logo = 2130837544;
        public static final int logo_splash_buttom = 2130837561;
    }
    public static final class id {
        public static final int ad_landing_page = 2131492883;
        public static final int fm_ad_container = 2131492884;
        public static final int skipView = 2131492885;
    }
    public static final class layout {
        public static final int activity_ad_webview = 2130903040;
        public static final int activivty_splash = 2130903041;
    }
    public static final class string {
        public static final int permission_name_calendar = 2131165291;
        public static final int permission_name_camera = 2131165292;
        public static final int permission_name_contacts = 2131165293;
        public static final int permission_name_location = 2131165294;
        public static final int permission_name_microphone = 2131165295;
        public static final int permission_name_phone = 2131165296;
        public static final int permission_name_sensors = 2131165297;
        public static final int permission_name_sms = 2131165298;
        public static final int permission_name_storage = 2131165299;
    }

    public static final class style {
        public static final int Permission = 2131361803;
        public static final int Permission_Theme = 2131361805;
        public static final int Permission_Theme_Activity = 2131361806;
        public static final int Permission_Theme_Dialog = 2131361807;
        public static final int ad_window_anim = 2131361810;
    }
    public static final class xml {
        public static final int permission_file_paths = 2131034112;
    }

}
