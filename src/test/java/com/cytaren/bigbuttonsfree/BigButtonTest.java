/*
 * Robolectric tests for the BigButton screen, which always gets its intent from a real tap on the
 * launcher grid. The launcher is never constructed directly. open() drives Buttons, takes the
 * intent that Buttons started and builds BigButton from it. Each test then sends touches, swipes
 * or clicks and checks three things: the image resource ids through the ButtonsTest helpers, the
 * three MediaPlayer fields through their shadow states, and the "Ads" log. The @Before provider
 * must run before open(), because the screen's players are set up while it is being created.
 */
package com.cytaren.bigbuttonsfree;

import static com.cytaren.bigbuttonsfree.ButtonsTest.adsLog;
import static com.cytaren.bigbuttonsfree.ButtonsTest.settings;
import static com.cytaren.bigbuttonsfree.ButtonsTest.shownImage;
import static com.cytaren.bigbuttonsfree.ButtonsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;


import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BigButtonTest {
	@Before
	public void deviceHasTheSounds() {
		// Every data source reports a 500 ms duration and a 0 ms preparation delay. Without a
		// registered MediaInfo, Robolectric's shadow player refuses a data source it does not
		// know.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** Taps grid button n on the launcher and opens the screen that the tap asks for. */
	static ActivityController<BigButton> open(int n) {
		// ButtonsTest.launch() runs the whole launcher lifecycle, so it also raises the stored
		// launch counter, just as a real start does.
		Buttons launcher = ButtonsTest.launch();
		// Both the press and the release are needed, because the launcher starts BigButton only on
		// release.
		touch(Buttons.buttons[n], MotionEvent.ACTION_DOWN);
		touch(Buttons.buttons[n], MotionEvent.ACTION_UP);
		// This drops the Ads lines that the launcher logged, so that adsLog() afterwards holds
		// only what BigButton logs.
		ShadowLog.clear();
		// setup() takes the activity through create, start, postCreate, resume and visible, using
		// the intent that carries BUTTON_NUMBER.
		return Robolectric.buildActivity(BigButton.class, shadowOf(launcher).getNextStartedActivity()).setup();
	}

	/**
	 * All three events share downTime 1000 and the move and up events come ms later, so the speed
	 * is (toX - fromX) / ms. For example, 300 to 200 in 100 ms gives -1 px/ms, leftward.
	 */
	static void swipe(View v, float fromX, float toX, long ms) {
		v.dispatchTouchEvent(MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(1000, 1000 + ms, MotionEvent.ACTION_MOVE, toX, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(1000, 1000 + ms, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	static State state(MediaPlayer player) {
		return shadowOf(player).getState();
	}

	/**
	 * mp1 must be started on the given sound resource, with the given left volume (within 0.001).
	 * mp2 and mp3 must already be released (END).
	 */
	static void assertOnlyPlaying(BigButton activity, int sound, float volume) {
		assertEquals(State.STARTED, state(activity.mp1));
		assertEquals(sound, shadowOf(activity.mp1).getSourceResId());
		assertEquals(volume, shadowOf(activity.mp1).getLeftVolume(), 0.001f);
		assertEquals(State.END, state(activity.mp2));
		assertEquals(State.END, state(activity.mp3));
	}

	/**
	 * END is the shadow state after release().
	 */
	static void assertAllReleased(BigButton activity) {
		for (MediaPlayer player : new MediaPlayer[] {activity.mp1, activity.mp2, activity.mp3}) {
			assertEquals(State.END, state(player));
		}
	}

	/**
	 * The qualifier gives a 480x800 dp screen, which is big enough for every control and the ad
	 * bar to be shown at once.
	 */
	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void opensOnTheTappedButtonWithItsControlsAndAdBar() {
		BigButton activity = open(7).get();
		ImageView big = activity.findViewById(R.id.BigImage);
		assertTrue(big.isShown());
		// The large screen shows the full-size upButtons image, not the upButtonsSmall image the
		// grid uses.
		assertEquals(Buttons.upButtons[7], shownImage(big));
		assertTrue(activity.findViewById(R.id.SeekBar01).isShown());
		String[] words = {"Back", "Next", "Return"};
		int[] ids = {R.id.Button01, R.id.Button02, R.id.Button03};
		for (int i = 0; i < 3; i++) {
			Button button = activity.findViewById(ids[i]);
			assertTrue(button.isShown());
			assertEquals(words[i], button.getText().toString());
		}
		assertTrue(activity.findViewById(R.id.ad).isShown());
		assertEquals(65, activity.findViewById(R.id.topPart).getPaddingTop());
		assertEquals(100, activity.findViewById(R.id.LinearLayout01).getPaddingBottom());
	}

	@Test
	public void pressShowsThePressedImageAndReleasePlaysTheSound() {
		BigButton activity = open(3).get();
		ImageView big = activity.findViewById(R.id.BigImage);
		touch(big, MotionEvent.ACTION_DOWN);
		assertEquals(Buttons.downButtons[3], shownImage(big));
		touch(big, MotionEvent.ACTION_UP);
		assertEquals(Buttons.upButtons[3], shownImage(big));
		// The volume is 1 because the volume bar starts at 100.
		assertOnlyPlaying(activity, Buttons.soundFiles[3], 1f);
	}

	@Test
	public void cancelledPressRestoresTheImageAndPlaysNothing() {
		BigButton activity = open(3).get();
		ImageView big = activity.findViewById(R.id.BigImage);
		touch(big, MotionEvent.ACTION_DOWN);
		touch(big, MotionEvent.ACTION_CANCEL);
		assertEquals(Buttons.upButtons[3], shownImage(big));
		// mp1 was prepared when the screen opened, and a cancel leaves it there without starting
		// it.
		assertEquals(State.PREPARED, state(activity.mp1));
	}

	@Test
	public void pauseReleasesThePlayers() {
		ActivityController<BigButton> controller = open(3);
		// pause() alone, with no finish, must release all three players.
		controller.pause();
		assertAllReleased(controller.get());
	}

	@Test
	public void volumeBarSetsTheVolumeOfTheNextSound() {
		BigButton activity = open(9).get();
		SeekBar bar = activity.findViewById(R.id.SeekBar01);
		assertEquals(100, bar.getProgress());
		// Progress 40 becomes volume 40 / 100 = 0.4, and the next release plays at that volume.
		bar.setProgress(40);
		ImageView big = activity.findViewById(R.id.BigImage);
		touch(big, MotionEvent.ACTION_DOWN);
		touch(big, MotionEvent.ACTION_UP);
		assertOnlyPlaying(activity, Buttons.soundFiles[9], 0.4f);
	}

	@Test
	public void fastLeftwardSwipeSlidesToTheNextButtonSilently() {
		BigButton activity = open(4).get();
		ImageView big = activity.findViewById(R.id.BigImage);
		ImageView dummy = activity.findViewById(R.id.dummyImage);
		// The swipe moves at -1 px/ms, leftward and fast enough. The screen moves from button 4 to
		// button 5 and shows the old image on the dummy view. Both views are animated and all
		// players are released, so nothing plays.
		swipe(big, 300, 200, 100);
		assertEquals(5, activity.buttonNumber);
		assertEquals(Buttons.upButtons[5], shownImage(big));
		assertEquals(Buttons.upButtons[4], shownImage(dummy));
		assertEquals(View.VISIBLE, dummy.getVisibility());
		assertNotNull(big.getAnimation());
		assertNotNull(dummy.getAnimation());
		assertAllReleased(activity);
	}

	@Test
	public void swipesSwitchOncePerTouchAboveTheSpeedAndWrapAtBothEnds() {
		BigButton activity = open(0).get();
		View layout = activity.findViewById(R.id.BigLayout);
		// A rightward swipe at 2 px/ms moves backward, so from button 0 it wraps round to button
		// 47.
		swipe(layout, 100, 300, 100);
		assertEquals(47, activity.buttonNumber);
		// This single touch has two moves, each at -1 px/ms. Only one switch is allowed per touch,
		// so 47 wraps forward to 0 rather than going on to 1.
		layout.dispatchTouchEvent(MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, 300, 100, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(1000, 1100, MotionEvent.ACTION_MOVE, 200, 100, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(1000, 1200, MotionEvent.ACTION_MOVE, 100, 100, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(1000, 1200, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals(0, activity.buttonNumber);
		// At 20 px in 100 ms (-0.2 px/ms) the swipe is below the speed needed, so nothing changes.
		swipe(layout, 300, 280, 100);
		assertEquals(0, activity.buttonNumber);
	}

	@Test
	public void returnClosesWithResult99AndReleasesThePlayers() {
		BigButton activity = open(5).get();
		// Return must finish the screen with result code 99 and release the players.
		activity.findViewById(R.id.Button03).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(99, shadowOf(activity).getResultCode());
		assertAllReleased(activity);
	}

	@Test
	public void backAndNextMoveToTheNeighbourButAreNotWiredAtTheEnds() {
		BigButton first = open(0).get();
		// Back on the first button and Next on the last button leave the number unchanged. Unlike
		// swipes, they do not wrap.
		first.findViewById(R.id.Button01).performClick();
		assertEquals(0, first.buttonNumber);
		first.findViewById(R.id.Button02).performClick();
		assertEquals(1, first.buttonNumber);
		assertEquals(Buttons.upButtons[1], shownImage(first.findViewById(R.id.BigImage)));
		assertFalse(first.isFinishing());

		BigButton last = open(47).get();
		last.findViewById(R.id.Button02).performClick();
		assertEquals(47, last.buttonNumber);
		last.findViewById(R.id.Button01).performClick();
		assertEquals(46, last.buttonNumber);
		assertFalse(last.isFinishing());
	}

	@Test
	public void storedAnswersTargetTheAdsHereToo() {
		// Month 0 is stored as it is. IS_MALE 0 means female, and the log prints the day, the
		// month and the year in that order.
		settings().edit().putInt(Buttons.BIRTH_YEAR, 2001).putInt(Buttons.BIRTH_MONTH, 0)
				.putInt(Buttons.BIRTH_DAY, 9).putInt(Buttons.IS_MALE, 0).commit();
		BigButton activity = open(2).get();
		assertEquals(Arrays.asList("Birthday set = 9 - 0 - 2001", "Gender set Female"), adsLog());
		// requestInterval is a private field of the ad view, so it is read by reflection.
		assertEquals(20, (int) ReflectionHelpers.getField(activity.findViewById(R.id.ad), "requestInterval"));
	}
}
