package com.evsavex.be.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evsavex.be.BEActivity;
import com.evsavex.be.R;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackException;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.assetpacks.model.AssetPackStorageMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.StringTable;
import unnamed.StringLookup;
import unnamed.LabelTable;
import unnamed.StringLookupTable;
import unnamed.IndexedStrings;
import unnamed.StringTable2;
import unnamed.LabelTable2;
import unnamed.CodeLabels;
import unnamed.StringTable4;
import unnamed.StringTable5;
import unnamed.StringLookup3;
import unnamed.StringTable6;
import unnamed.StringLookup5;
import unnamed.StringLookup6;

/**
 * Provides logic for downloading asset packs using Play Asset Delivery (PAD) or the zip downloader.
 */
public abstract class DownloadActivity extends AppCompatActivity {

    /** The tag used for logging in the Logcat console. */
    private static final String LOG_TAG = "Downloader";

    /** The preference key marking that the internal assets were copied. */
    private static final String COPY_PROCESSED_KEY = "CopyDone";

    /** The Asset Manager gives access to the assets bundled with the application. */
    private AssetManager assetManager = null;

    /** The Asset Pack Manager is responsible for handling downloads. */
    private AssetPackManager assetPackManager = null;

    /** The list of all asset packs that are defined in the application. */
    private List<AssetPack> assetPacks = null;

    /** The connectivity manager is required to get network switch notifications. */
    private ConnectivityManager connectivityManager = null;

    /** The progress bar showing the download progress of the asset packs. */
    private ProgressBar progressBar = null;

    /** The progress text displaying the percentage of the asset pack being downloaded. */
    private TextView progressText = null;

    /** The information element to inform the user about the download process. */
    private TextView infoText = null;

    /** Whether downloads are paused until an Internet connection is available. */
    private boolean isWaitingForInternet = false;

    /** The network callback object for receiving network state notifications. */
    private NetworkCallback networkCallback = null;

    /** The shared preferences object for accessing preferences. */
    private SharedPreferences sharedPreferences = null;

    /** The zip downloader for downloading asset packs. */
    private ZipDownloader zipDownloader = null;

    /** The download listener that updates the UI based on the download state. */
    public final class DownloadListener implements AssetPackStateUpdateListener {
        /**
         * Play Asset Delivery calls this for every state change of a fetched pack. In COMPLETED it
         * records the pack path, then either starts the next activity or, in sequential mode,
         * fetches the next pending pack.
         */
        @Override
        public void onStateUpdate(AssetPackState state) {
            String message = String.format("onStateUpdate: update received for %s (%s)", state.name(), getUpdateStatus(state.status()));
            String tag = StringTable.string(6315);
            Log.i(tag, message);

            String assetPackName = AssetPack.getReadableName(state.name());
            switch (state.status()) {
                case AssetPackStatus.PENDING: {
                    setInfoText(getString(R.string.pending_msg, assetPackName), false);
                }
                break;
                case AssetPackStatus.DOWNLOADING: {
                    // Multiplies before dividing on longs. For example, 30 MB of 120 MB gives 100
                    // * 30 / 120 = 25; dividing first would give 0 until the pack is finished.
                    int percentage = (int) (100 * state.bytesDownloaded() / state.totalBytesToDownload());
                    setProgressValue(percentage);
                    setInfoText(getString(R.string.download_msg, assetPackName), false);
                }
                break;
                case AssetPackStatus.TRANSFERRING: {
                    // Zero makes the bar indeterminate, since no byte counts are shown while
                    // transferring.
                    setProgressValue(0);
                    setInfoText(getString(R.string.transfer_msg, assetPackName), false);
                }
                break;
                case AssetPackStatus.COMPLETED: {
                    setProgressValue(100);
                    setInfoText(getString(R.string.complete_msg, assetPackName), false);

                    // Search for the asset pack based on its asset pack name.
                    AssetPack assetPack = findAssetPack(state.name());

                    // An asset pack was found.
                    if (assetPack != null) {
                        // Retrieve the actual location of the asset pack from Google Play.
                        AssetPackLocation assetPackLocation = assetPackManager.getPackLocation(state.name());

                        // The location of the asset pack was retrieved.
                        if (assetPackLocation != null)
                            assetPack.setPath(assetPackLocation.assetsPath());

                            // It was not possible to retrieve the location of the asset pack.
                        else
                            Log.e(tag, StringTable6.read(6316) + state.name());
                    }
                    // No asset pack was found.
                    else
                        Log.e(tag, StringLookup.find(6317) + state.name());

                    // Once all asset packs have completed, move on to the next activity as the
                    // download process is complete.
                    if (isAllAssetPacksComplete())
                        startNextActivity();

                        // There are still remaining downloads that need to complete.
                    else {
                        // Determine the download strategy. Either process all downloads in
                        // parallel or make an ordered download one after the other.
                        if (useSequentialDownload())
                            processExternalAssets();
                    }
                }
                break;
                case AssetPackStatus.FAILED: {
                    setInfoText(getString(R.string.fail_msg, assetPackName), true);
                }
                break;
                case AssetPackStatus.CANCELED: {
                    setInfoText(getString(R.string.cancel_msg, assetPackName), false);
                }
                break;
                case AssetPackStatus.WAITING_FOR_WIFI: {
                    setInfoText(getString(R.string.wifi_msg, assetPackName), false);
                }
                break;
                case AssetPackStatus.NOT_INSTALLED: {
                    setInfoText(getString(R.string.install_msg, assetPackName), false);
                }
                break;
                case AssetPackStatus.UNKNOWN: {
                    // REQUIRES_USER_CONFIRMATION has no case here, so that status leaves the info
                    // text as it was.
                    setInfoText(getString(R.string.unknown_msg, assetPackName), true);
                }
            }

            // While there is no Internet connection, the info text always informs the user that
            // a connection is required.
            if (isWaitingForInternet) {
                setInfoText(getString(R.string.network_off_msg), true);
            }
        }
    }

