/*
 * Holds the kvpId, phone number, email and birth date for a PIN reset.
 */
package talvora.ticketing.sdk.handyticket.models.authentication

import java.util.Calendar

data class AuthenticationResetPin(val kvpId: Int, val phoneNumber: String, val email: String, val birthDate: Calendar)
