package com.talvora.city.module.new_sw;

public final class R {
    private R() {
    }

    public static final class string {
    public static final int new_sw_contact_email_screen_phone_is_optional = 2131823491;
    public static final int user_data_form_phone_number = 2131823490;
    public static final int user_data_form_email = 2131823489;
    public static final int user_data_form_first_last_name = 2131823488;
        private string() {
        }

        public static final int app_name = 2131820697;

        public static final int app_tab_neu_sw;
        static {
            app_tab_neu_sw = 2131820704;
        }

        public static final int contact_form_send_message_failure;
        static {
            contact_form_send_message_failure = 2131820868;
        }

        public static final int contact_form_send_message_success;
        static {
            contact_form_send_message_success = 2131820869;
        }

        public static final int new_sw_become_customer_energy_title;
        static {
            new_sw_become_customer_energy_title = 2131821507;
        }

        public static final int new_sw_become_customer_heating_title;
        static {
            new_sw_become_customer_heating_title = 2131821508;
        }

        public static final int new_sw_become_customer_internet_title;
        static {
            new_sw_become_customer_internet_title = 2131821509;
        }

        public static final int new_sw_become_customer_telephone_title;
        static {
            new_sw_become_customer_telephone_title = 2131821510;
        }

        public static final int new_sw_become_customer_tv_title;
        static {
            new_sw_become_customer_tv_title = 2131821511;
        }

        public static final int new_sw_contact_address_description;
        static {
            new_sw_contact_address_description = 2131821512;
        }

        public static final int new_sw_contact_address_link;
        static {
            new_sw_contact_address_link = 2131821513;
        }

        public static final int new_sw_contact_address_title;
        static {
            new_sw_contact_address_title = 2131821514;
        }

        public static final int new_sw_contact_callback_description = 2131821515;
        public static final int new_sw_contact_callback_link = 2131821516;
        public static final int new_sw_contact_callback_title = 2131821517;

        public static final int new_sw_contact_email_description;
        static {
            new_sw_contact_email_description = 2131821518;
        }

        public static final int new_sw_contact_email_screen_details;
        static {
            new_sw_contact_email_screen_details = 2131821519;
        }

        public static final int new_sw_contact_email_screen_input_email;
        static {
            new_sw_contact_email_screen_input_email = 2131821520;
        }

        public static final int new_sw_contact_email_screen_input_email_content_description;
        static {
            new_sw_contact_email_screen_input_email_content_description = 2131821521;
        }

        public static final int new_sw_contact_email_screen_input_menu;
        static {
            new_sw_contact_email_screen_input_menu = 2131821522;
        }

        public static final int new_sw_contact_email_screen_input_name;
        static {
            new_sw_contact_email_screen_input_name = 2131821523;
        }

        public static final int new_sw_contact_email_screen_input_name_content_description = 2131821524;

        public static final int new_sw_contact_email_screen_input_phone;
        static {
            new_sw_contact_email_screen_input_phone = 2131821525;
        }

        public static final int new_sw_contact_email_screen_input_phone_content_description;
        static {
            new_sw_contact_email_screen_input_phone_content_description = 2131821526;
        }

        public static final int new_sw_contact_email_screen_message;
        static {
            new_sw_contact_email_screen_message = 2131821527;
        }

        public static final int new_sw_contact_email_screen_message_label;
        static {
            new_sw_contact_email_screen_message_label = 2131821528;
        }

        public static final int new_sw_contact_email_screen_submit;
        static {
            new_sw_contact_email_screen_submit = 2131821529;
        }

        public static final int new_sw_contact_email_screen_title;
        static {
            new_sw_contact_email_screen_title = 2131821530;
        }

        public static final int new_sw_contact_email_title;
        static {
            new_sw_contact_email_title = 2131821531;
        }

        public static final int new_sw_contact_legals_description_text_keayword_;
        static {
            new_sw_contact_legals_description_text_keayword_ = 2131821532;
        }

        public static final int new_sw_contact_legals_description_text_part1;
        static {
            new_sw_contact_legals_description_text_part1 = 2131821533;
        }

        public static final int new_sw_contact_legals_description_text_part2;
        static {
            new_sw_contact_legals_description_text_part2 = 2131821534;
        }

        public static final int new_sw_contact_preferred_contact_tye_both_title;
        static {
            new_sw_contact_preferred_contact_tye_both_title = 2131821535;
        }

        public static final int new_sw_contact_preferred_contact_tye_mail_title;
        static {
            new_sw_contact_preferred_contact_tye_mail_title = 2131821536;
        }

