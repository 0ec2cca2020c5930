package eu.telridor.defender;

public final class R {
    public static final class anim {
        public static final int layout_wave_scale = 2130968602;
        public static final int slide_down = 2130968611;
        public static final int slide_up = 2130968616;
        public static final int wave_scale = 2130968618;
    }
    public static final class color {
        public static final int bar_empty_center = 2131099664;
        public static final int bar_empty_edge = 2131099665;
        public static final int board_label_border = 2131099662;
        public static final int defender_label = 2131099666;
        public static final int defender_value = 2131099667;
        public static final int energy_bar_center = 2131099670;
        public static final int energy_bar_edge = 2131099671;
        public static final int health_bar_center = 2131099668;
        public static final int health_bar_edge = 2131099669;
        public static final int row_background = 2131099658;
        public static final int row_title = 2131099659;
        public static final int transparency_half = 2131099661;
        public static final int wallet_border = 2131099663;
        public static final int wave_bar_center = 2131099672;
        public static final int wave_bar_edge = 2131099673;
        public static final int white = 2131099660;
    }
    public static final class dimen {
        public static final int defender_bar_head_height = 2131361793;
        public static final int defender_bar_head_width = 2131361792;
        public static final int defender_counter_width = 2131361800;
        public static final int defender_counter_width_big = 2131361801;
        public static final int defender_counter_width_small = 2131361802;
        public static final int defender_energy_bar_height = 2131361797;
        public static final int defender_energy_bar_width = 2131361796;
        public static final int defender_health_bar_height = 2131361799;
        public static final int defender_health_bar_width = 2131361798;
        public static final int defender_wave_bar_height = 2131361795;
        public static final int defender_wave_bar_width = 2131361794;
    }
    public static final class drawable {
        public static final int ic_launcher = 2130837826;
    }
    public static final class string {
        public static final int app_def_msg = 2131230759;
        public static final int app_def_title = 2131230758;
        public static final int app_gfx = 2131230753;
        public static final int defender_app_name = 2131230760;
        public static final int dutils_app_name = 2131230751;
        public static final int engine_app_name = 2131230752;
        public static final int text_long = 2131230757;
        public static final int text_medium = 2131230756;
        public static final int text_short = 2131230755;
        public static final int text_value = 2131230754;
    }
}
