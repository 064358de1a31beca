package talvora.ticketing.sdk.handyticket;

public final class R {
    private R() {}
}
