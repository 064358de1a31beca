package com.talvora.libs.designsystem;

/**
 * ID references for the compiled assets contained in the project.
 */
public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int ic_book_search_32 = 2131231213;

    public static final int ic_clear_24pt = 2131231214;

    public static final int default_logo = 2131230880;
    public static final int emojis = 2131230887;
    public static final int ic_account_circle_24pt = 2131230900;
    public static final int ic_add_24pt = 2131230901;
    public static final int ic_add_circle_24pt = 2131230902;
    public static final int ic_add_task_24pt = 2131230903;
    public static final int ic_admin_panel_settings_24pt = 2131230904;
    public static final int ic_archive_24pt = 2131230906;
    public static final int ic_arrow_back_24pt = 2131230907;
    public static final int ic_arrow_circle_left_24pt = 2131230909;
    public static final int ic_arrow_downward_24pt = 2131230910;
    public static final int ic_arrow_drop_down_24pt = 2131230911;
    public static final int ic_arrow_drop_up_24pt = 2131230912;
    public static final int ic_arrow_forward_24pt = 2131230913;
    public static final int ic_arrow_left_24pt = 2131230914;
    public static final int ic_arrow_right_24pt = 2131230915;
    public static final int ic_arrow_upward_24pt = 2131230916;
    public static final int ic_article_24pt = 2131230917;
    public static final int ic_attach_file_24pt = 2131230918;
    public static final int ic_ballot_24pt = 2131230919;
    public static final int ic_bonus_program_tab_24pt = 2131230921;
    public static final int ic_bus_24pt = 2131230922;
    public static final int ic_cached_image_placeholder = 2131230923;
    public static final int ic_cake_24pt = 2131230924;
    public static final int ic_calendar_add_on_24pt = 2131230925;
    public static final int ic_calendar_month_24pt = 2131230926;
    public static final int ic_calendar_view_day_24pt = 2131230927;
    public static final int ic_cancel_24pt = 2131230935;
    public static final int ic_cancel_filled_24pt = 2131230936;
    public static final int ic_check_24pt = 2131230941;
    public static final int ic_check_box_checked_18pt = 2131230942;
    public static final int ic_check_box_unchecked_18pt = 2131230943;
    public static final int ic_check_circle_24pt = 2131230944;
    public static final int ic_chevron_left_24pt = 2131230945;
    public static final int ic_chevron_right_24pt = 2131230946;
    public static final int ic_city_24pt = 2131230947;
    public static final int ic_close_24pt = 2131230950;
    public static final int ic_code_blocks_24pt = 2131230951;
    public static final int ic_comment_24pt = 2131230953;
    public static final int ic_contacts_24pt = 2131230954;
    public static final int ic_corporate_fare_24pt = 2131230955;
    public static final int ic_date_range_24pt = 2131230956;
    public static final int ic_delete_24pt = 2131230957;
    public static final int ic_delete_forever_24pt = 2131230958;
    public static final int ic_departures_button = 2131230959;
    public static final int ic_deskphone_24pt = 2131230960;
    public static final int ic_directions_24pt = 2131230961;
    public static final int ic_do_not_disturb_on_24pt = 2131230964;
    public static final int ic_download_24pt = 2131230965;
    public static final int ic_drag_handle_24pt = 2131230966;
    public static final int ic_drag_indicator_24pt = 2131230967;
    public static final int ic_edit_24pt = 2131230968;
    public static final int ic_energy_24pt = 2131230970;
    public static final int ic_error_24pt = 2131230971;
    public static final int ic_event_24pt = 2131230972;
    public static final int ic_expand_less_24pt = 2131230973;
    public static final int ic_expand_more_24pt = 2131230974;
    public static final int ic_favorite_filled_24pt = 2131230975;
    public static final int ic_feed_24pt = 2131230976;
    public static final int ic_file_24pt = 2131230977;
    public static final int ic_filter_24pt = 2131230978;
    public static final int ic_folder_shared_24pt = 2131230982;
    public static final int ic_forum_24pt = 2131230983;
    public static final int ic_group_24pt = 2131230985;
    public static final int ic_groups_24pt = 2131230986;
    public static final int ic_heating_24pt = 2131230988;
    public static final int ic_home_24pt = 2131230989;
    public static final int ic_home_filled_24pt = 2131230990;
    public static final int ic_info_24pt = 2131230991;
    public static final int ic_internet_24pt = 2131230993;
    public static final int ic_invert_colors_24pt = 2131230994;
    public static final int ic_key_24pt = 2131230995;
    public static final int ic_keyboard = 2131230996;
    public static final int ic_location_on_24pt = 2131231000;
    public static final int ic_lock_24pt = 2131231001;
    public static final int ic_lock_open_24pt = 2131231002;
    public static final int ic_login_24pt = 2131231003;
    public static final int ic_logout_24pt = 2131231004;
    public static final int ic_mail_24pt = 2131231008;
    public static final int ic_manage_accounts_24pt = 2131231009;
    public static final int ic_meeting_room_24pt = 2131231010;
    public static final int ic_mic_24pt = 2131231012;
    public static final int ic_more_horiz_24pt = 2131231013;
    public static final int ic_more_vert_24pt = 2131231014;
    public static final int ic_navigate_before_24pt = 2131231022;
    public static final int ic_navigate_next_24pt = 2131231023;
    public static final int ic_notifications_24pt = 2131231028;
    public static final int ic_open_in_browser_24pt = 2131231029;
    public static final int ic_open_in_new_24pt = 2131231030;
    public static final int ic_parking_boxed_24px = 2131231031;
    public static final int ic_password_24pt = 2131231032;
    public static final int ic_perm_device_information_24pt = 2131231037;
    public static final int ic_person_24pt = 2131231038;
    public static final int ic_phone_24pt = 2131231039;
    public static final int ic_publish_24pt = 2131231040;
    public static final int ic_push_pin_24pt = 2131231041;
    public static final int ic_qr_code_scanner = 2131231042;
    public static final int ic_refresh_24pt = 2131231044;
    public static final int ic_reply_24pt = 2131231046;
    public static final int ic_report_24pt = 2131231047;
    public static final int ic_save_24pt = 2131231048;
    public static final int ic_schedule_24pt = 2131231050;
    public static final int ic_search_24pt = 2131231051;
    public static final int ic_send_24pt = 2131231053;
    public static final int ic_sentiment_very_satisfied_filled_24pt = 2131231054;
    public static final int ic_settings_24pt = 2131231055;
    public static final int ic_share_24pt = 2131231056;
    public static final int ic_shield_24pt = 2131231057;
    public static final int ic_smartphone_24pt = 2131231059;
    public static final int ic_star_24pt = 2131231060;
    public static final int ic_star_filled_24pt = 2131231061;
    public static final int ic_star_half_24pt = 2131231062;
    public static final int ic_star_half_filled_24pt = 2131231063;
    public static final int ic_sync_24pt = 2131231064;
    public static final int ic_task_alt_24pt = 2131231065;
    public static final int ic_telephone_24pt = 2131231066;
    public static final int ic_thumb_up_24pt = 2131231067;
    public static final int ic_thumb_up_filled_24pt = 2131231068;
    public static final int ic_tickets = 2131231069;
    public static final int ic_translate_24pt = 2131231072;
    public static final int ic_tv_24pt = 2131231088;
    public static final int ic_upload_24pt = 2131231089;
    public static final int ic_visibility_24pt = 2131231090;
    public static final int ic_volume_up = 2131231092;
    public static final int ic_warning_24pt = 2131231093;
    public static final int ic_warning_72pt = 2131231094;
    public static final int ic_work_history_24pt = 2131231095;
    public static final int img_dashboard_header = 2131231097;
    public static final int img_voice_line = 2131231099;
    public static final int local_parking = 2131231101;
    public static final int neu_sw_plus_logo = 2131231173;
    public static final int next_month_icon = 2131231174;
    public static final int not_found_hint_icon = 2131231175;
    public static final int previous_month_icon = 2131231194;
    public static final int social_reaction_heart = 2131231201;
    public static final int social_reaction_smiley = 2131231202;
    public static final int social_reaction_thumb_up = 2131231203;

    private drawable() {
    }
  }

  public static final class plurals {
    public static final int comments = 2131689473;
    public static final int core_tts_attachment_count = 2131689477;
    public static final int core_tts_category_sum = 2131689478;
    public static final int core_tts_contactoption_count = 2131689479;

    private plurals() {
    }
  }

  public static final class string {
    public static final int delete_image_button = 2131821739;

    public static final int event_not_found_dialog_message = 2131821740;

    public static final int event_not_found_dialog_title = 2131821095;

    public static final int update_image_button = 2131821741;

    public static final int attachments = 2131820728;
    public static final int button_description_date_input_date_invalid = 2131820815;
    public static final int button_description_date_input_wrong_format = 2131820816;
    public static final int button_description_date_picker_change_to_calendar_mode = 2131820817;
    public static final int button_description_date_picker_change_to_text_mode = 2131820818;
    public static final int button_description_date_picker_next_month = 2131820819;
    public static final int button_description_date_picker_previous_month = 2131820820;
    public static final int button_description_date_picker_select_month_and_year = 2131820821;
    public static final int cancel = 2131820829;
    public static final int commons_agb = 2131820858;
    public static final int commons_assignment_selected = 2131820859;
    public static final int commons_assignments_no_selection_hint = 2131820860;
    public static final int commons_imprint = 2131820861;
    public static final int commons_privacy = 2131820862;
    public static final int commons_tts_button_content_description = 2131820863;
    public static final int commons_tts_play = 2131820864;
    public static final int commons_tts_stop = 2131820865;
    public static final int copied_to_clipboard_toast_message = 2131820884;
    public static final int core_accept = 2131820886;
    public static final int core_add = 2131820887;
    public static final int core_cancel = 2131820889;
    public static final int core_confirm = 2131820890;
    public static final int core_delete = 2131820891;
    public static final int core_edit = 2131820892;
    public static final int core_tts_additional_info = 2131820896;
    public static final int core_tts_author_info = 2131820897;
    public static final int core_tts_content_label = 2131820898;
    public static final int core_tts_publish_info = 2131820899;
    public static final int core_userfeedback_delete_content_description = 2131820900;
    public static final int core_userfeedback_delete_content_failure = 2131820901;
    public static final int core_userfeedback_delete_content_title = 2131820902;
    public static final int core_userfeedback_dialog_negative_cancel = 2131820903;
    public static final int core_userfeedback_dialog_positive_take = 2131820904;
    public static final int core_userfeedback_error_generic = 2131820905;
    public static final int core_userfeedback_hint_title = 2131820906;
    public static final int core_userfeedback_no_content_found_title = 2131820907;
    public static final int core_userfeedback_success_saved = 2131820908;
    public static final int date = 2131820940;
    public static final int date_picker_input_date_format = 2131820941;
    public static final int design_system_accept = 2131821003;
    public static final int design_system_add = 2131821004;
    public static final int design_system_content_description_add_picture = 2131821005;
    public static final int design_system_content_description_close = 2131821006;
    public static final int design_system_content_description_navigate_back = 2131821007;
    public static final int design_system_delete = 2131821008;
    public static final int design_system_is_all_day_switch = 2131821009;
    public static final int design_system_replace = 2131821010;
    public static final int design_system_search = 2131821011;
    public static final int design_system_task_group_add_task_content_descpription = 2131821012;
    public static final int design_system_task_group_add_task_title = 2131821013;
    public static final int design_system_task_group_delete_task_content_descpription = 2131821014;
    public static final int design_system_task_group_drag_task_content_descpription = 2131821015;
    public static final int design_system_time = 2131821016;
    public static final int design_system_time_picker_title = 2131821017;
    public static final int design_system_time_range_from = 2131821018;
    public static final int design_system_time_range_to = 2131821019;
    public static final int design_system_title = 2131821020;
    public static final int ds_appbar_action_more = 2131821039;
    public static final int ds_calendarview_button_next = 2131821040;
    public static final int ds_calendarview_button_previous = 2131821041;
    public static final int ds_calendarview_week_index = 2131821042;
    public static final int ds_content_card_date_pattern = 2131821043;
    public static final int ds_contentdescription_add_to_calendar = 2131821044;
    public static final int ds_contentdescription_open_navigation = 2131821045;
    public static final int ds_datefield_button_accept = 2131821046;
    public static final int ds_datefield_button_decline = 2131821047;
    public static final int ds_dropdown_hint_choose = 2131821048;
    public static final int ds_emojireactions_icons = 2131821049;
    public static final int ds_gender_diverse = 2131821050;
    public static final int ds_gender_female = 2131821051;
    public static final int ds_gender_label = 2131821052;
    public static final int ds_gender_label_optional = 2131821053;
    public static final int ds_gender_male = 2131821054;
    public static final int ds_gender_null = 2131821055;
    public static final int ds_input_date_accept = 2131821056;
    public static final int ds_input_date_decline = 2131821057;
    public static final int ds_input_date_end_date = 2131821058;
    public static final int ds_input_date_start_date = 2131821059;
    public static final int ds_profile_picture_add = 2131821060;
    public static final int ds_profile_picture_edit = 2131821061;
    public static final int hour = 2131821281;
    public static final int image_picker_choose_photo_dialog_cancel_button_title = 2131821283;
    public static final int image_picker_choose_photo_dialog_choose_from_gallery_title = 2131821284;
    public static final int image_picker_choose_photo_dialog_confirm_button_title = 2131821285;
    public static final int image_picker_choose_photo_dialog_take_photo_title = 2131821286;
    public static final int image_picker_choose_photo_dialog_title = 2131821287;
    public static final int image_picker_no_photos_title = 2131821288;
    public static final int minute = 2131821439;
    public static final int month = 2131821440;
    public static final int ok = 2131821608;
    public static final int okay = 2131821611;
    public static final int select_day = 2131821631;
    public static final int select_time = 2131821632;
    public static final int textfield_error_email_format = 2131821647;
    public static final int textfield_error_email_repeat = 2131821648;
    public static final int textfield_error_numbers_only = 2131821649;
    public static final int textfield_error_password_default = 2131821650;
    public static final int textfield_error_password_length = 2131821651;
    public static final int textfield_error_password_repeat = 2131821652;
    public static final int textfield_error_phone_format = 2131821653;
    public static final int textfield_error_regex_format = 2131821654;
    public static final int textfield_error_required = 2131821655;
    public static final int textfield_error_url_format = 2131821656;
    public static final int textfield_hint_email = 2131821657;
    public static final int textfield_hint_password = 2131821658;
    public static final int textfield_hint_password_repeat = 2131821659;
    public static final int year = 2131821737;

    private string() {
    }
  }
}
