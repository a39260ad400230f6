/*
 * Shows a grid of image buttons that switch to a pressed picture while touched and, when released,
 * open BigButton with the index of the touched button. It also keeps a launch counter in private
 * preferences. The counter brings up a gender question on the fifth launch and a birth date picker
 * on the tenth, and any stored answers are passed to the ad library. onCreate must call
 * requestInfo first, because requestInfo assigns settings and editor, which setAds and the dialog
 * handlers read. The index of a view in buttons selects its pictures in downButtonsSmall and
 * upButtonsSmall and is the number sent to BigButton.
 */
package com.cytaren.bigbuttonsfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

public class Buttons extends Activity implements View.OnTouchListener {
	/**
	 * Sizes the buttons array. The setUp loop runs over buttons.length and reads
	 * upButtonsSmall[i], so upButtonsSmall needs at least this many entries.
	 */
	static int numberOfButtons = 48;
	/**
	 * Static, so every instance of the activity shares it. Each onCreate refills it through setUp.
	 */
	static ImageView[] buttons = new ImageView[numberOfButtons];

	/**
	 * Pressed picture for button i, shown by onTouch on ACTION_DOWN.
	 */
	public static int[] downButtonsSmall = {R.drawable.gongdownsmall,
		R.drawable.buzzdownsmall, R.drawable.come_on_you_can_do_it_downsmall,
		R.drawable.group_laughdownsmall, R.drawable.dog_barkdownsmall,
		R.drawable.locked_doordownsmall, R.drawable.what_downsmall,
		R.drawable.broken_glassdownsmall, R.drawable.gulp_downsmall,
		R.drawable.hmm_downsmall, R.drawable.kisses_downsmall,
		R.drawable.knocking_downsmall, R.drawable.math_downsmall,
		R.drawable.no_downsmall, R.drawable.sodacan_downsmall,
		R.drawable.shuffle_downsmall, R.drawable.elephantdownsmall,
		R.drawable.fartdownsmall, R.drawable.pouringdownsmall,
		R.drawable.moandownsmall, R.drawable.tadadownsmall,
		R.drawable.snoredownsmall, R.drawable.yesdownsmall,
		R.drawable.cashregisterdownsmall, R.drawable.clownhorndownsmall,
		R.drawable.wawawadownsmall, R.drawable.boingdownsmall,
		R.drawable.gunshotdownsmall, R.drawable.reloaddownsmall,
		R.drawable.belldownsmall, R.drawable.car_doordownsmall,
		R.drawable.burpdownsmall, R.drawable.doorbelldownsmall,
		R.drawable.laserdownsmall, R.drawable.stapler_downsmall,
		R.drawable.bombdownsmall, R.drawable.carhorndownsmall,
		R.drawable.tiredownsmall, R.drawable.moodownsmall,
		R.drawable.heartbeatdownsmall, R.drawable.bottle_popdownsmall,
		R.drawable.chalkboarddownsmall, R.drawable.messagebeepdownsmall,
		R.drawable.zipper_downsmall, R.drawable.thunderdownsmall,
		R.drawable.meowdownsmall, R.drawable.cameradownsmall,
		R.drawable.liondownsmall };
	/**
	 * Resting picture for button i, set in setUp and again on ACTION_UP or ACTION_CANCEL.
	 */
	public static int[] upButtonsSmall = {R.drawable.gongupsmall,
		R.drawable.buzzupsmall, R.drawable.come_on_you_can_do_it_upsmall,
		R.drawable.group_laughupsmall, R.drawable.dog_barkupsmall,
		R.drawable.locked_doorupsmall, R.drawable.what_upsmall,
		R.drawable.broken_glassupsmall, R.drawable.gulp_upsmall,
		R.drawable.hmm_upsmall, R.drawable.kisses_upsmall,
		R.drawable.knocking_upsmall, R.drawable.math_upsmall,
		R.drawable.no_upsmall, R.drawable.sodacan_upsmall,
		R.drawable.shuffle_upsmall, R.drawable.elephantupsmall,
		R.drawable.fartupsmall, R.drawable.pouringupsmall,
		R.drawable.moanupsmall, R.drawable.tadaupsmall,
		R.drawable.snoreupsmall, R.drawable.yesupsmall,
		R.drawable.cashregisterupsmall, R.drawable.clownhornupsmall,
		R.drawable.wawawaupsmall, R.drawable.boingupsmall,
		R.drawable.gunshotupsmall, R.drawable.reloadupsmall,
		R.drawable.bellupsmall, R.drawable.car_doorupsmall,
		R.drawable.burpupsmall, R.drawable.doorbellupsmall,
		R.drawable.laserupsmall, R.drawable.stapler_upsmall,
		R.drawable.bombupsmall, R.drawable.carhornupsmall,
		R.drawable.tireupsmall, R.drawable.mooupsmall,
		R.drawable.heartbeatupsmall, R.drawable.bottle_popupsmall,
		R.drawable.chalkboardupsmall, R.drawable.messagebeepupsmall,
		R.drawable.zipper_upsmall, R.drawable.thunderupsmall,
		R.drawable.meowupsmall, R.drawable.cameraupsmall,
		R.drawable.lionupsmall };