    /** The network callback to detect changes to the network state. */
    public final class NetworkCallback extends ConnectivityManager.NetworkCallback {
        /**
         * Resumes only if a loss was recorded before. setNetworkState(true) clears the flag first,
         * so later onAvailable calls do nothing until the next loss.
         */
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);

            // The Internet connection is back, check if downloads are paused.
            if (isWaitingForInternet) {
                setNetworkState(true);

                // Determine the type of download system being used.
                if (useZipDownloader())
                    zipDownloader.process();
                else
                    processExternalAssets();
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            // Only the first loss is recorded, so repeated losses do not log again or reset the
            // text.
            if (!isWaitingForInternet) {
                setNetworkState(false);
            }
        }
    }

    /**
     * Order matters: preferences are read by the copy step, the views must exist before any
     * progress or info update, and the pack list, managers and listener must be ready before
     * processAssets starts fetching.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve the shared preferences object.
        sharedPreferences = getSharedPreferences("AssetPacks", Context.MODE_PRIVATE);

        // Initialize all UI components.
        initializeUI();

        // Initialize all download components.
        initializeDownload();

        // Start processing of all assets.
        processAssets();
    }

    /**
     * Runs before super so the Play listeners and the network callback stop reaching this activity
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        // Finalize all download components.
        finalizeDownload();

        super.onDestroy();
    }

    /**
     * Initialize all UI components such as the visual layout, progress bar and text elements.
     * Furthermore, also set the correct starting values of all UI elements.
     */
    private void initializeUI() {
        Log.i(CodeLabels.text(6315), "initializeUI: Initializing UI");

        // Open the main layout and locate all UI elements.
        setContentView(R.layout.dl_activity);
        // Looked up right after setContentView; setProgressValue and setInfoText dereference these
        // fields.
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        infoText = findViewById(R.id.infoText);

        // Switch the activity to fullscreen.
        BEActivity.setFullscreen(this);

        // Initialize all UI elements that represent the download progress.
        initializeProgressUI();
    }

    /**
     * Initialize all UI elements that represent the download progress.
     */
    private void initializeProgressUI() {
        // Set all UI elements to their initial values.
        setProgressValue(0);
        // Progress 0 switches the bar to indeterminate, and the empty string clears any earlier
        // message.
        setInfoText("", false);
    }

    /**
     * Initializes the components that are needed to download the asset packs. It loads up the Asset
     * Pack Manager from the factory class, registers the network callback and a listener for the
     * asset pack changes, and sets up the zip downloader if it is used.
     */
    private void initializeDownload() {
        // The internal pack is always the first entry, even when extractInternalAssets() is false.
        // In zip mode it is the only entry until processExternalAssetsZip appends one.
        Log.i(StringLookup6.reveal(6315), "initializeDownload: Initializing Play Asset Delivery");

        // Retrieve the asset manager.
        assetManager = getAssets();

        // Request the instance of the asset pack manager.
        assetPackManager = AssetPackManagerFactory.getInstance(this);

        // Create the list of asset packs.
        assetPacks = new ArrayList<>();

        // Special handling of internal asset pack.
        assetPacks.add(new AssetPack(getInternalAssetPackName(), AssetPack.StorageType.INTERNAL));

        // All the currently defined downloadable asset packs.
        if (!useZipDownloader()) {
            // In zip mode no Play packs are listed; the downloaded pack is added later by
            // processExternalAssetsZip.
            for (String assetPackName : getAssetPackNames()) {
                // Retrieve the location of the asset pack from Google Play.
                AssetPackLocation assetPackLocation = assetPackManager.getPackLocation(assetPackName);
                String assetPackLocationPath;
                if (assetPackLocation != null) {
                    // Asset packs stored as APK assets are skipped.
                    if (assetPackLocation.packStorageMethod() == AssetPackStorageMethod.APK_ASSETS) {
                        continue;
                    }
                    assetPackLocationPath = assetPackLocation.assetsPath();
                } else {
                    // A null location means the pack is not on the device yet; its path is filled
                    // in when a COMPLETED update arrives.
                    assetPackLocationPath = null;
                }

                // Add a new entry into the list of asset packs.
                AssetPack assetPack = new AssetPack(assetPackName, AssetPack.StorageType.EXTERNAL);
                assetPack.setPath(assetPackLocationPath);
                assetPacks.add(assetPack);
            }
        }

        // Not waiting for an Internet connection on startup.
        isWaitingForInternet = false;

        // Create the network change callback and register it.
        networkCallback = new NetworkCallback();
        connectivityManager = (ConnectivityManager)getSystemService(StringLookup3.expand(1980));
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);

        // Initialize the Play Asset Delivery listener.
        AssetPackStateUpdateListener downloadListener = new DownloadListener();
        // Registered before processAssets starts, so no state update from the first fetch arrives
        // without a listener.
        assetPackManager.registerListener(downloadListener);

        // Setup alternative downloader if required.
        if (useZipDownloader()) {
            // These callbacks only go through setProgressValue, setInfoText and startNextActivity.
            // The first two post to the UI thread, so any thread may call them.
            zipDownloader = new ZipDownloader(this, new ZipDownloader.ProgressCallback() {
                @Override
                public void onProgressEnd() {
                    setProgressValue(100);

                    // Start the next activity.
                    startNextActivity();
                }

                @Override
                public void onProgressStart(String packName, boolean download) {
                    setInfoText(getString((download ? R.string.download_msg : R.string.transfer_msg), packName), false);
                }

                @Override
                public void onProgressUpdate(int progress) {
                    setProgressValue(progress);
                }
            });
        } else {
            zipDownloader = null;
        }

        // Print all asset packs
        printAssetPacks();
    }

    /**
     * Checks if all asset packs have completed their download.
     *
     * @return <code>true</code> if all asset packs have been downloaded. <code>false</code> if at
     * least one asset pack still needs to be downloaded.
     */
    private boolean isAllAssetPacksComplete() {
        // The list always holds at least the internal pack, so it is never empty here.
        boolean result = true;

        // Check all asset packs if they are complete.
        for (AssetPack assetPack : assetPacks) {
            if (!assetPack.isComplete()) {
                result = false;

                break;
            }
        }

        return result;
    }

    /**
     * The asset processor for the asset packs. Internal assets are copied to the external files
     * directory if required, then the external asset packs are downloaded either through Play
     * Asset Delivery or the zip downloader. The work runs on a background thread.
     */
    private void processAssets() {
        // Copying and fetching happen in order on one worker thread: external downloads start only
        // after the internal copy has returned. shutdown() lets the submitted task finish and then
        // ends the thread.
        Log.i(LabelTable.name(6315), "processAssets: Processing assets");

        // Run the processing on a single background thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(() -> {
            // Initialize progress UI.
            initializeProgressUI();

            // Process internal asset packs.
            processInternalAssets();

            // Initialize progress UI again.
            initializeProgressUI();

            // Determine asset downloader type.
            if (useZipDownloader())
                processExternalAssetsZip();
            else
                processExternalAssets();
        });
        executorService.shutdown();
    }

    /**
     * Starts the external asset process task that updates the UI and downloads the asset packs from
     * Google Play.
     */
    private void processExternalAssets() {
        // Called from the worker thread, from the listener after each completion in sequential
        // mode, from onAvailable, and again after a fetch error. The pending list is rebuilt each
        // time, so only packs not yet complete are requested.
        Log.i(StringTable.value(6315), "processExternalAssets: Processing external assets");

        // Retrieve the external asset packs.
        List<String> assetPackNames = new ArrayList<>();
        // List order decides which pack sequential mode fetches next: the first incomplete one.
        for (AssetPack assetPack : assetPacks) {
            if (!assetPack.isComplete())
                assetPackNames.add(assetPack.getName());
        }

        // Only download a single name at a time if requested.
        if (useSequentialDownload() && !assetPackNames.isEmpty())
            assetPackNames = assetPackNames.subList(0, 1);

        // There are no asset packs to download.
        if (assetPackNames.isEmpty()) {
            // Start the next activity.
            startNextActivity();
        }
        // There are pending asset pack downloads.
        else {
            // Start the download process if an Internet connection is available.
            if (isInternetAvailable()) {
                // The task only reports whether the request was accepted; download progress
                // arrives through DownloadListener.
                Task<AssetPackStates> fetchTask = assetPackManager.fetch(assetPackNames);
                fetchTask.addOnCompleteListener(task -> {
                    boolean successful = task.isSuccessful();
                    String tag = StringTable5.get(6315);
                    if (successful)
                        Log.i(tag, "Successfully fetched asset packs");
                    else {
                        Exception exception = task.getException();
                        Log.e(tag, StringTable2.message(6386), exception);

                        // Only an AssetPackException with code -6 is retried, and all other errors
                        // are only logged. The retry runs at once and repeats for as long as that
                        // code comes back.
                        if (exception instanceof AssetPackException) {
                            AssetPackException assetPackException = (AssetPackException) exception;

                            // Retry the fetch for this error code.
                            if (assetPackException.getErrorCode() == -6)
                                processExternalAssets();
                        }
                    }
                });
            }
            // There is no Internet connection available, wait for restoration.
            else
                setNetworkState(false);
        }
    }

    /**
     * Downloads the asset packs by using the zip downloader mechanism rather than relying on Play
     * Asset Delivery.
     */
    private void processExternalAssetsZip() {
        // Runs once, from the worker thread, after the internal copy.
        Log.i(StringLookup6.unmask(6315), "processExternalAssetsZip: Processing external assets using Zip downloader");

        // Verify if the zip downloader is valid.
        if (zipDownloader != null) {
            // Create a new dynamic asset pack to store the downloaded asset file.
            AssetPack lastAssetPack = assetPacks.get(assetPacks.size() - 1);
            // In zip mode the last entry is the internal pack, so the new slot name follows from
            // the internal pack's name.
            AssetPack zipAssetPack = new AssetPack(AssetPack.getNextSlotName(lastAssetPack.getName()), AssetPack.StorageType.EXTERNAL);
            // The path is set before the download ends; onProgressEnd then saves it via
            // startNextActivity.
            zipAssetPack.setPath(zipDownloader.getPath());

            // Add a new entry into the list of asset packs.
            assetPacks.add(zipAssetPack);

            // Start the download process if an Internet connection is available.
            if (isInternetAvailable())
                zipDownloader.process();
                // There is no Internet connection available, wait for restoration.
            else
                setNetworkState(false);
        }
    }

    /**
     * Copies the internal assets to the external files directory if they are to be extracted and
     * assigns that directory as path of all internal asset packs.
     */
    private void processInternalAssets() {
        // If the copy fails, copyInternalAssets returns null and every internal pack gets a null
        // path.
        Log.i(StringLookup3.restore(6315), "processInternalAssets: Processing internal assets");

        // Process the internal assets from the Asset pack.
        if (extractInternalAssets()) {
            // Copy the internal assets data to the external files directory.
            String internalAssetsPath = copyInternalAssets();

            // All internal asset packs now refer to this internal location.
            for (AssetPack assetPack : assetPacks) {
                if (assetPack.getStorageType() == AssetPack.StorageType.INTERNAL)
                    assetPack.setPath(internalAssetsPath);
            }
        }
    }

    /**
     * Copies all internal assets to the external files directory. The copy is skipped if it has
     * already completed before.
     *
     * @return The reference path of the directory where the internal assets have been copied or
     * <code>null</code> if a failure occurred.
     */
    private String copyInternalAssets() {
        // result counts bytes copied across all files, so the progress covers the whole copy
        // rather than one file.
        byte[] blob;
        long result = 0;

        // Preference flag set only after every file was written. A failure midway leaves it unset,
        // so the next launch copies everything again.
        String copiedKey = StringLookupTable.decode(6342);
        String tag = StringLookup5.lookup(6315);
        Log.i(tag, "copyInternalAssets: Copying internal assets");

        // Retrieve the external files directory reference.
        File assetsDir = getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available; nothing is copied
        // then.
        if (assetsDir == null) {
            Log.e(tag, StringLookupTable.decrypt(6343));
            return null;
        }

        try {
            // Check if the copy operation of the assets files has previously completed. If the
            // copy operation was complete nothing gets copied again to the device and the method
            // will skip execution.
            if (sharedPreferences.getBoolean(copiedKey, false))
                Log.i(tag, "Internal assets already copied");
            else {
                // Retrieve all internal files from the assets package.
                List<String> assetFiles = new ArrayList<>();
                // An empty string lists the assets root, so the collected paths are relative to
                // it.
                getAllInternalFiles("", assetFiles);

                // Inform the user about the copy operation.
                setInfoText(getString(R.string.copy_msg), false);

                // Sum up the size of all asset files.
                long fullValue = 0;
                // fullValue is the denominator of the progress below. For example, files of 300
                // KiB and 100 KiB give 409600, and after the first 131072-byte read the progress
                // is 13107200 / 409600 = 32.
                for (String assetFile : assetFiles) {
                    try (InputStream is = assetManager.open(assetFile)) {
                        fullValue += is.available();
                    }
                }

                // Copy all files from the assets to the data directory.
                for (String assetFile : assetFiles) {
                    // Reserve enough space for the file blob.
                    blob = new byte[128 * 1024];

                    // Open the asset file.
                    Log.i(tag, "Copying asset file: " + assetFile);
                    InputStream is = assetManager.open(assetFile);

                    // Create the output file stream and create all parent directories.
                    File outFile = new File(assetsDir, assetFile);
                    // Failing to delete the file or to create folders is only logged. Opening the
                    // stream then throws on an unwritable path, which ends the whole copy.
                    if (outFile.exists() && !outFile.delete()) {
                        Log.w(tag, "Failed to delete existing output file");
                    }
                    File parentDir = outFile.getParentFile();
                    if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
                        Log.w(tag, "Failed to create output directory");
                    }
                    FileOutputStream os = new FileOutputStream(outFile);

                    // Read all bytes of the current file and copy them to the destination file.
                    while (is.available() > 0) {
                        int readSize = is.read(blob);
                        os.write(blob, 0, readSize);

                        // Show the overall progress.
                        result += readSize;
                        // Long arithmetic with the multiply first keeps small steps visible; the
                        // value is clamped to 0..100 in setProgressValue.
                        int progress = (int) ((100 * result) / fullValue);
                        setProgressValue(progress);
                    }

                    // Close the input stream and output file.
                    is.close();
                    os.close();
                }

                // Indicate that the copy operation has completed. It prevents future boot
                // attempts from executing the same operation again.
                sharedPreferences.edit().putBoolean(copiedKey, true).apply();
            }
        }
        // There was an exception while copying internal assets.
        catch (IOException e) {
            // Any IOException aborts the rest of the copy and leaves the flag unset.
            Log.e(tag, StringLookup6.resolve(6345), e);
            return null;
        }

        // Internal packs point at the root of the external files directory, because assets are
        // copied there under their relative paths.
        return assetsDir.getPath();
    }

    /**
     * Retrieves all internal files of the asset pack. Doing this by reading the assets directory
     * from where the package was deployed. It will recursively add all files into the given
     * <code>List</code>. All files are provided as relative paths to the assets directory.
     *
     * @param directory  The starting directory in the assets directory structure.
     * @param assetFiles The list of asset file references.
     * @throws IOException Thrown if an I/O error occurred.
     */
    private void getAllInternalFiles(String directory, List<String> assetFiles) throws IOException {
        // Retrieve all files from the assets directory.
        String[] assetItems = assetManager.list(directory);
        // AssetManager.list returns an empty array for a file path; that is how files are told
        // apart from directories here.
        if (assetItems != null) {
            // There are sub directories, process all items.
            if (assetItems.length > 0) {
                for (String assetItem : assetItems) {
                    String newDirectory = assetItem;

                    // Top-level items come from the root "", so they get no leading slash.
                    if (!directory.isEmpty())
                        newDirectory = directory + "/" + assetItem;

                    getAllInternalFiles(newDirectory, assetFiles);
                }
            }
            // There are no more sub directories, add the item to the list.
            else {
                assetFiles.add(directory);
            }
        }
    }

    /**
     * Provides the name that is used for the internal asset pack.
     *
     * @return The name of the internal asset pack.
     */
    @NonNull
    protected abstract String getInternalAssetPackName();

    /**
     * Informs whether there are internal assets to be copied to the external files directory. If
     * it returns <code>false</code>, internal assets are not processed.
     *
     * @return <code>true</code> if asset files are to be copied, <code>false</code> otherwise.
     */
    protected abstract boolean extractInternalAssets();

    /**
     * Provides a String array with all the names of the downloadable asset packs.
     *
     * @return The array of asset pack names.
     */
    @NonNull
    protected abstract String[] getAssetPackNames();

    /**
     * Informs whether the downloader will be in sequential mode. If the sequential mode is in
     * effect, then only one asset pack will be downloaded at a time and then repeat this in an
     * ordered way. Otherwise, the downloader will fetch all asset packs.
     *
     * @return <code>true</code> for sequential downloads, <code>false</code> for parallel
     * downloads.
     */
    protected abstract boolean useSequentialDownload();

    /**
     * Informs whether the zip downloader is used instead of Play Asset Delivery.
     *
     * @return <code>true</code> to use the zip downloader, <code>false</code> to use Play Asset
     * Delivery.
     */
    protected abstract boolean useZipDownloader();

    /**
     * Provides the activity to start after the download has completed.
     *
     * @return The activity to start after download.
     */
    @NonNull
    protected abstract Class<?> getNextActivityClass();

    /**
     * Returns an AssetPack reference based on the provided name.
     *
     * @param name The name of the AssetPack.
     * @return The AssetPack object or <code>null</code> if it was not found.
     */
    private AssetPack findAssetPack(String name) {
        // Process the entire list of asset packs.
        for (AssetPack assetPack : assetPacks) {
            // Exact, case-sensitive match; the first match wins.
            if (assetPack.getName().equals(name))
                return assetPack;
        }
        return null;
    }

    /**
     * Verifies whether there is an active Internet connection available.
     *
     * @return <code>true</code> if the device has an Internet connection. <code>false</code> if
     * there is no connection available.
     */
    private boolean isInternetAvailable() {
        // Only checks that a default network exists, not that it actually reaches the Internet.
        Network activeNetwork = connectivityManager.getActiveNetwork();
        return activeNetwork != null;
    }

    /**
     * Translates an update status constant into a readable String.
     *
     * @param updateStatus The integer constant value.
     * @return Returns the string representation of the update status. If the status cannot be
     * determined or <code>updateStatus</code> does not have a valid value, then the method will
     * return "<code>UNKNOWN</code>" instead.
     */
    private String getUpdateStatus(int updateStatus) {
        // Covers REQUIRES_USER_CONFIRMATION for logging, although DownloadListener has no case for
        // it.
        switch (updateStatus) {
            case AssetPackStatus.PENDING:
                return "PENDING";
            case AssetPackStatus.DOWNLOADING:
                return "DOWNLOADING";
            case AssetPackStatus.TRANSFERRING:
                return "TRANSFERRING";
            case AssetPackStatus.COMPLETED:
                return "COMPLETED";
            case AssetPackStatus.FAILED:
                return "FAILED";
            case AssetPackStatus.CANCELED:
                return "CANCELED";
            case AssetPackStatus.WAITING_FOR_WIFI:
                return "WAITING_FOR_WIFI";
            case AssetPackStatus.REQUIRES_USER_CONFIRMATION:
                return "REQUIRES_USER_CONFIRMATION";
            case AssetPackStatus.NOT_INSTALLED:
                return "NOT_INSTALLED";
            case AssetPackStatus.UNKNOWN:
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Finalizes all download components. It clears the asset pack listeners and unregisters the
     * network callback.
     */
    private void finalizeDownload() {
        Log.i(LabelTable2.label(6315), "finalizeDownload: Finalizing downloads");

        // Clear up all currently registered download listeners and unregister the network callback.
        assetPackManager.clearListeners();
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    /**
     * Initiates the process for starting the next activity after the download process has
     * completed. It will open up a new activity and closes the current activity as the download is
     * no longer needed.
     */
    private void startNextActivity() {
        // May run on the worker thread, in a Play listener callback or in a zip downloader
        // callback.
        printAssetPacks();

        // Save all slots to the shared preferences.
        for (AssetPack assetPack : assetPacks) {
            // One preference per pack, keyed by its slot ID. A null path makes putString remove
            // the key instead of storing a value.
            String key = StringTable4.prefix(6277) + AssetPack.getSlotId(assetPack.getName());
            String path = assetPack.getPath();
            sharedPreferences.edit()
                    .putString(key, path)
                    .apply();
        }

        // Start the next activity.
        Log.i(StringTable4.unpack(6315), IndexedStrings.at(6364));
        // finish() follows so that going back does not return to the download screen.
        Intent intent = new Intent(this, getNextActivityClass());
        startActivity(intent);

        // The activity is no longer needed as the download has completed.
        finish();
    }

    /**
     * Updates the UI to indicate whether there is an Internet connection available or not.
     *
     * @param isNetworkOn <code>true</code> if the device is connected with the Internet,
     *                    <code>false</code> if it is not.
     */
    private void setNetworkState(boolean isNetworkOn) {
        // Set the network state indicator.
        isWaitingForInternet = !isNetworkOn;
        // Both branches replace whatever status message is shown; in DownloadListener the
        // network-off text also overrides later status messages.
        String tag = StringTable4.tag(6315);

        // The network is available and downloads will be resumed.
        if (isNetworkOn) {
            Log.i(tag, "Internet connection restored, resuming asset downloads");
            setInfoText(getString(R.string.network_on_msg), false);
        }
        // There is no Internet connection available - downloads are paused.
        else {
            Log.i(tag, "Internet connection lost, downloading assets will be paused");
            setInfoText(getString(R.string.network_off_msg), true);
        }
    }

    /**
     * Displays the download progress on the progress bar. The value will be clipped to the range
     * 0..100. If progress is 0, then the progress bar will be set to indeterminate to indicate that
     * a process is running.
     *
     * @param progress The progress as a percentage value between 0..100.
     */
    private void setProgressValue(int progress) {
        // Make sure the progress value is capped at the valid range.
        final int cappedProgress = Math.min(100, Math.max(0, progress));

        // Update the UI on the UI thread.
        runOnUiThread(() -> {
            // Set the correct mode for the progress bar.
            if (cappedProgress == 0) {
                // Values are clamped first, so 150 shows 100 and -5 becomes 0, which means
                // indeterminate with no text.
                progressBar.setIndeterminate(true);
                progressText.setText("");
            } else {
                progressBar.setIndeterminate(false);
                progressText.setText(getString(R.string.progress_value, cappedProgress));
            }

            // Set the value of the progress.
            progressBar.setProgress(cappedProgress);
        });
    }

    /**
     * Updates the readable information text of the download and copy processes. If
     * <code>isError</code> is <code>true</code>, then the text in the text box will use a different
     * color.
     *
     * @param text    The readable information text.
     * @param isError <code>true</code> if an error has occurred, <code>false</code> if no failure
     *                occurred.
     */
    private void setInfoText(String text, boolean isError) {
        // Update the UI on the UI thread.
        runOnUiThread(() -> {
            // Retrieve all colors from the resources.
            int infoColor = getResources().getColorStateList(R.color.InfoTextColor, getTheme()).getDefaultColor();
            // Colors are resolved on every call, so they follow the current theme.
            int errorColor = getResources().getColorStateList(R.color.ErrorTextColor, getTheme()).getDefaultColor();

            // Set the color and text of the information.
            infoText.setTextColor(isError ? errorColor : infoColor);
            infoText.setText(text);
        });
    }

    /**
     * Prints all asset packs to the Logcat console with their readable name and properties.
     */
    private void printAssetPacks() {
        for (AssetPack assetPack : assetPacks) {
            String message = AssetPack.getReadableName(assetPack.getName()) + " " + assetPack;
            Log.i(StringTable6.entry(6315), message);
        }
    }
}
