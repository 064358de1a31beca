package talvora.mobile.platform.sdk.app_configuration;

public final class R {
    private R() {}
}
