/*
 * Keeps purchased tickets and subscriptions in step across the remote API, two on-disk file stores
 * and LiveData streams that observers read. On construction, a background IO coroutine loads the
 * persisted entries into the LiveData. After that, successful fetches overwrite both the store and
 * the LiveData with the fetched list. Network calls return a Kotlin Result, and any non-success
 * response is converted by toResult. Lookups by id read only the in-memory LiveData value, so they
 * find nothing until the initial load or a fetch has posted.
 */
package talvora.ticketing.sdk.handyticket.services.ticket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import talvora.libs.networking.core.NetworkResponse
import talvora.ticketing.sdk.handyticket.fileStore.SubscriptionFileStore
import talvora.ticketing.sdk.handyticket.fileStore.TicketFileStore
import talvora.ticketing.sdk.handyticket.fileStore.core.FileStoreFile
import talvora.ticketing.sdk.handyticket.models.subscriptions.CreateSubscriptionRequestBody
import talvora.ticketing.sdk.handyticket.models.subscriptions.DeleteSubscriptionRequestBody
import talvora.ticketing.sdk.handyticket.models.subscriptions.EditSubscriptionRequestBody
import talvora.ticketing.sdk.handyticket.models.subscriptions.GetSubscriptionEventsResponse
import talvora.ticketing.sdk.handyticket.models.subscriptions.GetSubscriptionsResponse
import talvora.ticketing.sdk.handyticket.models.subscriptions.Subscription
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionCancellationOffer
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionCancellationPolicy
import talvora.ticketing.sdk.handyticket.models.subscriptions.SubscriptionState
import talvora.ticketing.sdk.handyticket.models.ticket.Ticket
import talvora.ticketing.sdk.handyticket.models.ticket.TicketList
import talvora.ticketing.sdk.handyticket.services.apiService.handyTicketApi.HandyTicketApiService
import talvora.ticketing.sdk.handyticket.utils.toResult

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.http.Body

