/*
 * Downloads a zip archive over HTTP into a local directory, unpacks it there and deletes it, doing
 * this at most once per preference store. process runs downloadZipFile and then extractZipFile on
 * the same file, and it sets a boolean flag in the SharedPreferences only when both finish without
 * an IOException. Both phases report to the optional ProgressCallback: each one starts with
 * onProgressStart and then sends percentages from 0 to 100, and onProgressEnd follows once the run
 * succeeds or was already done.
 */
package com.evsavex.be.downloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import unnamed.StringLookup;
import unnamed.StringLookupTable;
import unnamed.IndexedStrings;
import unnamed.TextResources;
import unnamed.StringLookup2;
import unnamed.LocalizedStrings;

public final class ZipDownloader {

    private static final String LOG_TAG = "ZipDownloader";
    private static final String ZIP_FILE_URL = "https://files.example/mobile/download/%s/assets.zip";
    private static final String DOWNLOAD_PROCESSED_KEY = "download_processed";
    private final OkHttpClient client;
    private final SharedPreferences sharedPreferences;
    private final String url;
    private final String path;
    private final ProgressCallback progressCallback;

    /**
     * Builds the URL by putting the app's package name into the template, and extracts into the
     * app's external files directory. getExternalFilesDir returns null when that directory is
     * unavailable, so requireNonNull throws a NullPointerException then.
     */
    public ZipDownloader(Context context, ProgressCallback progressCallback) {
        this(String.format(ZIP_FILE_URL, context.getPackageName()),
             Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath(),
             progressCallback,
                context.getSharedPreferences(IndexedStrings.decode(6274), Context.MODE_PRIVATE));
    }

    public ZipDownloader(String url, String path, ProgressCallback progressCallback, SharedPreferences sharedPreferences) {
        this.url = url;
        this.path = path;
        this.progressCallback = progressCallback;
        this.sharedPreferences = sharedPreferences;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        // In OkHttp a read or write timeout of zero means no timeout, so a slow but live transfer
        // of a large archive is never cut off; only making the connection is limited to 30
        // seconds.
        builder.readTimeout(0, TimeUnit.SECONDS);
        builder.writeTimeout(0, TimeUnit.SECONDS);
        client = builder.build();
    }

    /**
     * execute blocks, so this must not run on the Android main thread. A non-2xx status or a
     * missing body throws an IOException before the file is opened.
     */
    private void downloadZipFile(File file) throws IOException {
        Log.i(IndexedStrings.lookup(6401), "downloadZipFile: " + url);
        if (progressCallback != null) {
            progressCallback.onProgressStart(getFileName(), true);
        }

        Request request = new Request.Builder().url(url).build();
        final Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException(StringLookup2.decode(6405));
        }

        final ResponseBody body = response.body();
        if (body == null) {
            throw new IOException(TextResources.decode(6403));
        }

        final InputStream is = body.byteStream();
        final FileOutputStream os = new FileOutputStream(file);
        final long contentLength = body.contentLength();

