package com.MIMELIO.callerIDspeaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

public class NotificationActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// callerReceiver silences the ringer, which needs "Do Not Disturb" access on Android 7+
		startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
		// Finishing at once leaves only the settings page, since this activity shows no screen of
		// its own.
		finish();
	}
}
