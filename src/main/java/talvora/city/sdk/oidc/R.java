package talvora.city.sdk.oidc;

public final class R {
    private R() {}
  public static final class string {
    public static final int oidc_client_id = 2131822980;
    public static final int oidc_issuer_url = 2131822979;
  }
}
