package com.smaato.sdk.iahb;

public final class R {
    private R() {
    }

    public static final class color {
        public static int smaato_sdk_core_countdown_bg = 2131100665;
        public static int smaato_sdk_core_progressbar_bg = 2131100666;
        public static int smaato_sdk_core_ui_ctrl_almost_white = 2131100667;
        public static int smaato_sdk_core_ui_ctrl_black = 2131100668;
        public static int smaato_sdk_core_ui_ctrl_grey = 2131100669;
        public static int smaato_sdk_core_ui_semitransparent = 2131100670;

        private color() {
        }
    }

    public static final class dimen {
        public static int smaato_sdk_core_activity_countdown_text_size = 2131166215;
        public static int smaato_sdk_core_activity_countdown_width_height = 2131166216;
        public static int smaato_sdk_core_activity_margin = 2131166217;
        public static int smaato_sdk_core_activity_video_progress_bar_height = 2131166218;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int smaato_sdk_core_back = 2131231995;
        public static int smaato_sdk_core_back_disabled = 2131231996;
        public static int smaato_sdk_core_background = 2131231997;
        public static int smaato_sdk_core_browser_bottom_button_layout_bg = 2131231998;
        public static int smaato_sdk_core_browser_progress_bar = 2131231999;
        public static int smaato_sdk_core_browser_top_button_layout_bg = 2131232000;
        public static int smaato_sdk_core_circle_close = 2131232001;
        public static int smaato_sdk_core_close = 2131232002;
        public static int smaato_sdk_core_count_down_bg = 2131232003;
        public static int smaato_sdk_core_forward = 2131232004;
        public static int smaato_sdk_core_forward_disabled = 2131232005;
        public static int smaato_sdk_core_ic_browser_background_selector = 2131232006;
        public static int smaato_sdk_core_ic_browser_backward_selector = 2131232007;
        public static int smaato_sdk_core_ic_browser_forward_selector = 2131232008;
        public static int smaato_sdk_core_ic_browser_secure_connection = 2131232009;
        public static int smaato_sdk_core_lock = 2131232010;
        public static int smaato_sdk_core_open_in_browser = 2131232011;
        public static int smaato_sdk_core_progress_bar = 2131232012;
        public static int smaato_sdk_core_refresh = 2131232013;
        public static int smaato_sdk_core_video_progress_bar = 2131232014;
        public static int smaato_sdk_core_watermark = 2131232015;

        private drawable() {
        }
    }

    public static final class id {
        public static int btnBackward = 2131362046;
        public static int btnClose = 2131362047;
        public static int btnForward = 2131362048;
        public static int btnLayoutBottom = 2131362049;
        public static int btnLayoutTop = 2131362050;
        public static int btnOpenExternal = 2131362051;
        public static int btnRefresh = 2131362052;
        public static int progressBar = 2131363132;
        public static int smaato_sdk_core_progress_view_id = 2131363269;
        public static int tvHostname = 2131363584;
        public static int webView = 2131363689;

        private id() {
        }
    }

    public static final class layout {
        public static int smaato_sdk_core_activity_internal_browser = 2131558839;

        private layout() {
        }
    }

    public static final class string {
        public static int smaato_sdk_core_browser_hostname_content_description = 2131952967;
        public static int smaato_sdk_core_btn_browser_backward_content_description = 2131952968;
        public static int smaato_sdk_core_btn_browser_close_content_description = 2131952969;
        public static int smaato_sdk_core_btn_browser_forward_content_description = 2131952970;
        public static int smaato_sdk_core_btn_browser_open_content_description = 2131952971;
        public static int smaato_sdk_core_btn_browser_refresh_content_description = 2131952972;
        public static int smaato_sdk_core_fullscreen_dimension = 2131952973;
        public static int smaato_sdk_core_no_external_browser_found = 2131952974;

        private string() {
        }
    }

    public static final class style {
        public static int smaato_sdk_core_VideoProgressBar = 2132018581;
        public static int smaato_sdk_core_browserProgressBar = 2132018582;

        private style() {
        }
    }
}
