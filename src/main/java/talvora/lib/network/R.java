package talvora.lib.network;

public final class R {
    private R() {}
}
