/*
 * Settings screen for the announcer. Three animated switches save their state to the default
 * shared preferences, and each writes two keys per change. A banner ad loads on open, and one
 * interstitial is loaded on open and loaded again when either of two panels is tapped; each load
 * sets a listener that shows the ad as soon as it arrives. One panel opens NotificationActivity.
 * The other probes for the system text-to-speech settings screen with isClassExist and launches
 * the first one it finds.
 */
package com.MIMELIO.callerIDspeaker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.glomadrian.materialanimatedswitch.MaterialAnimatedSwitch;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity{

    /**
     * Caller, Msg and MsgFull control the caller-ID, message and full-message settings. MsgFull's
     * listener also reads Msg's state.
     */
    private MaterialAnimatedSwitch Caller, Msg , MsgFull;

    RelativeLayout ll;

    /**
     * pref and prefs both resolve to the app's default preferences file, so every key below lands
     * in the same store.
     */
    SharedPreferences pref;
    SharedPreferences prefs;
    AdRequest adRequest;
    Intent msgIntent,fullIntent;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Look up the AdView as a resource and load a request.
        AdView adView = (AdView) this.findViewById(R.id.am_2_caller_sms);
        // This one request is reused for the banner and for every interstitial load in this
        // activity.
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Create the InterstitialAd and set the adUnitId.
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        // Defined in res/values/strings.xml
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id_caller));

        mInterstitialAd.loadAd(adRequest);
        // The listener is set right after loading starts and calls show from onAdLoaded, so the
        // interstitial appears as soon as it is ready, with no user action.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });

        ll = (RelativeLayout) findViewById(R.id.LAYFULLMSG);

        pref = PreferenceManager.getDefaultSharedPreferences(this);


        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Caller = (MaterialAnimatedSwitch) findViewById(R.id.toggleButtonCaller);

        Caller.setOnCheckedChangeListener(new MaterialAnimatedSwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Both branches write the switch state under two keys: on stores KEY=true and
                // callerId=true, off stores false for both.
                if (isChecked) {
                    prefs.edit().putBoolean("KEY", isChecked).commit();

                    SharedPreferences.Editor edit = pref.edit();
                    edit.putBoolean("callerId", true);
                    edit.commit();
                } else {
                    prefs.edit().putBoolean("KEY", isChecked).commit();

                    SharedPreferences.Editor edit = pref.edit();
                    edit.putBoolean("callerId", false);
                    edit.commit();
                }
            }
        });

        Msg = (MaterialAnimatedSwitch) findViewById(R.id.toggleButtonMSG);

        Msg.setOnCheckedChangeListener(new MaterialAnimatedSwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Mirrors the caller switch: KEYMSG and message both receive the new state.
                if (isChecked) {
                    prefs.edit().putBoolean("KEYMSG", isChecked).commit();

                    // Create a new boolean and preference and set it to true
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putBoolean("message", true);
                    edit.commit();
                } else {
                    prefs.edit().putBoolean("KEYMSG", isChecked).commit();

                    SharedPreferences.Editor edit = pref.edit();
                    edit.putBoolean("message", false);
                    edit.commit();
                }
            }
        });

        MsgFull = (MaterialAnimatedSwitch) findViewById(R.id.toggleButtonFullMSG);

        MsgFull.setOnCheckedChangeListener(new MaterialAnimatedSwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // KEYFULLMSG always follows this switch, but fullMessage is true only while Msg is
                // also on. For example, turning this on with Msg off stores KEYFULLMSG=true and
                // fullMessage=false.
                if (isChecked && Msg.isChecked()) {
                    prefs.edit().putBoolean("KEYFULLMSG", isChecked).commit();

                    // Create a new boolean and preference and set it to true
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putBoolean("fullMessage", true);
                    edit.commit();
                } else {
                    prefs.edit().putBoolean("KEYFULLMSG", isChecked).commit();

                    SharedPreferences.Editor edit = pref.edit();
                    edit.putBoolean("fullMessage", false);
                    edit.commit();
                }
            }
        });


        RelativeLayout notify = (RelativeLayout) findViewById(R.id.Noyificaion);

        notify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // NotificationActivity is launched first, and the interstitial is then reloaded,
                // so the ad is shown whenever that new load completes.
                startActivity(new Intent(MainActivity.this.getApplicationContext(), NotificationActivity.class));

                mInterstitialAd.loadAd(adRequest);
                // Replaces the earlier listener with one that again shows the ad as soon as it
                // loads.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        mInterstitialAd.show();
                    }
                });
            }
        });


        RelativeLayout Settings = (RelativeLayout) findViewById(R.id.SpeechSettings);
        Settings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        mInterstitialAd.show();
                    }
                });

                // Starts as a bare MAIN intent, and the checks below add an explicit component.
                // They probe three known settings-screen class names in order and take the first
                // one installed.
                Intent intent =new Intent("android.intent.action.MAIN");
                int sdkVer = android.os.Build.VERSION.SDK_INT;
                if (isClassExist("com.android.settings.TextToSpeechSettings")) {

                    if (sdkVer <= Build.VERSION_CODES.HONEYCOMB_MR2 & sdkVer >= Build.VERSION_CODES.HONEYCOMB)
                        intent.setClassName("com.android.settings", "com.android.settings.TextToSpeechSettings");
                    else
                        intent.setClassName("com.android.settings", "com.android.settings.TextToSpeechSettings");
                }
                else if (isClassExist("com.android.settings.Settings$TextToSpeechSettingsActivity")) {

                    if (sdkVer == Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        intent.setClassName("com.android.settings", "com.android.settings.Settings$TextToSpeechSettingsActivity");
                    else
                        intent.setClassName("com.android.settings", "com.android.settings.Settings$TextToSpeechSettingsActivity");
                }
                else if (isClassExist("com.google.tv.settings.TextToSpeechSettingsTop")) {

                    intent.setClassName("com.google.tv.settings","com.google.tv.settings.TextToSpeechSettingsTop");
                }


                // If none of the three classes was found, the intent still carries only the MAIN
                // action with no component.
                startActivity(intent);

    }
        });


    }

    /**
     * Takes the package name as everything before the last dot, then looks for an exact
     * activity-name match in it. For example,
     * "com.android.settings.Settings$TextToSpeechSettingsActivity" is searched for in package
     * "com.android.settings". className must contain a dot, or substring throws.
     */
    private boolean isClassExist(String className){
        PackageInfo packageInfo =null;
        try {
            // GET_ACTIVITIES is required; without it the activities array in the returned info is
            // not filled in.
            packageInfo = getPackageManager().getPackageInfo
                    (className.substring(0,className.lastIndexOf(".")), PackageManager.GET_ACTIVITIES);
            // activities is null when the package declares no activities, so the null check guards
            // the loop.
            if (packageInfo != null &&
                    packageInfo.activities != null){
                for (int i=0; i < packageInfo.activities.length; i++){
                    if (packageInfo.activities[i].name.equals(className)){
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Package not installed
        }
        // Reached when the package is not installed or none of its activities matches the name
        // exactly.
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {



        // Every key, Back included, goes to the default handling, so no key is intercepted here.
        return super.onKeyDown(keyCode, event);
    }



}
