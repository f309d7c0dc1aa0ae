package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play Asset Delivery's pack state (see AssetPackManager's stand-in), not the real
 * library.
 */
public final class AssetPackState {
    /**
     * Only name, status and byte counts are kept; the real class also gives errorCode and transfer
     * progress.
     */
    private final String name;
    private final int status;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;

    /**
     * @param status one of the AssetPackStatus constants.
     */
    public AssetPackState(String name, int status, long bytesDownloaded, long totalBytesToDownload) {
        this.name = name;
        this.status = status;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
    }

    public String name() {
        return name;
    }

    public int status() {
        return status;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }
}
