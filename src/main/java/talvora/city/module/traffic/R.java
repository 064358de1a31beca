package talvora.city.module.traffic;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_launcher_background = 0x7F080116;
        public static final int ic_launcher_foreground = 0x7F080117;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 0x7F110099;

        private string() {}
    }
}
