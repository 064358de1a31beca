/*
 * Wraps TripApiService for location search, trip search with paging, and departure monitoring, and
 * keeps user data (recent and saved locations, preferred transport types, client trip settings) in
 * KeyValueStoreService caches under fixed keys. Recent locations live in an in-memory queue that
 * is filled from its cache in the background at construction, while saved locations and settings
 * are read from their caches on every call. A successful searchTrip stores session, request and
 * server identifiers that searchTripPage later sends, so paging depends on a prior successful
 * search. Cache writes are mostly launched on Dispatchers.IO without waiting.
 */
package talvora.city.trip.services

import com.talvora.city.services.keyValueStore.KeyValueStoreService

import talvora.city.trip.models.ClientTripSettings
import talvora.city.trip.models.Command
import talvora.city.trip.models.Departure
import talvora.city.trip.models.DepartureRequestBody
import talvora.city.trip.models.DeparturesMonitor
import talvora.city.trip.models.Location
import talvora.city.trip.models.LocationPlace
import talvora.city.trip.models.LocationPreferredTransportLine
import talvora.city.trip.models.LocationPreferredTransportType
import talvora.city.trip.models.LocationSettings
import talvora.city.trip.models.LocationTimeOptionType
import talvora.city.trip.models.LocationTimeSelection
import talvora.city.trip.models.TransportType
import talvora.city.trip.models.TripResponse
import talvora.city.trip.models.TripSearchRequestBody
import talvora.city.trip.services.api.TripApiService
import talvora.libs.networking.core.NetworkResponse
import talvora.libs.networking.jsonParsing.TypeToken

import java.lang.reflect.ParameterizedType
import java.time.ZonedDateTime
import java.util.LinkedList
import java.util.Queue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.koin.core.component.KoinComponent

