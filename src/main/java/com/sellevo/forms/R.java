package com.sellevo.forms;

public final class R {

    private R() {
    }

    public static final class style {
        public static int SelectionFormItemDialog = 2131952005;

        private style() {
        }
    }

    public static final class layout {
        public static int form_item_check_box = 2131427412;
        public static int form_item_date = 2131427413;
        public static int form_item_edit_text = 2131427414;
        public static int form_item_group_title = 2131427415;
        public static int form_item_location = 2131427416;
        public static int form_item_radio = 2131427417;
        public static int form_item_recycler_view = 2131427418;
        public static int form_item_select = 2131427419;
        public static int form_location_picker_dialog = 2131427420;
        public static int form_multi_select_dialog = 2131427421;
        public static int form_multi_select_dialog_item = 2131427422;
        public static int form_select_dialog = 2131427423;
        public static int form_select_dialog_item = 2131427424;

        private layout() {
        }
    }

    public static final class id {
        public static int btn_cancel = 2131230847;
        public static int btn_confirm = 2131230849;
        public static int cb_select_all = 2131230863;
        public static int cb_value = 2131230864;
        public static int checkbox = 2131230874;
        public static int et_value = 2131230969;
        public static int img_back_arrow = 2131231039;
        public static int img_close = 2131231040;
        public static int img_next_arrow = 2131231041;
        public static int map_view = 2131231125;
        public static int rb_checked = 2131231318;
        public static int rb_unchecked = 2131231327;
        public static int recyclerView = 2131231330;
        public static int recycler_view = 2131231331;
        public static int rg_value = 2131231341;
        public static int title_layout = 2131231476;
        public static int tv_check = 2131231560;
        public static int tv_coordinates = 2131231564;
        public static int tv_date = 2131231569;
        public static int tv_hint = 2131231588;
        public static int tv_label = 2131231597;
        public static int tv_location = 2131231604;
        public static int tv_required = 2131231638;
        public static int tv_select_count = 2131231643;
        public static int tv_title = 2131231674;
        public static int tv_value = 2131231686;
        public static int value_layout = 2131231700;

        private id() {
        }
    }

    public static final class drawable {
        public static int form_icon_arrow = 2131165327;
        public static int form_icon_close = 2131165328;
        public static int form_select_dialog_item_selector = 2131165329;
        public static int from_item_bg_edit_text = 2131165330;
        public static int ic_map_point_32 = 2131165385;

        private drawable() {
        }
    }

    public static final class color {
        public static int form_background_primary = 2131034248;
        public static int form_dialog_title_color = 2131034249;
        public static int form_error_primary = 2131034250;
        public static int form_hint_primary = 2131034251;
        public static int form_item_background = 2131034252;
        public static int form_primary = 2131034253;
        public static int form_selected_color = 2131034254;
        public static int form_title_primary = 2131034255;
        public static int form_value_primary = 2131034256;

        private color() {
        }
    }

    public static final class string {
        public static int form_date_hint = 2131886217;
        public static int form_hint = 2131886218;
        public static int form_holder = 2131886219;
        public static int form_select = 2131886220;
        public static int form_select_date = 2131886221;
        public static int form_select_hint = 2131886222;
        public static int form_select_location = 2131886223;

        private string() {
        }
    }
}
