package com.talvora.app.swnb;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int ic_social = 2131232261;
    public static final int ic_question_filled = 2131232260;
    public static final int ic_notification_filled = 2131232259;
    public static final int ic_logout = 2131232258;
    public static final int ic_account_filled = 2131232257;
    public static final int bonus_program_logo_white = 2131232256;
    public static final int bonus = 2131230843;

    public static final int bus = 2131230855;

    public static final int ic_camera = 2131230934;

    public static final int ic_comment = 2131230952;

    public static final int ic_departures_button = 2131230959;

    public static final int ic_electricity = 2131230969;

    public static final int ic_handshake = 2131230987;

    public static final int ic_home_24pt = 2131230989;

    public static final int ic_launcher_background = 2131230998;

    public static final int ic_launcher_foreground = 2131230999;

    public static final int ic_meter = 2131231011;

    public static final int ic_neu_sw_24px = 2131231025;

    public static final int ic_notification_d_velop_connect_24pt = 2131231026;

    public static final int nb = 2131231169;

    public static final int nb_services = 2131231170;

    public static final int nb_services_banner = 2131231171;

    public static final int neu_sw = 2131231172;

    public static final int swnb_push_notification_icon = 2131231206;

    public static final int train = 2131231210;

    public static final int tram = 2131231211;

    public static final int transportation = 2131231212;

    private drawable() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131623936;

    public static final int ic_launcher_round = 2131623937;

    private mipmap() {}
  }

  public static final class string {
    public static final int new_sw_settings_help_and_feedback_recommend_title = 2131823622;
    public static final int new_sw_settings_help_and_feedback_ask_question_title = 2131823621;
    public static final int new_sw_legal_privacy_policy_title = 2131823620;
    public static final int new_sw_legal_privacy_policy_ticketing_and_general_terms_ticketing_title = 2131823619;
    public static final int new_sw_legal_privacy_policy_defect_report_title = 2131823618;
    public static final int new_sw_legal_legal_notice_title = 2131823617;
    public static final int new_sw_legal_accessibility_title = 2131823616;
    public static final int api_token = 2131821742;
    public static final int app_name = 2131820697;

    public static final int app_tab_bonus = 2131820698;

    public static final int app_tab_dashboard = 2131820699;

    public static final int app_tab_garbage = 2131820700;

    public static final int app_tab_home = 2131820701;

    public static final int app_tab_home_dein_nb = 2131820702;

    public static final int app_tab_nb_services = 2131820703;

    public static final int app_tab_neu_sw = 2131820704;

    public static final int app_tab_settings = 2131820705;

    public static final int app_tab_settings_content_descriptions = 2131820706;

    public static final int app_tab_trip = 2131820707;

    public static final int applink_host = 2131820709;

    public static final int applink_path_prefix_app = 2131820710;

    public static final int applink_path_prefix_uni = 2131820711;

    public static final int applink_scheme = 2131820712;

    public static final int base_url = 2131820731;

    public static final int dashboard_promotion_image_subtitle = 2131820938;

    public static final int dashboard_promotion_image_title = 2131820939;

    public static final int deeplink_base_scheme = 2131820942;

    public static final int deeplink_scheme = 2131820943;

    public static final int deeplink_scheme_local = 2131820944;

    public static final int deeplink_uri_bonus_program = 2131820945;

    public static final int deeplink_uri_bonus_program_by_id = 2131820946;

    public static final int deeplink_uri_default = 2131820947;

    public static final int deeplink_uri_departure = 2131820948;

    public static final int deeplink_uri_garbage = 2131820949;

    public static final int deeplink_uri_map = 2131820950;

    public static final int deeplink_uri_meter_reading = 2131820951;

    public static final int deeplink_uri_parking_by_id = 2131820952;

    public static final int deeplink_uri_parking_overview = 2131820953;

    public static final int deeplink_uri_tickets = 2131820954;

    public static final int deeplink_uri_traffic_disruption_by_id = 2131820955;

    public static final int deeplink_uri_traffic_disruption_overview = 2131820956;

    public static final int deeplink_uri_trip = 2131820957;

    public static final int default_web_client_id = 2131820961;

    public static final int error_push_url_could_not_load = 2131821079;

    public static final int gcm_defaultSenderId = 2131821140;

    public static final int google_api_key = 2131821149;

    public static final int google_app_id = 2131821150;

    public static final int google_crash_reporting_api_key = 2131821151;

    public static final int google_storage_bucket = 2131821152;

    public static final int location_widget_title = 2131821344;

    public static final int nbservices_promotion_image_subtitle = 2131821505;

    public static final int nbservices_promotion_image_title = 2131821506;

    public static final int new_sw_become_customer_energy_title = 2131821507;

    public static final int new_sw_become_customer_heating_title = 2131821508;

    public static final int new_sw_become_customer_internet_title = 2131821509;

    public static final int new_sw_become_customer_telephone_title = 2131821510;

    public static final int new_sw_become_customer_tv_title = 2131821511;

    public static final int new_sw_contact_address_description = 2131821512;

    public static final int new_sw_contact_address_link = 2131821513;

    public static final int new_sw_contact_address_title = 2131821514;

    public static final int new_sw_contact_callback_description = 2131821515;

    public static final int new_sw_contact_callback_link = 2131821516;

    public static final int new_sw_contact_callback_title = 2131821517;

    public static final int new_sw_contact_email_description = 2131821518;

    public static final int new_sw_contact_email_title = 2131821531;

    public static final int new_sw_contact_service_hotlines_description = 2131821539;

    public static final int new_sw_contact_service_hotlines_link = 2131821540;

    public static final int new_sw_contact_service_hotlines_title = 2131821541;

    public static final int new_sw_contact_title = 2131821542;

    public static final int new_sw_dashboard_item_become_customer_description = 2131821543;

    public static final int new_sw_dashboard_item_become_customer_link_energy = 2131821544;

    public static final int new_sw_dashboard_item_become_customer_link_heating = 2131821545;

    public static final int new_sw_dashboard_item_become_customer_link_internet = 2131821546;

    public static final int new_sw_dashboard_item_become_customer_link_telephone = 2131821547;

    public static final int new_sw_dashboard_item_become_customer_link_tv = 2131821548;

    public static final int new_sw_dashboard_item_become_customer_title = 2131821549;

    public static final int new_sw_dashboard_item_contacts_description = 2131821550;

    public static final int new_sw_dashboard_item_contacts_title = 2131821551;

    public static final int new_sw_dashboard_item_customer_portal_description = 2131821552;

    public static final int new_sw_dashboard_item_customer_portal_link = 2131821553;

    public static final int new_sw_dashboard_item_customer_portal_title = 2131821554;

    public static final int new_sw_dashboard_item_electric_meter_description = 2131821555;

    public static final int new_sw_dashboard_item_electric_meter_title = 2131821556;

    public static final int new_sw_dashboard_item_newsletter_description = 2131821557;

    public static final int new_sw_dashboard_item_newsletter_link = 2131821558;

    public static final int new_sw_dashboard_item_newsletter_title = 2131821559;

    public static final int notification_channel_bonus_id = 2131821601;

    public static final int notification_channel_default_id = 2131821603;

    public static final int project_id = 2131821621;

    public static final int settings_notification_channels_title = 2131821635;

    public static final int settings_notification_title = 2131821636;

    public static final int userfeedback_dialog_negative_cancel = 2131821729;

    public static final int userfeedback_dialog_positive_take = 2131821730;

    public static final int userfeedback_error_generic = 2131821731;

    public static final int userfeedback_success_saved = 2131821732;

    private string() {}
  }

  public static final class style {
    public static final int Theme_TalvoraPrototype = 2131886638;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 2132017152;

    public static final int data_extraction_rules = 2132017153;

    public static final int provider_paths = 2132017155;

    private xml() {}
  }
}
