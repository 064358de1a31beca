package talvora.libs.utils;

public final class R {
    private R() {}

    public static final class plurals {
        public static final int core_days = 0x7F0F0002;
        public static final int core_hours = 0x7F0F0003;
        public static final int core_minutes = 0x7F0F0004;

        private plurals() {}
    }

    public static final class string {
        public static final int core_ago = 0x7F110158;
        public static final int core_hour_template = 0x7F11015D;
        public static final int core_time_from = 0x7F11015E;
        public static final int core_time_until = 0x7F11015F;

        private string() {}
    }
}
