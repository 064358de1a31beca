package talvora.mobile.platform.sdk.push.notification;

public final class R {
    private R() {}
}
