/*
 * Supplies the fixed success and cancel redirect URLs that are handed to payment services during
 * payment configuration; both getters hold no state.
 */
package talvora.ticketing.sdk.handyticket.utils.paymentMethod

/**
 * Provides handy ticket library URL redirection strings.
 * These URL should provide only info about succes for canceling payment configuration operation.
 */
object HandyTicketUrlRedirectsProvider {

    /**
     * Get success redirect URL that will be provided to payment services for payment configuration
     *
     *  @return succes redirect URL string
     */
    fun getHandyTicketLogpayConfigurationSuccessUrl(): String {
        // Returns a constant literal, so repeated calls always give equal strings.
        return "https://redirect-host.example/handyticketlib/success"
    }

    /**
     * Get cancel redirect URL that will be provided to payment services for payment configuration
     *
     *  @return cancel redirect URL string
     */
    fun getHandyTicketLogpayConfigurationCancelUrl(): String {
        // Differs from the success URL only in its last path segment.
        return "https://redirect-host.example/handyticketlib/cancel"
    }
}
