/*
 * Shows the app's home screen with a banner ad and four tappable panels. All the work happens in
 * onCreate, which inflates the layout, starts the ad load and gives each panel its own click
 * listener. On each tap the panel first fades, then an intent is fired: open the store listing,
 * open RecommendedApps, share a link through a chooser, or open MainActivity.
 */
package com.MIMELIO.callerIDspeaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.FileOutputStream;

public class Home_pg1 extends Activity{

	private Bitmap Sbitmap;
	private Bitmap bmImg;
	public ImageView imgmodify;
	public byte[] image;
	FileOutputStream fo;
	private String extStorageDirectory;
	int is;
	int ss;
	int score;
	String nam,username;

	private AlphaAnimation buttonClickeffect;
	RelativeLayout share,rate,more,mob_track;
	AdRequest adRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home1);
		// One fade object, from full opacity down to 20%, is shared by all four panels, so each
		// tap replays the same animation on the tapped view.
		buttonClickeffect = new AlphaAnimation( 1F, 0.2F );

		AdView adView = (AdView) this.findViewById(R.id.am_1_caller_sms);
		// Initiate a generic request to load it with an ad
		adRequest = new AdRequest.Builder().build();
		// The banner load runs in the background, and the listeners below are wired without
		// waiting for it.
		adView.loadAd(adRequest);
		rate	=	(RelativeLayout)findViewById(R.id.button_reateME);
		rate.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				v.startAnimation( buttonClickeffect );
				// ACTION_VIEW on an https URI is handled by whatever app claims that link, such as
				// a browser or the store app.
				Intent intent = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("https://play.google.com/store/apps/details?id=com.MIMELIO.callerIDspeaker"));
				startActivity(intent);
			}
		});
		more	=	(RelativeLayout)findViewById(R.id.button_More);
		more.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				v.startAnimation( buttonClickeffect );
				// Uses the application context, not this activity, to build the explicit intent
				// for RecommendedApps.
				final Intent ingo  = new Intent(getApplicationContext(),RecommendedApps.class);
				startActivity(ingo);
			}
		});

		share	=	(RelativeLayout)findViewById(R.id.button_share);
		share.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				v.startAnimation( buttonClickeffect );
				Intent share = new Intent(Intent.ACTION_SEND);
				// The wildcard text type lets any app that accepts text offer itself as a share
				// target.
				share.setType("text/*"); 
				share.putExtra(Intent.EXTRA_TITLE,"Caller ID Speaker");
				share.putExtra(Intent.EXTRA_SUBJECT, "Caller ID Speaker");         
				share.putExtra(Intent.EXTRA_TEXT, 
						"Caller ID Speaker\nhttps://play.google.com/store/apps/details?id=com.MIMELIO.callerIDspeaker");
				// Wrapping the intent in createChooser shows the picker every time, even if the
				// user has set a default share app.
				startActivity(Intent.createChooser(share,"share"));
			}
		});

		RelativeLayout settings = (RelativeLayout)findViewById(R.id.button_settings);
		settings.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				v.startAnimation( buttonClickeffect );
				Intent in = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(in);
			}
		});
	}
}
