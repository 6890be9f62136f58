package com.MIMELIO.callerIDspeaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import com.android.providers.contacts.ContactsProvider;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SpeakerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Robolectric resets preferences for each test, so tests that write none run with the app's
	 * defaults, under which both services start and the full message is read.
	 */
	private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
	private final AudioManager audio = app.getSystemService(AudioManager.class);

	@Before
	public void addContactAndVoice() {
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		ContentValues anna = new ContentValues();
		anna.put(ContactsContract.PhoneLookup.NUMBER, "5551234");
		anna.put(ContactsContract.PhoneLookup.DISPLAY_NAME, "Anna");
		app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, anna);
		// Marks US English as available, so setLanguage in CallerIdentityService.onInit does not
		// report missing data and speak is reached.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
	}

	/**
	 * Returns the next started service intent after the receivers ran on the idled main looper, or
	 * null when none was started, which nothingStartsWhileItsSwitchIsOff relies on.
	 */
	private Intent receive(Intent broadcast) {
		app.sendBroadcast(broadcast);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService();
	}

	private Intent call(String state, String number) {
		return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
	}

	// GSM SMS-DELIVER PDUs: no SMSC, the sender, UCS-2 text; the parts of a long SMS carry a concatenation header
	private Intent sms(String from, String... parts) {
		byte[] address = PhoneNumberUtils.numberToCalledPartyBCD(from, PhoneNumberUtils.BCD_EXTENDED_TYPE_EF_ADN);
		byte[][] pdus = new byte[parts.length][];
		for (int i = 0; i < parts.length; i++) {
			// Only multi-part messages get a header, and its last two bytes are the part count and
			// the 1-based part index, so the second of two parts ends in 2, 2.
			byte[] header = parts.length > 1 ? new byte[] {5, 0, 3, 1, (byte) parts.length, (byte) (i + 1)} : new byte[0];
			byte[] body = parts[i].getBytes(StandardCharsets.UTF_16BE);
			ByteArrayOutputStream pdu = new ByteArrayOutputStream();
			// The first byte is 0x44 instead of 4 when a header is present, and the third is the
			// sender's digit count, 7 for 5551234.
			pdu.write(new byte[] {0, (byte) (header.length > 0 ? 0x44 : 4), (byte) from.length()}, 0, 3);
			pdu.write(address, 0, address.length);
			// The last byte is the user data length in bytes: for "See you " that is 6 header
			// bytes plus 16 UTF-16 bytes, which makes 22.
			pdu.write(new byte[] {0, 8, 0x62, 0x21, 0x11, 0, 0, 0, 0, (byte) (header.length + body.length)}, 0, 10);
			pdu.write(header, 0, header.length);
			pdu.write(body, 0, body.length);
			pdus[i] = pdu.toByteArray();
		}
		return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus);
	}

	// Runs the service as Android would and plays the speech engine, which reports it is ready
	private String say(Class<? extends Service> service, Intent intent) {
		// Each call builds a new service and a new engine, so the last TextToSpeech instance is
		// the one this service created.
		Robolectric.buildService(service, intent).create().startCommand(0, 1);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return shadowOf(tts).getLastSpokenText();
	}

	@Test
	public void ringingSilencesTheRingerAndSaysWhoIsCalling() {
		Intent started = receive(call(TelephonyManager.EXTRA_STATE_RINGING, "5551234"));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(CallerIdentityService.class.getName(), started.getComponent().getClassName());
		assertEquals("5551234", started.getStringExtra("number"));
		assertEquals("Incoming Call from Anna", say(CallerIdentityService.class, started));
		assertEquals("Incoming Call from 5559999", say(CallerIdentityService.class, receive(call(TelephonyManager.EXTRA_STATE_RINGING, "5559999"))));
		// Restarted by the system after a kill, with no intent
		Robolectric.buildService(CallerIdentityService.class).create().get().onStartCommand(null, 0, 2);
	}

	@Test
	public void answeredOrEndedCallStopsTheServiceAndRestoresTheUsersRinger() {
		// Every starting mode, silent included, must come back after both the answered state and
		// the ended state that follow one ring, and each of those states must stop the service.
		for (int mode : new int[] {AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT}) {
			audio.setRingerMode(mode);
			receive(call(TelephonyManager.EXTRA_STATE_RINGING, "5551234"));
			for (String state : new String[] {TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE}) {
				receive(call(state, null));
				assertEquals(CallerIdentityService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
				assertEquals(mode, audio.getRingerMode());
			}
		}
	}

	@Test
	public void smsSaysTheSenderAndItsText() {
		// The two parts are joined as received, and the trailing space of the first part gives
		// "See you at six".
		Intent started = receive(sms("5551234", "See you ", "at six"));
		assertEquals(MSGService.class.getName(), started.getComponent().getClassName());
		assertEquals("5551234", started.getStringExtra("number"));
		assertEquals("See you at six", started.getStringExtra("message"));
		assertEquals("Incoming Message from Anna Message text is See you at six", say(MSGService.class, started));
		// Restarted by the system after a kill, with no intent
		Robolectric.buildService(MSGService.class).create().get().onStartCommand(null, 0, 2);
	}

	@Test
	public void smsWithoutFullMessageSaysOnlyTheUnknownSendersNumber() {
		pref.edit().putBoolean("fullMessage", false).commit();
		assertEquals("Incoming Message from 5559999", say(MSGService.class, receive(sms("5559999", "Hi"))));
	}

	@Test
	public void nothingStartsWhileItsSwitchIsOff() {
		pref.edit().putBoolean("callerId", false).putBoolean("message", false).commit();
		assertNull(receive(call(TelephonyManager.EXTRA_STATE_RINGING, "5551234")));
		assertNull(receive(sms("5551234", "Hi")));
	}
}
