package talvora.city.sdk.deficiency.report;

public final class R {
    private R() {}
}
