/*
 * Holds the state behind the trip detail screen, drawing on two sources. One is a screen-state
 * flow that starts from default values. The other is the selected trip, read through a view model
 * that other trip screens also use. Next to these, a complete trip is built from an inline JSON
 * literal at construction time, using the JSON parsing service that the injected city services
 * object supplies. All three are plain properties set up in constructor order, and nothing here
 * runs later.
 */
package com.talvora.module.trip.ui.screens.detail

import androidx.lifecycle.ViewModel

import com.talvora.city.services.TalvoraCity
import com.talvora.module.trip.ui.screens.TripSharedViewModel

import talvora.city.trip.models.Trip

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Both dependencies come in through the constructor, so whoever creates this view model decides
 * which TripSharedViewModel instance it reads from. The selected trip seen here is only the one
 * held by that instance. The constructor also runs a JSON parse, so building this class is not
 * free. Creating it repeatedly, for example in a factory called on every recomposition instead of
 * once per ViewModel scope, repeats that parse each time.
 */
class TripDetailViewModel(
    private val talvoraCity: TalvoraCity,
    private val tripSharedViewModel: TripSharedViewModel
): ViewModel() {
    /**
     * Starts from a TripDetailScreenState built with its default arguments, so the screen has a
     * value to show before anything sets a new one. It is exposed as MutableStateFlow rather than
     * StateFlow, so any holder of this view model can assign state.value. Collectors only get the
     * latest value, and assigning a value equal to the current one emits nothing new, because
     * StateFlow skips equal values.
     */
    val state: MutableStateFlow<TripDetailScreenState> = MutableStateFlow(
        TripDetailScreenState()
    )

    /**
     * Reads the shared view model's selectedTripState once, while this object is being
     * constructed, and keeps that flow object. It adds no mapping or buffering, so collectors here
     * see exactly what the shared view model emits. The type is nullable, so the screen has to
     * handle a null value, which covers the case where no trip is selected. This flow is separate
     * from selectedTripJson below; updating one never changes the other.
     */
    val selectedTrip: StateFlow<Trip?> = tripSharedViewModel.selectedTripState

    /**
     * The literal is parsed exactly once, during construction, and the result is fixed for the
     * life of the view model because it is a val. The payload describes four consecutive legs,
     * each with its own transport, stops, two points (departure, then arrival) and planned and
     * real times. Each leg starts at the stop globalId where the previous one ended, the first
     * stop of a leg has no arrival time and the last has no departure time, and cancelled stops
     * have null real times. If Trip's fields are renamed, the JSON keys here must be renamed to
     * match, or those values will not be filled.
     */
    val selectedTripJson: Trip = talvoraCity.jsonParsingService.fromJson<Trip>(
        "{\n" +
        "   \"uuid\":\"20ef4d6f-aa95-4529-8bed-200b531c1c17\",\n" +
        "   \"duration\":139,\n" +
        "   \"startDate\":\"2025-02-25T09:02:00.000+00:00\",\n" +
        "   \"endDate\":\"2025-02-25T11:07:00.000+00:00\",\n" +
        "   \"interchange\":2,\n" +
        "   \"partialRoutes\":[\n" +
        "      {\n" +
        "         \"duration\":11,\n" +
        "         \"delayMinutes\":0,\n" +
        "         \"delayMinutesArrival\":0,\n" +
        "         \"path\":[\n" +
        "            {\n" +
        "               \"latitude\":50.76917,\n" +
        "               \"longitude\":6.08453\n" +
        "            }\n" +
        "         ],\n" +
        "         \"hints\":[\n" +
        "            {\n" +
        "               \"infoText\":\"Behindertengerecht\"\n" +
        "            }\n" +
        "         ],\n" +
        "         \"information\":[\n" +
        "            \n" +
        "         ],\n" +
        "         \"disruptions\":[\n" +
        "            \n" +
        "         ],\n" +
        "         \"interchange\":{\n" +
        "            \"type\":null,\n" +
        "            \"description\":null\n" +
        "         },\n" +
        "         \"transport\":{\n" +
        "            \"name\":\"Bus 43\",\n" +
        "            \"number\":\"43\",\n" +
        "            \"product\":\"Bus\",\n" +
        "            \"type\":\"directions_bus\",\n" +
        "            \"description\":\"\",\n" +
        "            \"destinationID\":\"21001515\",\n" +
        "            \"destination\":\"Aachen Bushof - Laurensberg\",\n" +
        "            \"carrier\":\"\",\n" +
        "            \"network\":\"aac\",\n" +
        "            \"stateless\":\"aac:10101:I:H:a11\",\n" +
        "            \"direction\":\"H\",\n" +
        "            \"line\":\"10101\"\n" +
        "         },\n" +
        "         \"stops\":[\n" +
        "            {\n" +
        "               \"name\":\"Aachen, Am Friedrich\",\n" +
        "               \"nameWO\":\"Am Friedrich\",\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"platform\":\"1\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":null,\n" +
        "               \"arrivalDateReal\":null,\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":\"2025-02-25T09:02:00.000+00:00\",\n" +
        "               \"departureDateReal\":\"2025-02-25T09:02:00.000+00:00\",\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.76338,\n" +
        "                  \"longitude\":6.05217\n" +
        "               },\n" +
        "               \"globalId\":\"de:05334:1383\",\n" +
        "               \"zone\":null\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Aachen, Am Backes\",\n" +
        "               \"nameWO\":\"Am Backes\",\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"platform\":\"1\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":\"2025-02-25T09:03:00.000+00:00\",\n" +
        "               \"arrivalDateReal\":\"2025-02-25T09:03:00.000+00:00\",\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":\"2025-02-25T09:03:00.000+00:00\",\n" +
        "               \"departureDateReal\":\"2025-02-25T09:03:00.000+00:00\",\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.76383,\n" +
        "                  \"longitude\":6.05522\n" +
        "               },\n" +
        "               \"globalId\":\"de:05334:1381\",\n" +
        "               \"zone\":null\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Aachen, Am Neuenhof\",\n" +
        "               \"nameWO\":\"Am Neuenhof\",\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"platform\":\"1\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":\"2025-02-25T09:04:00.000+00:00\",\n" +
        "               \"arrivalDateReal\":\"2025-02-25T09:04:00.000+00:00\",\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":\"2025-02-25T09:04:00.000+00:00\",\n" +
        "               \"departureDateReal\":\"2025-02-25T09:04:00.000+00:00\",\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.76613,\n" +
        "                  \"longitude\":6.05985\n" +
        "               },\n" +
        "               \"globalId\":\"de:05334:1385\",\n" +
        "               \"zone\":null\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Aachen, Preusweg\",\n" +
        "               \"nameWO\":\"Preusweg\",\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"platform\":\"3\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":\"2025-02-25T09:07:00.000+00:00\",\n" +
        "               \"arrivalDateReal\":\"2025-02-25T09:07:00.000+00:00\",\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":\"2025-02-25T09:07:00.000+00:00\",\n" +
        "               \"departureDateReal\":\"2025-02-25T09:07:00.000+00:00\",\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.76082,\n" +
        "                  \"longitude\":6.06688\n" +
        "               },\n" +
        "               \"globalId\":\"de:05334:1401\",\n" +
        "               \"zone\":null\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Aachen, Couven-Gymnasium\",\n" +
        "               \"nameWO\":\"Couven-Gymnasium\",\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"platform\":\"1\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":\"2025-02-25T09:08:00.000+00:00\",\n" +
        "               \"arrivalDateReal\":\"2025-02-25T09:08:00.000+00:00\",\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":\"2025-02-25T09:08:00.000+00:00\",\n" +
        "               \"departureDateReal\":\"2025-02-25T09:08:00.000+00:00\",\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.76331,\n" +
        "                  \"longitude\":6.07246\n" +
        "               },\n" +
        "               \"globalId\":\"de:05334:1389\",\n" +
        "               \"zone\":null\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Aachen, Barbarossaplatz\",\n" +
        "               \"nameWO\":\"Barbarossaplatz\",\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"platform\":\"1\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":\"2025-02-25T09:10:00.000+00:00\",\n" +
        "               \"arrivalDateReal\":\"2025-02-25T09:10:00.000+00:00\",\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":\"2025-02-25T09:10:00.000+00:00\",\n" +
        "               \"departureDateReal\":\"2025-02-25T09:10:00.000+00:00\",\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.76451,\n" +
        "                  \"longitude\":6.07661\n" +
        "               },\n" +
        "               \"globalId\":\"de:05334:1387\",\n" +
        "               \"zone\":null\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Aachen, Reumontstraße\",\n" +
        "               \"nameWO\":\"Reumontstraße\",\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"platform\":\"1\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":\"2025-02-25T09:12:00.000+00:00\",\n" +
        "               \"arrivalDateReal\":null,\n" +
        "               \"arrivalDelay\":-9999,\n" +
        "               \"arrivalDelayStatus\":\"cancelled\",\n" +
        "               \"departureDate\":\"2025-02-25T09:12:00.000+00:00\",\n" +
        "               \"departureDateReal\":null,\n" +
        "               \"departureDelay\":-9999,\n" +
        "               \"departureDelayStatus\":\"cancelled\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.76605,\n" +
        "                  \"longitude\":6.08203\n" +
        "               },\n" +
        "               \"globalId\":\"de:05334:1183\",\n" +
        "               \"zone\":null\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Aachen, Misereor\",\n" +
        "               \"nameWO\":\"Misereor\",\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"platform\":\"1\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":\"2025-02-25T09:13:00.000+00:00\",\n" +
        "               \"arrivalDateReal\":\"2025-02-25T09:13:00.000+00:00\",\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":null,\n" +
        "               \"departureDateReal\":null,\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.76913,\n" +
        "                  \"longitude\":6.0846\n" +
        "               },\n" +
        "               \"globalId\":\"de:05334:1005\",\n" +
        "               \"zone\":null\n" +
        "            }\n" +
        "         ],\n" +
        "         \"points\":[\n" +
        "            {\n" +
        "               \"name\":\"Aachen, Am Friedrich\",\n" +
        "               \"nameWo\":null,\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"usage\":\"departure\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"dateTime\":\"2025-02-25T09:02:00.000+00:00\",\n" +
        "               \"dateTimeReal\":\"2025-02-25T09:02:00.000+00:00\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Aachen, Misereor\",\n" +
        "               \"nameWo\":null,\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"usage\":\"arrival\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"dateTime\":\"2025-02-25T09:13:00.000+00:00\",\n" +
        "               \"dateTimeReal\":\"2025-02-25T09:13:00.000+00:00\"\n" +
        "            }\n" +
        "         ],\n" +
        "         \"departureTime\":\"2025-02-25T09:02:00.000+00:00\",\n" +
        "         \"departureTimeReal\":\"2025-02-25T09:02:00.000+00:00\",\n" +
        "         \"arrivalTime\":\"2025-02-25T09:13:00.000+00:00\",\n" +
        "         \"arrivalTimeReal\":\"2025-02-25T09:13:00.000+00:00\"\n" +
        "      },\n" +
        "      {\n" +
        "         \"duration\":11,\n" +
        "         \"delayMinutes\":0,\n" +
        "         \"delayMinutesArrival\":0,\n" +
        "         \"path\":[\n" +
        "            {\n" +
        "               \"latitude\":50.76917,\n" +
        "               \"longitude\":6.08453\n" +
        "            }\n" +
        "         ],\n" +
        "         \"hints\":[\n" +
        "            \n" +
        "         ],\n" +
        "         \"information\":[\n" +
        "            \n" +
        "         ],\n" +
        "         \"disruptions\":[\n" +
        "            \n" +
        "         ],\n" +
        "         \"interchange\":{\n" +
        "            \"type\":null,\n" +
        "            \"description\":null\n" +
        "         },\n" +
        "         \"transport\":{\n" +
        "            \"name\":\"\",\n" +
        "            \"number\":\"Fussweg\",\n" +
        "            \"product\":\"Fussweg\",\n" +
        "            \"type\":\"directions_run\",\n" +
        "            \"description\":\"\",\n" +
        "            \"destinationID\":\"0\",\n" +
        "            \"destination\":\"\",\n" +
        "            \"carrier\":\"\",\n" +
        "            \"network\":\"\",\n" +
        "            \"stateless\":\":: : :\",\n" +
        "            \"direction\":\" \",\n" +
        "            \"line\":\"\"\n" +
        "         },\n" +
        "         \"stops\":[\n" +
        "            {\n" +
        "               \"name\":\"Aachen, Misereor\",\n" +
        "               \"nameWO\":\"Misereor\",\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"platform\":\"1\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":null,\n" +
        "               \"arrivalDateReal\":null,\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":\"2025-02-25T09:13:00.000+00:00\",\n" +
        "               \"departureDateReal\":\"2025-02-25T09:13:00.000+00:00\",\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.76913,\n" +
        "                  \"longitude\":6.0846\n" +
        "               },\n" +
        "               \"globalId\":\"de:05334:1005\",\n" +
        "               \"zone\":null\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Aachen,Hauptbahnhof\",\n" +
        "               \"nameWO\":\"Hauptbahnhof\",\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"platform\":\"9\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":\"2025-02-25T09:22:00.000+00:00\",\n" +
        "               \"arrivalDateReal\":\"2025-02-25T09:22:00.000+00:00\",\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":null,\n" +
        "               \"departureDateReal\":null,\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.76742,\n" +
        "                  \"longitude\":6.09103\n" +
        "               },\n" +
        "               \"globalId\":\"de:05334:1008\",\n" +
        "               \"zone\":null\n" +
        "            }\n" +
        "         ],\n" +
        "         \"points\":[\n" +
        "            {\n" +
        "               \"name\":\"Aachen, Misereor\",\n" +
        "               \"nameWo\":null,\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"usage\":\"departure\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"dateTime\":\"2025-02-25T09:13:00.000+00:00\",\n" +
        "               \"dateTimeReal\":\"2025-02-25T09:13:00.000+00:00\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Aachen,Hauptbahnhof\",\n" +
        "               \"nameWo\":null,\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"usage\":\"arrival\",\n" +
        "               \"platformName\":\"Bstg. 9\",\n" +
        "               \"dateTime\":\"2025-02-25T09:24:36.000+00:00\",\n" +
        "               \"dateTimeReal\":\"2025-02-25T09:24:36.000+00:00\"\n" +
        "            }\n" +
        "         ],\n" +
        "         \"departureTime\":\"2025-02-25T09:13:00.000+00:00\",\n" +
        "         \"departureTimeReal\":\"2025-02-25T09:13:00.000+00:00\",\n" +
        "         \"arrivalTime\":\"2025-02-25T09:24:36.000+00:00\",\n" +
        "         \"arrivalTimeReal\":\"2025-02-25T09:24:36.000+00:00\"\n" +
        "      },\n" +
        "      {\n" +
        "         \"duration\":36,\n" +
        "         \"delayMinutes\":0,\n" +
        "         \"delayMinutesArrival\":0,\n" +
        "         \"path\":[\n" +
        "            {\n" +
        "               \"latitude\":50.76738,\n" +
        "               \"longitude\":6.09099\n" +
        "            }\n" +
        "         ],\n" +
        "         \"hints\":[\n" +
        "            {\n" +
        "               \"infoText\":\"Komfort Check-in verfügbar - wenn möglich bitte einchecken\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"infoText\":\"Fahrradmitnahme reservierungspflichtig\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"infoText\":\"Fahrradmitnahme begrenzt möglich\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"infoText\":\"Einstieg mit Rollstuhl mit fahrzeuggebundener Einstiegshilfe\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"infoText\":\".\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"infoText\":\"Bordrestaurant\"\n" +
        "            }\n" +
        "         ],\n" +
        "         \"information\":[\n" +
        "            \n" +
        "         ],\n" +
        "         \"disruptions\":[\n" +
        "            \n" +
        "         ],\n" +
        "         \"interchange\":{\n" +
        "            \"type\":100,\n" +
        "            \"description\":\"Fussweg\"\n" +
        "         },\n" +
        "         \"transport\":{\n" +
        "            \"name\":\"ICE 13 ICE International\",\n" +
        "            \"number\":\"13\",\n" +
        "            \"product\":\"Zug\",\n" +
        "            \"type\":\"directions_transit\",\n" +
        "            \"description\":\"\",\n" +
        "            \"destinationID\":\"10000010\",\n" +
        "            \"destination\":\"Frankfurt (Main) Hauptbahnhof\",\n" +
        "            \"carrier\":\"DB AG\",\n" +
        "            \"network\":\"ddb\",\n" +
        "            \"stateless\":\"ddb:98X79: :H:j25\",\n" +
        "            \"direction\":\"H\",\n" +
        "            \"line\":\"98X79\"\n" +
        "         },\n" +
        "         \"stops\":[\n" +
        "            {\n" +
        "               \"name\":\"Aachen,Hauptbahnhof\",\n" +
        "               \"nameWO\":\"Hauptbahnhof\",\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"platformName\":\"Bstg. 9\",\n" +
        "               \"platform\":\"9\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":null,\n" +
        "               \"arrivalDateReal\":null,\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":\"2025-02-25T09:39:00.000+00:00\",\n" +
        "               \"departureDateReal\":\"2025-02-25T09:39:00.000+00:00\",\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.76742,\n" +
        "                  \"longitude\":6.09103\n" +
        "               },\n" +
        "               \"globalId\":\"de:05334:1008\",\n" +
        "               \"zone\":null\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Köln Ehrenfeld BfEhrenfeld\",\n" +
        "               \"nameWO\":\"BfEhrenfeld\",\n" +
        "               \"place\":\"Köln\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"platform\":\"78\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":null,\n" +
        "               \"arrivalDateReal\":null,\n" +
        "               \"arrivalDelay\":-9999,\n" +
        "               \"arrivalDelayStatus\":\"cancelled\",\n" +
        "               \"departureDate\":null,\n" +
        "               \"departureDateReal\":null,\n" +
        "               \"departureDelay\":-9999,\n" +
        "               \"departureDelayStatus\":\"cancelled\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.95164,\n" +
        "                  \"longitude\":6.91763\n" +
        "               },\n" +
        "               \"globalId\":\"de:05315:14201\",\n" +
        "               \"zone\":null\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Köln Hbf\",\n" +
        "               \"nameWO\":\"Köln Hbf\",\n" +
        "               \"place\":\"Köln\",\n" +
        "               \"platformName\":\"Bstg. 4\",\n" +
        "               \"platform\":\"86\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":\"2025-02-25T10:15:00.000+00:00\",\n" +
        "               \"arrivalDateReal\":\"2025-02-25T10:15:00.000+00:00\",\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":null,\n" +
        "               \"departureDateReal\":null,\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.94324,\n" +
        "                  \"longitude\":6.95833\n" +
        "               },\n" +
        "               \"globalId\":\"de:05315:11201\",\n" +
        "               \"zone\":\"swt:\"\n" +
        "            }\n" +
        "         ],\n" +
        "         \"points\":[\n" +
        "            {\n" +
        "               \"name\":\"Aachen,Hauptbahnhof\",\n" +
        "               \"nameWo\":null,\n" +
        "               \"place\":\"Aachen\",\n" +
        "               \"usage\":\"departure\",\n" +
        "               \"platformName\":\"Bstg. 9\",\n" +
        "               \"dateTime\":\"2025-02-25T09:39:00.000+00:00\",\n" +
        "               \"dateTimeReal\":\"2025-02-25T09:39:00.000+00:00\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Köln Hbf\",\n" +
        "               \"nameWo\":null,\n" +
        "               \"place\":\"Köln\",\n" +
        "               \"usage\":\"arrival\",\n" +
        "               \"platformName\":\"Bstg. 4\",\n" +
        "               \"dateTime\":\"2025-02-25T10:15:00.000+00:00\",\n" +
        "               \"dateTimeReal\":\"2025-02-25T10:15:00.000+00:00\"\n" +
        "            }\n" +
        "         ],\n" +
        "         \"departureTime\":\"2025-02-25T09:39:00.000+00:00\",\n" +
        "         \"departureTimeReal\":\"2025-02-25T09:39:00.000+00:00\",\n" +
        "         \"arrivalTime\":\"2025-02-25T10:15:00.000+00:00\",\n" +
        "         \"arrivalTimeReal\":\"2025-02-25T10:15:00.000+00:00\"\n" +
        "      },\n" +
        "      {\n" +
        "         \"duration\":35,\n" +
        "         \"delayMinutes\":0,\n" +
        "         \"delayMinutesArrival\":0,\n" +
        "         \"path\":[\n" +
        "            {\n" +
        "               \"latitude\":50.94349,\n" +
        "               \"longitude\":6.95894\n" +
        "            }\n" +
        "         ],\n" +
        "         \"hints\":[\n" +
        "            {\n" +
        "               \"infoText\":\"Fahrradmitnahme begrenzt möglich\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"infoText\":\"Behindertengerechtes Fahrzeug\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"infoText\":\"Rollstuhlstellplatz\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"infoText\":\"Laptop-Steckdosen\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"infoText\":\"Klimaanlage\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"infoText\":\"WLAN verfügbar\"\n" +
        "            }\n" +
        "         ],\n" +
        "         \"information\":[\n" +
        "            \n" +
        "         ],\n" +
        "         \"disruptions\":[\n" +
        "            \n" +
        "         ],\n" +
        "         \"interchange\":{\n" +
        "            \"type\":null,\n" +
        "            \"description\":null\n" +
        "         },\n" +
        "         \"transport\":{\n" +
        "            \"name\":\"R-Bahn RE5 (RRX)\",\n" +
        "            \"number\":\"RE5 (RRX)\",\n" +
        "            \"product\":\"R-Bahn\",\n" +
        "            \"type\":\"directions_transit\",\n" +
        "            \"description\":\"\",\n" +
        "            \"destinationID\":\"15009673\",\n" +
        "            \"destination\":\"Remagen Bf\",\n" +
        "            \"carrier\":\"National Express\",\n" +
        "            \"network\":\"ddb\",\n" +
        "            \"stateless\":\"ddb:90E05: :R:j25\",\n" +
        "            \"direction\":\"R\",\n" +
        "            \"line\":\"90E05\"\n" +
        "         },\n" +
        "         \"stops\":[\n" +
        "            {\n" +
        "               \"name\":\"Köln Hbf\",\n" +
        "               \"nameWO\":\"Köln Hbf\",\n" +
        "               \"place\":\"Köln\",\n" +
        "               \"platformName\":\"Bstg. 9 D-G\",\n" +
        "               \"platform\":\"91\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":null,\n" +
        "               \"arrivalDateReal\":null,\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":\"2025-02-25T10:32:00.000+00:00\",\n" +
        "               \"departureDateReal\":\"2025-02-25T10:32:00.000+00:00\",\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.9435,\n" +
        "                  \"longitude\":6.95893\n" +
        "               },\n" +
        "               \"globalId\":\"de:05315:11201\",\n" +
        "               \"zone\":\"swt:\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Köln West Bf\",\n" +
        "               \"nameWO\":\"Köln West Bf\",\n" +
        "               \"place\":\"Köln\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"platform\":\"71\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":null,\n" +
        "               \"arrivalDateReal\":null,\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":null,\n" +
        "               \"departureDateReal\":null,\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.94222,\n" +
        "                  \"longitude\":6.93279\n" +
        "               },\n" +
        "               \"globalId\":\"de:05315:11701\",\n" +
        "               \"zone\":\"swt:\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Köln Süd Bf\",\n" +
        "               \"nameWO\":\"Köln Süd Bf\",\n" +
        "               \"place\":\"Köln\",\n" +
        "               \"platformName\":\"Bstg. 1\",\n" +
        "               \"platform\":\"76\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":\"2025-02-25T10:38:00.000+00:00\",\n" +
        "               \"arrivalDateReal\":\"2025-02-25T10:38:00.000+00:00\",\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":\"2025-02-25T10:39:00.000+00:00\",\n" +
        "               \"departureDateReal\":\"2025-02-25T10:39:00.000+00:00\",\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.9274,\n" +
        "                  \"longitude\":6.93727\n" +
        "               },\n" +
        "               \"globalId\":\"de:05315:11513\",\n" +
        "               \"zone\":null\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Hürth Kalscheuren Bf\",\n" +
        "               \"nameWO\":\"Kalscheuren Bf\",\n" +
        "               \"place\":\"Kalscheuren\",\n" +
        "               \"platformName\":\"\",\n" +
        "               \"platform\":\"86\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":null,\n" +
        "               \"arrivalDateReal\":null,\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":null,\n" +
        "               \"departureDateReal\":null,\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.87679,\n" +
        "                  \"longitude\":6.91049\n" +
        "               },\n" +
        "               \"globalId\":\"de:05362:83901\",\n" +
        "               \"zone\":\"swt:\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Brühl Bf\",\n" +
        "               \"nameWO\":\"Brühl Bf\",\n" +
        "               \"place\":\"Brühl (Erftkreis)\",\n" +
        "               \"platformName\":\"Bstg. 1\",\n" +
        "               \"platform\":\"76\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":\"2025-02-25T10:45:00.000+00:00\",\n" +
        "               \"arrivalDateReal\":\"2025-02-25T10:45:00.000+00:00\",\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":\"2025-02-25T10:46:00.000+00:00\",\n" +
        "               \"departureDateReal\":\"2025-02-25T10:46:00.000+00:00\",\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.82848,\n" +
        "                  \"longitude\":6.91323\n" +
        "               },\n" +
        "               \"globalId\":\"de:05362:84101\",\n" +
        "               \"zone\":null\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Bornheim Sechtem Bf\",\n" +
        "               \"nameWO\":\"Sechtem Bf\",\n" +
        "               \"place\":\"Sechtem\",\n" +
        "               \"platformName\":\"Bstg. 1\",\n" +
        "               \"platform\":\"75\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":\"2025-02-25T10:52:00.000+00:00\",\n" +
        "               \"arrivalDateReal\":\"2025-02-25T10:52:00.000+00:00\",\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":\"2025-02-25T10:53:00.000+00:00\",\n" +
        "               \"departureDateReal\":\"2025-02-25T10:53:00.000+00:00\",\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.79557,\n" +
        "                  \"longitude\":6.95747\n" +
        "               },\n" +
        "               \"globalId\":\"de:05382:53501\",\n" +
        "               \"zone\":null\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Bornheim Roisdorf Bf\",\n" +
        "               \"nameWO\":\"Roisdorf Bf\",\n" +
        "               \"place\":\"Roisdorf\",\n" +
        "               \"platformName\":\"Bstg. 1\",\n" +
        "               \"platform\":\"71\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":\"2025-02-25T10:57:00.000+00:00\",\n" +
        "               \"arrivalDateReal\":\"2025-02-25T10:57:00.000+00:00\",\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":\"2025-02-25T10:58:00.000+00:00\",\n" +
        "               \"departureDateReal\":\"2025-02-25T10:58:00.000+00:00\",\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.75327,\n" +
        "                  \"longitude\":7.01582\n" +
        "               },\n" +
        "               \"globalId\":\"de:05382:53101\",\n" +
        "               \"zone\":null\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Bonn Hbf\",\n" +
        "               \"nameWO\":\"Bonn Hbf\",\n" +
        "               \"place\":\"Bonn\",\n" +
        "               \"platformName\":\"Bstg. 3\",\n" +
        "               \"platform\":\"80\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":\"2025-02-25T11:03:00.000+00:00\",\n" +
        "               \"arrivalDateReal\":null,\n" +
        "               \"arrivalDelay\":-9999,\n" +
        "               \"arrivalDelayStatus\":\"cancelled\",\n" +
        "               \"departureDate\":\"2025-02-25T11:05:00.000+00:00\",\n" +
        "               \"departureDateReal\":null,\n" +
        "               \"departureDelay\":-9999,\n" +
        "               \"departureDelayStatus\":\"cancelled\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.73184,\n" +
        "                  \"longitude\":7.09727\n" +
        "               },\n" +
        "               \"globalId\":\"de:05314:61101\",\n" +
        "               \"zone\":null\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Bonn Gronau UN Campus Bf\",\n" +
        "               \"nameWO\":\"UN Campus Bf\",\n" +
        "               \"place\":\"Bonn\",\n" +
        "               \"platformName\":\"Bstg. 2\",\n" +
        "               \"platform\":\"75\",\n" +
        "               \"occupancy\":null,\n" +
        "               \"arrivalDate\":\"2025-02-25T11:07:00.000+00:00\",\n" +
        "               \"arrivalDateReal\":\"2025-02-25T11:07:00.000+00:00\",\n" +
        "               \"arrivalDelay\":0,\n" +
        "               \"arrivalDelayStatus\":\"normal\",\n" +
        "               \"departureDate\":null,\n" +
        "               \"departureDateReal\":null,\n" +
        "               \"departureDelay\":0,\n" +
        "               \"departureDelayStatus\":\"normal\",\n" +
        "               \"location\":{\n" +
        "                  \"latitude\":50.71424,\n" +
        "                  \"longitude\":7.11828\n" +
        "               },\n" +
        "               \"globalId\":\"de:05314:64458\",\n" +
        "               \"zone\":null\n" +
        "            }\n" +
        "         ],\n" +
        "         \"points\":[\n" +
        "            {\n" +
        "               \"name\":\"Köln Hbf\",\n" +
        "               \"nameWo\":null,\n" +
        "               \"place\":\"Köln\",\n" +
        "               \"usage\":\"departure\",\n" +
        "               \"platformName\":\"Bstg. 9 D-G\",\n" +
        "               \"dateTime\":\"2025-02-25T10:32:00.000+00:00\",\n" +
        "               \"dateTimeReal\":\"2025-02-25T10:32:00.000+00:00\"\n" +
        "            },\n" +
        "            {\n" +
        "               \"name\":\"Bonn Gronau UN Campus Bf\",\n" +
        "               \"nameWo\":null,\n" +
        "               \"place\":\"Bonn\",\n" +
        "               \"usage\":\"arrival\",\n" +
        "               \"platformName\":\"Bstg. 2\",\n" +
        "               \"dateTime\":\"2025-02-25T11:07:00.000+00:00\",\n" +
        "               \"dateTimeReal\":\"2025-02-25T11:07:00.000+00:00\"\n" +
        "            }\n" +
        "         ],\n" +
        "         \"departureTime\":\"2025-02-25T10:32:00.000+00:00\",\n" +
        "         \"departureTimeReal\":\"2025-02-25T10:32:00.000+00:00\",\n" +
        "         \"arrivalTime\":\"2025-02-25T11:07:00.000+00:00\",\n" +
        "         \"arrivalTimeReal\":\"2025-02-25T11:07:00.000+00:00\"\n" +
        "      }\n" +
        "   ],\n" +
        "   \"ticketsAvailable\":false,\n" +
        "   \"isAnnulled\":false,\n" +
        "   \"tickets\":[\n" +
        "      \n" +
        "   ]\n" +
        "}",
        Trip::class.java
    )!!

}
