package com.talvora.city.module.disruptions;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820697;

        public static final int disruptions_active_bus_line_reminders_count;
        static {
            disruptions_active_bus_line_reminders_count = 2131821027;
        }

        public static final int disruptions_bus_lines_list_appbar_title;
        static {
            disruptions_bus_lines_list_appbar_title = 2131821028;
        }

        public static final int disruptions_bus_lines_list_description;
        static {
            disruptions_bus_lines_list_description = 2131821029;
        }

        public static final int disruptions_bus_lines_update_active_reminders_error_dialog;
        static {
            disruptions_bus_lines_update_active_reminders_error_dialog = 2131821030;
        }

        public static final int disruptions_bus_lines_update_active_reminders_success_dialog;
        static {
            disruptions_bus_lines_update_active_reminders_success_dialog = 2131821031;
        }

        public static final int disruptions_detail_app_bar_title = 2131821032;

        public static final int disruptions_detail_busline_title;
        static {
            disruptions_detail_busline_title = 2131821033;
        }

        public static final int disruptions_detail_description;
        static {
            disruptions_detail_description = 2131821034;
        }

        public static final int disruptions_list_app_bar_title;
        static {
            disruptions_list_app_bar_title = 2131821035;
        }

        public static final int disruptions_list_empty_description;
        static {
            disruptions_list_empty_description = 2131821036;
        }

        public static final int disruptions_list_empty_title;
        static {
            disruptions_list_empty_title = 2131821037;
        }
    }
}
