package talvora.city.module.feedback;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_launcher_background = 0x7F080116;
        public static final int ic_launcher_foreground = 0x7F080117;
        public static final int logo_stadtwerk = 0x7F080180;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 0x7F110099;
        public static final int new_sw_feedback_contact_information_title = 0x7F1103F8;
        public static final int new_sw_feedback_email_address_hint = 0x7F1103F9;
        public static final int new_sw_feedback_enter_message_hint = 0x7F1103FA;
        public static final int new_sw_feedback_first_name_hint = 0x7F1103FB;
        public static final int new_sw_feedback_hardware_software_info_title = 0x7F1103FC;
        public static final int new_sw_feedback_last_name_hint = 0x7F1103FD;
        public static final int new_sw_feedback_message_title = 0x7F1103FE;
        public static final int new_sw_feedback_phone_number_hint = 0x7F1103FF;
        public static final int new_sw_feedback_recommend_app_chooser_text = 0x7F110400;
        public static final int new_sw_feedback_recommend_app_link = 0x7F110401;
        public static final int new_sw_feedback_recommend_app_message = 0x7F110402;
        public static final int new_sw_feedback_recommend_app_settings_title = 0x7F110403;
        public static final int new_sw_feedback_recommend_app_title = 0x7F110404;
        public static final int new_sw_feedback_send = 0x7F110405;
        public static final int new_sw_feedback_title = 0x7F110406;
        public static final int new_sw_settings_help_and_feedback_title = 0x7F110416;

        private string() {}
    }
}
