/*
 * The real AssetPackManager is an interface obtained from AssetPackManagerFactory, while this is a
 * class. It lacks cancel, removePack, getPackStates, unregisterListener and the cellular-data
 * confirmation, and it never reports WAITING_FOR_WIFI or REQUIRES_USER_CONFIRMATION.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.assetpacks.model.AssetPackStorageMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Play Asset Delivery's AssetPackManager, not the real library: a small working
 * replacement. Packs are delivered from a local folder named by the system property
 * {@code assetpacks.dir}: the pack "name" is the folder {@code <assetpacks.dir>/name}. fetch copies
 * it into the app's own storage, {@code <files dir>/assetpacks/name}, on a background thread and
 * reports to the listeners, on the main looper, PENDING, DOWNLOADING with the real byte counts
 * (copy to a staging folder), TRANSFERRING (staging folder moved into place) and COMPLETED. A pack
 * already delivered reports COMPLETED at once. A pack that the folder lacks (or no folder set)
 * reports FAILED and makes the fetch task fail with an AssetPackException; a copy error reports
 * FAILED.
 */
public final class AssetPackManager {

    /** The system property naming the folder the packs are delivered from. */
    public static final String SOURCE_DIR_PROPERTY = "assetpacks.dir";

    /** Error code of a requested pack that the source folder lacks. */
    public static final int PACK_UNAVAILABLE = -2;

    private static final int BUFFER_SIZE = 64 * 1024;

    private final File packsDir;
    private final File stagingDir;
    private final List<AssetPackStateUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor executor;

    AssetPackManager(Context context) {
        packsDir = new File(context.getFilesDir(), "assetpacks");
        stagingDir = new File(packsDir, ".staging");
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread thread = new Thread(r, "AssetPackManager");
            thread.setDaemon(true);
            return thread;
        });
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * @return the location of a delivered pack, or <code>null</code> if it is not on the device.
     */
    public AssetPackLocation getPackLocation(String packName) {
        File packDir = getPackDir(packsDir, packName);
        if (packDir == null || !packDir.isDirectory())
            return null;
        // assetsPath here is the pack folder itself; the real one is the assets folder inside the
        // pack's path.
        return new AssetPackLocation(AssetPackStorageMethod.STORAGE_FILES, packDir.getPath());
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Requests the packs. The task tells whether the request was accepted: it fails with an
     * AssetPackException if a pack is not available; the progress of each pack arrives through
     * the listeners.
     */
    public Task<AssetPackStates> fetch(List<String> packNames) {
        File sourceRoot = getSourceRoot();
        Map<String, AssetPackState> states = new LinkedHashMap<>();
        List<String> unavailable = new ArrayList<>();
        for (String name : packNames) {
            File source = sourceRoot == null ? null : getPackDir(sourceRoot, name);
            if (source == null || !source.isDirectory())
                unavailable.add(name);
            states.put(name, new AssetPackState(name, AssetPackStatus.PENDING, 0, 0));
            executor.execute(() -> deliver(name, source));
        }

        TaskCompletionSource<AssetPackStates> result = new TaskCompletionSource<>();
        if (unavailable.isEmpty())
            result.setResult(new AssetPackStates(states));
        else
            result.setException(new AssetPackException(PACK_UNAVAILABLE, "Asset packs not available: " + unavailable));
        return result.getTask();
    }

    /** Runs on the worker thread: delivers one pack and reports its states. */
    private void deliver(String name, File source) {
        File target = getPackDir(packsDir, name);
        if (source == null || !source.isDirectory()) {
            report(name, AssetPackStatus.FAILED, 0, 0);
            return;
        }
        long total = size(source);
        if (target.isDirectory()) {
            report(name, AssetPackStatus.COMPLETED, total, total);
            return;
        }
        report(name, AssetPackStatus.PENDING, 0, total);
        File staging = new File(stagingDir, name);
        try {
            deleteRecursively(staging);
            long[] copied = {0};
            int[] percent = {-1};
            copy(source, staging, total, copied, percent, name);
            report(name, AssetPackStatus.TRANSFERRING, total, total);
            if (!packsDir.isDirectory() && !packsDir.mkdirs())
                throw new IOException("Cannot create " + packsDir);
            if (!staging.renameTo(target))
                throw new IOException("Cannot move " + staging + " to " + target);
            report(name, AssetPackStatus.COMPLETED, total, total);
        } catch (IOException e) {
            deleteRecursively(staging);
            report(name, AssetPackStatus.FAILED, 0, total);
        }
    }

    private void copy(File from, File to, long total, long[] copied, int[] percent, String name) throws IOException {
        if (from.isDirectory()) {
            if (!to.isDirectory() && !to.mkdirs())
                throw new IOException("Cannot create " + to);
            File[] children = from.listFiles();
            if (children == null)
                throw new IOException("Cannot list " + from);
            for (File child : children)
                copy(child, new File(to, child.getName()), total, copied, percent, name);
            return;
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                copied[0] += read;
                // One update per whole percent, so a large pack does not flood the main thread.
                int now = (int) (100 * copied[0] / total);
                if (now != percent[0]) {
                    percent[0] = now;
                    report(name, AssetPackStatus.DOWNLOADING, copied[0], total);
                }
            }
        }
    }

    private void report(String name, int status, long bytes, long total) {
        AssetPackState state = new AssetPackState(name, status, bytes, total);
        mainHandler.post(() -> {
            for (AssetPackStateUpdateListener listener : listeners)
                listener.onStateUpdate(state);
        });
    }

    private static File getSourceRoot() {
        String dir = System.getProperty(SOURCE_DIR_PROPERTY);
        return dir == null || dir.isEmpty() ? null : new File(dir);
    }

    /** @return the pack's folder under root, or <code>null</code> for a name that is not a plain folder name. */
    private static File getPackDir(File root, String name) {
        if (name == null || name.isEmpty() || name.startsWith(".") || name.contains("/") || name.contains(File.separator))
            return null;
        return new File(root, name);
    }

    private static long size(File file) {
        if (!file.isDirectory())
            return file.length();
        long total = 0;
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                total += size(child);
        return total;
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                deleteRecursively(child);
        file.delete();
    }
}
