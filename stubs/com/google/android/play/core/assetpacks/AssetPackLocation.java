/*
 * Lacks path(); the real assetsPath() is the assets folder within it.
 */
package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play Asset Delivery's pack location (see AssetPackManager's stand-in), not the real
 * library.
 */
public final class AssetPackLocation {
    private final int packStorageMethod;
    private final String assetsPath;

    AssetPackLocation(int packStorageMethod, String assetsPath) {
        this.packStorageMethod = packStorageMethod;
        this.assetsPath = assetsPath;
    }

    /** @return one of the AssetPackStorageMethod constants. */
    public int packStorageMethod() {
        return packStorageMethod;
    }

    /** @return the folder holding the pack's asset files. */
    public String assetsPath() {
        return assetsPath;
    }
}
