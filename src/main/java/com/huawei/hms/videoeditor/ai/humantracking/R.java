package com.huawei.hms.videoeditor.ai.humantracking;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int emui_color_gray_1 = 0x7f060259;

        public static final int emui_color_gray_10 = 0x7f06025a;

        public static final int emui_color_gray_7 = 0x7f06025b;

        private color() {
        }
    }

    public static final class id {
        public static final int content_layout = 0x7f0a00ea;

        public static final int enable_service_text = 0x7f0a0135;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 0x7f0d0036;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f1200d0;

        public static final int hms_bindfaildlg_message = 0x7f12026d;

        public static final int hms_bindfaildlg_title = 0x7f12026e;

        public static final int hms_confirm = 0x7f12026f;

        public static final int hms_is_spoof = 0x7f120270;

        public static final int hms_spoof_hints = 0x7f120271;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 0x7f1300e6;

        private style() {
        }
    }
}
