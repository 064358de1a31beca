package com.galdebex.libs.scanner.camerax;

/**
 * @suppress
 */
public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int ic_outline_settings_24 = 2131232128;
    public static final int ic_scanner_overlay = 0x7f080149;

    private drawable() {
    }
  }

  public static final class id {
    public static final int cameraPreviewView = 0x7f09007b;

    public static final int focusView = 0x7f0900f0;

    public static final int scanFragmentContainer = 0x7f0901c2;

    private id() {
    }
  }

  public static final class layout {
    public static final int fragment_camera_scan = 0x7f0c0030;

    public static final int view_camera_scan = 0x7f0c0071;

    private layout() {
    }
  }

  public static final class string {
    public static final int scanview_missing_permission_checksettings = 2131823360;
    public static final int scanview_missing_permission_action = 0x7f110438;

    public static final int scanview_missing_permission_message = 0x7f110439;

    private string() {
    }
  }
}
