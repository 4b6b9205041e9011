package com.garsanix.companion;

public final class R {
  private R() {}

  public static final class color {
    public static int ic_launcher_background = 0x7f050004;

    public static int ic_launcher_foreground = 0x7f050005;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_background = 0x7f070009;

    public static int ic_launcher_foreground = 0x7f07000a;

    public static int ic_launcher_foreground_img = 0x7f07000b;

    public static int garsanix_logo = 0x7f07001a;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0b0000;

    public static int ic_launcher_round = 0x7f0b0001;

    private mipmap() {}
  }

  public static final class string {
    public static int app_description = 0x7f0c0001;

    public static int app_name = 0x7f0c0002;

    private string() {}
  }

  public static final class style {
    public static int Theme_Garsanix = 0x7f0d0012;

    public static int Theme_Garsanix_SplashScreen = 0x7f0d0013;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f0f0000;

    public static int data_extraction_rules = 0x7f0f0001;

    private xml() {}
  }
}
