package com.talvora.city.module.events;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820697;
        public static final int core_ago = 2131820888;
        public static final int core_hour_template;

        static {
            core_hour_template = 2131820893;
        }

        public static final int core_time_from = 2131820894;
        public static final int core_time_until = 2131820895;

        public static final int event_detail_event_all_day_title = 2131821086;
        public static final int event_detail_event_end_title;

        static {
            event_detail_event_end_title = 2131821087;
        }

        public static final int event_detail_event_o_clock_title = 2131821088;
        public static final int event_detail_event_published_title;

        static {
            event_detail_event_published_title = 2131821089;
        }

        public static final int event_detail_event_start_title;

        static {
            event_detail_event_start_title = 2131821090;
        }

        public static final int event_detail_tts_intro;

        static {
            event_detail_tts_intro = 2131821091;
        }

        public static final int event_list_all_categories_title;

        static {
            event_list_all_categories_title = 2131821093;
        }

        public static final int event_not_found_dialog_description;

        static {
            event_not_found_dialog_description = 2131821094;
        }

        public static final int event_not_found_dialog_title;

        static {
            event_not_found_dialog_title = 2131821095;
        }

        public static final int events_list_all_events_title;

        static {
            events_list_all_events_title = 2131821096;
        }

        public static final int events_list_title;

        static {
            events_list_title = 2131821097;
        }
    }

    public static final class plurals {
        private plurals() {
        }

        public static final int core_days = 2131689474;
        public static final int core_hours = 2131689475;
        public static final int core_minutes = 2131689476;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_global_24pt;

        static {
            ic_global_24pt = 2131230984;
        }
    }
}
