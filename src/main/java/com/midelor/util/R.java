package com.midelor.util;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int vivo_set_default_launcher_step1 = 2131820920;
        public static final int vivo_set_default_launcher_step2 = 2131820921;
        public static final int vivo_set_default_launcher_step3 = 2131820922;
        public static final int app_name = 2131820584;
        public static final int guide_default_launcher_tip1 = 2131820702;
        public static final int guide_default_launcher_tip2 = 2131820703;
        public static final int guide_set_default_desktop_button_text = 2131820705;
        public static final int guide_set_default_desktop_tip1 = 2131820706;
        public static final int guide_set_default_desktop_tip2 = 2131820707;
        public static final int set_default_launcher_tip_1_realme = 2131820894;
        public static final int set_default_launcher_tip_2_realme = 2131820895;

        private string() {
        }
    }

    public static final class drawable {
        public static final int guide_set_default_desktop_scroll_on = 2131231340;
        public static final int guide_set_default_desktop_scroll_off = 2131231339;
        public static final int guide_set_default_desktop_foreground3 = 2131231338;
        public static final int guide_set_default_desktop_foreground2 = 2131231337;
        public static final int guide_set_default_desktop_foreground = 2131231336;
        public static final int button = 2131230888;
        public static final int guide_finger = 2131231332;
        public static final int default_launcher_temp_logo = 2131230917;
        public static final int guide_set_default_desktop_activity_background = 2131231335;
        public static final int guide_set_default_background_selector = 2131231334;
        public static final int white_circle_bg = 2131232029;
        public static final int material_card = 2131231779;
        public static final int material_card_nos = 2131231780;
        public static final int material_card_nos_pressed = 2131231781;
        public static final int material_dialog_window = 2131231783;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int vivo_set_default_desktop_view = 2131493408;
        public static final int activity_guide_set_default = 2131492926;
        public static final int guide_set_default_anim_view = 2131493143;
        public static final int activity_guide_set_default_selector = 2131492927;
        public static final int layout_materialdialog = 2131493260;
        public static final int md_listitem = 2131493290;

        private layout() {
        }
    }

    public static final class style {
        public static final int GuideSetDefaultSelectorTheme = 2131886342;
        public static final int GuidePageTransparentTheme = 2131886341;

        private style() {
        }
    }

    public static final class id {
        public static final int tv_got_it = 2131298173;
        public static final int tv_name = 2131298174;
        public static final int fl_root = 2131296923;
        public static final int message = 2131297339;
        public static final int buttonLayout = 2131296530;
        public static final int ll_vivo = 2131297291;
        public static final int iv_background = 2131297167;
        public static final int ll_center = 2131297286;
        public static final int iv_finger = 2131297170;
        public static final int iv_logo = 2131297174;
        public static final int default_launcher_logo = 2131296745;
        public static final int default_launcher_tap_1 = 2131296746;
        public static final int default_launcher_tap_1_tv = 2131296747;
        public static final int default_launcher_tap_2 = 2131296748;
        public static final int title = 2131298000;
        public static final int contentView = 2131296672;
        public static final int default_launcher_container_1 = 2131296744;
        public static final int material_background = 2131297302;
        public static final int guide_set_default_view = 2131296986;
        public static final int iv_foreground = 2131297171;
        public static final int ll_root = 2131297290;
        public static final int message_content_view = 2131297340;

        private id() {
        }
    }

    public static final class dimen {
        public static final int md_listitem_textsize = 2131165451;
        public static final int md_listitem_height = 2131165449;
        public static final int md_dialog_frame_margin = 2131165446;
        public static final int md_listitem_control_margin = 2131165448;
        public static final int md_dialog_title = 2131165447;
        public static final int app_icon_size;
        public static final int md_listitem_margin_left = 2131165450;

        private dimen() {
        }

        static {
            app_icon_size = 2131165269;
        }
    }

    public static final class color {
        public static final int lite_blue = 2131099813;
        public static final int charging_battery_bg = 2131099699;
        public static final int window_background = 2131099998;
        public static final int card_background = 2131099693;
        public static final int guide_set_default_window_bg = 2131099802;
        public static final int card_shadow = 2131099694;
        public static final int edit_checkbox_selectd = 2131099788;

        private color() {
        }
    }
}
