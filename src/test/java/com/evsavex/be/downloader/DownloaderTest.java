/*
 * Tests the asset download side. ZipDownloader runs against a loopback HttpServer that serves a
 * zip or an error status. The tests also cover the download layout binding, AssetPack slot naming,
 * and LaunchActivity's listeners driven by an AssetPackManager that reads packs from
 * SOURCE_DIR_PROPERTY. requests counts every request, so a test can prove that a processed zip is
 * not fetched again. status and zip are volatile because the server thread reads them while the
 * test thread sets them. tearDown stops the server and clears the property, so neither leaks into
 * the next test.
 */
package com.evsavex.be.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elbenia.gv.yschronicles2.game.BuildConfig;
import com.elbenia.gv.yschronicles2.game.GameActivity;
import com.elbenia.gv.yschronicles2.game.LaunchActivity;
import com.evsavex.be.R;
import com.evsavex.be.databinding.DlActivityBinding;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.CodeLabels;
import unnamed.LabelTable;
import unnamed.StringTable4;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    /**
     * Each test gets fresh folders, deleted after it ends.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private volatile int status = 200;
    private volatile byte[] zip;

    @After
    public void tearDown() {
        if (server != null)
            server.stop(0);
        System.clearProperty(AssetPackManager.SOURCE_DIR_PROPERTY);
    }

    /** Serves {@link #zip} (or {@link #status} when it is not 200) at /assets.zip on loopback. */
    private String serve() throws IOException {
        // Port 0 lets the system pick a free port; the returned address uses the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/assets.zip", exchange -> {
            requests.incrementAndGet();
            byte[] body = status == 200 ? zip : new byte[0];
            // A length of -1 tells HttpServer that no body follows, so a non-200 status sends
            // headers only.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/assets.zip";
    }

    /**
     * Arguments alternate name and content, so an odd count throws ArrayIndexOutOfBoundsException.
     * A name ending in "/" with empty content makes a directory entry.
     */
    private static byte[] zipOf(String... namesAndContents) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                zos.putNextEntry(new ZipEntry(namesAndContents[i]));
                zos.write(namesAndContents[i + 1].getBytes("UTF-8"));
                zos.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Records the callbacks as text: "start name download", "progress n", "end". */
    private static ZipDownloader.ProgressCallback recorder(List<String> events) {
        return new ZipDownloader.ProgressCallback() {
            @Override
            public void onProgressStart(String fileName, boolean isDownloading) {
                events.add("start " + fileName + " " + isDownloading);
            }

            @Override
            public void onProgressEnd() {
                events.add("end");
            }

            @Override
            public void onProgressUpdate(int progress) {
                events.add("progress " + progress);
            }
        };
    }

    @Test
    public void zipDownloadReportsProgressExtractsAndIsNotRepeated() throws Exception {
        // Random text does not compress, so the download takes several 64 KiB reads.
        char[] big = new char[300 * 1024];
        Random random = new Random(1);
        for (int i = 0; i < big.length; i++)
            big[i] = (char) ('a' + random.nextInt(26));
        // The archive holds a directory entry, a file inside it and a top-level file, so
        // extraction must handle nested folders.
        zip = zipOf("data/", "", "data/big.txt", new String(big), "top.txt", "hello");
        String url = serve();
        File dir = temp.newFolder("zip");
        List<String> events = new ArrayList<>();
        // The processed flag lives in the "zip" preferences; passing the same file to the next
        // downloader is what lets it skip the download.
        ZipDownloader downloader = new ZipDownloader(url, dir.getPath(), recorder(events), prefs("zip"));

        assertTrue(downloader.process());

        assertEquals("start assets.zip true", events.get(0));
        // Events between the first start and the extraction start are the download's progress. If
        // extraction never started, indexOf gives -1 and subList throws.
        int extractStart = events.indexOf("start assets.zip false");
        List<String> download = events.subList(1, extractStart);
        assertTrue(download.size() > 1);
        // Download progress reaches 100 before extraction begins.
        assertEquals("progress 100", download.get(download.size() - 1));
        assertEquals("end", events.get(events.size() - 1));
        assertEquals(new String(big), new String(Files.readAllBytes(new File(dir, "data/big.txt").toPath()), "UTF-8"));
        assertEquals("hello", new String(Files.readAllBytes(new File(dir, "top.txt").toPath()), "UTF-8"));
        assertFalse("the zip is deleted after extraction", new File(dir, "assets.zip").exists());

        // Processed: the next run only reports the end, without another download.
        events.clear();
        assertTrue(new ZipDownloader(url, dir.getPath(), recorder(events), prefs("zip")).process());
        assertEquals(Collections.singletonList("end"), events);
        // A single request in total shows that the second run ended from the stored flag alone.
        assertEquals(1, requests.get());

        // The processed flag does not depend on a progress callback being set.
        ZipDownloader silent = new ZipDownloader(url, temp.newFolder("silent").getPath(), null, prefs("silent"));
        assertTrue(silent.process());
        assertTrue(silent.process());
        assertEquals(2, requests.get());
    }

    @Test
    public void zipFailuresLeaveTheProcessedFlagUnset() throws Exception {
        String url = serve();
        File dir = temp.newFolder("zip");
        File outside = new File(dir.getParentFile(), "evil.txt");
        List<String> events = new ArrayList<>();
        SharedPreferences prefs = prefs("zip");
        ZipDownloader downloader = new ZipDownloader(url, dir.getPath(), recorder(events), prefs);

        // On 404 only the download start is reported, process returns false and nothing is written
        // to the preferences.
        status = 404;
        assertFalse(downloader.process());
        assertEquals(Collections.singletonList("start assets.zip true"), events);
        assertTrue(prefs.getAll().isEmpty());

        // An entry that would land outside the path is refused and ends the extraction.
        status = 200;
        // The entry climbs one folder up, to evil.txt beside dir. process returns false, no file
        // is written and no end is reported. The second request shows that a failed run downloads
        // again.
        zip = zipOf("../evil.txt", "x");
        events.clear();
        assertFalse(downloader.process());
        assertFalse(outside.exists());
        assertFalse(events.contains("end"));
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(2, requests.get());
    }

    @Test
    public void bindingGivesTheLayoutsViewsAndNamesAMissingOne() {
        Context context = RuntimeEnvironment.getApplication();
        // inflate gives a binding whose root is the layout view itself, with each child reachable
        // by its id.
        DlActivityBinding binding = DlActivityBinding.inflate(LayoutInflater.from(context));
        assertEquals(R.id.layout, binding.getRoot().getId());
        assertSame(binding.getRoot(), binding.layout);
        assertEquals(R.id.progressBar, binding.progressBar.getId());
        assertEquals(R.id.progressText, binding.progressText.getId());
        assertEquals(R.id.infoText, binding.infoText.getId());
        assertEquals(R.id.titleText, binding.titleText.getId());

        ConstraintLayout partial = new ConstraintLayout(context);
        TextView info = new TextView(context);
        info.setId(R.id.infoText);
        partial.addView(info);
        // Binding a layout that lacks progressBar throws NullPointerException. Its message ends
        // with that view's id name; the package part is not checked.
        NullPointerException e = assertThrows(NullPointerException.class, () -> DlActivityBinding.bind(partial));
        assertTrue(e.getMessage(), e.getMessage().endsWith(":id/progressBar"));
    }

    @Test
    public void packSlotsAreWhatTheGameReadsBack() {
        // The internal pack is slot 0, the zip pack that follows it slot 1, and so on.
        String internal = BuildConfig.INTERNAL_ASSET_PACK_NAME;
        // The internal pack is slot 0 and asset_pack_N is slot N. Trace: asset_pack_11 is followed
        // by asset_pack_12, which is slot 12.
        assertEquals(0, AssetPack.getSlotId(internal));
        String next = AssetPack.getNextSlotName(internal);
        assertEquals("asset_pack_1", next);
        assertEquals(1, AssetPack.getSlotId(next));
        assertEquals(12, AssetPack.getSlotId(AssetPack.getNextSlotName("asset_pack_11")));
        // The readable name here turns asset_pack_1 into Asset Pack 1, and later missing_pack_9
        // into Missing Pack 9.
        assertEquals("Asset Pack 1", AssetPack.getReadableName(next));

        // getAssetPath reads the path stored under a slot's key in its own preferences.
        SharedPreferences prefs = prefs(LabelTable.getPrefsName(6274));
        // apply updates the in-memory preferences at once, so getAssetPath sees the value without
        // waiting for the disk write.
        prefs.edit().putString(StringTable4.prefix(6277) + AssetPack.getSlotId(next), "/packs/one").apply();
        // The activity is only built, not created, yet getAssetPath works; slot 2 has no entry and
        // gives "" rather than null.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).get();
        assertEquals("/packs/one", game.getAssetPath(1));
        assertEquals("", game.getAssetPath(2));
    }

    @Test
    public void downloadScreenShowsStatesSavesPathsAndOpensTheGame() throws Exception {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class);
        // onCreate hands a hidden string to getSystemService for the connectivity manager and stops
        // there (null manager); the layout, pack list and pack manager are set up by then.
        assertThrows(NullPointerException.class, controller::create);
        LaunchActivity activity = controller.get();
        // The listener is an inner class, so it is made from this activity instance and updates
        // this activity's views.
        DownloadActivity.DownloadListener listener = activity.new DownloadListener();
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        TextView progress = activity.findViewById(R.id.progressText);
        TextView info = activity.findViewById(R.id.infoText);
        int infoColor = activity.getColor(R.color.InfoTextColor);
        int errorColor = activity.getColor(R.color.ErrorTextColor);

        // 30 MB of 120 MB is 25 percent.
        listener.onStateUpdate(new AssetPackState("asset_pack_1", AssetPackStatus.DOWNLOADING, 30L << 20, 120L << 20));
        // State updates reach the views through the main looper, so it is idled before each check.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.progress_value, 25), progress.getText().toString());
        assertEquals(25, bar.getProgress());
        assertFalse(bar.isIndeterminate());
        assertEquals(activity.getString(R.string.download_msg, "Asset Pack 1"), info.getText().toString());
        // TRANSFERRING carries no byte counts, so the bar turns indeterminate and the percent text
        // is blanked.
        listener.onStateUpdate(new AssetPackState("asset_pack_1", AssetPackStatus.TRANSFERRING, 0, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(bar.isIndeterminate());
        assertEquals("", progress.getText().toString());
        // The confirmation state shows the transfer message in the info colour.
        listener.onStateUpdate(new AssetPackState("asset_pack_1", AssetPackStatus.REQUIRES_USER_CONFIRMATION, 0, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.transfer_msg, "Asset Pack 1"), info.getText().toString());
        assertEquals(infoColor, info.getCurrentTextColor());

        // The app's own packs through the Play Asset Delivery stand-in: a missing pack fails, then the
        // delivered ones complete, their paths are saved per slot and the game opens.
        String[] names = {CodeLabels.decode(6322), BuildConfig.ASSET_PACK_NAMES[0]};
        // Each pack is a folder named after the pack under source, holding a 200 KiB file; the
        // property points the manager at these folders.
        File source = temp.newFolder("packs");
        for (String name : names) {
            File dir = new File(source, name);
            assertTrue(dir.mkdirs());
            Files.write(new File(dir, "data.bin").toPath(), new byte[200 * 1024]);
        }
        System.setProperty(AssetPackManager.SOURCE_DIR_PROPERTY, source.getPath());
        AssetPackManager manager = AssetPackManagerFactory.getInstance(activity);
        List<Integer> seen = new ArrayList<>();
        // The first listener records every status in order; the second is the screen's own
        // listener.
        manager.registerListener(state -> seen.add(state.status()));
        manager.registerListener(listener);
        // The fetch task reports failure at once, but FAILED reaches the listeners later, so
        // waitFor polls for it.
        assertFalse(manager.fetch(Collections.singletonList("missing_pack_9")).isSuccessful());
        waitFor(() -> seen.contains(AssetPackStatus.FAILED));
        assertEquals(activity.getString(R.string.fail_msg, "Missing Pack 9"), info.getText().toString());
        assertEquals(errorColor, info.getCurrentTextColor());

        seen.clear();
        // waitFor ends when the screen starts its next activity, which happens only after the
        // packs complete.
        manager.fetch(Arrays.asList(names));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // seen was cleared before this fetch, so its first status is PENDING.
        assertEquals(AssetPackStatus.PENDING, (int) seen.get(0));
        assertTrue(seen.contains(AssetPackStatus.DOWNLOADING));
        assertTrue(seen.indexOf(AssetPackStatus.TRANSFERRING) < seen.indexOf(AssetPackStatus.COMPLETED));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        SharedPreferences saved = prefs("AssetPacks");
        for (String name : names) {
            // Paths are stored in the "AssetPacks" file under the prefix followed by each pack's
            // slot number.
            String path = saved.getString(StringTable4.prefix(6277) + AssetPack.getSlotId(name), null);
            assertNotNull(name, path);
            // Each saved path is a folder holding the delivered 200 KiB file.
            assertEquals(200 * 1024, new File(path, "data.bin").length());
        }

        // A network return without a loss does nothing; after a loss the network-off text stays.
        DownloadActivity.NetworkCallback network = activity.new NetworkCallback();
        network.onAvailable(null);
        network.onLost(null);
        // Even a new PENDING update leaves the network-off text and error colour in place after
        // the loss.
        listener.onStateUpdate(new AssetPackState("asset_pack_1", AssetPackStatus.PENDING, 0, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.network_off_msg), info.getText().toString());
        assertEquals(errorColor, info.getCurrentTextColor());
        // (A return after the loss resumes through the connectivity manager, which is null here.)
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to 30 seconds, idling the main looper each round so posted
        // updates run. Running out of time throws AssertionError.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean())
                return;
        }
        throw new AssertionError("timed out");
    }
}
