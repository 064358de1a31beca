package talvora.city.garbage.models

/**
 * Beinhaltet eine Gemeinde mit mehreren [Strassen][GarbageStreet], für die Muell-Termine gefunden wurden.
 */
data class GarbageCity(
    val city: String,
    val street: List<GarbageStreet>
)
