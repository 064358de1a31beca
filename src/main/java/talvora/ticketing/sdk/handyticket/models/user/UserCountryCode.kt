/*
 * Lists the supported countries, each with two spellings: toString gives a short code of one to
 * three letters, and isoRegionCode gives a two-letter region code. The two often differ, so a
 * caller must pick the one the receiver expects. For example, GERMANY prints as "D" but maps to
 * "DE". The short form is the one emptyAddress stores in its country field.
 */
package talvora.ticketing.sdk.handyticket.models.user

/**
 * Each constant overrides toString, so string templates and concatenation yield the short code.
 * Name and valueOf still use the constant names such as "GERMANY", so valueOf("D") finds nothing
 * and throws.
 */
enum class UserCountryCode {
    AUSTRIA {
        override fun toString(): String {
            return "A"
        }
    },

    BELGIUM {
        override fun toString(): String {
            return "B"
        }
    },

    BULGARIA {
        override fun toString(): String {
            return "BG"
        }
    },

    CYPRUS {
        override fun toString(): String {
            return "CYP"
        }
    },

    CZECHIA {
        override fun toString(): String {
            return "CZ"
        }
    },

    DENMARK {
        override fun toString(): String {
            return "DK"
        }
    },

    ESTONIA {
        override fun toString(): String {
            return "EST"
        }
    },

    FINLAND {
        override fun toString(): String {
            return "FIN"
        }
    },

    FRANCE {
        override fun toString(): String {
            return "F"
        }
    },

    GERMANY {
        override fun toString(): String {
            return "D"
        }
    },

    GREECE {
        override fun toString(): String {
            return "GR"
        }
    },

    HUNGARY {
        override fun toString(): String {
            return "H"
        }
    },

    IRELAND {
        override fun toString(): String {
            return "IRL"
        }
    },

    ITALY {
        override fun toString(): String {
            return "I"
        }
    },

    LATVIA {
        override fun toString(): String {
            return "LV"
        }
    },

    LITHUANIA {
        override fun toString(): String {
            return "LT"
        }
    },

    LUXEMBOURG {
        override fun toString(): String {
            return "L"
        }
    },

    MALTA {
        override fun toString(): String {
            return "M"
        }
    },

    NETHERLANDS {
        override fun toString(): String {
            return "NL"
        }
    },

    POLAND {
        override fun toString(): String {
            return "PL"
        }
    },

    PORTUGAL {
        override fun toString(): String {
            return "P"
        }
    },

    ROMANIA {
        override fun toString(): String {
            return "RO"
        }
    },

    SLOVAKIA {
        override fun toString(): String {
            return "SK"
        }
    },

    SLOVENIA {
        override fun toString(): String {
            return "SLO"
        }
    },

    SPAIN {
        override fun toString(): String {
            return "E"
        }
    },

    SWEDEN {
        override fun toString(): String {
            return "S"
        }
    },

    SWITZERLAND {
        override fun toString(): String {
            return "CH"
        }
    },

    /**
     * Its short code "UK" differs from the "GB" that isoRegionCode returns for it.
     */
    UNITED_KINGDOM {
        override fun toString(): String {
            return "UK"
        }
    }
}

/**
 * The when is an expression with no else branch, so adding a constant to the enum fails to compile
 * until a mapping is added here. Some codes match toString, as POLAND gives "PL" both ways, while
 * others don't, as SPAIN gives "E" against "ES".
 */
fun UserCountryCode.isoRegionCode(): String {
    return when (this) {
        UserCountryCode.AUSTRIA -> "AT"
        UserCountryCode.BELGIUM -> "BE"
        UserCountryCode.BULGARIA -> "BG"
        UserCountryCode.CYPRUS -> "CY"
        UserCountryCode.CZECHIA -> "CZ"
        UserCountryCode.DENMARK -> "DK"
        UserCountryCode.ESTONIA -> "EE"
        UserCountryCode.FINLAND -> "FI"
        UserCountryCode.FRANCE -> "FR"
        UserCountryCode.GERMANY -> "DE"
        UserCountryCode.GREECE -> "GR"
        UserCountryCode.HUNGARY -> "HU"
        UserCountryCode.IRELAND -> "IE"
        UserCountryCode.ITALY -> "IT"
        UserCountryCode.LATVIA -> "LV"
        UserCountryCode.LITHUANIA -> "LT"
        UserCountryCode.LUXEMBOURG -> "LU"
        UserCountryCode.MALTA -> "MT"
        UserCountryCode.NETHERLANDS -> "NL"
        UserCountryCode.POLAND -> "PL"
        UserCountryCode.PORTUGAL -> "PT"
        UserCountryCode.ROMANIA -> "RO"
        UserCountryCode.SLOVAKIA -> "SK"
        UserCountryCode.SLOVENIA -> "SI"
        UserCountryCode.SPAIN -> "ES"
        UserCountryCode.SWEDEN -> "SE"
        UserCountryCode.SWITZERLAND -> "CH"
        UserCountryCode.UNITED_KINGDOM -> "GB"
    }
}
