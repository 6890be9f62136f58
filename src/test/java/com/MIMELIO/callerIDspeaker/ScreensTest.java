/*
 * Robolectric tests of the app's screens. Each test taps a row or switch in Home_pg1 or
 * MainActivity, or starts a one-shot activity, then checks the intent that was started or the
 * preference that was written. Started intents are read one at a time from the shadow application,
 * so each assertion takes the intent of the tap just before it.
 */
package com.MIMELIO.callerIDspeaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Clicks the view with this id and returns the next activity intent Robolectric recorded, or
	 * null if the click started none.
	 */
	private Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void homeRowsOpenStorePageShareMoreAppsAndSettings() {
		Home_pg1 home = Robolectric.buildActivity(Home_pg1.class).setup().get();
		assertEquals("https://play.google.com/store/apps/details?id=com.MIMELIO.callerIDspeaker", tap(home, R.id.button_reateME).getDataString());
		Intent chooser = tap(home, R.id.button_share);
		// The chooser wraps the real share intent in EXTRA_INTENT, so the action and the text are
		// checked on the inner intent.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Caller ID Speaker\nhttps://play.google.com/store/apps/details?id=com.MIMELIO.callerIDspeaker", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(RecommendedApps.class.getName(), tap(home, R.id.button_More).getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), tap(home, R.id.button_settings).getComponent().getClassName());
	}

	@Test
	public void switchesWriteTheirPreferencesAndFullMessageNeedsMessage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
		main.findViewById(R.id.toggleButtonCaller).performClick();
		// The default passed to getBoolean is the opposite of the expected value, so a key that
		// was never written fails the check.
		assertTrue(pref.getBoolean("callerId", false));
		main.findViewById(R.id.toggleButtonCaller).performClick();
		assertFalse(pref.getBoolean("callerId", true));
		main.findViewById(R.id.toggleButtonMSG).performClick();
		main.findViewById(R.id.toggleButtonFullMSG).performClick();
		assertTrue(pref.getBoolean("message", false));
		assertTrue(pref.getBoolean("fullMessage", false));
		// With the message switch off, two taps on the full-message switch must still leave
		// fullMessage false.
		main.findViewById(R.id.toggleButtonMSG).performClick();
		main.findViewById(R.id.toggleButtonFullMSG).performClick();
		main.findViewById(R.id.toggleButtonFullMSG).performClick();
		assertFalse(pref.getBoolean("message", true));
		assertFalse(pref.getBoolean("fullMessage", true));
	}

	@Test
	public void settingsRowsOpenNotificationAccessAndSpeechSettings() {
		// Installs a settings package that holds the speech settings activity, so the package
		// manager knows the component the speech-settings tap is expected to start.
		ActivityInfo speech = new ActivityInfo();
		speech.name = "com.android.settings.Settings$TextToSpeechSettingsActivity";
		PackageInfo settings = new PackageInfo();
		settings.packageName = "com.android.settings";
		settings.activities = new ActivityInfo[] {speech};
		shadowOf(app.getPackageManager()).installPackage(settings);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(NotificationActivity.class.getName(), tap(main, R.id.Noyificaion).getComponent().getClassName());
		assertEquals(speech.name, tap(main, R.id.SpeechSettings).getComponent().getClassName());
	}

	@Test
	public void moreAppsAndNotificationAccessOpenTheirSystemPages() {
		// setup runs onCreate, which starts the page and calls finish, so the activity is already
		// finishing and the page's intent is the next one recorded.
		assertTrue(Robolectric.buildActivity(RecommendedApps.class).setup().get().isFinishing());
		assertEquals("https://play.google.com/store/search?q=pub:MIMELIO", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(Robolectric.buildActivity(NotificationActivity.class).setup().get().isFinishing());
		assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
	}
}
