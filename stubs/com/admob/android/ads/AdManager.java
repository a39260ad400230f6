// Stand-in for the AdMob SDK's AdManager, which can't be had here: it keeps the targeting
// values that the app hands it, and requests no ads.
package com.admob.android.ads;

import java.util.GregorianCalendar;

public class AdManager {
	public enum Gender { MALE, FEMALE }

	private static GregorianCalendar birthday;
	private static Gender gender;

	public static void setTestDevices(String[] devices) {
		// No ads are requested, so no device needs marking as a test device.
	}

	public static void setBirthday(int year, int month, int day) {
		birthday = new GregorianCalendar(year, month, day);
	}

	public static void setGender(Gender g) {
		gender = g;
	}
}