	public static int[] downButtons = {R.drawable.gongdown,
		R.drawable.buzzdown, R.drawable.come_on_you_can_do_it_down,
		R.drawable.group_laughdown, R.drawable.dog_barkdown,
		R.drawable.locked_doordown, R.drawable.what_down,
		R.drawable.broken_glassdown, R.drawable.gulp_down,
		R.drawable.hmm_down, R.drawable.kisses_down,
		R.drawable.knocking_down, R.drawable.math_down, R.drawable.no_down,
		R.drawable.sodacan_down, R.drawable.shuffle_down,
		R.drawable.elephantdown, R.drawable.fartdown,
		R.drawable.pouringdown, R.drawable.moandown, R.drawable.tadadown,
		R.drawable.snoredown, R.drawable.yesdown,
		R.drawable.cashregisterdown, R.drawable.clownhorndown,
		R.drawable.wawawadown, R.drawable.boingdown,
		R.drawable.gunshotdown, R.drawable.reloaddown, R.drawable.belldown,
		R.drawable.car_doordown, R.drawable.burpdown,
		R.drawable.doorbelldown, R.drawable.laserdown,
		R.drawable.stapler_down, R.drawable.bombdown,
		R.drawable.carhorndown, R.drawable.tiredown, R.drawable.moodown,
		R.drawable.heartbeatdown, R.drawable.bottle_popdown,
		R.drawable.chalkboarddown, R.drawable.messagebeepdown,
		R.drawable.zipper_down, R.drawable.thunderdown,
		R.drawable.meowdown, R.drawable.cameradown, R.drawable.liondown };
	public static int[] upButtons = {R.drawable.gongup, R.drawable.buzzup,
		R.drawable.come_on_you_can_do_it_up, R.drawable.group_laughup,
		R.drawable.dog_barkup, R.drawable.locked_doorup,
		R.drawable.what_up, R.drawable.broken_glassup,
		R.drawable.gulp_up, R.drawable.hmm_up, R.drawable.kisses_up,
		R.drawable.knocking_up, R.drawable.math_up, R.drawable.no_up,
		R.drawable.sodacan_up, R.drawable.shuffle_up,
		R.drawable.elephantup, R.drawable.fartup, R.drawable.pouringup,
		R.drawable.moanup, R.drawable.tadaup, R.drawable.snoreup,
		R.drawable.yesup, R.drawable.cashregisterup,
		R.drawable.clownhornup, R.drawable.wawawaup,
		R.drawable.boingup, R.drawable.gunshotup, R.drawable.reloadup,
		R.drawable.bellup, R.drawable.car_doorup, R.drawable.burpup,
		R.drawable.doorbellup, R.drawable.laserup,
		R.drawable.stapler_up, R.drawable.bombup, R.drawable.carhornup,
		R.drawable.tireup, R.drawable.mooup, R.drawable.heartbeatup,
		R.drawable.bottle_popup, R.drawable.chalkboardup, R.drawable.messagebeepup,
		R.drawable.zipper_up, R.drawable.thunderup,
		R.drawable.meowup, R.drawable.cameraup, R.drawable.lionup };

