package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play Asset Delivery's fetch error (see AssetPackManager's stand-in), not the real
 * library.
 */
public class AssetPackException extends Exception {
    private final int errorCode;

    public AssetPackException(int errorCode, String message) {
        super(message + " (error code " + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
