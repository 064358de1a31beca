/*
 * Derives initials from nullable strings. getInitials splits the string on the delimiters and
 * takes each part's first character through getFirstLetter. It then joins those characters using
 * the separator, limit and truncation options of joinToString.
 */
package com.talvora.libs.designsystem.core.utils

/**
 * Retrieves the first letter of a string. If the string is null or blank, the function returns null.
 *
 * @param uppercase Boolean flag to decide if the first letter should be converted to uppercase.
 * @return String? The first letter of the string or null if the original string is null or blank.
 */
fun String?.getFirstLetter(uppercase: Boolean = false): String? {
    // After this check, this is a non-empty String, so first() cannot throw. A leading whitespace
    // character is not skipped: " ab" yields " ".
    if (this.isNullOrBlank()) return null

    val firstChar = this.first() // Get the first character

    // Char.uppercase() returns a String because one character can map to several: 'ß' becomes
    // "SS".
    return if (uppercase) {
        firstChar.uppercase() // Convert to uppercase if uppercase is true
    } else {
        firstChar.lowercase() // Convert to lowercase if uppercase is false
    }
}

/**
 * Extracts initials from a string based on the specified delimiters.
 *
 * @param limit The maximum number of initials to return. Default is -1, which means no limit.
 * @param delimiters The delimiters used to split the string into parts. Default is a space " ".
 * @param separator The separator used to join the initials. Default is an empty string "".
 * @param allCaps If true, the initials will be returned in uppercase. Default is false.
 * @param truncated The string to append if the number of initials exceeds the limit. Default is an empty string.
 * @return The initials extracted from the string, or null if the string is null or blank.
 */
fun String?.getInitials(
    limit: Int = -1,
    delimiters: Array<String> = arrayOf(" "),
    separator: String = "",
    allCaps: Boolean = false,
    truncated: String = ""
): String? {
    if (this.isNullOrBlank()) return null

    // Values below -1 become -1, which joinToString treats as no limit. A limit of 0 yields only
    // the truncated text.
    val boundedLimit: Int = if (limit < -1) -1 else limit

    // Empty parts from repeated delimiters map to null and are dropped. For example, "Ada
    // Lovelace" with limit 1 and truncated "…" gives "a…".
    return this.split(*delimiters)
        .mapNotNull { part -> part.getFirstLetter(allCaps) }
        .joinToString(
            separator = separator,
            limit = boundedLimit,
            truncated = truncated
        )
        .trim()
}
