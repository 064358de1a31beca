package talvora.city.module.deficiency.report;

/**
 * @suppress
 */
public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int ic_launcher_background = 0x7f080116;

    public static final int ic_launcher_foreground = 0x7f080117;

    private drawable() {
    }
  }

  public static final class string {
    public static final int app_name = 0x7f110099;

    public static final int deficiency_already_existing_generic_msg = 0x7f1101a2;

    public static final int deficiency_report_additional_info_button_faq_subtitle = 0x7f1101a3;

    public static final int deficiency_report_additional_info_button_faq_title = 0x7f1101a4;

    public static final int deficiency_report_additional_info_button_urgent_disturbance_title = 0x7f1101a5;

    public static final int deficiency_report_categories_headline_title = 0x7f1101a6;

    public static final int deficiency_report_dashboard_title = 0x7f1101a7;

    public static final int deficiency_report_dialog_button_continue_anyway = 0x7f1101a8;

    public static final int deficiency_report_disruption_alert_call_number_title = 0x7f1101a9;

    public static final int deficiency_report_disruption_alert_dismiss_title = 0x7f1101aa;

    public static final int deficiency_report_disruption_alert_title = 0x7f1101ab;

    public static final int deficiency_report_disruption_title = 0x7f1101ac;

    public static final int deficiency_report_form_button_create_entry_title = 0x7f1101ad;

    public static final int deficiency_report_form_field_additional_contact_infos_title = 0x7f1101ae;

    public static final int deficiency_report_form_field_customer_number = 0x7f1101af;

    public static final int deficiency_report_form_field_deficiency_city_title = 0x7f1101b0;

    public static final int deficiency_report_form_field_deficiency_position_title = 0x7f1101b1;

    public static final int deficiency_report_form_field_deficiency_street_number_title = 0x7f1101b2;

    public static final int deficiency_report_form_field_deficiency_street_title = 0x7f1101b3;

    public static final int deficiency_report_form_field_deficiency_zip_title = 0x7f1101b4;

    public static final int deficiency_report_form_field_description_title = 0x7f1101b5;

    public static final int deficiency_report_form_field_email_confirm_title = 0x7f1101b6;

    public static final int deficiency_report_form_field_email_title = 0x7f1101b7;

    public static final int deficiency_report_form_field_first_name_title = 0x7f1101b8;

    public static final int deficiency_report_form_field_last_name_title = 0x7f1101b9;

    public static final int deficiency_report_form_field_optional_position_infos_title = 0x7f1101ba;

    public static final int deficiency_report_form_field_phone_title = 0x7f1101bb;

    public static final int deficiency_report_form_field_title_summary_title = 0x7f1101bc;

    public static final int deficiency_report_form_info_text_email_confirmation_title = 0x7f1101bd;

    public static final int deficiency_report_form_info_text_gtc_info_title = 0x7f1101be;

    public static final int deficiency_report_form_message_failure = 0x7f1101bf;

    public static final int deficiency_report_form_message_success = 0x7f1101c0;

    public static final int deficiency_report_form_section_confirm_email_title = 0x7f1101c1;

    public static final int deficiency_report_form_section_deficiency_info_title = 0x7f1101c2;

    public static final int deficiency_report_form_section_deficiency_photo_title = 0x7f1101c3;

    public static final int deficiency_report_form_section_personal_info_title = 0x7f1101c4;

    public static final int deficiency_report_form_section_position_title = 0x7f1101c5;

    private string() {
    }
  }
}
