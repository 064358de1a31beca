package talvora.city.tab_banner.models

/**
 * Eine verbindung kann durch mehrere Fahrten zustande kommen
 *
 * @property trips Liste an fahrten
 */
data class Trip(
    val trips: List<talvora.city.tab_banner.models.Trip>,
    val customInfo: String?,
    val informations: List<TripInformation>?,
    val parameters: List<Parameters>,
)
