package talvora.city.sdk.analytics;

public final class R {
    private R() {}
}
