/*
 * Speaks who is calling. onStartCommand takes the number from the "number" extra and swaps in the
 * contact's display name when the phone lookup finds a non-empty one. It then creates a speech
 * engine with this service as its listener, and onInit speaks callerName, so the name must be set
 * before the engine is built. onDestroy stops and releases the engine.
 */
package com.MIMELIO.callerIDspeaker;

import android.database.Cursor;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class CallerIdentityService extends android.app.Service implements TextToSpeech.OnInitListener {

    String callerName;
    TextToSpeech tts;

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {

        // START_STICKY below lets the system restart the service with a null intent, and returning
        // here skips the lookup and the speech.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        callerName = intent.getStringExtra("number");
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(callerName));
        Cursor cursor = getContentResolver().query(uri, new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        // With no match or an empty name, callerName stays the raw number, so 5559999 is spoken as
        // "Incoming Call from 5559999".
        if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
            callerName = cursor.getString(0);
        }
        cursor.close();

        tts = new TextToSpeech(this, this);
        tts.setSpeechRate(1.1f);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.d("TAG", "Language not available");
            } else {
                tts.speak("Incoming Call from " + callerName, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }
}
