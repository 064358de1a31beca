/*
 * Lists the ways a bonus can be redeemed, as parsed from JSON.
 */
package talvora.city.bonus_program.models

import com.squareup.moshi.Json

enum class RedemptionType {
    @Json(name = "default")
    DEFAULT,

    @Json(name = "code")
    CODE,

    @Json(name = "qrcode")
    QRCODE,

    @Json(name = "formEmail")
    FORM_EMAIL,

    @Json(name = "formEmailWithImage")
    FORM_EMAIL_WITH_IMAGE,

    @Json(name = "formCustomerNumber")
    FORM_CUSTOMER_NUMBER,

    @Json(name = "formCustomerNumberWithImage")
    FORM_CUSTOMER_NUMBER_WITH_IMAGE,

    @Json(name = "infoText")
    INFO_TEXT,

    @Json(name = "birthday")
    BIRTHDAY,
}
