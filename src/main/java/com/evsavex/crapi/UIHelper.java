/*
 * Builds screen visuals and user-facing notices for the app's activities. Errors are collected
 * from any thread in a shared, duplicate-free queue by addError and later drained by showErrors,
 * which shows one dialog at a time and moves to the next message when OK is pressed.
 * createBackground paints a black, screen-sized bitmap and scatters scaled, rotated drawables over
 * it, picking the layout from ICONS by activity type and orientation. setFullscreen and
 * isInternetAvailable are independent helpers.
 */
package com.evsavex.crapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.IndexedStrings;
import unnamed.StringLookup3;

/// <summary>
/// Utility class for user interface helpers.
/// </summary>
public final class UIHelper {
	/**
	 * A concurrent queue lets producers and the UI thread offer and poll without extra locking.
	 */
	private static final Queue<String> errorQueue = new ConcurrentLinkedQueue<>();

	/**
	 * Indexed as [screen][orientation][icon]: screen 0 is the launch activity, 1 the login
	 * activity, 2 any other; orientation 0 is landscape and 1 portrait, matching the indices
	 * chosen in createBackground.
	 */
	private static final BackgroundIcon[][][] ICONS = {
		// Launch Activity
		{
			// Landscape
			{
				new BackgroundIcon(R.drawable.star, 0.13F, 0.08F),
				new BackgroundIcon(R.drawable.star, 0.67F, 0.09F),
				new BackgroundIcon(R.drawable.zig, 0.05F, 0.37F, 210),
				new BackgroundIcon(R.drawable.zig, 0.87F, 0.37F, 270),
				new BackgroundIcon(R.drawable.zag, 0.26F, 0.45F, 120),
				new BackgroundIcon(R.drawable.star, 0.69F, 0.67F),
				new BackgroundIcon(R.drawable.star, 0.04F, 0.77F, 25),
				new BackgroundIcon(R.drawable.bubble, 0.18F, 0.84F),
				new BackgroundIcon(R.drawable.bubble, 0.55F, 0.88F),
				new BackgroundIcon(R.drawable.zag, 0.93F, 0.85F, 225)
			},
			// Portrait
			{
				new BackgroundIcon(R.drawable.star, 0.2F, 0.03F, 25),
				new BackgroundIcon(R.drawable.zig, 0.74F, 0.02F, 270),
				new BackgroundIcon(R.drawable.star, 0.92F, 0.13F),
				new BackgroundIcon(R.drawable.bubble, 0.12F, 0.23F),
				new BackgroundIcon(R.drawable.zag, 0.54F, 0.28F, 20),
				new BackgroundIcon(R.drawable.bubble, 0.06F, 0.6F),
				new BackgroundIcon(R.drawable.star, 0.88F, 0.65F),
				new BackgroundIcon(R.drawable.star, 0.3F, 0.75F),
				new BackgroundIcon(R.drawable.zig, 0.66F, 0.88F),
				new BackgroundIcon(R.drawable.zag, 0.1F, 0.95F, 120)
			}
		},
		// Login Activity
		{
			// Landscape
			{
				new BackgroundIcon(R.drawable.zag, 0.41F, 0.03F, 120),
				new BackgroundIcon(R.drawable.star, 0.78F, 0.03F, 10),
				new BackgroundIcon(R.drawable.zig, 0.04F, 0.3F),
				new BackgroundIcon(R.drawable.zig, 0.36F, 0.4F, 290),
				new BackgroundIcon(R.drawable.bubble, 0.97F, 0.48F),
				new BackgroundIcon(R.drawable.star, 0.4F, 0.87F),
				new BackgroundIcon(R.drawable.star, 0.96F, 0.92F, 25),
				new BackgroundIcon(R.drawable.bubble, 0.05F, 0.95F),
				new BackgroundIcon(R.drawable.zag, 0.73F, 0.96F)
			},
			// Portrait
			{
				new BackgroundIcon(R.drawable.star, 0.5F, 0.05F, 25),
				new BackgroundIcon(R.drawable.zag, 0.98F, 0.17F),
				new BackgroundIcon(R.drawable.zig, 0.08F, 0.18F),
				new BackgroundIcon(R.drawable.bubble, 0.78F, 0.28F),
				new BackgroundIcon(R.drawable.zig, 0.04F, 0.6F, 290),
				new BackgroundIcon(R.drawable.zag, 0.89F, 0.62F),
				new BackgroundIcon(R.drawable.star, 0.96F, 0.93F),
				new BackgroundIcon(R.drawable.bubble, 0.04F, 0.96F)
			}
		},
		// Other
		{
			// Landscape
			{
				new BackgroundIcon(R.drawable.zig, 0.92F, 0.05F, 180),
				new BackgroundIcon(R.drawable.zag, 0.32F, 0.07F, 25),
				new BackgroundIcon(R.drawable.bubble, 0.7F, 0.09F),
				new BackgroundIcon(R.drawable.zig, 0.08F, 0.24F, 180),
				new BackgroundIcon(R.drawable.star, 0.4F, 0.35F),
				new BackgroundIcon(R.drawable.star, 0.97F, 0.53F, 25),
				new BackgroundIcon(R.drawable.bubble, 0.04F, 0.58F),
				new BackgroundIcon(R.drawable.zag, 0.36F, 0.87F, 120),
				new BackgroundIcon(R.drawable.zag, 0.89F, 0.89F, 20),
				new BackgroundIcon(R.drawable.star, 0.16F, 0.92F)
			},
			// Portrait
			{
				new BackgroundIcon(R.drawable.bubble, 0.36F, 0.06F),
				new BackgroundIcon(R.drawable.zig, 0.89F, 0.11F, 270),
				new BackgroundIcon(R.drawable.star, 0.11F, 0.21F),
				new BackgroundIcon(R.drawable.star, 0.63F, 0.2F),
				new BackgroundIcon(R.drawable.zag, 0.08F, 0.28F, 45),
				new BackgroundIcon(R.drawable.zag, 0.96F, 0.32F, 120),
				new BackgroundIcon(R.drawable.zig, 0.94F, 0.91F, 270),
				new BackgroundIcon(R.drawable.zag, 0.07F, 0.93F, 120),
				new BackgroundIcon(R.drawable.star, 0.37F, 0.95F, 25),
				new BackgroundIcon(R.drawable.bubble, 0.8F, 0.97F)
			}
		}
	};

