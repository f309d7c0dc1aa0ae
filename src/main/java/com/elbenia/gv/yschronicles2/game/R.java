package com.elbenia.gv.yschronicles2.game;

public final class R {
  private R() {}

  public static final class color {
    public static int ic_banner_background = 0x7f050075;
    private color() {}
  }

  public static final class drawable {
    public static int ic_channel_foreground = 0x7f0700a8;
    public static int ys_logo = 0x7f070109;
    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_banner = 0x7f0e0000;
    public static int ic_banner_foreground = 0x7f0e0001;
    public static int ic_channel = 0x7f0e0002;
    public static int ic_channel_background = 0x7f0e0003;
    public static int ic_launcher = 0x7f0e0004;
    public static int ic_launcher_foreground = 0x7f0e0005;
    public static int ic_launcher_round = 0x7f0e0006;
    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f110024;
    private string() {}
  }
}
