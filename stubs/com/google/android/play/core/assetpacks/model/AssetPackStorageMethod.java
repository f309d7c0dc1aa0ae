package com.google.android.play.core.assetpacks.model;

/**
 * Stand-in for Play Asset Delivery's storage method constants (see AssetPackManager's stand-in),
 * not the real library. The stand-in stores every pack as files; APK_ASSETS is the method the
 * downloader skips.
 */
public final class AssetPackStorageMethod {
    private AssetPackStorageMethod() {}

    /** The pack's files are in the app's own storage. */
    public static final int STORAGE_FILES = 0;
    /** The pack is part of the installed APK's assets. */
    public static final int APK_ASSETS = 1;
}
