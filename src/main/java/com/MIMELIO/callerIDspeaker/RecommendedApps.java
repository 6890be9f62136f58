/*
 * Opens the store search page in the URL below and finishes at once, so this screen never stays on
 * the back stack.
 */
package com.MIMELIO.callerIDspeaker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class RecommendedApps extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The maker's other apps, in the store
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:MIMELIO")));
		finish();
	}
}
