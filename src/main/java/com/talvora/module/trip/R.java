package com.talvora.module.trip;

/**
 * @suppress
 */
public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int ticket_colors = 2131231489;
    public static final int ic_arrow_left = 2131231488;
    public static final int bus = 0x7f080087;

    public static final int ic_airline_seat_recline_normal_24pt = 0x7f0800b9;

    public static final int ic_capacity_empty_24pt = 0x7f0800d9;

    public static final int ic_capacity_full_24pt = 0x7f0800da;

    public static final int ic_capacity_low_24pt = 0x7f0800db;

    public static final int ic_capacity_medium_24pt = 0x7f0800dc;

    public static final int ic_directions_railway_24pt = 0x7f0800f2;

    public static final int ic_directions_walk_24pt = 0x7f0800f3;

    public static final int ic_my_location = 0x7f08012d;

    public static final int ic_radio_button_checked_24pt = 0x7f080143;

    public static final int ic_transport_stop_24pt = 0x7f080161;

    public static final int ic_transport_type_boat_24pt = 0x7f080162;

    public static final int ic_transport_type_bus_24pt = 0x7f080163;

    public static final int ic_transport_type_funicular_24pt = 0x7f080164;

    public static final int ic_transport_type_light_rail_24pt = 0x7f080165;

    public static final int ic_transport_type_other_24pt = 0x7f080166;

    public static final int ic_transport_type_s_bahn_24pt = 0x7f080167;

    public static final int ic_transport_type_subway_24pt = 0x7f080168;

    public static final int ic_transport_type_taxi_24pt = 0x7f080169;

    public static final int ic_transport_type_train_express_24pt = 0x7f08016a;

    public static final int ic_transport_type_train_regional_24pt = 0x7f08016b;

    public static final int ic_transport_type_tram_24pt = 0x7f08016c;

    public static final int ic_transport_type_u_bahn_24pt = 0x7f08016d;

    public static final int ic_trip_destination = 0x7f08016e;

    public static final int ic_trip_start = 0x7f08016f;

    public static final int location_search_illust = 0x7f08017e;

    public static final int park_path = 0x7f0801d5;

    public static final int run = 0x7f0801df;

    public static final int sharp_circle_24 = 0x7f0801e0;

    public static final int stop_icon_dot = 0x7f0801e4;

    public static final int swap_arrows = 0x7f0801e5;

    public static final int train = 0x7f0801ea;

    public static final int tram = 0x7f0801eb;

    public static final int transportation = 0x7f0801ec;

    private drawable() {
    }
  }

  public static final class string {
    public static final int nav_back = 2131822080;
    public static final int departure_stops__empty_description = 0x7f1101c6;

    public static final int departure_stops_empty_title = 0x7f1101c7;

    public static final int departures_direction_title = 0x7f1101c8;

    public static final int departures_empty_description = 0x7f1101c9;

    public static final int departures_empty_title = 0x7f1101ca;

    public static final int trip_detail_destination_title = 0x7f110486;

    public static final int trip_detail_hours_title = 0x7f110487;

    public static final int trip_detail_interchanges_title = 0x7f110488;

    public static final int trip_detail_minutes_title = 0x7f110489;

    public static final int trip_detail_start_title = 0x7f11048a;

    public static final int trip_detail_stops_title = 0x7f11048b;

    public static final int trip_detail_tickets_button_title = 0x7f11048c;

    public static final int trip_search_departure = 0x7f11048d;

    public static final int trip_search_departure_earlier = 0x7f11048e;

    public static final int trip_search_departure_later = 0x7f11048f;

    public static final int trip_search_destination = 0x7f110490;

    public static final int trip_search_favorites = 0x7f110491;

    public static final int trip_search_input_no_results = 0x7f110492;

    public static final int trip_search_my_location = 0x7f110493;

    public static final int trip_search_no_results = 0x7f110494;

    public static final int trip_search_no_results_description = 0x7f110495;

    public static final int trip_search_recent_searches = 0x7f110496;

    public static final int trip_search_settings = 0x7f110497;

    public static final int trip_search_start = 0x7f110498;

    public static final int trip_search_swap_description = 0x7f110499;

    private string() {
    }
  }
}
