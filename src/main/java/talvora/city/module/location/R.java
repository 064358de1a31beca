package talvora.city.module.location;

public final class R {
    private R() {}

    public static final class drawable {
    public static final int carsharing_station = 2131232064;
        public static final int baby_carriage_solid = 0x7F08007A;
        public static final int charging_station_solid = 0x7F080089;
        public static final int church_solid = 0x7F08008A;
        public static final int globe_europe_solid = 0x7F0800AE;
        public static final int ic_my_location = 0x7F08012D;
        public static final int ic_parking_boxed_24px = 0x7F080137;
        public static final int ic_transport_stop_24pt = 0x7F080161;
        public static final int map_marked_alt_solid = 0x7F08018C;
        public static final int map_marker_alt_solid = 0x7F08018D;
        public static final int map_pin_solid = 0x7F08018E;
        public static final int map_signs_solid = 0x7F08018F;
        public static final int map_solid = 0x7F080190;

        private drawable() {}
    }

    public static final class string {
        public static final int location_carsharing_available = 0x7F1102EF;
        public static final int location_carsharing_available_vehicles = 0x7F1102F0;
        public static final int location_carsharing_not_available = 0x7F1102F1;
        public static final int location_carsharing_open_booking = 0x7F1102F2;
        public static final int location_close = 0x7F1102F3;
        public static final int location_list_sorting_type_alphabet = 0x7F1102F4;
        public static final int location_list_sorting_type_distance = 0x7F1102F5;
        public static final int location_open = 0x7F1102F6;
        public static final int location_open_map = 0x7F1102F7;
        public static final int location_title_address = 0x7F1102F8;
        public static final int location_title_bath = 0x7F1102F9;
        public static final int location_title_bath_plural = 0x7F1102FA;
        public static final int location_title_bath_plural_separated = 0x7F1102FB;
        public static final int location_title_bike = 0x7F1102FC;
        public static final int location_title_bus = 0x7F1102FD;
        public static final int location_title_carsharing = 0x7F1102FE;
        public static final int location_title_charging_station = 0x7F1102FF;
        public static final int location_title_charging_station_plural = 0x7F110300;
        public static final int location_title_culture = 0x7F110301;
        public static final int location_title_culture_plural = 0x7F110302;
        public static final int location_title_current_location = 0x7F110303;
        public static final int location_title_event = 0x7F110304;
        public static final int location_title_event_plural = 0x7F110305;
        public static final int location_title_family = 0x7F110306;
        public static final int location_title_family_plural = 0x7F110307;
        public static final int location_title_my_favorites = 0x7F110308;
        public static final int location_title_parking = 0x7F110309;
        public static final int location_title_parking_plural = 0x7F11030A;
        public static final int location_title_parking_plural_separated = 0x7F11030B;
        public static final int location_title_pharmacy = 0x7F11030C;
        public static final int location_title_pharmacy_plural = 0x7F11030D;
        public static final int location_title_pharmacy_plural_separated = 0x7F11030E;
        public static final int location_title_pluscardpartner = 0x7F11030F;
        public static final int location_title_poi = 0x7F110310;
        public static final int location_title_recycling = 0x7F110311;
        public static final int location_title_recycling_plural = 0x7F110312;
        public static final int location_title_recycling_plural_separated = 0x7F110313;
        public static final int location_title_scooter = 0x7F110314;
        public static final int location_title_sports_club = 0x7F110315;
        public static final int location_title_sports_club_plural = 0x7F110316;
        public static final int location_title_stop = 0x7F110317;
        public static final int location_title_street = 0x7F110318;
        public static final int location_title_surrounding_area = 0x7F110319;
        public static final int location_title_swnb = 0x7F11031A;
        public static final int location_title_ticketoffice = 0x7F11031B;
        public static final int location_title_ticketoffice_plural = 0x7F11031C;
        public static final int location_title_ticketoffice_plural_separated = 0x7F11031D;
        public static final int location_title_title_neu_sw = 0x7F11031E;
        public static final int location_title_unknown = 0x7F11031F;
        public static final int location_widget_title = 0x7F110320;

        private string() {}
    }
}
