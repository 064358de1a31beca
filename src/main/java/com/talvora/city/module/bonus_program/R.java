package com.talvora.city.module.bonus_program;

public final class R {
    private R() {
    }

    public static final class string {
    public static final int bonus_redemption_edit_email_placeholder = 2131822978;
    public static final int bonus_redemption_edit_email_label = 2131822977;
    public static final int Global_a11y_share = 2131822976;
        private string() {
        }

        public static final int app_name = 2131820697;
        public static final int app_tab_settings_content_descriptions = 2131820706;

        public static final int bonus_detail_go_to_redemption_title = 2131820735;

        public static final int bonus_detail_not_redeemable_dialog_description = 2131820736;

        public static final int bonus_detail_not_redeemable_dialog_title;
        static {
            bonus_detail_not_redeemable_dialog_title = 2131820737;
        }

        public static final int bonus_detail_not_redeemable_explanation_generic;
        static {
            bonus_detail_not_redeemable_explanation_generic = 2131820738;
        }

        public static final int bonus_detail_not_redeemable_explanation_global_redemptions_limit;
        static {
            bonus_detail_not_redeemable_explanation_global_redemptions_limit = 2131820739;
        }

        public static final int bonus_detail_not_redeemable_explanation_user_redemptions_limit;
        static {
            bonus_detail_not_redeemable_explanation_user_redemptions_limit = 2131820740;
        }

        public static final int bonus_detail_not_redeemable_explanation_user_redemptions_per_bous_limit;
        static {
            bonus_detail_not_redeemable_explanation_user_redemptions_per_bous_limit = 2131820741;
        }

        public static final int bonus_detail_not_redeemable_validity_not_valid;
        static {
            bonus_detail_not_redeemable_validity_not_valid = 2131820742;
        }

        public static final int bonus_detail_quantity_limitation_chip_title;
        static {
            bonus_detail_quantity_limitation_chip_title = 2131820743;
        }

        public static final int bonus_detail_quantity_limitation_hint_text;
        static {
            bonus_detail_quantity_limitation_hint_text = 2131820744;
        }

        public static final int bonus_detail_tts_intro;
        static {
            bonus_detail_tts_intro = 2131820745;
        }

        public static final int bonus_detail_view_redeemed_code_button_title;
        static {
            bonus_detail_view_redeemed_code_button_title = 2131820746;
        }

        public static final int bonus_login_form_accept_agb_part1_title;
        static {
            bonus_login_form_accept_agb_part1_title = 2131820747;
        }

        public static final int bonus_login_form_accept_agb_part2_title;
        static {
            bonus_login_form_accept_agb_part2_title = 2131820748;
        }

        public static final int bonus_login_form_accept_agb_part3_title;
        static {
            bonus_login_form_accept_agb_part3_title = 2131820749;
        }

        public static final int bonus_profile_available_redemptions;
        static {
            bonus_profile_available_redemptions = 2131820750;
        }

        public static final int bonus_profile_birthday_alert_enter_birthday_button_title = 2131820751;
        public static final int bonus_profile_birthday_alert_enter_understood_title = 2131820752;

        public static final int bonus_profile_bonuses_title;
        static {
            bonus_profile_bonuses_title = 2131820753;
        }

        public static final int bonus_profile_button_save_birthday_title;
        static {
            bonus_profile_button_save_birthday_title = 2131820754;
        }

        public static final int bonus_profile_card_details_title;
        static {
            bonus_profile_card_details_title = 2131820755;
        }

        public static final int bonus_profile_card_owner_title;
        static {
            bonus_profile_card_owner_title = 2131820756;
        }

        public static final int bonus_profile_logout_dialog_description = 2131820757;
        public static final int bonus_profile_logout_dialog_title = 2131820758;

        public static final int bonus_profile_redeemed_redemptions;
        static {
            bonus_profile_redeemed_redemptions = 2131820759;
        }

        public static final int bonus_profile_remove_bonus_card = 2131820760;

        public static final int bonus_profile_title;
        static {
            bonus_profile_title = 2131820761;
        }

        public static final int bonus_program_list_all_bonus_categories_title;
        static {
            bonus_program_list_all_bonus_categories_title = 2131820762;
        }

        public static final int bonus_program_list_all_bonuses_title;
        static {
            bonus_program_list_all_bonuses_title = 2131820763;
        }

        public static final int bonus_program_list_no_bonuses_available_title;
        static {
            bonus_program_list_no_bonuses_available_title = 2131820764;
        }

        public static final int bonus_program_list_title = 2131820765;

        public static final int bonus_program_list_user_header_info_explanation;
        static {
            bonus_program_list_user_header_info_explanation = 2131820766;
        }

        public static final int bonus_program_list_user_header_info_greeting;
        static {
            bonus_program_list_user_header_info_greeting = 2131820767;
        }

