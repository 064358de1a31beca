/*
 * Serves events and event categories from in-memory caches, filling them through EventsApiService.
 * The list fetches refill their cache on success, and only when forced or empty. getEvent reads
 * the event cache alone, so fetchEventList must run first. fetchEventCategory checks the category
 * cache before asking the API for a single category.
 */
package talvora.city.sdk.events.services

import talvora.city.sdk.events.models.Event
import talvora.city.sdk.events.models.EventCategory
import talvora.city.sdk.events.services.api.EventsApiService
import talvora.libs.networking.core.NetworkResponse
import org.koin.core.component.KoinComponent

class EventsService(
	private val _eventsApiService: EventsApiService,
) : KoinComponent
{
	// Both caches live as long as this instance and are returned directly by the fetch methods.
	private val _cachedEvents: ArrayList<Event> = arrayListOf()
	private val _cachedEventCategories: ArrayList<EventCategory> = arrayListOf()

	// Events
	suspend fun fetchEventList(forced: Boolean = false): Result<List<Event>> {
		// If the server returns an empty list, the cache stays empty, so the next call fetches
		// again.
		if (forced || this._cachedEvents.isEmpty()) {
			when (val response = this._eventsApiService.getEventList()) {
				is NetworkResponse.Success -> {
					// Reached only on success, so a failed fetch keeps the earlier cache. Callers
					// get the cache instance itself, so a later forced fetch clears and refills
					// the list they hold.
					this._cachedEvents.clear()
					this._cachedEvents.addAll(response.body)
					return Result.success(this._cachedEvents)
				}
				is NetworkResponse.ServerError,
				is NetworkResponse.NetworkError,
				is NetworkResponse.UnknownError -> {
					// All error kinds map to an Exception with no message, so callers cannot tell
					// them apart.
					return Result.failure(Exception())
				}

				else -> {
					return Result.failure(Exception())
				}
			}
		}

		return Result.success(this._cachedEvents)
	}

	// Does no network call. It returns failure until fetchEventList has loaded a matching id.
	fun getEvent(id: String): Result<Event?> {
		val event = this._cachedEvents.firstOrNull { it.id == id }
		return if (event == null) {
			Result.failure(Exception())
		} else {
			Result.success(event)
		}
	}

	// Events Categories

	suspend fun fetchEventCategoryList(forced: Boolean = false): Result<List<EventCategory>> {
		if (forced || this._cachedEventCategories.isEmpty()) {
			when (val response = this._eventsApiService.getEventsCategoryList()) {
				is NetworkResponse.Success -> {
					this._cachedEventCategories.clear()
					this._cachedEventCategories.addAll(response.body)
					return Result.success(this._cachedEventCategories)
				}
				is NetworkResponse.ServerError,
				is NetworkResponse.NetworkError,
				is NetworkResponse.UnknownError -> {
					return Result.failure(Exception())
				}

				else -> {
					return Result.failure(Exception())
				}
			}
		}

		return Result.success(this._cachedEventCategories)
	}

	suspend fun fetchEventCategory(id: String): Result<EventCategory?> {
		val cachedCategory = this._cachedEventCategories.firstOrNull { it.id == id }
		if (cachedCategory != null) return Result.success(cachedCategory)

		// A category fetched here is returned but never added to the cache, so each call for an
		// uncached id goes to the API.
		when (val response = this._eventsApiService.getEventCategory(id)) {
			is NetworkResponse.Success -> {
				return Result.success(response.body)
			}
			is NetworkResponse.NetworkError,
			is NetworkResponse.ServerError,
			is NetworkResponse.UnknownError -> {
				return Result.failure(Exception())
			}
			else -> {
				return Result.failure(Exception())
			}
		}
	}
}
