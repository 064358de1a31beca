package talvora.city.sdk.feedback;

public final class R {
    private R() {}
}
