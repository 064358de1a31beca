package talvora.mobile.services.models;

public final class R {
    private R() {}

    public static final class string {
        public static final int contact_option_fax = 2131820871;
        public static final int contact_option_mail_business = 2131820872;
        public static final int contact_option_mail_private = 2131820873;
        public static final int contact_option_messenger = 2131820874;
        public static final int contact_option_mobile_business = 2131820875;
        public static final int contact_option_mobile_private = 2131820876;
        public static final int contact_option_other = 2131820877;
        public static final int contact_option_phone_business = 2131820878;
        public static final int contact_option_phone_private = 2131820879;
        public static final int contact_option_profile = 2131820880;
        public static final int contact_option_website = 2131820881;
        public static final int groups_admin_label_diverse = 2131821154;
        public static final int groups_admin_label_female = 2131821155;
        public static final int groups_admin_label_group = 2131821156;
        public static final int groups_admin_label_male = 2131821157;
        public static final int groups_client_label_diverse = 2131821158;
        public static final int groups_client_label_female = 2131821159;
        public static final int groups_client_label_group = 2131821160;
        public static final int groups_client_label_male = 2131821161;
        public static final int groups_editor_label_diverse = 2131821162;
        public static final int groups_editor_label_female = 2131821163;
        public static final int groups_editor_label_group = 2131821164;
        public static final int groups_editor_label_male = 2131821165;
        public static final int groups_employee_label_diverse = 2131821166;
        public static final int groups_employee_label_female = 2131821167;
        public static final int groups_employee_label_group = 2131821168;
        public static final int groups_employee_label_male = 2131821169;

        public static final int timeslot_all_day_title = 2131821691;
        public static final int timeslot_end_title = 2131821692;
        public static final int timeslot_multi_day = 2131821693;
        public static final int timeslot_multi_day_and_time = 2131821694;
        public static final int timeslot_o_clock_title = 2131821695;
        public static final int timeslot_single_day = 2131821696;
        public static final int timeslot_single_day_and_time = 2131821697;
        public static final int timeslot_start_title = 2131821698;

        private string() {}
    }
}
