package com.google.android.play.core.assetpacks;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for Play Asset Delivery's fetch result (see AssetPackManager's stand-in), not the real
 * library: the state of each requested pack when the request was accepted.
 */
public final class AssetPackStates {
    private final Map<String, AssetPackState> packStates;

    /**
     * Only packStates is kept; the real class also gives totalBytes.
     */
    AssetPackStates(Map<String, AssetPackState> packStates) {
        this.packStates = Collections.unmodifiableMap(packStates);
    }

    public Map<String, AssetPackState> packStates() {
        return packStates;
    }
}
