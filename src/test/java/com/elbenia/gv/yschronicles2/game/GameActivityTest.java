/*
 * Robolectric tests of GameActivity in which the engine's native methods are replaced by shadows.
 * Each replaced call appends one text line to the shared ENGINE list, and the tests assert the
 * exact contents and order of that list. setUp clears the list and takes the application context.
 * start() builds a fully started activity. Input is fed to the GL view, whose engine calls run on
 * its own thread, so drain() must run before ENGINE is read. Actions that end the process run
 * inside assertExits, which turns System.exit into an exception the test can check.
 */
package com.elbenia.gv.yschronicles2.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evsavex.be.BEActivity;
import com.evsavex.be.BEGLSurfaceView;
import com.evsavex.crapi.CRLaunchActivity;
import com.evsavex.crapi.StorageManager;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LabelTable;
import unnamed.StringTable4;

/**
 * Registering both shadows makes every BEActivity and BEGLSurfaceView in these tests use the
 * recording methods below in place of native code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { GameActivityTest.ShadowEngineActivity.class, GameActivityTest.ShadowEngineView.class })
public class GameActivityTest {

	/** What reached the engine's native methods, in order. */
	static final List<String> ENGINE = Collections.synchronizedList(new ArrayList<>());

	/** Records the native calls of BEActivity (the engine's set-up). */
	@Implements(value = BEActivity.class, isInAndroidSdk = false)
	public static class ShadowEngineActivity extends ShadowActivity {
		/**
		 * Each recorder writes one space-separated line, and the tests compare whole strings, so a
		 * change to this format must also change every expected list.
		 */
		@Implementation
		protected void apSetAssetDir(String path) {
			ENGINE.add("assetDir " + path);
		}

		@Implementation
		protected void apSetWriteDir(String path) {
			ENGINE.add("writeDir " + path);
		}

		/**
		 * The Activity argument is ignored; only the fact and the position of the call are
		 * recorded.
		 */
		@Implementation
		protected void nativeCreate(android.app.Activity a) {
			ENGINE.add("create");
		}
	}

	/** Records the native calls of BEGLSurfaceView (input to the engine). */
	@Implements(value = BEGLSurfaceView.class, isInAndroidSdk = false)
	public static class ShadowEngineView extends ShadowGLSurfaceView {
		/**
		 * Returning true means the engine accepts every key, so any false the view returns comes
		 * from the view's own checks.
		 */
		@Implementation
		protected static boolean nativeOnKeyDown(int deviceID, int keyCode) {
			ENGINE.add("down " + deviceID + " " + keyCode);
			return true;
		}

		@Implementation
		protected static boolean nativeOnKeyUp(int deviceID, int keyCode) {
			ENGINE.add("up " + deviceID + " " + keyCode);
			return true;
		}

		@Implementation
		protected static boolean nativeProcessMotion(int deviceID, int motionID, float x, float y) {
			// The floats use Java's default float text, so 0.5f appears as "0.5" and 0f as "0.0",
			// which is what the stick assertions expect.
			ENGINE.add("motion " + deviceID + " " + motionID + " " + x + " " + y);
			return true;
		}
	}

	// The same id is set on the built InputDevice and on every synthetic event, so events and the
	// registered pad refer to one device.
	private static final int PAD = 7;
	// Events from the registered pad are expected under DEVICE_ID_SAMSUNG. Keys passed with a null
	// event are expected under DEVICE_ID_UNKNOWN.
	private static final int SAMSUNG = BEGLSurfaceView.DEVICE_ID_SAMSUNG;
	private static final int UNKNOWN = BEGLSurfaceView.DEVICE_ID_UNKNOWN;

	private Context context;

	@Before
	public void setUp() {
		// ENGINE is static and outlives each test, so without this clear, calls from an earlier
		// activity would show up in the next expected list.
		ENGINE.clear();
		context = RuntimeEnvironment.getApplication();
	}

	private GameActivity start() {
		// setup() runs create through resume and makes the activity visible. Idling the main
		// looper afterwards runs whatever the activity posted while starting.
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Stores a pack's path as the downloader does when its packs are ready. */
	private void storePack(int slot, String path) {
		// The preference file name and key prefix come from the numbered tables. The key is that
		// prefix followed by the slot, so slot 1 is stored under prefix + "1", which is the key
		// getAssetPath(1) reads back.
		context.getSharedPreferences(LabelTable.getPrefsName(6274), Context.MODE_PRIVATE).edit()
				.putString(StringTable4.prefix(6277) + slot, path).commit();
	}

	// The decor view is compared against this whole value, so a flag that is missing, or one set
	// beyond these, fails the check.
	private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

	@Test
	public void startSetsUpScreenEngineAndTrophies() {
		storePack(1, "/data/packs/asset_pack_1");
		Display display = ShadowDisplay.getDefaultDisplay();
		shadowOf(display).setRealWidth(1080);
		shadowOf(display).setRealHeight(2400);
		// screenRefreshRate is static and survives between tests; zeroing it here shows that
		// starting the activity is what sets it.
		GameActivity.screenRefreshRate = 0f;

		GameActivity activity = start();
		Display screen = activity.getWindowManager().getDefaultDisplay();

		// The engine gets the asset pack's folder and a save folder before it is created.
		String saveDir = new File(activity.getExternalFilesDir(null), "save_data").getAbsolutePath();
		// This is the full list, so both folders must be set before create and no other native
		// call may happen during start.
		assertEquals(Arrays.asList("assetDir /data/packs/asset_pack_1", "writeDir " + saveDir, "create"), ENGINE);
		// The save folder exists only because starting the activity created it; the test never
		// makes it.
		assertTrue(new File(saveDir).isDirectory());

		WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
		int flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// Masking checks just these two bits, so other window flags may be present.
		assertEquals(flags, attributes.flags & flags);
		// Keep-screen-on was set before the game's flags and is left in place.
		assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
				attributes.layoutInDisplayCutoutMode);
		// These values come from the display's real size set above (1080 by 2400), not from the
		// window.
		assertEquals(1080, GameActivity.screenWidth);
		assertEquals(2400, GameActivity.screenHeight);
		assertEquals(screen.getRefreshRate(), GameActivity.screenRefreshRate, 0f);
		View decor = activity.getWindow().getDecorView();
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility());

		// The content is the game's GL view.
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof BEGLSurfaceView);

		// The trophy manager works through the google gateway of the game's settings.
		activity.connect();
		// The sign-in result is posted, so the looper is idled before isSignedIn is read.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isSignedIn());

		// Losing focus keeps the last values and flags; gaining it reads them again.
		shadowOf(display).setRealWidth(2400);
		shadowOf(display).setRealHeight(1080);
		GameActivity.screenRefreshRate = 0f;
		decor.setSystemUiVisibility(0);
		// Losing focus must leave the statics at 1080 and 0 and the flags at 0; only the following
		// call with true reads the rotated size, the rate and the flags again.
		activity.onWindowFocusChanged(false);
		assertEquals(1080, GameActivity.screenWidth);
		assertEquals(0f, GameActivity.screenRefreshRate, 0f);
		assertEquals(0, decor.getSystemUiVisibility());
		activity.onWindowFocusChanged(true);
		assertEquals(2400, GameActivity.screenWidth);
		assertEquals(1080, GameActivity.screenHeight);
		assertEquals(screen.getRefreshRate(), GameActivity.screenRefreshRate, 0f);
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
	}

	@Test
	public void resumeSetsImmersiveFlagsAgain() {
		// The flags are cleared by hand after set-up and no looper idling happens, so the check
		// after pause and resume shows that resuming applies them again.
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		View decor = controller.get().getWindow().getDecorView();
		decor.setSystemUiVisibility(0);
		controller.pause().resume();
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
	}

	/** Waits until the engine thread has run everything queued before. */
	private static void drain(BEGLSurfaceView view) throws InterruptedException {
		// The latch's countDown is queued behind every earlier event on the view's queue. Because
		// the queue runs in order, its release proves that every earlier engine call has been
		// made. The five-second limit fails the test instead of hanging it.
		CountDownLatch done = new CountDownLatch(1);
		view.queueEvent(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	private static String down(int device, int keyCode) {
		return "down " + device + " " + keyCode;
	}

	private static String up(int device, int keyCode) {
		return "up " + device + " " + keyCode;
	}

	private static KeyEvent key(int action, int keyCode, int repeat, int source) {
		long now = SystemClock.uptimeMillis();
		// The event carries the given repeat count and source, with deviceId PAD; meta state, scan
		// code and flags are zero.
		return new KeyEvent(now, now, action, keyCode, repeat, 0, PAD, 0, 0, source);
	}

	// Builds a one-pointer ACTION_MOVE carrying X, Y and both hat axes. The InputDevice is
	// attached through the shadow because MotionEvent.obtain takes only a device id.
	private static MotionEvent motion(InputDevice device, int source, float x, float y, float hatX, float hatY) {
		MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
		properties.id = 0;
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.setAxisValue(MotionEvent.AXIS_X, x);
		coords.setAxisValue(MotionEvent.AXIS_Y, y);
		coords.setAxisValue(MotionEvent.AXIS_HAT_X, hatX);
		coords.setAxisValue(MotionEvent.AXIS_HAT_Y, hatY);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1,
				new MotionEvent.PointerProperties[] { properties }, new MotionEvent.PointerCoords[] { coords },
				0, 0, 1f, 1f, PAD, 0, source, 0);
		shadowOf(event).setDevice(device);
		return event;
	}

	@Test
	public void gamepadInputReachesTheEngine() throws Exception {
		// A Samsung pad whose stick has a dead zone of 0.1.
		InputDevice pad = InputDeviceBuilder.newBuilder().setId(PAD).setVendorId(0x4E8)
				.setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK)
				.addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0.1f, 0f, 0f)
				.addMotionRange(MotionEvent.AXIS_Y, InputDevice.SOURCE_JOYSTICK, -1f, 1f, 0.1f, 0f, 0f)
				.build();
		// The pad is registered before the activity starts.
		shadowOf(context.getSystemService(InputManager.class)).addInputDevice(pad);
		GameActivity activity = start();
		ViewGroup content = activity.findViewById(android.R.id.content);
		BEGLSurfaceView view = (BEGLSurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		// Drops the assetDir, writeDir and create lines left by start, so only input calls remain.
		ENGINE.clear();

		// Buttons: down and up, repeats swallowed, a key without an event, another key.
		int a = KeyEvent.KEYCODE_BUTTON_A;
		// The first press is sent. The repeat with count 1 still returns true but adds no line, so
		// A gives exactly one down and one up.
		assertTrue(view.onKeyDown(a, key(KeyEvent.ACTION_DOWN, a, 0, InputDevice.SOURCE_GAMEPAD)));
		assertTrue(view.onKeyDown(a, key(KeyEvent.ACTION_DOWN, a, 1, InputDevice.SOURCE_GAMEPAD)));
		assertTrue(view.onKeyUp(a, key(KeyEvent.ACTION_UP, a, 0, InputDevice.SOURCE_GAMEPAD)));
		int volume = KeyEvent.KEYCODE_VOLUME_UP;
		// A volume key repeat is refused and never reaches the engine.
		assertFalse(view.onKeyDown(volume, key(KeyEvent.ACTION_DOWN, volume, 1, InputDevice.SOURCE_GAMEPAD)));
		// With a null event the button is still sent, under DEVICE_ID_UNKNOWN, since no event
		// carries a device.
		assertTrue(view.onKeyDown(KeyEvent.KEYCODE_BUTTON_B, null));
		assertTrue(view.onKeyUp(KeyEvent.KEYCODE_BUTTON_B, null));
		int letter = KeyEvent.KEYCODE_Q;
		// The Q key is refused both from a keyboard-source event and with a null event.
		assertFalse(view.onKeyDown(letter, key(KeyEvent.ACTION_DOWN, letter, 0, InputDevice.SOURCE_KEYBOARD)));
		assertFalse(view.onKeyDown(letter, null));
		drain(view);
		int b = KeyEvent.KEYCODE_BUTTON_B;
		assertEquals(Arrays.asList(down(SAMSUNG, a), up(SAMSUNG, a), down(UNKNOWN, b), up(UNKNOWN, b)), ENGINE);

		// Hat: left, right (left released first), centre; then up, down, centre.
		ENGINE.clear();
		int dpad = InputDevice.SOURCE_DPAD;
		// Each pair is hatX, hatY. Trace: (-1,0) gives down left; (1,0) gives up left and then
		// down right; (0,0) gives up right; (0,-1) gives down DPAD_UP; (0,1) gives up DPAD_UP and
		// then down DPAD_DOWN; (0,0) gives up DPAD_DOWN.
		for (float[] hat : new float[][] { { -1, 0 }, { 1, 0 }, { 0, 0 }, { 0, -1 }, { 0, 1 }, { 0, 0 } }) {
			view.onGenericMotionEvent(motion(pad, dpad, 0, 0, hat[0], hat[1]));
		}
		drain(view);
		int left = KeyEvent.KEYCODE_DPAD_LEFT;
		int right = KeyEvent.KEYCODE_DPAD_RIGHT;
		int north = KeyEvent.KEYCODE_DPAD_UP;
		int south = KeyEvent.KEYCODE_DPAD_DOWN;
		assertEquals(Arrays.asList(down(SAMSUNG, left), up(SAMSUNG, left), down(SAMSUNG, right), up(SAMSUNG, right),
				down(SAMSUNG, north), up(SAMSUNG, north), down(SAMSUNG, south), up(SAMSUNG, south)), ENGINE);

		// Left stick: Y negated, nothing while unchanged, the dead zone reads as centre.
		ENGINE.clear();
		int stick = InputDevice.SOURCE_JOYSTICK;
		// The first reading sends x 0.5 and y negated to -0.25. The identical second reading sends
		// nothing. In the third, x 0.05 lies inside the 0.1 flat set on the axis range, so it is
		// sent as 0.0 with y still -0.25. All three calls return true.
		assertTrue(view.onGenericMotionEvent(motion(pad, stick, 0.5f, 0.25f, 0, 0)));
		assertTrue(view.onGenericMotionEvent(motion(pad, stick, 0.5f, 0.25f, 0, 0)));
		assertTrue(view.onGenericMotionEvent(motion(pad, stick, 0.05f, 0.25f, 0, 0)));
		drain(view);
		String leftStick = "motion " + SAMSUNG + " " + BEGLSurfaceView.MOTION_LEFT_THUMBSTICK;
		assertEquals(Arrays.asList(leftStick + " 0.5 -0.25", leftStick + " 0.0 -0.25"), ENGINE);
	}

	@Test
	public void engineHelpersOpenPagesAndReadPackPaths() {
		storePack(1, "/data/packs/asset_pack_1");
		storePack(2, "/data/packs/asset_pack_2");
		GameActivity activity = start();

		// openURL starts a VIEW intent whose data is the address exactly as given.
		activity.openURL("https://example.com/news");
		Intent url = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, url.getAction());
		assertEquals(Uri.parse("https://example.com/news"), url.getData());
		// openStore builds the developer page from the id and returns true when the activity
		// starts.
		assertTrue(activity.openStore("5700313618786177705"));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/dev?id=5700313618786177705"), store.getData());
		// Without an app for the address the start fails and openStore reports it.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertFalse(activity.openStore("5700313618786177705"));

		// Slots are read in either order; each returns the path stored under its own key.
		assertEquals("/data/packs/asset_pack_2", activity.getAssetPath(2));
		assertEquals("/data/packs/asset_pack_1", activity.getAssetPath(1));
	}

	/** Runs an action that ends the process, keeping the test JVM alive: the exit is refused and reported. */
	private static void assertExits(Runnable action) {
		// The previous manager is kept and put back in finally, so later tests run with the JVM's
		// normal exit behaviour.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Both checkPermission overloads allow everything, so installing this manager changes
			// nothing but exit.
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkPermission(Permission permission, Object context) {
			}

			@Override
			public void checkExit(int status) {
				// The status goes into the message so the caller can check the exit code;
				// assertExits expects 0.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			SecurityException exit = assertThrows(SecurityException.class, action::run);
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
	}

	@Test
	public void accountActionsReachCrAndEndTheGame() {
		GameActivity activity = start();
		ShadowActivity shadow = shadowOf(activity);

		// Only the action and the path of the opened address are checked, not its host.
		activity.crDeleteAccount();
		Intent delete = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, delete.getAction());
		assertEquals("/account/delete", delete.getData().getPath());

		activity.crManageSubscription();
		Uri manage = shadow.getNextStartedActivity().getData();
		assertEquals("/store/account/subscriptions", manage.getPath());
		assertEquals(context.getPackageName(), manage.getQueryParameter("package"));

		// Logging out holds back the automatic login and starts the app again in a new task.
		assertTrue(StorageManager.getInstance(activity).canAutoLogin());
		// System.exit throws here, so anything checked afterwards must have happened before
		// crLogout called exit. That includes the cleared auto-login flag and the restart intent.
		assertExits(activity::crLogout);
		assertFalse(StorageManager.getInstance(activity).canAutoLogin());
		Intent restart = shadow.getNextStartedActivity();
		assertEquals(CRLaunchActivity.class.getName(), restart.getComponent().getClassName());
		// Both task flags must be set; other intent flags are ignored.
		int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		assertEquals(newTask, restart.getFlags() & newTask);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitEndsTheTask() {
		GameActivity activity = start();
		// crExit finishes the activity and exits with status 0 without starting another activity.
		assertExits(activity::crExit);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
