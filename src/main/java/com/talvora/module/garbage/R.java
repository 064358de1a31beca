package com.talvora.module.garbage;

/**
 * @suppress
 */
public final class R {
  private R() {
  }

  public static final class string {
    public static final int garbage_no_reminder_hint = 2131822209;
    public static final int garbage_reminders = 2131822208;
    public static final int app_name = 0x7f110099;

    public static final int garbage_add_street = 0x7f11024a;

    public static final int garbage_calendar = 0x7f11024b;

    public static final int garbage_delete_entry = 0x7f11024c;

    public static final int garbage_no_entries = 0x7f11024d;

    public static final int garbage_no_entries_description = 0x7f11024e;

    public static final int garbage_receive_notifications = 0x7f11024f;

    public static final int garbage_search = 0x7f110250;

    public static final int garbage_settings = 0x7f110251;

    public static final int garbage_settings_content_desc = 0x7f110252;

    public static final int garbage_settings_content_descriptions = 0x7f110253;

    private string() {
    }
  }
}
