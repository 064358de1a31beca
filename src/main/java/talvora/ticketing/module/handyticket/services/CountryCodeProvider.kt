/*
 * Maps short country code strings to localized country titles, which are looked up through an
 * Android Context from string resources. getItems builds the full list of code and title pairs,
 * and getItemByCode searches that list. getSpinnerItemForCountryCodeString repeats the same
 * code-to-title mapping as a direct when expression. Nothing is cached, so every call needs a
 * Context and resolves titles in that Context's current locale. Adding or changing a country means
 * editing both the list and the when expression, or the two lookups will disagree.
 */
package talvora.ticketing.module.handyticket.services

import android.content.Context
import talvora.ticketing.module.handyticket.R

/**
 * Stateless singleton. Each call rebuilds its titles from resources, so a locale change shows up
 * on the next call without any reset.
 */
object CountryCodeProvider {
    /**
     * code is the exact, case-sensitive key used for matching. displayName is the title resolved
     * from the Context when the Item was created, so it does not update if the locale changes
     * later.
     */
    data class Item(val code: String, val displayName: String)

    /**
     * Builds the full list, which takes one resource lookup per country, then returns the first
     * Item whose code is equal, or null if none is. For example, "D" gives the Germany item, while
     * "d" or "" gives null because matching is exact.
     */
    fun getItemByCode(context: Context, code: String): Item? {
        return getItems(context).firstOrNull { it.code == code }
    }

    /**
     * Returns a new list on every call, in the fixed order written here. Codes must stay unique,
     * because getItemByCode returns the first match and a later duplicate would never be found.
     */
    fun getItems(context: Context): List<Item> = listOf(
        Item(code = "B", displayName = context.getString(R.string.country_title_belgium)),
        Item(code = "A", displayName = context.getString(R.string.country_title_austria)),
        Item(code = "BG", displayName = context.getString(R.string.country_title_bulgaria)),
        Item(code = "CYP", displayName = context.getString(R.string.country_title_cyprus)),
        Item(code = "CZ", displayName = context.getString(R.string.country_title_czechia)),
        Item(code = "DK", displayName = context.getString(R.string.country_title_denmark)),
        Item(code = "EST", displayName = context.getString(R.string.country_title_estonia)),
        Item(code = "FIN", displayName = context.getString(R.string.country_title_finland)),
        Item(code = "F", displayName = context.getString(R.string.country_title_france)),
        Item(code = "D", displayName = context.getString(R.string.country_title_germany)),
        Item(code = "GR", displayName = context.getString(R.string.country_title_greece)),
        Item(code = "H", displayName = context.getString(R.string.country_title_hungary)),
        Item(code = "IRL", displayName = context.getString(R.string.country_title_ireland)),
        Item(code = "I", displayName = context.getString(R.string.country_title_italy)),
        Item(code = "LV", displayName = context.getString(R.string.country_title_latvia)),
        Item(code = "LT", displayName = context.getString(R.string.country_title_lithuania)),
        Item(code = "L", displayName = context.getString(R.string.country_title_luxembourg)),
        Item(code = "M", displayName = context.getString(R.string.country_title_malta)),
        Item(code = "NL", displayName = context.getString(R.string.country_title_netherlands)),
        Item(code = "PL", displayName = context.getString(R.string.country_title_poland)),
        Item(code = "P", displayName = context.getString(R.string.country_title_portugal)),
        Item(code = "RO", displayName = context.getString(R.string.country_title_romania)),
        Item(code = "SK", displayName = context.getString(R.string.country_title_slovakia)),
        Item(code = "SLO", displayName = context.getString(R.string.country_title_slovenia)),
        Item(code = "E", displayName = context.getString(R.string.country_title_spain)),
        Item(code = "S", displayName = context.getString(R.string.country_title_sweden)),
        Item(code = "CH", displayName = context.getString(R.string.country_title_switzerland)),
        Item(code = "UK", displayName = context.getString(R.string.country_title_united_kingdom))
    )

    /**
     * Resolves only the one title asked for instead of building the whole list. An unknown code
     * yields an empty string, not null. For example, "CH" gives the Switzerland title and "X"
     * gives "". Its cases must match the codes in getItems.
     */
    fun getSpinnerItemForCountryCodeString(
        context: Context,
        countryCodeString: String
    ): String = when (countryCodeString) {
        "B" -> context.getString(R.string.country_title_belgium)
        "A" -> context.getString(R.string.country_title_austria)
        "BG" -> context.getString(R.string.country_title_bulgaria)
        "CYP" -> context.getString(R.string.country_title_cyprus)
        "CZ" -> context.getString(R.string.country_title_czechia)
        "DK" -> context.getString(R.string.country_title_denmark)
        "EST" -> context.getString(R.string.country_title_estonia)
        "FIN" -> context.getString(R.string.country_title_finland)
        "F" -> context.getString(R.string.country_title_france)
        "D" -> context.getString(R.string.country_title_germany)
        "GR" -> context.getString(R.string.country_title_greece)
        "H" -> context.getString(R.string.country_title_hungary)
        "IRL" -> context.getString(R.string.country_title_ireland)
        "I" -> context.getString(R.string.country_title_italy)
        "LV" -> context.getString(R.string.country_title_latvia)
        "LT" -> context.getString(R.string.country_title_lithuania)
        "L" -> context.getString(R.string.country_title_luxembourg)
        "M" -> context.getString(R.string.country_title_malta)
        "NL" -> context.getString(R.string.country_title_netherlands)
        "PL" -> context.getString(R.string.country_title_poland)
        "P" -> context.getString(R.string.country_title_portugal)
        "RO" -> context.getString(R.string.country_title_romania)
        "SK" -> context.getString(R.string.country_title_slovakia)
        "SLO" -> context.getString(R.string.country_title_slovenia)
        "E" -> context.getString(R.string.country_title_spain)
        "S" -> context.getString(R.string.country_title_sweden)
        "CH" -> context.getString(R.string.country_title_switzerland)
        "UK" -> context.getString(R.string.country_title_united_kingdom)
        else -> ""
    }
}