	///<summary>
	/// Add a critical user-facing error to the error queue, and display a message to the user when possible.
	/// </summary>
	public static void addError(@NonNull Context context, @StringRes int errorID) {
		// The resolved message and the retry/support text are joined with a newline, then
		// deduplicated by the string overload.
		addError(String.format("%s\n%s", context.getString(errorID), context.getString(R.string.error_retry_support)));
	}

	///<summary>
	/// Add a critical user-facing error to the error queue, and display a message to the user when possible.
	/// </summary>
	public static synchronized void addError(String errorMessage) {
		// Null, empty and already-queued messages are dropped; synchronized makes the contains
		// check and the offer one step, so two threads cannot queue the same text twice.
		if (errorMessage != null && !errorMessage.isEmpty() && !errorQueue.contains(errorMessage)) {
			errorQueue.offer(errorMessage);
		}
	}

	/// <summary>
	/// Create a dynamic background of app-related icons for the current activity.
	/// </summary>
	@NonNull
	public static BitmapDrawable createBackground(@NonNull Activity activity) {
		// Falls back to the "other" layout when the activity is neither the launch nor the login
		// activity.
		int iconIndex = 2;
		// Any orientation other than portrait, including undefined, uses the landscape set.
		int orientationIndex = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;

		if (activity instanceof CRLaunchActivity) {
			iconIndex = 0;
		} else if (activity instanceof CRLoginActivity) {
			iconIndex = 1;
		}

		WindowManager wm = (WindowManager)activity.getSystemService(StringLookup3.fetchString(21));
		DisplayMetrics metrics = new DisplayMetrics();
		// Full display metrics in pixels size the bitmap, so the icon fractions map onto the whole
		// screen.
		wm.getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		// ARGB_8888 at full display size takes four bytes per pixel, e.g. 1080 x 2400 is about 10
		// MB.
		Bitmap bg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bg);
		canvas.drawColor(Color.BLACK);
		Paint paint = new Paint();

