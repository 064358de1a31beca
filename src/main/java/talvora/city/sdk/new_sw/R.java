package talvora.city.sdk.new_sw;

public final class R {
    private R() {}
}
