package talvora.ui.navigation;

public final class R {
    private R() {}
}
