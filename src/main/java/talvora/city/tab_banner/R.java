package talvora.city.tab_banner;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 0x7F110099;

        private string() {}
    }
}
