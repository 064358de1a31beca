/*
 * Maps the numeric error codes the API reports to named constants, with BADSTATUSRESPONSE as the
 * fallback for any number not listed.
 */
package talvora.ticketing.sdk.handyticket.models.error

enum class HandyTicketApiErrorCode(val value: Int) {
    USERALREADYEXISTS(1000),
    USERIDUNKNOWN(1007),
    USERACCOUNTISBLOCKED(1017),
    USERHASNOTVALIDADDRESSYET(1018),
    LASTPAYMENTMETHODCANNOTBEDELETED(1038),
    ATLEASONEPAYMENTMETHODNEEDED(1039),
    PRODUCTCOULDNOTBEFOUND(1100),
    USERSEMAILCANNOTBECHANGED(1200),
    VALIDATIONFAILED(4000),
    VALUETOOSHORT(4001),
    VALUETOOLONG(4002),
    VALUEINWRONGFORMAT(4003),
    VALUEINWRONGTYPE(4004),
    DATEVALUETOOEARLY(4005),
    DATEVALUETOOLATE(4006),
    INVALIDVALUE(4007),
    VALUENOTMATCHING(4008),
    BADSTATUSRESPONSE(-9999);

    companion object {
        /**
         * Scans every constant in declaration order; fromInt(4001) gives VALUETOOSHORT, and an
         * unlisted value such as 1234 gives BADSTATUSRESPONSE, so the result is never null.
         */
        fun fromInt(value: Int) = HandyTicketApiErrorCode.values().find { it.value == value } ?: BADSTATUSRESPONSE
    }
}