        public static final int bonus_program_login_birthday_title;
        static {
            bonus_program_login_birthday_title = 2131820768;
        }

        public static final int bonus_program_login_birthday_title_content_description;
        static {
            bonus_program_login_birthday_title_content_description = 2131820769;
        }

        public static final int bonus_program_login_card_number_title = 2131820770;
        public static final int bonus_program_login_card_number_title_content_description = 2131820771;

        public static final int bonus_program_login_customer_number_title;
        static {
            bonus_program_login_customer_number_title = 2131820772;
        }

        public static final int bonus_program_login_customer_number_title_content_description;
        static {
            bonus_program_login_customer_number_title_content_description = 2131820773;
        }

        public static final int bonus_program_login_error_title;
        static {
            bonus_program_login_error_title = 2131820774;
        }

        public static final int bonus_program_login_first_name_title = 2131820775;
        public static final int bonus_program_login_first_name_title_content_description = 2131820776;

        public static final int bonus_program_login_image_content_description;
        static {
            bonus_program_login_image_content_description = 2131820777;
        }

        public static final int bonus_program_login_info_subtitle = 2131820778;

        public static final int bonus_program_login_info_title;
        static {
            bonus_program_login_info_title = 2131820779;
        }

        public static final int bonus_program_login_last_name_title;
        static {
            bonus_program_login_last_name_title = 2131820780;
        }

        public static final int bonus_program_login_last_name_title_content_description;
        static {
            bonus_program_login_last_name_title_content_description = 2131820781;
        }

        public static final int bonus_program_login_success_title;
        static {
            bonus_program_login_success_title = 2131820782;
        }

        public static final int bonus_program_login_title;
        static {
            bonus_program_login_title = 2131820783;
        }

        public static final int bonus_program_logout_title = 2131820784;
        public static final int bonus_program_valid_from_title = 2131820785;

        public static final int bonus_program_valid_title;
        static {
            bonus_program_valid_title = 2131820786;
        }

        public static final int bonus_program_valid_to_title;
        static {
            bonus_program_valid_to_title = 2131820787;
        }

        public static final int bonus_program_valid_until_title;
        static {
            bonus_program_valid_until_title = 2131820788;
        }

        public static final int bonus_redeem_swipe_button_title;
        static {
            bonus_redeem_swipe_button_title = 2131820789;
        }

        public static final int bonus_redemption_customer_number_title;
        static {
            bonus_redemption_customer_number_title = 2131820790;
        }

        public static final int bonus_redemption_customer_number_title_content_description = 2131820791;

        public static final int bonus_redemption_email_title;
        static {
            bonus_redemption_email_title = 2131820792;
        }

        public static final int bonus_redemption_email_title_content_description;
        static {
            bonus_redemption_email_title_content_description = 2131820793;
        }

        public static final int bonus_redemption_error_view_description;
        static {
            bonus_redemption_error_view_description = 2131820794;
        }

        public static final int bonus_redemption_error_view_title;
        static {
            bonus_redemption_error_view_title = 2131820795;
        }

        public static final int bonus_redemption_info_text_description;
        static {
            bonus_redemption_info_text_description = 2131820796;
        }

        public static final int bonus_redemption_info_text_dialog_description;
        static {
            bonus_redemption_info_text_dialog_description = 2131820797;
        }

        public static final int bonus_redemption_info_text_dialog_title;
        static {
            bonus_redemption_info_text_dialog_title = 2131820798;
        }

        public static final int bonus_redemption_info_text_title;
        static {
            bonus_redemption_info_text_title = 2131820799;
        }

        public static final int bonus_redemption_name_title = 2131820800;
        public static final int bonus_redemption_name_title_content_description = 2131820801;

        public static final int bonus_redemption_redeem_title;
        static {
            bonus_redemption_redeem_title = 2131820802;
        }

        public static final int bonus_redemption_take_part_title = 2131820803;

        public static final int bonus_redemption_validity_redeemable_until_title;
        static {
            bonus_redemption_validity_redeemable_until_title = 2131820804;
        }

        public static final int bonus_redemption_validity_redeemed_at_title;
        static {
            bonus_redemption_validity_redeemed_at_title = 2131820805;
        }

        public static final int bonus_redemption_your_code_title;
        static {
            bonus_redemption_your_code_title = 2131820806;
        }

        public static final int bonus_title;
        static {
            bonus_title = 2131820807;
        }
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bonus_program_go_to_customer_center;
        static {
            bonus_program_go_to_customer_center = 2131230844;
        }

        public static final int bonus_program_plus_logo;
        static {
            bonus_program_plus_logo = 2131230845;
        }

        public static final int bonus_progream_generic_success;
        static {
            bonus_progream_generic_success = 2131230846;
        }

        public static final int ic_launcher_background = 2131230998;
        public static final int ic_launcher_foreground = 2131230999;
        public static final int logo_stadtwerk = 2131231104;
    }
}