		for (BackgroundIcon icon : ICONS[iconIndex][orientationIndex]) {
			int resID = icon.resId;
			// x and y are fractions of the screen, so on a 1080-pixel-wide screen x = 0.13 puts
			// the icon's left edge at 140.4 pixels.
			float left = width * icon.x;
			float top = height * icon.y;
			float degrees = icon.degrees;
			// Scale follows the screen width in portrait and the height in landscape, divided by
			// 1600; a 1080-pixel-wide portrait screen gives 0.675.
			float scale = (orientationIndex != 0 ? width : height) / 1600.0F;
			Bitmap original = BitmapFactory.decodeResource(activity.getResources(), resID);
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			// Rotation is applied after scaling, and createBitmap then returns the bounding box of
			// the transformed image, so left and top place that box's corner.
			matrix.postRotate(degrees);
			Bitmap scaledBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
			// Icons placed with x or y close to 1 reach past the bitmap's edge and are clipped.
			canvas.drawBitmap(scaledBitmap, left, top, paint);
			// Both bitmaps are freed on each pass because their pixels are already drawn onto the
			// canvas.
			original.recycle();
			scaledBitmap.recycle();
		}

		return new BitmapDrawable(activity.getResources(), bg);
	}

	///<summary>
	/// Returns whether the internet is available.
	/// </summary>
	public static boolean isInternetAvailable(@NonNull Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(IndexedStrings.lookupEntry(1980));
		// Only checks that the system reports an active network; it does not test whether that
		// network reaches the internet.
		return cm.getActiveNetwork() != null;
	}

	/// <summary>
	/// Set activity UI to immersive fullscreen and enable edge-to-edge display.
	/// </summary>
	public static void setFullscreen(@NonNull Activity activity) {
		// Legacy system UI flags hide the status and navigation bars, and IMMERSIVE_STICKY lets
		// them reappear briefly on a swipe before hiding again.
		activity.getWindow().getDecorView().setSystemUiVisibility(
				// Appear edge-to-edge
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						// Keep it immersive
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		// EdgeToEdge.enable needs a ComponentActivity, so plain activities get only the flags
		// above.
		if (activity instanceof ComponentActivity) {
			EdgeToEdge.enable((ComponentActivity)activity);
		}
	}

	///<summary>
	/// Display errors that need to be reported to the user.
	/// </summary>
	public static void showErrors(@NonNull Activity activity) {
		// poll removes the message, so each queued error is shown once.
		final String message = errorQueue.poll();
		if (message == null) {
			return;
		}

		// Inflated with no parent because the dialog supplies its own container.
		final View alertDialogLayout = activity.getLayoutInflater().inflate(R.layout.alert_dialog, null);
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
		alertBuilder.setView(alertDialogLayout);

		final AlertDialog alertDialog = alertBuilder.create();
		((TextView)alertDialogLayout.findViewById(R.id.messageText)).setText(message);
		final Button okButton = alertDialogLayout.findViewById(R.id.okButton);
		// Dismissing and then calling showErrors again pops the next queued error, so messages
		// appear one after another until the queue is empty.
		okButton.setOnClickListener(view -> {
			alertDialog.dismiss();
			showErrors(activity);
		});

		// show is posted to the UI thread; when the caller is already on it, runOnUiThread runs it
		// at once.
		activity.runOnUiThread(alertDialog::show);
	}

	/// <summary>
	/// Represents an icon on the background of an app screen with x/y placement and rotation.
	/// </summary>
	private static class BackgroundIcon {
		public int resId;
        /**
         * Fractions of screen width and height for the icon's top-left corner.
         */
        public float x;
        public float y;
        /**
         * Clockwise rotation in degrees; the three-argument constructor sets 0.
         */
        public float degrees;

        public BackgroundIcon(int resourceId, float x, float y) {
            this(resourceId, x, y, 0);
        }

        public BackgroundIcon(int resourceId, float xPercent, float yPercent, float rotationDegrees) {
            resId = resourceId;
            x = xPercent;
            y = yPercent;
            degrees = rotationDegrees;
        }
    }
}
