/*
 * Runs GameActivity under Robolectric and checks, through PlayGamesServer, how trophies, scores
 * and the Play Games screens reach Play Games. setUp builds a fresh activity and registers three
 * achievements on the server, the second with three steps. Each test drives the activity and then
 * drains the main looper with idle() before reading the server, so work the activity queued there
 * has run first. The tests cover posts queued while signed out, posting once per sign-in, keeping
 * a refused post, lookup by list number, scores, opening screens and the network receiver's
 * sign-in.
 */
package com.evsavex.be.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elbenia.gv.yschronicles2.game.GameActivity;
import com.evsavex.be.BEActivity;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.StringLookup5;
import unnamed.StringTable4;

@RunWith(RobolectricTestRunner.class)
public class TrophyTest {

	// Trophy names as the game posts them, and the achievement ids GameActivity maps them to.
	private static final String TROPHY_0 = StringLookup5.decode(6291);
	private static final String TROPHY_1 = StringTable4.decode(6292);
	private static final String TROPHY_2 = StringTable4.resolve(6293);
	private static final String ID_0 = "ACHIEVEMENT_ID_0";
	private static final String ID_1 = "ACHIEVEMENT_ID_1";
	private static final String ID_2 = "ACHIEVEMENT_ID_2";

	private GameActivity activity;
	/**
	 * The server side of Play Games for this activity; tests add achievements, reset them and
	 * switch whether its player is signed in.
	 */
	private PlayGamesServer playGames;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		playGames = PlayGamesServer.of(activity);
		// ID_1 takes 3 steps, so it unlocks only once three posts have reached it; ID_0 and ID_2
		// take 0 steps and unlock on a single post.
		playGames.addAchievement(ID_0, 0);
		playGames.addAchievement(ID_1, 3);
		playGames.addAchievement(ID_2, 0);
	}

	/**
	 * Runs every task waiting on the main looper, so the activity's posted work is done before an
	 * assertion reads state.
	 */
	private static void idle() {
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void connectSignsInAndPostsWhatWasQueued() {
		// Signed out, nothing reaches the server, yet both TROPHY_1 posts are kept, as the 2 steps
		// after connect show.
		activity.postAchievement(TROPHY_0, false);
		activity.postAchievement(TROPHY_1, true);
		activity.postAchievement(TROPHY_1, true);
		idle();
		assertFalse(activity.isSignedIn());
		assertFalse(playGames.isUnlocked(ID_0));
		assertEquals(0, playGames.getCurrentSteps(ID_1));

		// connect signs in and then sends the queue: ID_0 unlocks and ID_1 gets 2 of its 3 steps.
		activity.connect();
		idle();
		assertTrue(activity.isSignedIn());
		assertTrue(playGames.isUnlocked(ID_0));
		assertEquals(2, playGames.getCurrentSteps(ID_1));
	}

	@Test
	public void achievementsReachPlayGamesOnceAndRetryAfterFailure() {
		// Unlocked on another device before this sign-in: loaded, so never posted again.
		PlayGames.getAchievementsClient(activity).unlockImmediate(ID_2);
		activity.signIn();
		idle();
		assertTrue(activity.isSignedIn());

		activity.postAchievement(TROPHY_0, false);
		activity.postAchievement(TROPHY_1, true);
		activity.postAchievement(TROPHY_1, true);
		idle();
		assertTrue(playGames.isUnlocked(ID_0));
		assertEquals(2, playGames.getCurrentSteps(ID_1));
		assertFalse(playGames.isUnlocked(ID_1));

		// The server forgets both unlocks; TROPHY_0 was already posted and ID_2 was loaded as
		// unlocked, so new posts of them send nothing and both stay locked.
		playGames.reset(ID_0);
		playGames.reset(ID_2);
		activity.postAchievement(TROPHY_0, false);
		activity.postAchievement(TROPHY_2, false);
		idle();
		assertFalse(playGames.isUnlocked(ID_0));
		assertFalse(playGames.isUnlocked(ID_2));

		// A post that Play Games refuses is kept and posted again at the next sign-in.
		playGames.setPlayerSignedIn(false);
		// Refused while the server's player is signed out: the step count stays at 2.
		activity.postAchievement(TROPHY_1, true);
		idle();
		assertEquals(2, playGames.getCurrentSteps(ID_1));
		playGames.setPlayerSignedIn(true);
		// The next sign-in sends the kept step: 3 of 3, which unlocks ID_1.
		activity.signIn();
		idle();
		assertEquals(3, playGames.getCurrentSteps(ID_1));
		assertTrue(playGames.isUnlocked(ID_1));
	}

	@Test
	public void achievementByNumberNamesTheTrophyInTheList() {
		activity.connect();
		idle();
		// GameActivity gives no list: a number names nothing.
		activity.postAchievement(0, false);
		idle();
		assertFalse(playGames.isUnlocked(ID_0));

		// Once the list is set, numbered posts resolve through it, as ID_0 unlocking shows; ID_1
		// gets no step.
		TrophyManager.getInstance(activity).setTrophies(new String[] { TROPHY_1, TROPHY_0 });
		activity.postAchievement(1, false);
		activity.postAchievement(2, false);
		idle();
		assertTrue(playGames.isUnlocked(ID_0));
		assertEquals(0, playGames.getCurrentSteps(ID_1));
	}

	@Test
	public void scoresAreSubmittedOnlyWhileSignedIn() {
		// Signed out, postScore returns false and the server holds no score for the leaderboard.
		assertFalse(activity.postScore("LEADERBOARD_ID_0", 1200));
		assertNull(playGames.getScore("LEADERBOARD_ID_0"));

		activity.connect();
		idle();
		// After connect the call returns true and the server holds the exact value.
		assertTrue(activity.postScore("LEADERBOARD_ID_0", 1500));
		assertEquals(Long.valueOf(1500), playGames.getScore("LEADERBOARD_ID_0"));
	}

	@Test
	public void screensOpenWhileSignedInElseSignInFirst() {
		ShadowActivity shadow = shadowOf(activity);
		// Signed out, this call starts no screen but signs in, as isSignedIn then shows.
		activity.showAchievements();
		idle();
		assertNull(shadow.getNextStartedActivityForResult());
		assertTrue(activity.isSignedIn());

		activity.showAchievements();
		idle();
		// Signed in, each screen starts for a result with its own request code.
		assertEquals(0x1002, shadow.getNextStartedActivityForResult().requestCode);
		activity.showLeaderboards();
		idle();
		assertEquals(0x1003, shadow.getNextStartedActivityForResult().requestCode);

		// Play Games refusing the screen (its player signed out) leads to a sign-in as well.
		playGames.setPlayerSignedIn(false);
		// The refused call opens nothing; the next call starts the leaderboards with the same
		// request code.
		activity.showLeaderboards();
		idle();
		assertNull(shadow.getNextStartedActivityForResult());
		activity.showLeaderboards();
		idle();
		assertEquals(0x1003, shadow.getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void networkComingBackSignsInOnce() {
		// Finds the NetworkReceiver the activity registered on its application; if several match,
		// the last one is used.
		BroadcastReceiver receiver = null;
		for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
			if (wrapper.broadcastReceiver instanceof BEActivity.NetworkReceiver) {
				receiver = wrapper.broadcastReceiver;
			}
		}
		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		NetworkInfo online = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
		// The same empty intent serves every broadcast, so each outcome depends only on the active
		// network set on ConnectivityManager.
		Intent broadcast = new Intent();

		shadowOf(connectivity).setActiveNetworkInfo(offline);
		receiver.onReceive(activity, broadcast);
		idle();
		assertFalse(activity.isSignedIn());

		// Going from offline to online signs in.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		receiver.onReceive(activity, broadcast);
		idle();
		assertTrue(activity.isSignedIn());

		// Still online: no new sign-in, which would now find the player signed out.
		playGames.setPlayerSignedIn(false);
		receiver.onReceive(activity, broadcast);
		idle();
		assertTrue(activity.isSignedIn());

		// Offline (no network at all) and back: a sign-in again.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		receiver.onReceive(activity, broadcast);
		shadowOf(connectivity).setActiveNetworkInfo(online);
		receiver.onReceive(activity, broadcast);
		idle();
		// This sign-in meets the server's player signed out, so the activity ends signed out,
		// which shows the receiver did try again.
		assertFalse(activity.isSignedIn());
	}
}
