package talvora.city.sdk.disruptions;

public final class R {
    private R() {}
}
