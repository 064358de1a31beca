package talvora.libs.notification;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_notification_small_default_24pt = 0x7F080133;
        public static final int img_profile_picture = 0x7F08017A;

        private drawable() {}
    }

    public static final class string {
        public static final int deeplink_base_scheme = 0x7F11018E;
        public static final int deeplink_uri_bonus_program = 0x7F110191;
        public static final int deeplink_uri_bonus_program_by_id = 0x7F110192;
        public static final int deeplink_uri_departure = 0x7F110194;
        public static final int deeplink_uri_garbage = 0x7F110195;
        public static final int deeplink_uri_map = 0x7F110196;
        public static final int deeplink_uri_meter_reading = 0x7F110197;
        public static final int deeplink_uri_parking_by_id = 0x7F110198;
        public static final int deeplink_uri_parking_overview = 0x7F110199;
        public static final int deeplink_uri_tickets = 0x7F11019A;
        public static final int deeplink_uri_traffic_disruption_by_id = 0x7F11019B;
        public static final int deeplink_uri_traffic_disruption_overview = 0x7F11019C;
        public static final int deeplink_uri_trip = 0x7F11019D;
        public static final int notification_channel_default = 0x7F110422;
        public static final int notification_channel_error = 0x7F110424;
        public static final int notification_channel_info = 0x7F110425;
        public static final int notification_channel_warning = 0x7F110426;

        private string() {}
    }
}
