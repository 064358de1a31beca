/*
 * Holds a postal address with an optional title, room and coordinate, and builds a one-line
 * address text from chosen parts.
 */
package talvora.mobile.services.models.models

data class Location(
    val title: String?,
    val room: String?,
    val street: String?,
    val city: String?,
    val zipcode: String?,
    val state: String?,
    val country: String?,
    val coordinate: Coordinate?) {

    override fun toString(): String {
        return super.toString()
    }
    /**
     * Adds parts in the fixed order title, street, zip and city, state, country. A part is added
     * only when its flag is set and its value is non-null. By default only street and zip with
     * city are included, and room and coordinate never are.
     */
    fun appendToString(
        addTitle: Boolean = false,
        addStreet: Boolean = true,
        addCityAndZip: Boolean = true,
        addState: Boolean = false,
        addCountry: Boolean = false
    ): String {
        val appended = mutableListOf<String>()

        if (title != null && addTitle) {
            appended.add(title)
        }
        if (street != null && addStreet) {
            appended.add(street)
        }
        // Zip and city are added only as a pair when both are non-blank, so zipcode 12345 and city
        // Berlin give 12345 Berlin. If either is missing, neither appears.
        if (!zipcode.isNullOrBlank() && !city.isNullOrBlank()) {
            var cityAndZip = "$zipcode $city".trim()
            if (cityAndZip.isNotBlank() && addCityAndZip) {
                appended.add(cityAndZip)
            }
        }
        if (state != null && addState) {
            appended.add(state)
        }
        if (country != null && addCountry) {
            appended.add(country)
        }

        // With no parts added, the result is an empty string.
        val text = appended.joinToString(", ")
        return text.trim()
    }
}