        final byte[] buffer = new byte[64 * 1024];
        long downloadedBytes = 0;
        try {
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
                downloadedBytes += bytesRead;
                if (progressCallback != null && contentLength > 0) {
                    // contentLength is -1 when the server sends no length, and then no updates are
                    // sent. 100L keeps the product in long arithmetic so large files can't
                    // overflow it; for example, 5,000,000 of 20,000,000 bytes gives 25.
                    progressCallback.onProgressUpdate((int) (100L * downloadedBytes / contentLength));
                }
            }
        } finally {
            // Runs on success and on failure, so a broken transfer still releases the connection
            // and closes the partly written file.
            body.close();
            is.close();
            os.close();
        }
    }

    /**
     * Progress counts the compressed bytes consumed against the archive's size, so it follows the
     * archive rather than the bytes written.
     */
    private void extractZipFile(File file, File outputDir) throws IOException {
        final String logTag = TextResources.lookup(6401);
        Log.i(logTag, "extractZipFile: " + file.getAbsolutePath());
        if (progressCallback != null) {
            progressCallback.onProgressStart(getFileName(), false);
        }

        try (FileInputStream fis = new FileInputStream(file); ZipInputStream zis = new ZipInputStream(fis)) {
            ZipEntry entry;
            final long fileSize = file.length();
            long extractedSize = 0;

            final byte[] buffer = new byte[128 * 1024];
            // The trailing separator makes the prefix check reject a sibling such as "/data/out2"
            // when outputDir is "/data/out".
            final String outputDirPath = outputDir.getCanonicalPath() + File.separator;

            while ((entry = zis.getNextEntry()) != null) {
                // Create a new file for each entry and its data
                File extractedFile = new File(outputDir, entry.getName());
                // An entry name with ".." can resolve outside outputDir; extraction then stops
                // with an IOException, and entries written before it stay in place.
                if (!extractedFile.getCanonicalPath().startsWith(outputDirPath)) {
                    throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
                }
                if (!entry.isDirectory()) {
                    File parentDir = extractedFile.getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        boolean created = parentDir.mkdirs();
                        if (!created) {
                            // Handle directory creation failure
                            Log.e(logTag, "Failed to create parent directory: " + parentDir.getAbsolutePath());
                        }
                    }
                    // Opening the sink creates or truncates the target, so a re-run overwrites
                    // earlier output.
                    try (BufferedSink sink = Okio.buffer(Okio.sink(extractedFile))) {
                        int bytesRead;
                        // Returns -1 at the end of the current entry, so the outer loop moves on
                        // to the next entry.
                        while ((bytesRead = zis.read(buffer)) != -1) {
                            sink.write(buffer, 0, bytesRead);
                            // The archive's bytes read so far, the same measure as fileSize.
                            extractedSize = fis.getChannel().position();
                            if (progressCallback != null && fileSize > 0) {
                                progressCallback.onProgressUpdate((int) (100L * extractedSize / fileSize));
                            }
                        }
                    }
                } else {
                    boolean created = extractedFile.mkdirs();
                    if (!created) {
                        Log.e(logTag, "Failed to create directory: " + extractedFile.getAbsolutePath());
                    }
                }
                zis.closeEntry();
            }
        }
    }

    /**
     * Takes everything after the last slash, which gives "assets.zip" for the default URL; a URL
     * with no slash is returned whole, because lastIndexOf returns -1.
     */
    public String getFileName() {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns false on any IOException and leaves the flag unset, so the next call starts again
     * from the download. The archive is saved inside the extraction directory.
     */
    public boolean process() {
        final String logTag = StringLookupTable.decode(6401);
        final String processedKey = StringLookup.decode(6415);
        if (!sharedPreferences.getBoolean(processedKey, false)) {
            try {
                final File outputDir = new File(path);
                final File zipFile = new File(outputDir, getFileName());
                downloadZipFile(zipFile);
                extractZipFile(zipFile, outputDir);
                final boolean deleted = zipFile.delete();
                if (!deleted) {
                    Log.e(logTag, "Failed to delete the downloaded Zip file");
                }
            } catch (IOException e) {
                Log.e(logTag, LocalizedStrings.decode(6417), e);
                return false;
            }
        }

        // Reached only on success or when the work was already done; a failed delete of the
        // archive still counts as success.
        sharedPreferences.edit().putBoolean(processedKey, true).apply();
        if (progressCallback != null) {
            progressCallback.onProgressEnd();
        }

        return true;
    }

    /**
     * onProgressStart fires twice per run, with isDownloading true for the download and false for
     * extraction, and updates restart from 0 in each phase.
     */
    public interface ProgressCallback {
        void onProgressStart(String fileName, boolean isDownloading);
        void onProgressEnd();
        void onProgressUpdate(int progress);
    }

}
