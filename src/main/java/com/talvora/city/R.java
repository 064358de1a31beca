package com.talvora.city;

/**
 * This is just a main app R which contains only application name 
 * string resource.
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820697;
    }
}
