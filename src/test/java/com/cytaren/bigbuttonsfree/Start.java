/*
 * The launch activity is looked up by its class name from the package's launch intent rather than
 * by naming Buttons. The number shown counts the entries of the static Buttons.buttons array that
 * are shown. The tap path repeats the press and release from ButtonsTest.touch, then takes the
 * launcher's next started intent and builds BigButton from it.
 */
package com.cytaren.bigbuttonsfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app in its host, Robolectric, as the Android launcher does, and prints what shows.
 * With -Dtap=N it then taps grid button N and opens the screen that the tap asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// A device has the sound files; here the host is told about them.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Context context = RuntimeEnvironment.getApplication();
		// The package name comes from the context, so the launch intent resolves to whatever
		// activity the manifest marks for launch.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		int shown = 0;
		for (ImageView button : Buttons.buttons) {
			if (button.isShown()) shown++;
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName() + ", grid buttons shown: " + shown);

		String tap = System.getProperty("tap");
		if (tap != null) {
			// The tap property is read with Integer.parseInt and used directly as an array index.
			// The tests use indexes 0 to 47.
			ImageView button = Buttons.buttons[Integer.parseInt(tap)];
			ButtonsTest.touch(button, MotionEvent.ACTION_DOWN);
			ButtonsTest.touch(button, MotionEvent.ACTION_UP);
			// This is the intent the launcher's release handler started, carrying BUTTON_NUMBER,
			// which BigButton shows as buttonNumber.
			Intent opened = shadowOf(screen).getNextStartedActivity();
			BigButton big = Robolectric.buildActivity(BigButton.class, opened).setup().get();
			System.out.println("Screen: BigButton, button " + big.buttonNumber);
		}
	}
}
