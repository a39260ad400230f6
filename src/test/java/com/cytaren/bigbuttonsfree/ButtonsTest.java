/*
 * Robolectric tests for the Buttons launcher grid of 48 image buttons, whose static
 * Buttons.buttons array is read by index. The same helpers are used by BigButtonTest and Start. A
 * shared-preferences counter, TIMES_OPENED, decides what happens at launch. At 5 a gender question
 * is shown and at 10 a date question. The counter moves past each of these only once the question
 * is answered, and it stops at 15. Stored answers go to AdManager, which the tests read by
 * reflection, and are logged under the "Ads" tag. Tests seed the preferences before launch()
 * because the launcher reads them while it is being created.
 */
package com.cytaren.bigbuttonsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.admob.android.ads.AdManager;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {
	static SharedPreferences settings() {
		// This is the preferences file the app uses. Robolectric gives each test a fresh
		// application, so each test starts with this storage empty.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Buttons.SHARED_PREFS, Context.MODE_PRIVATE);
	}

	static Buttons launch() {
		return Robolectric.buildActivity(Buttons.class).setup().get();
	}

	static void touch(View v, int action) {
		// The position and time are 0, since only the action of the event is used here: press,
		// release or cancel.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	static int shownImage(ImageView v) {
		// This gives the resource id of the drawable now shown, so it can be compared with the
		// image arrays.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	static List<String> adsLog() {
		// Only the messages logged with the "Ads" tag are kept, in the order they were logged.
		return ShadowLog.getLogsForTag("Ads").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/**
	 * The result is 0 when no launch has been counted yet.
	 */
	static int timesOpened() {
		return settings().getInt(Buttons.TIMES_OPENED, 0);
	}

	static void click(Dialog dialog, int which) {
		((AlertDialog) dialog).getButton(which).performClick();
		// A dialog button's listener is posted to the main looper, so the looper is idled to let
		// it store the answer and show its toast before the asserts run.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void launcherOpensTheGridWithItsAnimationsAndTheAdBar() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cytaren.bigbuttonsfree");
		assertEquals(Buttons.class.getName(), launch.getComponent().getClassName());
		// Only create() runs here, so that the animations the launch sets can be checked before
		// the rest of the lifecycle.
		ActivityController<Buttons> controller = Robolectric.buildActivity(Buttons.class, launch).create();
		// Exactly these nine buttons get an animation, and every other button must have none.
		List<Integer> animated = Arrays.asList(0, 1, 2, 16, 17, 18, 32, 33, 34);
		for (int i = 0; i < 48; i++) {
			assertEquals("button " + i, animated.contains(i), Buttons.buttons[i].getAnimation() != null);
		}
		Buttons activity = controller.start().postCreate(null).resume().visible().get();
		for (int i = 0; i < 48; i++) {
			assertTrue(Buttons.buttons[i].isShown());
			assertEquals(Buttons.upButtonsSmall[i], shownImage(Buttons.buttons[i]));
		}
		assertTrue(activity.findViewById(R.id.ad).isShown());
	}

	@Test
	public void pressShowsThePressedImageAndReleaseOpensBigButton() {
		Buttons activity = launch();
		// The view ids count from 1 and the array counts from 0, so ImageView17 is index 16 and
		// ImageView48 is index 47.
		ImageView button = activity.findViewById(R.id.ImageView17);
		touch(button, MotionEvent.ACTION_DOWN);
		assertEquals(Buttons.downButtonsSmall[16], shownImage(button));
		touch(button, MotionEvent.ACTION_UP);
		assertEquals(Buttons.upButtonsSmall[16], shownImage(button));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(BigButton.class.getName(), opened.getComponent().getClassName());
		// The default of -1 makes a missing extra fail the check.
		assertEquals(16, opened.getIntExtra(Buttons.BUTTON_NUMBER, -1));
	}

	@Test
	public void cancelledTouchRestoresTheImageAndOpensNothing() {
		Buttons activity = launch();
		ImageView button = activity.findViewById(R.id.ImageView48);
		touch(button, MotionEvent.ACTION_DOWN);
		touch(button, MotionEvent.ACTION_CANCEL);
		assertEquals(Buttons.upButtonsSmall[47], shownImage(button));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void counterRisesEachLaunchUntilTheQuestionsAndStopsAt15() {
		// With empty storage the first launch stores 1, and a stored 4 becomes 5. At 15 the
		// counter stays put and no dialog is shown.
		launch();
		assertEquals(1, timesOpened());
		settings().edit().putInt(Buttons.TIMES_OPENED, 4).commit();
		launch();
		assertEquals(5, timesOpened());
		settings().edit().putInt(Buttons.TIMES_OPENED, 15).commit();
		launch();
		assertEquals(15, timesOpened());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void genderDialogAtFiveStoresTheAnswerAndMovesOn() {
		// At 5 the gender dialog shows. Yes stores IS_MALE 1 and No stores 0, and either answer
		// moves the counter on to 6.
		settings().edit().putInt(Buttons.TIMES_OPENED, 5).commit();
		launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.layout_root));
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, settings().getInt(Buttons.IS_MALE, -1));
		assertEquals(6, timesOpened());
		assertEquals("Thank You", ShadowToast.getTextOfLatestToast());

		settings().edit().putInt(Buttons.TIMES_OPENED, 5).commit();
		launch();
		click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, settings().getInt(Buttons.IS_MALE, -1));
		assertEquals(6, timesOpened());
	}

	@Test
	public void dateDialogAtTenStoresTheBirthdayAndMovesOn() {
		settings().edit().putInt(Buttons.TIMES_OPENED, 10).commit();
		launch();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog.findViewById(R.id.layout_root));
		// The month is zero-based and is stored unchanged, so 2 stays 2.
		dialog.updateDate(1990, 2, 15);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1990, settings().getInt(Buttons.BIRTH_YEAR, -1));
		assertEquals(2, settings().getInt(Buttons.BIRTH_MONTH, -1));
		assertEquals(15, settings().getInt(Buttons.BIRTH_DAY, -1));
		assertEquals(11, timesOpened());
		assertEquals("Thank You", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unansweredDialogShowsAgainNextLaunch() {
		settings().edit().putInt(Buttons.TIMES_OPENED, 10).commit();
		launch();
		Dialog first = ShadowDialog.getLatestDialog();
		// Dismissing the dialog without an answer leaves the counter at 10. A new date dialog
		// instance is then shown on the next launch.
		first.dismiss();
		launch();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		assertTrue(ShadowDialog.getLatestDialog() != first);
		assertEquals(10, timesOpened());
	}

	@Test
	public void storedAnswersTargetTheAdsThatRefreshEvery20Seconds() {
		settings().edit().putInt(Buttons.BIRTH_YEAR, 1990).putInt(Buttons.BIRTH_MONTH, 2)
				.putInt(Buttons.BIRTH_DAY, 15).putInt(Buttons.IS_MALE, 1).commit();
		Buttons activity = launch();
		// GregorianCalendar months are zero-based, so this date matches the stored month 2. The
		// birthday and gender fields are private and static, so they are read by reflection.
		assertEquals(new GregorianCalendar(1990, 2, 15), ReflectionHelpers.getStaticField(AdManager.class, "birthday"));
		assertEquals(AdManager.Gender.MALE, ReflectionHelpers.getStaticField(AdManager.class, "gender"));
		assertEquals(Arrays.asList("Birthday set = 15 - 2 - 1990", "Gender set Male"), adsLog());
		assertEquals(20, (int) ReflectionHelpers.getField(activity.findViewById(R.id.ad), "requestInterval"));
	}

	@Test
	public void birthdayNeedsAllThreePartsAndAnyGenderBut1IsFemale() {
		// Without BIRTH_MONTH no birthday is set or logged. Any IS_MALE value other than 1, such
		// as 2 here, sets female.
		settings().edit().putInt(Buttons.BIRTH_YEAR, 1990).putInt(Buttons.BIRTH_DAY, 15)
				.putInt(Buttons.IS_MALE, 2).commit();
		launch();
		assertEquals(Arrays.asList("Gender set Female"), adsLog());
		assertEquals(AdManager.Gender.FEMALE, ReflectionHelpers.getStaticField(AdManager.class, "gender"));
	}

	@Test
	public void menuOpensTheStorePageAndQuits() {
		Buttons activity = launch();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Menu items are looked up by title and passed straight to onMenuItemSelected with the
		// options-panel feature.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findMenuItem("Check For Updates"));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store page is an ACTION_VIEW intent on the market.android.com host, and it does not
		// finish the launcher. Only Quit finishes it.
		assertEquals("market.android.com", store.getData().getHost());
		assertFalse(activity.isFinishing());
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findMenuItem("Quit"));
		assertTrue(activity.isFinishing());
	}
}