	public static int[] soundFiles = {R.raw.gong, R.raw.buzzer1,
		R.raw.come_on_you_can_do_it, R.raw.crowd_laugh,
		R.raw.dog_barking, R.raw.door_lock, R.raw.what,
		R.raw.glass_breaking, R.raw.gulp, R.raw.hmmmm, R.raw.kisses,
		R.raw.knocking, R.raw.match_strike, R.raw.no, R.raw.open_can,
		R.raw.shuffle_cards, R.raw.elephant, R.raw.fart, R.raw.pour,
		R.raw.moaning, R.raw.tada, R.raw.snoring, R.raw.yes,
		R.raw.cashregister2, R.raw.clown_horn, R.raw.wawawawa,
		R.raw.spring, R.raw.shotgun, R.raw.reload, R.raw.boxing_bell,
		R.raw.car_door_closed, R.raw.burp, R.raw.doorbell1, R.raw.laser,
		R.raw.stapler, R.raw.bomb, R.raw.honk3, R.raw.car_tire, R.raw.cowmoo,
		R.raw.heartbeat, R.raw.bottle_pop, R.raw.chalkboard, R.raw.message_beep,
		R.raw.zipper, R.raw.thunder, R.raw.meow, R.raw.camera1,
		R.raw.lion_roar};

	/**
	 * Intent extra key under which onTouch sends the touched index to BigButton.
	 */
	public static final String BUTTON_NUMBER = "button number";
	/**
	 * Name of the private preferences file that holds the launch counter and the user's answers.
	 */
	public static final String SHARED_PREFS = "bug bupoigtasdfqerqdsaf33sldjflksdfkamm sdhjie";
	/**
	 * Preference key for the launch counter read and advanced in requestInfo.
	 */
	public static final String TIMES_OPENED = "number of times opensd afsohadfasdf";
	/**
	 * Stores 1 for the Male button and 0 for the Female button. When the key is absent, setAds
	 * reads -1 and sets no gender.
	 */
	static final String IS_MALE = "saadjaslkr gender";
	/**
	 * The three birth date keys hold the values exactly as the DatePicker returns them, so the
	 * month is zero-based.
	 */
	static final String BIRTH_YEAR = "asdilasjdfklas year";
	static final String BIRTH_MONTH = "vbirhtdasjklm month";
	static final String BIRTH_DAY = "dacdjasksadij day";
	static final String ZIP_CODE = "thekd zip code of isd";
	/**
	 * Loaded from preferences in requestInfo and advanced by requestInfo or by a dialog answer,
	 * then written back under TIMES_OPENED.
	 */
	int timesOpened = 0;

	SharedPreferences settings;
	SharedPreferences.Editor editor;
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int GENDER_DIALOG = 1;
	/**
	 * Empty, so the gender dialog's single-choice list shows no rows and the answer comes only
	 * from its two buttons.
	 */
	CharSequence[] genders = {};
	/**
	 * Starting date shown by the picker: with month 0 being January, this is 1 January 1980.
	 */
	int mYear = 1980;
	int mMonth = 0;
	int mDay = 1;

