package talvora.city.sdk.news;

public final class R {
    private R() {}
}
