package com.ob.pinlockviewapp;

public final class R {

    public static final class attr {
        public static final int border_enabled = 2130968696;
        public static final int button_size = 2130968732;
        public static final int pin_length = 2130969480;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int pin_lock_view_color = 2131100403;
        public static final int purple_200 = 2131100412;
        public static final int purple_500 = 2131100413;
        public static final int purple_700 = 2131100414;
        public static final int teal_200 = 2131100428;
        public static final int teal_700 = 2131100429;
        public static final int white = 2131100432;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_dot_empty = 2131230889;
        public static final int ic_dot_fill = 2131230890;
        public static final int ic_launcher_background = 2131230894;
        public static final int ic_launcher_foreground = 2131230895;
        public static final int ic_nm_delete = 2131230905;
        public static final int ic_nm_eight = 2131230906;
        public static final int ic_nm_five = 2131230907;
        public static final int ic_nm_four = 2131230908;
        public static final int ic_nm_nine = 2131230909;
        public static final int ic_nm_one = 2131230910;
        public static final int ic_nm_seven = 2131230911;
        public static final int ic_nm_six = 2131230912;
        public static final int ic_nm_three = 2131230913;
        public static final int ic_nm_two = 2131230914;
        public static final int ic_nm_zero = 2131230915;
        public static final int layout_border = 2131230930;

        private drawable() {
        }
    }

    public static final class id {
        public static final int imageButton1 = 2131362049;
        public static final int imageButton10 = 2131362050;
        public static final int imageButton11 = 2131362051;
        public static final int imageButton12 = 2131362052;
        public static final int imageButton2 = 2131362053;
        public static final int imageButton3 = 2131362054;
        public static final int imageButton4 = 2131362055;
        public static final int imageButton5 = 2131362056;
        public static final int imageButton6 = 2131362057;
        public static final int imageButton7 = 2131362058;
        public static final int imageButton8 = 2131362059;
        public static final int imageButton9 = 2131362060;
        public static final int linearLayout1 = 2131362085;
        public static final int linearLayout2 = 2131362086;
        public static final int linearLayout3 = 2131362087;
        public static final int linearLayout4 = 2131362088;
        public static final int linearLayout5 = 2131362089;
        public static final int linearLayout6 = 2131362090;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_pin_lock = 2131558439;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886111;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_PinLockView = 2131952245;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] PinLockView = {R.attr.border_enabled, R.attr.button_size, R.attr.pin_length};
        public static final int PinLockView_border_enabled = 0;
        public static final int PinLockView_button_size = 1;
        public static final int PinLockView_pin_length = 2;

        private styleable() {
        }
    }

    private R() {
    }
}
