/*
 * Runs the game screen on top of BEActivity. It gives the base class a list of library names and a
 * table of achievement keys, builds the OpenGL surface with a fixed EGL configuration, and keeps
 * the window fullscreen and immersive. onCreate, onResume and each focus gain reapply the window
 * flags, and onCreate and focus gain also refresh the static screen fields. The public cr methods
 * pass account, billing, analytics and exit actions to the CRAPI singleton.
 */
package com.elbenia.gv.yschronicles2.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.evsavex.be.BEActivity;
import com.evsavex.be.BEGLSurfaceView;
import com.evsavex.crapi.CRAPI;

import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import unnamed.StringTable;
import unnamed.LabelTable;
import unnamed.StringLookupTable;
import unnamed.IndexedStrings;
import unnamed.TextResources;
import unnamed.StringTable2;
import unnamed.StringLookup2;
import unnamed.StringTable3;
import unnamed.LabelTable2;
import unnamed.CodeLabels2;
import unnamed.StringTable4;
import unnamed.StringTable5;
import unnamed.StringLookup3;
import unnamed.StringTable6;
import unnamed.StringLookup4;
import unnamed.StringLookup5;
import unnamed.StringLookup6;

public final class GameActivity extends BEActivity
{
    /**
     * These static fields hold the display size in pixels and the refresh rate. They stay 0 until
     * onCreate runs, and each later update overwrites them, so they keep only the latest reading.
     */
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static float screenRefreshRate = 0;

    @Override
    protected String[] getLibraries() {
        // A new six-element array is built on every call, and each entry is whatever the named
        // table returns for its number.
        return new String[] {
                LabelTable.decode(6275),
                StringTable2.decode(6278),
                StringLookup6.decode(6279),
                LabelTable2.decode(6280),
                StringTable6.decode(6288),
                StringTable3.decode(6290)
        };
    }

    @Override
    protected String[] getTrophies()
    {
        // Returns null; the achievement keys for this class are in getTrophiesHash.
        return null;
    }

    @Override
    protected Hashtable<String, String> getTrophiesHash()
    {
        // Each call fills a new Hashtable with 23 keys, mapped in order to ACHIEVEMENT_ID_0
        // through ACHIEVEMENT_ID_22. If two lookups returned the same key, the later put would
        // replace the earlier label, and a null key would make put throw NullPointerException.
        Hashtable<String, String> hashTable = new Hashtable<String, String>();
        hashTable.put(StringLookup5.decode(6291), "ACHIEVEMENT_ID_0");
        hashTable.put(StringTable4.decode(6292), "ACHIEVEMENT_ID_1");
        hashTable.put(StringTable4.resolve(6293), "ACHIEVEMENT_ID_2");
        hashTable.put(StringTable5.decode(6294), "ACHIEVEMENT_ID_3");
        hashTable.put(StringLookupTable.decode(6295), "ACHIEVEMENT_ID_4");
        hashTable.put(StringLookup3.decode(6296), "ACHIEVEMENT_ID_5");
        hashTable.put(StringLookup3.resolve(6297), "ACHIEVEMENT_ID_6");
        hashTable.put(StringLookup2.decode(6298), "ACHIEVEMENT_ID_7");
        hashTable.put(TextResources.decode(6299), "ACHIEVEMENT_ID_8");
        hashTable.put(CodeLabels2.decode(6300), "ACHIEVEMENT_ID_9");
        hashTable.put(StringTable.decode(6301), "ACHIEVEMENT_ID_10");
        hashTable.put(StringLookup2.resolve(6302), "ACHIEVEMENT_ID_11");
        hashTable.put(StringLookup2.lookup(6303), "ACHIEVEMENT_ID_12");
        hashTable.put(StringTable2.resolve(6304), "ACHIEVEMENT_ID_13");
        hashTable.put(CodeLabels2.resolve(6305), "ACHIEVEMENT_ID_14");
        hashTable.put(StringLookupTable.resolve(6306), "ACHIEVEMENT_ID_15");
        hashTable.put(StringLookupTable.lookup(6307), "ACHIEVEMENT_ID_16");
        hashTable.put(IndexedStrings.decode(6308), "ACHIEVEMENT_ID_17");
        hashTable.put(StringLookup3.lookup(6309), "ACHIEVEMENT_ID_18");
        hashTable.put(LabelTable2.resolve(6310), "ACHIEVEMENT_ID_19");
        hashTable.put(StringLookup6.resolve(6311), "ACHIEVEMENT_ID_20");
        hashTable.put(StringLookup4.decode(6312), "ACHIEVEMENT_ID_21");
        hashTable.put(StringLookup3.fetch(6313), "ACHIEVEMENT_ID_22");
        return hashTable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same bits are passed as the mask, so only these two flags change and all other
        // window flags stay as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The cutout field exists only from API 28, so the version check is needed; short-edges
        // mode lets content extend into the cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // getRealMetrics includes the area used by system bars, so the stored size covers the
        // whole display.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenRefreshRate = getWindowManager().getDefaultDisplay().getRefreshRate();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        BEGLSurfaceView glSurfaceView = new BEGLSurfaceView(this);
        // Requests 5/6/5 bits for red, green and blue, no alpha, a 16-bit depth buffer and an
        // 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only when focus is gained on API 19 or later; losing focus changes nothing. The
        // flags are reapplied and the metrics are read again at the same time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            screenRefreshRate = getWindowManager().getDefaultDisplay().getRefreshRate();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && hasFocus) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the same immersive flags on every resume, but the metrics are not refreshed
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void exitApp() {
        // The task is removed from recents, and then System.exit ends the process, so static
        // fields such as screenWidth start from 0 on the next launch.
        finishAndRemoveTask();
        System.exit(0);
    }

    private void restartApp() {
        // The launch intent is started before exitApp ends the process, and CLEAR_TASK drops the
        // old task. If no launch intent exists, the app only exits.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        exitApp();
    }

    public void crLogout() {
        // Logout must come before restartApp, because restartApp ends the process.
        CRAPI.getInstance(this).logout(false);
        restartApp();
    }

    public void crDeleteAccount() {
        // This call, like the subscription and game-completed calls, only starts a CRAPI action
        // and returns, so the activity keeps running.
        CRAPI.getInstance(this).startDeleteAccountFlow();
    }

    public void crManageSubscription() {
        CRAPI.getInstance(this).startBillingManageSubFlow();
    }

    public void crExit() {
        exitApp();
    }

    public void crGameCompleted() {
        CRAPI.getInstance(this).getSegment().eventTrackGameCompleted();
    }
}
