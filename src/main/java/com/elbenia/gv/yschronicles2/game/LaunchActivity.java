/*
 * Sets up the download screen that runs first. It turns off the zip downloader, sequential
 * download and internal asset extraction, takes its asset pack names from BuildConfig, and hands
 * off to GameActivity when it is done.
 */
package com.elbenia.gv.yschronicles2.game;

import com.evsavex.be.downloader.DownloadActivity;

import unnamed.CodeLabels;

public final class LaunchActivity extends DownloadActivity {
    @Override
    protected boolean useZipDownloader() {
        return false;
    }

    @Override
    protected boolean useSequentialDownload() {
        return false;
    }

    @Override
    protected String[] getAssetPackNames() {
        return BuildConfig.ASSET_PACK_NAMES;
    }

    @Override
    protected String getInternalAssetPackName() {
        return CodeLabels.decode(6322);
    }

    @Override
    protected boolean extractInternalAssets() {
        return false;
    }

    @Override
    protected Class<?> getNextActivityClass() {
        return GameActivity.class;
    }
}
