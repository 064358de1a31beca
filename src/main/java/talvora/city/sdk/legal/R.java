package talvora.city.sdk.legal;

public final class R {
    private R() {}
}
