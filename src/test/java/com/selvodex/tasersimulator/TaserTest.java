/*
 * Drives the launcher and both taser screens under Robolectric and observes them through shadows
 * and through private fields read by name (camera, mp, mp1, interstitial, and request and adUnitId
 * on the ad stubs), so renaming those fields breaks these tests only at run time. holdAndRelease
 * is the single fire-button scenario, run once per screen with that screen's strobe period. Time
 * moves only when a test idles the main looper, so every delayed post fires at a chosen moment.
 */
package com.selvodex.tasersimulator;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class TaserTest {

	private static final List<Class<? extends Activity>> TASERS = List.of(MainActivity.class, NewTaser.class);

	/**
	 * Runs before each test and before any activity is built, because the shadow media players
	 * reject data sources that have no MediaInfo.
	 */
	@Before
	public void setUp() {
		// Host set-up: media info for the sounds; each test sets the flash feature it needs.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo());
	}

	private static void setFlash(boolean present) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, present);
	}

	/**
	 * Builds one event at (0, 0) with down time and event time 0, and returns whether the view
	 * consumed it.
	 */
	private static boolean touch(View button, int action) {
		return button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/**
	 * Moves the main looper's clock forward by millis and runs every task that falls due, in time
	 * order.
	 */
	private static void idleFor(long millis) {
		shadowOf(getMainLooper()).idleFor(millis, MILLISECONDS);
	}

	/**
	 * Flash mode of the Camera held in the private camera field; a null field gives a
	 * NullPointerException here.
	 */
	private static String torch(Activity taser) {
		return ((Camera) getField(taser, "camera")).getParameters().getFlashMode();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call consumes one start, in
	 * order; with none left, the chain throws.
	 */
	private static String startedClass(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherShowsMainScreenWhoseButtonsOpenEachTaser() {
		Context app = RuntimeEnvironment.getApplication();
		assertEquals(MainScreen.class.getName(), app.getPackageManager()
				.getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
		MainScreen home = Robolectric.buildActivity(MainScreen.class).setup().get();
		home.findViewById(R.id.open_taser).performClick();
		assertEquals(MainActivity.class.getName(), startedClass(home));
		home.findViewById(R.id.open_new_taser).performClick();
		assertEquals(NewTaser.class.getName(), startedClass(home));
	}

	/**
	 * Worked for flipMillis 15: the torch is on after the press, still on at 14 ms, off at 15 and
	 * on again at 30, so the two reads on either side of 15 pin the toggle period to exactly
	 * flipMillis. setFlash runs first so the feature is set before the screen is built.
	 */
	private void holdAndRelease(Class<? extends Activity> screen, long flipMillis) {
		setFlash(true);
		Activity taser = Robolectric.buildActivity(screen).setup().get();
		View button = taser.findViewById(R.id.button1);
		AnimationDrawable animation = (AnimationDrawable) button.getBackground();
		ShadowVibrator vibrator = shadowOf((Vibrator) taser.getSystemService(Context.VIBRATOR_SERVICE));
		MediaPlayer[] sounds = { getField(taser, "mp"), getField(taser, "mp1") };

		assertTrue(touch(button, MotionEvent.ACTION_DOWN));
		// Runs only the tasks that are already due, without moving the clock, so work posted with
		// no delay is done before the first read.
		shadowOf(getMainLooper()).idle();
		assertEquals("torch", torch(taser));
		idleFor(flipMillis - 1);
		assertEquals("torch", torch(taser));
		idleFor(1);
		assertEquals("off", torch(taser));
		idleFor(flipMillis);
		assertEquals("torch", torch(taser));
		assertTrue(animation.isRunning());
		// The pattern has no delay, then 100 ms on and 300 ms off; repeat index 0 loops the whole
		// pattern.
		assertArrayEquals(new long[] { 0, 100, 300 }, vibrator.getPattern());
		assertEquals(0, vibrator.getRepeat());
		assertTrue(vibrator.isVibrating());
		for (MediaPlayer sound : sounds) {
			assertTrue(sound.isPlaying() && sound.isLooping());
		}

		// The extra 150 ms moves the button animation off frame 0, so the later assertSame proves
		// that release reset it.
		idleFor(150);
		assertNotSame(animation.getFrame(0), animation.getCurrent());
		assertTrue(touch(button, MotionEvent.ACTION_UP));
		// Whatever mode the torch had at release must hold through a further full period, which
		// shows the strobe stopped.
		String released = torch(taser);
		idleFor(flipMillis);
		assertEquals(released, torch(taser));
		assertTrue(shadowOf((Camera) getField(taser, "camera")).isReleased());
		assertFalse(animation.isRunning());
		assertSame(animation.getFrame(0), animation.getCurrent());
		assertTrue(vibrator.isCancelled());
		for (MediaPlayer sound : sounds) {
			// Release pauses the sounds rather than ending them; they reach END only on destroy,
			// as the back test shows.
			assertEquals(State.PAUSED, shadowOf(sound).getState());
		}

		// A press that the system cancels stops all as a release does.
		assertTrue(touch(button, MotionEvent.ACTION_DOWN));
		assertTrue(touch(button, MotionEvent.ACTION_CANCEL));
		// The field is read again, so this checks whichever camera is there after the second
		// press.
		assertTrue(shadowOf((Camera) getField(taser, "camera")).isReleased());
		assertFalse(animation.isRunning() || vibrator.isVibrating() || sounds[0].isPlaying());
	}

	@Test
	public void holdingFireOnMainActivityStrobesEvery15msAndReleaseStopsAll() {
		holdAndRelease(MainActivity.class, 15);
	}

	@Test
	public void holdingFireOnNewTaserStrobesEvery10msAndReleaseStopsAll() {
		holdAndRelease(NewTaser.class, 10);
	}

	@Test
	public void withoutFlashTouchesAreConsumedAndNothingStarts() {
		setFlash(false);
		for (Class<? extends Activity> screen : TASERS) {
			Activity taser = Robolectric.buildActivity(screen).setup().get();
			View button = taser.findViewById(R.id.button1);
			assertTrue(touch(button, MotionEvent.ACTION_DOWN));
			assertTrue(touch(button, MotionEvent.ACTION_UP));
			// 100 ms spans many flip periods of either screen, so a strobe that had started would
			// show by now.
			idleFor(100);
			assertNull(getField(taser, "camera"));
			assertFalse(((AnimationDrawable) button.getBackground()).isRunning());
			assertFalse(shadowOf((Vibrator) taser.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
			assertFalse(((MediaPlayer) getField(taser, "mp")).isPlaying());
		}
	}

	@Test
	public void blueButtonsShowAndHideTheBlueLight() {
		MainActivity taser = Robolectric.buildActivity(MainActivity.class).setup().get();
		View blue = taser.findViewById(R.id.imageView2);
		taser.findViewById(R.id.button3).performClick();
		assertEquals(View.VISIBLE, blue.getVisibility());
		taser.findViewById(R.id.button4).performClick();
		assertEquals(View.INVISIBLE, blue.getVisibility());
	}

	@Test
	public void backOnEachTaserStartsMainScreenAndFinishesReleasingItsSounds() {
		for (Class<? extends Activity> screen : TASERS) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			Activity taser = controller.get();
			// Back must start MainScreen explicitly as well as finish; after destroy, mp1 in END
			// shows that it was released.
			taser.onBackPressed();
			assertEquals(MainScreen.class.getName(), startedClass(taser));
			assertTrue(taser.isFinishing());
			controller.destroy();
			assertEquals(State.END, shadowOf((MediaPlayer) getField(taser, "mp1")).getState());
		}
	}

	@Test
	public void eachTaserLoadsItsBannerAndInterstitialWithTheEmulatorRequest() {
		for (Class<? extends Activity> screen : TASERS) {
			Activity taser = Robolectric.buildActivity(screen).setup().get();
			AdRequest request = getField(taser.findViewById(R.id.adView), "request");
			assertTrue(((List<?>) getField(request, "testDevices")).contains(AdRequest.DEVICE_ID_EMULATOR));
			Object interstitial = getField(taser, "interstitial");
			// The banner and the interstitial must be given the same AdRequest object, not equal
			// copies.
			assertSame(request, getField(interstitial, "request"));
			assertEquals("ca-app-pub-0000000000000000/0000000000", getField(interstitial, "adUnitId"));
		}
	}
}
