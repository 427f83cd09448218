package com.huawei.hms.videoeditor.ai.dynamic;

public final class R {
    private R() {
    }

    public static final class color {

        public static final int emui_color_gray_1 = 2131100249;

        public static final int emui_color_gray_10 = 2131100250;

        public static final int emui_color_gray_7 = 2131100251;

        private color() {
        }
    }

    public static final class id {

        public static final int content_layout = 2131362026;

        public static final int enable_service_text = 2131362101;

        private id() {
        }
    }

    public static final class layout {

        public static final int activity_endisable_service = 2131558454;

        private layout() {
        }
    }

    public static final class string {

        public static final int hms_bindfaildlg_message = 2131886701;

        public static final int hms_bindfaildlg_title = 2131886702;

        public static final int hms_confirm = 2131886703;

        public static final int hms_is_spoof = 2131886704;

        public static final int hms_spoof_hints = 2131886705;

        private string() {
        }
    }

    public static final class style {

        public static final int Base_Translucent = 2131951846;

        private style() {
        }
    }
}
