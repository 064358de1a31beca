package talvora.city.module.legal;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_info_24px = 0x7F080110;
        public static final int ic_launcher_background = 0x7F080116;
        public static final int ic_launcher_foreground = 0x7F080117;
        public static final int ic_shield_24px = 0x7F080152;
        public static final int logo_stadtwerk = 0x7F080180;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 0x7F110099;
        public static final int new_sw_legal_accessibility = 0x7F110407;
        public static final int new_sw_legal_agb_privacy_ticketing_title = 0x7F110408;
        public static final int new_sw_legal_imprint_title = 0x7F110409;
        public static final int new_sw_legal_legal_info_app_title = 0x7F11040A;
        public static final int new_sw_legal_privacy_app_title = 0x7F11040B;
        public static final int new_sw_legal_privacy_deficiency_report_title = 0x7F11040C;
        public static final int new_sw_legal_title = 0x7F11040D;

        private string() {}
    }
}
