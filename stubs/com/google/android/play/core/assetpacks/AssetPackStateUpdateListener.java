package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play Asset Delivery's state listener (see AssetPackManager's stand-in), not the real
 * library. Called on the main thread for each state change of a fetched pack.
 */
public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
