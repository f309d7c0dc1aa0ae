package com.google.android.play.core.assetpacks;

import android.content.Context;

/**
 * Stand-in for Play Asset Delivery's factory (see AssetPackManager's stand-in), not the real
 * library.
 */
public final class AssetPackManagerFactory {
    private AssetPackManagerFactory() {}

    public static AssetPackManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        return new AssetPackManager(appContext != null ? appContext : context);
    }
}
