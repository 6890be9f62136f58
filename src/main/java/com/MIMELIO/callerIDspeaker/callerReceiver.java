/*
 * Reacts to phone-state and incoming-SMS broadcasts, each gated by a stored preference. For calls,
 * it silences the ringer, keeping the prior mode in preferences, and starts CallerIdentityService
 * with the caller's number while ringing. When the call is answered or ends, it stops that
 * service, restores the kept mode and clears it. For SMS, it joins every PDU part into one body
 * and starts MSGService with the sender, adding the text only when the full-message preference is
 * on.
 */
package com.MIMELIO.callerIDspeaker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

public class callerReceiver extends BroadcastReceiver {

	String ACTION_PHONE = "android.intent.action.PHONE_STATE";
	String ACTION = "android.provider.Telephony.SMS_RECEIVED";
	String number = null;
	String message = null;
	/**
	 * Boxed flags reloaded on each broadcast; their preference defaults of true mean caller ID,
	 * SMS announcements and full message text are all on until the user turns them off.
	 */
	Boolean callFlag ,msgFlag, MsgFullflag;
	public boolean wasRinging = true;
	int i = 0;
	AudioManager aManager;
	SharedPreferences pref;
		

	@Override
	public void onReceive(Context context, Intent intent) {				
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		 callFlag = pref.getBoolean("callerId",true);
		 msgFlag = pref.getBoolean("message",true);
		 MsgFullflag = pref.getBoolean("fullMessage",true);
		 pref = PreferenceManager.getDefaultSharedPreferences(context);
		//Call receiver start
		 
		 if(callFlag==true){
		if (intent.getAction().equals(ACTION_PHONE)) {
			
			
			aManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);

			// The current mode is saved under "RingerMode" before silencing. Silent mode saves
			// nothing, so the lookup below falls back to "silent". Example: a phone in normal mode
			// stores "normal", goes silent, and is set back to normal once the call ends.
			int ringerMode = aManager.getRingerMode();
			switch (ringerMode) {
			case AudioManager.RINGER_MODE_SILENT:

				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				
				pref.edit().putString("RingerMode", "vibrate").commit();
				aManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				
				break;

			case AudioManager.RINGER_MODE_NORMAL:
				
				SharedPreferences.Editor edit = pref.edit();
				edit.putString("RingerMode", "normal");
				edit.commit();
				aManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				break;

			}

			String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			// The mode the user had before the ringer was silenced; none saved means silent
			String savedMode = pref.getString("RingerMode", "silent");
			int userMode = savedMode.equals("normal") ? AudioManager.RINGER_MODE_NORMAL
					: savedMode.equals("vibrate") ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_SILENT;
			if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateStr)) {
				String from = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
				context.startService(new Intent(context, CallerIdentityService.class).putExtra("number", from).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}

			if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateStr)) {
				// On answering, the ring stream volume drops to 0, the saved mode is restored, and
				// the key is removed so the next call starts with nothing stored.
				aManager.setStreamVolume(AudioManager.STREAM_RING, 0, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
				context.stopService(new Intent(context, CallerIdentityService.class));
				aManager.setRingerMode(userMode);
				pref.edit().remove("RingerMode").commit();
			}
		
			if (TelephonyManager.EXTRA_STATE_IDLE.equals(stateStr)) {
				// After the call, the ring stream volume is set to the fixed level 7 rather than
				// to any level read earlier.
				aManager.setStreamVolume(AudioManager.STREAM_RING, 7, AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
				context.stopService(new Intent(context, CallerIdentityService.class));
				aManager.setRingerMode(userMode);
				pref.edit().remove("RingerMode").commit();
			}
		}
	    }
		// Call receiver ends
		
		
	if(msgFlag==true){
        //Message receiver start
		if (intent.getAction().equals(ACTION)) {

			Bundle bundle = intent.getExtras();
			if (bundle != null) {

				// "pdus" holds raw PDU byte arrays, and the first one supplies the sender's
				// address.
				Object[] pdus = (Object[]) bundle.get("pdus");
				SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdus[0]);
				number = msg.getOriginatingAddress();
				message = msg.getMessageBody();
				// A long SMS comes in several parts
				for (int part = 1; part < pdus.length; part++) {
					message += SmsMessage.createFromPdu((byte[]) pdus[part]).getMessageBody();
				}
			
				// With full messages off, an empty text and withMessage false are sent, so the
				// service gets only the number.
				if(MsgFullflag==false){
				  context.startService(new Intent(context, MSGService.class).putExtra("number", number).putExtra("message","").putExtra("withMessage",false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
				else if(MsgFullflag==true){
				   context.startService(new Intent(context, MSGService.class).putExtra("number", number).putExtra("message",message).putExtra("withMessage",true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				    
				}

			}
		}
    }
	//Message receiver ends
		
}
}
