package com.huawei.hms.videoeditor.ai.sdk.hairdyeing;

public final class R {
    private R() {
    }

    public final static class color {
        public final static int emui_color_gray_1 = 0x7f060259;
        public final static int emui_color_gray_10 = 0x7f06025a;
        public final static int emui_color_gray_7 = 0x7f06025b;
        private color() {
        }
    }

    public final static class id {
        public final static int content_layout = 0x7f0a00ea;
        public final static int enable_service_text = 0x7f0a0135;
        private id() {
        }
    }

    public final static class layout {
        public final static int activity_endisable_service = 0x7f0d0036;
        private layout() {
        }
    }

    public final static class string {
        public final static int app_name = 0x7f1200d0;
        public final static int hms_bindfaildlg_message = 0x7f12026d;
        public final static int hms_bindfaildlg_title = 0x7f12026e;
        public final static int hms_confirm = 0x7f12026f;
        public final static int hms_is_spoof = 0x7f120270;
        public final static int hms_spoof_hints = 0x7f120271;
        private string() {
        }
    }

    public final static class style {
        public final static int Base_Translucent = 0x7f1300e6;
        private style() {
        }
    }


}
