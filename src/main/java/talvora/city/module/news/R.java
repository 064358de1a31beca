package talvora.city.module.news;

public final class R {
    private R() {}

    public static final class string {
        public static final int news_error_load_button = 0x7F110417;
        public static final int news_error_loading = 0x7F110418;
        public static final int news_error_title = 0x7F110419;
        public static final int news_show_all = 0x7F11041A;
        public static final int news_title = 0x7F11041B;

        private string() {}
    }
}