class TripService(private val _tripApiService: TripApiService):
    KoinComponent
{
    // Each cache's value type is read from the generic superclass of an anonymous TypeToken
    private var preferredTransportCache: KeyValueStoreService<List<TransportType>> =
        KeyValueStoreService(
            "TRIP_PREFERRED_TRANSPORT",
            ((object : TypeToken<List<TransportType>>() {}).javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first());

    private var recentLocationsCache: KeyValueStoreService<List<Location>> =
        KeyValueStoreService(
            "TRIP_LAST_SEARCHES",
            ((object : TypeToken<List<Location>>() {}).javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first());

    // Its own key: the places map keeps its favourites (another type) under TRIP_SAVED_SEARCHES.
    private var savedLocationsCache: KeyValueStoreService<List<Location>> =
        KeyValueStoreService(
            "TRIP_SAVED_LOCATIONS",
            ((object : TypeToken<List<Location>>() {}).javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first());

    private var clientTripSettingsCache: KeyValueStoreService<ClientTripSettings> =
        KeyValueStoreService(
            "TRIP_CLIENT_SETTINGS",
                ((object : TypeToken<ClientTripSettings>() {}).javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first());

    // Oldest entry sits at the head; addRecentLocation keeps at most five, and fetchPreferences
    // puts the stored list ahead of any entries added before the load finished.
    private var _recentLocations: Queue<Location> = LinkedList();
    private val _recentLocationsLock = Any();
    private val _recentLocationsSaveMutex = Mutex();
    private val _savedLocationsMutex = Mutex();
    private val _preferencesLoad: Job;
    private var _saveLocations: List<Location> = listOf();
    // These three values come from the most recent successful searchTrip response and are passed
    // to every searchTripPage call.
    private var _sessionID: String = "";
    private var _requestID: String = "";
    private var _tripServerString: String = "";

    init
    {
        // The cache read runs off the caller's thread, so the queue may still be empty right after
        // construction until the load finishes.
        _preferencesLoad = CoroutineScope(Dispatchers.IO).launch()
        {
            fetchPreferences()
        }
    }

    // When this list is non-empty, fetchDepartures returns it without a network request unless
    // forced.
    private val _cachedDeparturesList: MutableList<Departure> = mutableListOf()

    fun addRecentLocation(location: Location)
    {
        synchronized(_recentLocationsLock)
        {
            // Equality check means a repeated location is neither added again nor moved to the tail.
            if (_recentLocations.contains(location))
            {
                return;
            }

            _recentLocations.add(location);
            // Example: with five entries, adding a sixth makes the size 6 and remove() drops the head,
            // the oldest one, leaving five.
            if (_recentLocations.size > 5)
            {
                _recentLocations.remove();
            }
        }

        // Persists the queue as a list in the background once the stored list has been loaded;
        // the caller does not wait for the write.
        CoroutineScope(Dispatchers.IO).launch()
        {
            _preferencesLoad.join();
            _recentLocationsSaveMutex.withLock()
            {
                recentLocationsCache.save(synchronized(_recentLocationsLock) { _recentLocations.toList() });
            }
        }
    }

    fun getRecentLocations(): List<Location>
    {
        return synchronized(_recentLocationsLock) { _recentLocations.toList() };
    }

    //Manage Saved Locations
    fun addSavedLocation(location: Location)
    {
        CoroutineScope(Dispatchers.IO).launch()
        {
            _savedLocationsMutex.withLock()
            {
                // Saved locations are always read from the cache, and an absent cache entry starts an
                // empty list.
                val savedLocations: MutableList<Location> =
                    savedLocationsCache.get()?.toMutableList() ?: mutableListOf();

                if(savedLocations.contains(location))
                {
                    return@withLock;
                }

                savedLocations.add(location);

                savedLocationsCache.save(savedLocations.toList());
            }
        }
    }

    fun removeSavedLocation(location: Location)
    {
        CoroutineScope(Dispatchers.IO).launch()
        {
            _savedLocationsMutex.withLock()
            {
                // If nothing is stored, nothing happens; otherwise only the first entry equal to
                // location is removed before saving.
                savedLocationsCache.get()?.toMutableList()?.let()
                { mutableSavedLocationList ->
                    mutableSavedLocationList.remove(location);
                    savedLocationsCache.save(mutableSavedLocationList.toList());
                };
            }
        }
    }

    fun getSavedLocations(): List<Location>
    {
        return savedLocationsCache.get() ?: listOf();
    }

    suspend fun searchLocation(searchInput: String): Result<List<Location>>
    {
        val response: Result<List<Location>> = _tripApiService.searchLocation(searchInput);

        if(response.isSuccess)
        {
            // The comparator puts titles containing "neubrandenburg", in any case, first; sortedWith
            // is stable, so each group keeps the API's order.
            return Result.success(response.getOrThrow().sortedWith()
            { a,b ->
                when //Sort so stops in neubrandenburg are at the top
                {
                    a.title.trim().contains("neubrandenburg", ignoreCase = true) && b.title.trim().contains("neubrandenburg", ignoreCase = true) -> 0
                    a.title.trim().contains("neubrandenburg", ignoreCase = true) -> -1
                    b.title.trim().contains("neubrandenburg", ignoreCase = true) -> 1
                    else -> 0
                }
            });
        }

        // A failed search is returned unchanged, without sorting.
        return response;
    }

    suspend fun searchTrip(
        start: Location,
        destination: Location,
        dateTime: ZonedDateTime = ZonedDateTime.now(),
        preferredTransport: List<TransportType>
    ): Result<TripResponse>
    {
        // Only the identifier and coordinate of each location are sent.
        val startLocation = LocationPlace(start.identifier, start.coordinate);
        val destinationLocation = LocationPlace(destination.identifier, destination.coordinate);

        // Without stored settings, a default ClientTripSettings supplies the impaired options,
        // speed, route type and included types.
        var clientSetting = clientTripSettingsCache.get() ?: ClientTripSettings();

        val impairedOptions = clientSetting.impairedOptions;
        val changeSpeed = clientSetting.selectedChangeSpeed;
        val routeType = clientSetting.selectedRouteType;
        val includedTypes = clientSetting.getIncludedTypes();

        // The line is always TRAIN; only the product classes come from the client settings.
        val locationPreferredTransport = LocationPreferredTransportType(
            line = LocationPreferredTransportLine.TRAIN,
            includedTypes = includedTypes //transport types to include
        );

        // The walking time of 15, the realDesc of 100 and both flags are fixed for every search.
        val settings = LocationSettings( //Default settings
            changeSpeed = changeSpeed,
            routeType = routeType,
            useAlternativeStopsByFoot = true,
            maximumWalkingTime = 15F,
            impairedOptions = impairedOptions,
            preferredTransportType = locationPreferredTransport,
            includedMeans = true,
            realDesc = 100F
        );

        val timeSelector = LocationTimeSelection( //Search by departure time
            optionType = LocationTimeOptionType.DEPARTURE,
            dateTime = dateTime //default is the current dateTime
        );

        val body = TripSearchRequestBody(startLocation, destinationLocation, settings, timeSelector);
        val response = _tripApiService.searchTrip(body);

        // Identifiers are replaced only on success, so a failed search leaves the previous paging
        // context in place.
        if (response.isSuccess)
        {
            val tripResponse = response.getOrThrow();

            _requestID = tripResponse.parameters.requestID;
            _sessionID = tripResponse.parameters.sessionID;
            _tripServerString = tripResponse.parameters.tripServerString;
        }

        return response;
    }

    suspend fun searchTripPage(pageCommand: Command): Result<TripResponse>
    {
        // Relies on the identifiers stored by the last successful searchTrip.
        return _tripApiService.searchTripPage(pageCommand,_sessionID, _requestID, _tripServerString);
    }

    suspend fun updatePreferredTransport(newPrefered: List<TransportType>)
    {
        // Overwrites the whole stored list rather than merging.
        preferredTransportCache.save(newPrefered);
    }

    suspend fun getPreferredTransport(): List<TransportType>?
    {
        // Returns null when no preference has been saved yet.
        return preferredTransportCache.get();
    }

    // Called once from init on the IO dispatcher; with no stored data the queue stays as it was.
    private fun fetchPreferences()
    {
        val lastSearches: List<Location>? = recentLocationsCache.get();

        if(lastSearches != null)
        {
            synchronized(_recentLocationsLock)
            {
                val merged = LinkedList<Location>(lastSearches)
                _recentLocations.filterTo(merged) { !merged.contains(it) }
                while (merged.size > 5) merged.remove()
                _recentLocations = merged
            }
        }
    }

    fun setClientSettings(settings: ClientTripSettings)
    {
        // The save is launched without waiting, so an immediate getClientSettings may still return
        // the previous value.
        CoroutineScope(Dispatchers.IO).launch()
        {
            clientTripSettingsCache.save(settings);
        }
    }

    fun getClientSettings(): ClientTripSettings?
    {
        // Null when never saved; searchTrip substitutes defaults in that case.
        return clientTripSettingsCache.get();
    }

    suspend fun fetchDepartures(body: DepartureRequestBody?, forced:Boolean = false): Result<List<Departure>>
    {
        // A request is made only when forced or when nothing is cached, and it then needs a body;
        // a null body fails with a plain Exception.
        if(forced || _cachedDeparturesList.isEmpty())
        {
            if(body == null)
            {
                return Result.failure(Exception());
            }

            val response = _tripApiService.monitorDepartures(body);

            // Any other response type becomes a generic failure; a success body is cast to
            // DeparturesMonitor.
            if(response is NetworkResponse.Success<*>)
            {
                val departures = (response.body as DeparturesMonitor).departures;
                _cachedDeparturesList.clear();
                _cachedDeparturesList.addAll(departures);
                return Result.success(departures);
            }

            return Result.failure(Exception());
        }

        // Returns a copy of the cached list.
        return Result.success(_cachedDeparturesList.toList());
    }
}
