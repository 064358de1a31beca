package com.talvora.city.module.tab_banner;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int app_name = 2131820697;
    public static final int banner_action_button_more_title = 2131820730;

    private string() {
    }
  }
}