        public static final int new_sw_contact_preferred_contact_tye_phone_title;
        static {
            new_sw_contact_preferred_contact_tye_phone_title = 2131821537;
        }

        public static final int new_sw_contact_preferred_contact_tye_title;
        static {
            new_sw_contact_preferred_contact_tye_title = 2131821538;
        }

        public static final int new_sw_contact_service_hotlines_description = 2131821539;
        public static final int new_sw_contact_service_hotlines_link = 2131821540;
        public static final int new_sw_contact_service_hotlines_title = 2131821541;

        public static final int new_sw_contact_title;
        static {
            new_sw_contact_title = 2131821542;
        }

        public static final int new_sw_dashboard_item_become_customer_description;
        static {
            new_sw_dashboard_item_become_customer_description = 2131821543;
        }

        public static final int new_sw_dashboard_item_become_customer_link_energy;
        static {
            new_sw_dashboard_item_become_customer_link_energy = 2131821544;
        }

        public static final int new_sw_dashboard_item_become_customer_link_heating;
        static {
            new_sw_dashboard_item_become_customer_link_heating = 2131821545;
        }

        public static final int new_sw_dashboard_item_become_customer_link_internet;
        static {
            new_sw_dashboard_item_become_customer_link_internet = 2131821546;
        }

        public static final int new_sw_dashboard_item_become_customer_link_telephone;
        static {
            new_sw_dashboard_item_become_customer_link_telephone = 2131821547;
        }

        public static final int new_sw_dashboard_item_become_customer_link_tv;
        static {
            new_sw_dashboard_item_become_customer_link_tv = 2131821548;
        }

        public static final int new_sw_dashboard_item_become_customer_title;
        static {
            new_sw_dashboard_item_become_customer_title = 2131821549;
        }

        public static final int new_sw_dashboard_item_contacts_description;
        static {
            new_sw_dashboard_item_contacts_description = 2131821550;
        }

        public static final int new_sw_dashboard_item_contacts_title;
        static {
            new_sw_dashboard_item_contacts_title = 2131821551;
        }

        public static final int new_sw_dashboard_item_customer_portal_description;
        static {
            new_sw_dashboard_item_customer_portal_description = 2131821552;
        }

        public static final int new_sw_dashboard_item_customer_portal_link;
        static {
            new_sw_dashboard_item_customer_portal_link = 2131821553;
        }

        public static final int new_sw_dashboard_item_customer_portal_title;
        static {
            new_sw_dashboard_item_customer_portal_title = 2131821554;
        }

        public static final int new_sw_dashboard_item_electric_meter_description;
        static {
            new_sw_dashboard_item_electric_meter_description = 2131821555;
        }

        public static final int new_sw_dashboard_item_electric_meter_title;
        static {
            new_sw_dashboard_item_electric_meter_title = 2131821556;
        }

        public static final int new_sw_dashboard_item_newsletter_description;
        static {
            new_sw_dashboard_item_newsletter_description = 2131821557;
        }

        public static final int new_sw_dashboard_item_newsletter_link;
        static {
            new_sw_dashboard_item_newsletter_link = 2131821558;
        }

        public static final int new_sw_dashboard_item_newsletter_title;
        static {
            new_sw_dashboard_item_newsletter_title = 2131821559;
        }

        public static final int new_sw_meter_collect_title;
        static {
            new_sw_meter_collect_title = 2131821582;
        }

        public static final int new_sw_meter_navigate_back_title;
        static {
            new_sw_meter_navigate_back_title = 2131821583;
        }

        public static final int new_sw_meter_send_button_title;
        static {
            new_sw_meter_send_button_title = 2131821584;
        }

        public static final int new_sw_meter_send_error;
        static {
            new_sw_meter_send_error = 2131821585;
        }

        public static final int new_sw_meter_send_error_dismiss;
        static {
            new_sw_meter_send_error_dismiss = 2131821586;
        }

        public static final int new_sw_meter_send_error_retry;
        static {
            new_sw_meter_send_error_retry = 2131821587;
        }

        public static final int new_sw_meter_send_info_text;
        static {
            new_sw_meter_send_info_text = 2131821588;
        }

        public static final int new_sw_meter_send_success;
        static {
            new_sw_meter_send_success = 2131821589;
        }
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_camera;
        static {
            ic_camera = 2131230934;
        }

        public static final int ic_handshake;
        static {
            ic_handshake = 2131230987;
        }

        public static final int ic_meter;
        static {
            ic_meter = 2131231011;
        }
    }
}