class TicketService internal constructor(
    private val apiService: HandyTicketApiService,
    private val ticketFileStore: TicketFileStore,
    private val subscriptionFileStore: SubscriptionFileStore
) {
    /**
     * Written only inside this class through postValue, which can be called from any thread;
     * outside code sees the read-only tickets view.
     */
    private val _tickets: MutableLiveData<List<Ticket>> = MutableLiveData()
    val tickets: LiveData<List<Ticket>> = _tickets

    /**
     * The list most recently handed to postValue, readable before that post has been delivered.
     */
    @Volatile
    private var latestTickets: List<Ticket>? = null

    private val _subscriptions: MutableLiveData<List<Subscription>> = MutableLiveData()
    val subscriptions: LiveData<List<Subscription>> = _subscriptions

    /**
     * postValue delivers on the main thread later, so right after construction both LiveData
     * values are still null, not empty lists.
     */
    init {
        // Load the locally persisted tickets and subscriptions in the background
        CoroutineScope(Dispatchers.IO).launch {
            _tickets.postValue(getPersistTickets().also { latestTickets = it })
            _subscriptions.postValue(getPersistSubscriptions())
        }
    }

    /**
     * Returns null when there is no match, and also when nothing has been posted yet, because a
     * null value short-circuits through the safe call.
     */
    fun getTicketById(ticketId: String): Ticket? {
        return _tickets.value?.firstOrNull { it.ticketId == ticketId }
    }

    /**
     * Passes the current time to the API. On success the returned list replaces every stored
     * ticket before the body is handed back.
     */
    suspend fun requestTickets(): Result<TicketList> {
        val response = apiService.getPurchasedTickets(Calendar.getInstance())
        if (response is NetworkResponse.Success) {
            persistTickets(response.body.tickets)
            return Result.success(response.body)
        }
        return response.toResult()
    }

    /**
     * Clears only the file store; the tickets LiveData keeps whatever it last held.
     */
    fun deleteAllPersistsTickets() {
        ticketFileStore.deleteAll()
    }

    fun saveTicket(ticket: Ticket) {
        deletePersistTicket(ticket.ticketId)
        ticketFileStore.save(FileStoreFile(ticket.ticketId, ticket))
        synchronized(this) {
            val updatedTickets = (latestTickets ?: _tickets.value ?: emptyList()) + ticket
            latestTickets = updatedTickets
            _tickets.postValue(updatedTickets)
        }
    }

    fun saveTickets(tickets: List<Ticket>) {
        tickets.forEach { saveTicket(it) }
    }

    /**
     * Local removal happens only after the server confirms the delete, so a failed call leaves
     * disk and LiveData untouched.
     */
    suspend fun deleteTicket(ticketId: String): Result<Any> {
        val response = apiService.deleteTicket(ticketId)
        if (response is NetworkResponse.Success) {
            deletePersistTicket(ticketId)
            return Result.success(response.body)
        }
        return response.toResult()
    }

    suspend fun resendTicketInvoice(ticketId: String): Result<Unit> {
        val response = apiService.resendTicketReceipt(ticketId)
        return response.toResult()
    }

    fun getSubscriptionById(subscriptionId: String): Subscription? {
        return _subscriptions.value?.firstOrNull { it.id == subscriptionId }
    }

    /**
     * Whatever page comes back, selected by limit and offset, replaces every stored subscription.
     * For example, fetching offset 20 after offset 0 leaves only the second page on disk and in
     * the LiveData.
     */
    suspend fun getSubscriptions(
        limit: Int? = null,
        kvpId: Int,
        states: Array<SubscriptionState>,
        offset: Int? = null
    ): Result<GetSubscriptionsResponse> {
        val response = apiService.getSubscriptions(
            limit, kvpId, states, offset
        )
        if (response is NetworkResponse.Success) {
            persistSubscriptions(response.body.results)
            return Result.success(response.body)
        }
        return response.toResult()
    }

    /**
     * The stored subscriptions and the subscriptions LiveData are left unchanged here; only the
     * server response is returned.
     */
    suspend fun deleteSubscriptionById(subscriptionId: String, deleteSubscriptionRequestBody: DeleteSubscriptionRequestBody): Result<Subscription> {
        val response = apiService.deleteSubscriptionById(subscriptionId, deleteSubscriptionRequestBody)
        if (response is NetworkResponse.Success) {
            return Result.success(response.body)
        }
        return response.toResult()
    }

    /**
     * Like deletion, this returns the server's edited subscription without writing it to the file
     * store or the LiveData.
     */
    suspend fun editSubscription(subscriptionId: String, editSubscriptionRequestBody: EditSubscriptionRequestBody): Result<Subscription> {
        val response = apiService.editSubscription(subscriptionId, editSubscriptionRequestBody)
        if (response is NetworkResponse.Success) {
            return Result.success(response.body)
        }
        return response.toResult()
    }

    suspend fun getSubscriptionCancellationPolicies(subscriptionId: String): Result<List<SubscriptionCancellationPolicy>> {
        val response = apiService.getSubscriptionCancellationPolicies(subscriptionId)
        return response.toResult()
    }

    suspend fun getSubscriptionCancellationPolicy(subscriptionId: String, validFrom: Calendar): Result<SubscriptionCancellationOffer> {
        val response = apiService.getSubscriptionCancellationPolicy(subscriptionId, validFrom)
        return response.toResult()
    }

    suspend fun fetchSubscriptionEvents(subscriptionId: String): Result<GetSubscriptionEventsResponse> {
        val response = apiService.getSubscriptionEvents(subscriptionId)
        return response.toResult()
    }

    suspend fun createSubscription(@Body body: CreateSubscriptionRequestBody): Result<Subscription> {
        val response = apiService.createSubscription(body)
        return response.toResult()
    }

    /**
     * Entries whose decode yields null are skipped, so unreadable files shrink the list instead of
     * failing the load.
     */
    private suspend fun getPersistTickets(): List<Ticket> {
        return ticketFileStore.getAll().mapNotNull { it.decode(Ticket::class.java) }
    }

    /**
     * Replaces the whole store: it deletes everything, saves each ticket under its ticketId, then
     * posts exactly this list. A list with three tickets leaves three files and a three-item
     * LiveData value.
     */
    private fun persistTickets(tickets: List<Ticket>) {
        ticketFileStore.deleteAll()
        tickets.forEach {
            val file = FileStoreFile(it.ticketId, it)
            ticketFileStore.save(file)
        }
        synchronized(this) {
            latestTickets = tickets
            _tickets.postValue(tickets)
        }
    }

    /**
     * The file is addressed by id alone, with no payload. The new list is built from the list last
     * posted (else the LiveData value, else empty), minus the matching id.
     */
    private fun deletePersistTicket(ticketId: String) {
        val file = FileStoreFile(ticketId)
        ticketFileStore.delete(file)
        synchronized(this) {
            val existingTickets = mutableListOf<Ticket>()
            existingTickets.addAll(latestTickets ?: _tickets.value ?: emptyList())
            val remainingTickets = existingTickets.filter { it.ticketId != ticketId }
            latestTickets = remainingTickets
            _tickets.postValue(remainingTickets)
        }
    }

    private suspend fun getPersistSubscriptions(): List<Subscription> {
        return subscriptionFileStore.getAll().mapNotNull { it.decode(Subscription::class.java) }
    }

    /**
     * Same replace-all pattern as persistTickets, keyed by the subscription id.
     */
    private fun persistSubscriptions(subscriptions: List<Subscription>) {
        subscriptionFileStore.deleteAll()
        subscriptions.forEach {
            val file = FileStoreFile(it.id, it)
            subscriptionFileStore.save(file)
        }
        _subscriptions.postValue(subscriptions)
    }
}
