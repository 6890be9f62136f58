/*
 * Speaks an incoming-message announcement aloud. onStartCommand reads the number, message and
 * withMessage extras, creates a TextToSpeech engine and looks up the contact name for the number.
 * When the engine reports readiness, onInit builds a sentence from callerName, number and message
 * and speaks it. onDestroy stops and releases the engine.
 */
package com.MIMELIO.callerIDspeaker;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class MSGService extends android.app.Service implements TextToSpeech.OnInitListener {

    String name;
    String number, message;
    /**
     * Starts empty, and onStartCommand then sets it to the contact's display name or, failing
     * that, the raw number.
     */
    String callerName="";
    Boolean withMessage;
    TextToSpeech tts ;
    String typeStr;
	AudioManager aManager;
	SharedPreferences pref;


    @Override
    public IBinder onBind(final Intent intent) {
        // A started service only, so binding returns null and no client gets an interface.
        return null;
    }
	 @Override
	public int onStartCommand(Intent intent, int flag, int startId) {

			pref = PreferenceManager.getDefaultSharedPreferences(this);

			// A null intent carries no extras to announce, so the method returns before any lookup
			// or engine is created.
			if(intent == null)
			{
				return START_NOT_STICKY;
			}
	        number = intent.getStringExtra("number");
			if(intent.getStringExtra("message").equals(""))
			{
				message="";
			}
			else
			{
				message = intent.getStringExtra("message");
			}
		        withMessage = intent.getBooleanExtra("withMessage",false);


			// The service is its own init listener, so onInit fires once the engine is ready and
			// reads the fields set in this method.
			tts = new TextToSpeech(this, this);
		        // A rate of 1.1 speaks 10% faster than the engine's normal speed.
		        tts.setSpeechRate(1.1f);
			// The PhoneLookup filter URI matches the number against stored contacts, and
			// Uri.encode escapes characters such as '+' or '#' so the number stays one path
			// segment.
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
			ContentResolver contentResolver = getContentResolver();
			Cursor cursor = contentResolver.query(uri,new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
			// With no matching contact the cursor is empty, so getString below throws and the
			// catch falls back to the number.
			cursor.moveToFirst();
			int nameIdx = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);

			try {
				if(tts != null)
				{
					callerName = cursor.getString(nameIdx);
	        			// A contact with no display name (null or empty) is announced by its
	        			// number instead.
	        			if(TextUtils.isEmpty(callerName))
					{
						callerName = number;
					}
			        }
			}
			catch(Exception e)
			{
				callerName = number;
			}
			cursor.close();

	        // START_STICKY asks the system to recreate the service if it is killed; a recreated
	        // start then gets a null intent, handled above.
	        return START_STICKY;
		
	 }

    @Override
    public void onDestroy() {
        // Don't forget to shutdown!
        if (tts != null) {
            // stop cuts off any speech in progress before shutdown releases the engine's
            // resources.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Chooses between two sentence forms: with message "See you" and callerName "Alex" it speaks
     * "Incoming Message from Alex Message text is See you", and with an empty message only
     * "Incoming Message from Alex". The number is used only if callerName is null.
     */
    @Override
    public void onInit(int status) {
        // status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
        if (status == TextToSpeech.SUCCESS) {
            // Set preferred language to US english.
            // Note that a language may not be available, and the result will indicate this.
            int result = tts.setLanguage(Locale.US);

            // Check result code
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // Language data is missing or the language is not supported.
                Log.d("TAG", "Language not available");
            } else {
                // The TTS engine has been successfully initialized.
                        if(! message.equals("")) {
                            if (callerName != null) {
                                say("Incoming Message from " + callerName + " Message text is " + message);

                            } else {
                                say("Incoming Message from " + number + " Message text is " + message);

                            }
                        }
                        else
                        {
                            if (callerName != null) {
                                say("Incoming Message from " + callerName);

                            } else {
                                say("Incoming Message from " + number);

                            }

                        }
            }
        }
    }

    public void say(String text) {
        // QUEUE_FLUSH drops anything still queued or playing, so a newer announcement cuts off an
        // older one.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
}
