package talvora.city.trip;

public final class R {
    private R() {}
}
