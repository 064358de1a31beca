package talvora.city.garbage.models

/**
 * Enthält Entsorgungstermine für eine bestimmte Straße und Ortschaft oder Bezirk.
 * Die Eigenschaft [titleOrDistrict] beinhaltet den Namen der Straße oder, falls dieser fehlt,
 * den Bezirk bzw. die Ortschaft.
 */
data class GarbageStreet(
    val id: Int,
    val title: String,
    val district: String?,
    val city: String?,
    val hint: String?,

    var pushActive: Boolean?,
    val wasteTypes : List<GarbageWasteType>?,
) {
    /**
     * Liefert den Straßennamen, falls vorhanden, sonst den Bezirk, sonst die Ortschaft und
     * andernfalls einen Platzhaltertext.
     */
    val titleOrDistrict: String
        get() = if(title.isNotEmpty()) title else if (!district.isNullOrBlank()) district else if(!city.isNullOrBlank()) city else "Unbekannte Straße"
}
