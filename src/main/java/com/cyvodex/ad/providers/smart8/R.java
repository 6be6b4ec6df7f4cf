package com.cyvodex.ad.providers.smart8;

public final class R {

    private R() {
    }

    public static final class anim {
        
        private anim() {
        }

        public static int fade_in = 2130772010;
        
        public static int fade_out = 2130772011;
        
    }

    public static final class drawable {
        
        private drawable() {
        }

        public static int ad_background = 2131231411;
        
        public static int ad_close = 2131231633;
        
        public static int ad_close_dark = 2131231634;
        
        public static int ad_icon = 2131231677;
        
        public static int ad_icon_dark = 2131231678;
        
        public static int ad_info = 2131231693;
        
        public static int ad_label = 2131231696;
        
        public static int placeholder = 2131231987;
        
    }

    public static final class font {
        
        private font() {
        }

        public static int font_bold = 2131296256;
        
        public static int font_regular = 2131296257;
        
    }

    public static final class id {
        
        private id() {
        }

        public static int frame_container = 2131361887;
        
        public static int image_icon = 2131361888;
        
        public static int linear_actions = 2131361910;
        
        public static int frame_media = 2131361911;
        
        public static int constraint_header = 2131362025;
        
        public static int footer_container = 2131362245;
        
        public static int image_logo = 2131362246;
        
        public static int image_close = 2131362247;
        
        public static int image_logo_extended = 2131362248;
        
        public static int image_close_extended = 2131362249;
        
        public static int text_title = 2131362250;
        
        public static int frame_overlay = 2131362362;
        
        public static int linear_content = 2131362477;
        
        public static int image_ad_choice = 2131362478;
        
        public static int text_body = 2131362479;
        
        public static int linear_buttons_extended = 2131363233;
        
        public static int linear_buttons = 2131363268;
        
    }

    public static final class layout {
        
        private layout() {
        }

        public static int smart_ad_layout = 2131558446;
        
        public static int smart_ad_extended = 2131558447;
        
        public static int smart_ad_frame = 2131558742;
        
    }

    public static final class string {
        
        private string() {
        }

        public static int ad_label_text = 2131951969;
        
        public static int close_text = 2131952282;
        
        public static int info_text = 2131952285;
        
    }
}
