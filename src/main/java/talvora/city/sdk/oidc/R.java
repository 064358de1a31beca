package talvora.city.sdk.oidc;

public final class R {
    private R() {}
}
