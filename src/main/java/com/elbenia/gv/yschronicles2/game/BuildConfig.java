package com.elbenia.gv.yschronicles2.game;

import unnamed.StringTable6;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elbenia.gv.yschronicles2.game";
  public static final String BUILD_TYPE = "release";
  public static final boolean USE_CR = true;
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "2.0.1";
  public static final String[] ASSET_PACK_NAMES = {StringTable6.resolve(6254)};
  public static final String INTERNAL_ASSET_PACK_NAME = "asset_pack_0";
}