	RelativeLayout bottomBar;
	int oneThirdScreen;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// requestInfo runs before setAds because setAds reads settings, which stays null until
		// requestInfo assigns it.
		requestInfo();
		setUp();
		setAds();

	}

	/**
	 * Opens the preferences and checks the launch counter. On most launches it adds one and saves.
	 * At 5 and 10 it shows a dialog and leaves the counting to the dialog's answer handler, so
	 * closing the dialog without answering brings it back on the next launch. At 15 the counter
	 * stops moving. Trace: launches 0 to 4 save 1 to 5, a gender answer moves 5 to 6, launches
	 * save 7 to 10, a date answer moves 10 to 11, and later launches save 12 to 15.
	 */
	public void requestInfo() {
		settings = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
		editor = settings.edit();
		timesOpened = settings.getInt(TIMES_OPENED, 0);
		if (timesOpened == 5) {
			showDialog(GENDER_DIALOG);
		} else if (timesOpened == 10) {
			showDialog(DATE_DIALOG_ID);
		} else if (timesOpened == 15) {
			// do nothing from now on
		} else {
			// Only counts reached in this branch are saved here. The values 5 and 10 are moved on
			// by the dialog handlers instead.
			timesOpened += 1;
			editor.putInt(TIMES_OPENED, timesOpened);
			// commit writes the new count at once, so the next launch reads it.
			editor.commit();

		}

	}

	/**
	 * Runs when the user confirms a date in the picker. It saves the date, moves the counter from
	 * 10 to 11 so the picker does not return, and shows a centred thanks toast.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			editor.putInt(Buttons.BIRTH_YEAR, mYear);
			editor.putInt(Buttons.BIRTH_MONTH, mMonth);
			editor.putInt(Buttons.BIRTH_DAY, mDay);
			timesOpened += 1;
			editor.putInt(TIMES_OPENED, timesOpened);
			editor.commit();
			CharSequence text = "Thank You";
			Toast toast = Toast.makeText(getApplicationContext(), text,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		}
	};

	/**
	 * Builds the dialog for an id passed to showDialog. The activity keeps the dialog it gets back
	 * for that id.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			// The picker opens on mYear, mMonth and mDay, and mDateSetListener receives the chosen
			// date.
			DatePickerDialog mPicker = new DatePickerDialog(this,
					mDateSetListener, mYear, mMonth, mDay);
			DialogInterface.OnClickListener mDateSet = new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

				}
			};
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates a custom title layout to use above the picker.
			View layout = inflater.inflate(R.layout.customtitle,
					(ViewGroup) findViewById(R.id.layout_root));
			mPicker.setCustomTitle(layout);
			dialog = mPicker;
			break;
		case GENDER_DIALOG:
			LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout2 = inflater2.inflate(R.layout.customtitlegender,
					(ViewGroup) findViewById(R.id.layout_root));
			// Gender question with a custom title. The positive button stores Male and the
			// negative button stores Female. Each button also moves the counter from 5 to 6,
			// commits, and shows the same centred thanks toast as the date picker.
			dialog = new AlertDialog.Builder(this)
					.setCustomTitle(layout2)
					.setSingleChoiceItems(genders, 0,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							})
					.setPositiveButton("Male",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 1 means Male; setAds checks for exactly this value.
									editor.putInt(Buttons.IS_MALE, 1);
									timesOpened += 1;
									editor.putInt(TIMES_OPENED, timesOpened);
									editor.commit();
									CharSequence text = "Thank You";
									Toast toast = Toast.makeText(
											getApplicationContext(), text,
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							})
					.setNegativeButton("Female",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 0 means Female; setAds maps any stored value other than 1
									// and -1 to Female.
									editor.putInt(Buttons.IS_MALE, 0);
									timesOpened += 1;
									editor.putInt(TIMES_OPENED, timesOpened);
									editor.commit();
									CharSequence text = "Thank You";
									Toast toast = Toast.makeText(
											getApplicationContext(), text,
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							}).create();
		}
		// Stays null for any id other than the two handled above.
		return dialog;
	}

	public void setUp() {
		// set up buttons
		buttons[0] = (ImageView) findViewById(R.id.ImageView01);
		buttons[1] = (ImageView) findViewById(R.id.ImageView02);
		buttons[2] = (ImageView) findViewById(R.id.ImageView03);
		buttons[3] = (ImageView) findViewById(R.id.ImageView04);
		buttons[4] = (ImageView) findViewById(R.id.ImageView05);
		buttons[5] = (ImageView) findViewById(R.id.ImageView06);
		buttons[6] = (ImageView) findViewById(R.id.ImageView07);
		buttons[7] = (ImageView) findViewById(R.id.ImageView08);
		buttons[8] = (ImageView) findViewById(R.id.ImageView09);
		buttons[9] = (ImageView) findViewById(R.id.ImageView10);
		buttons[10] = (ImageView) findViewById(R.id.ImageView11);
		buttons[11] = (ImageView) findViewById(R.id.ImageView12);
		buttons[12] = (ImageView) findViewById(R.id.ImageView13);
		buttons[13] = (ImageView) findViewById(R.id.ImageView14);
		buttons[14] = (ImageView) findViewById(R.id.ImageView15);
		buttons[15] = (ImageView) findViewById(R.id.ImageView16);
		buttons[16] = (ImageView) findViewById(R.id.ImageView17);
		buttons[17] = (ImageView) findViewById(R.id.ImageView18);
		buttons[18] = (ImageView) findViewById(R.id.ImageView19);
		buttons[19] = (ImageView) findViewById(R.id.ImageView20);
		buttons[20] = (ImageView) findViewById(R.id.ImageView21);
		buttons[21] = (ImageView) findViewById(R.id.ImageView22);
		buttons[22] = (ImageView) findViewById(R.id.ImageView23);
		buttons[23] = (ImageView) findViewById(R.id.ImageView24);
		buttons[24] = (ImageView) findViewById(R.id.ImageView25);
		buttons[25] = (ImageView) findViewById(R.id.ImageView26);
		buttons[26] = (ImageView) findViewById(R.id.ImageView27);
		buttons[27] = (ImageView) findViewById(R.id.ImageView28);
		buttons[28] = (ImageView) findViewById(R.id.ImageView29);
		buttons[29] = (ImageView) findViewById(R.id.ImageView30);
		buttons[30] = (ImageView) findViewById(R.id.ImageView31);
		buttons[31] = (ImageView) findViewById(R.id.ImageView32);
		buttons[32] = (ImageView) findViewById(R.id.ImageView33);
		buttons[33] = (ImageView) findViewById(R.id.ImageView34);
		buttons[34] = (ImageView) findViewById(R.id.ImageView35);
		buttons[35] = (ImageView) findViewById(R.id.ImageView36);
		buttons[36] = (ImageView) findViewById(R.id.ImageView37);
		buttons[37] = (ImageView) findViewById(R.id.ImageView38);
		buttons[38] = (ImageView) findViewById(R.id.ImageView39);
		buttons[39] = (ImageView) findViewById(R.id.ImageView40);
		buttons[40] = (ImageView) findViewById(R.id.ImageView41);
		buttons[41] = (ImageView) findViewById(R.id.ImageView42);
		buttons[42] = (ImageView) findViewById(R.id.ImageView43);
		buttons[43] = (ImageView) findViewById(R.id.ImageView44);
		buttons[44] = (ImageView) findViewById(R.id.ImageView45);
		buttons[45] = (ImageView) findViewById(R.id.ImageView46);
		buttons[46] = (ImageView) findViewById(R.id.ImageView47);
		buttons[47] = (ImageView) findViewById(R.id.ImageView48);

		// Gives every button the shared touch handler, a small side padding and its resting
		// picture.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setOnTouchListener(Buttons.this);
			buttons[i].setAdjustViewBounds(true);
			buttons[i].setPadding(2, 0, 2, 0);
			buttons[i].setImageResource(upButtonsSmall[i]);
		}

		// Buttons 0 to 2 and 32 to 34 get slowfade; buttons 16 to 18 get slowfaderight.
		buttons[0].setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slowfade));
		buttons[1].setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slowfade));
		buttons[2].setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slowfade));
		buttons[32].setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slowfade));
		buttons[33].setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slowfade));
		buttons[34].setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slowfade));
		buttons[16].setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slowfaderight));
		buttons[17].setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slowfaderight));
		buttons[18].setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slowfaderight));

		// create ad view
		bottomBar = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.bottombar, null);
		// The bottom bar is added on top of the main layout, filling the width and taking only the
		// height it needs.
		RelativeLayout.LayoutParams botParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.addContentView(bottomBar, botParam);

		// set test device
		AdManager.setTestDevices(new String[] { "emulator" });

		// interval between ad refreshes
		AdView ad = (AdView) bottomBar.findViewById(R.id.ad);
		// Sets the refresh interval for the ad view inside the bottom bar.
		ad.setRequestInterval(20);
	}

	/**
	 * Sends any stored birth date and gender to the ad manager. A default of -1 marks an answer
	 * that has not been given, so nothing is set for that item.
	 */
	public void setAds() {
		int year = settings.getInt(BIRTH_YEAR, -1);
		int month = settings.getInt(BIRTH_MONTH, -1);
		int day = settings.getInt(BIRTH_DAY, -1);
		// The birthday is set only when all three parts are stored.
		if (year != -1 && month != -1 && day != -1) {
			// Re-reads the same keys. They are known to be present here, so the 1980, 0, 1
			// fallbacks are not used.
			AdManager.setBirthday(settings.getInt(BIRTH_YEAR, 1980),
					settings.getInt(BIRTH_MONTH, 0),
					settings.getInt(BIRTH_DAY, 1));
			// Logs day, month, year, with the month zero-based; 15 March 1990 prints as 15 - 2 -
			// 1990.
			Log.i("Ads", "Birthday set = " + day + " - " + month + " - " + year);
		}
		int gender = settings.getInt(IS_MALE, -1);
		if (gender != -1) {
			if (gender == 1) {
				AdManager.setGender(AdManager.Gender.MALE);
				Log.i("Ads", "Gender set Male");
			} else {
				AdManager.setGender(AdManager.Gender.FEMALE);
				Log.i("Ads", "Gender set Female");
			}
		}
	}

	/**
	 * Index of the touched button, found again on every touch event.
	 */
	int buttonNumber = 0;

	/**
	 * Finds the touched view's index, then switches pictures and launches BigButton on release.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		buttonNumber = 0;
		boolean foundIt = false;
		// Linear search that compares view ids, starting from slot 0, until the slot holding v is
		// found.
		while (!foundIt) {
			if (buttons[buttonNumber].getId() == v.getId()) {
				foundIt = true;
			} else {
				buttonNumber++;
			}
		}
		// Finger down shows the pressed picture.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			buttons[buttonNumber].setImageResource(downButtonsSmall[buttonNumber]);
		}
		// Finger up restores the resting picture and starts BigButton with the index as the
		// BUTTON_NUMBER extra.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			buttons[buttonNumber].setImageResource(upButtonsSmall[buttonNumber]);
			Intent i = new Intent(this, BigButton.class);
			i.putExtra(BUTTON_NUMBER, buttonNumber);
			// Starts BigButton with request code 99.
			startActivityForResult(i, 99);
		}
		// A cancelled gesture only restores the resting picture and launches nothing.
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			buttons[buttonNumber].setImageResource(upButtonsSmall[buttonNumber]);
		}
		v.invalidate();
		// Returning true on ACTION_DOWN claims the gesture, so later events, including ACTION_UP,
		// come to this handler.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 5 and 7 are the values matched in onMenuItemSelected; the order values put
		// Check For Updates first.
		menu.add(0, 5, 0, "Check For Updates");
		menu.add(0, 7, 1, "Quit");
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureID, MenuItem item) {
		switch (item.getItemId()) {
		// Opens the app's store listing through an ACTION_VIEW intent.
		case 5:
			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://market.android.com/details?id=com.cytaren.bigbuttonsfree"));
			startActivity(myIntent);
			return true;
		// Quit only finishes this activity.
		case 7:
			finish();
			return true;
		}
		// Any other item goes to the default handling.
		return super.onMenuItemSelected(featureID, item);
	}

}
