/*
 * Two-valued choice of which credentials environment a configuration targets: beta or live.
 */
package talvora.ticketing.module.handyticket

enum class HandyTicketCredentialsEnvironment {
    BETA,
    LIVE
}
