/*
 * Plays a stun-gun effect while one button is held down. On press it opens the camera, starts a
 * Handler loop that toggles the torch, runs a frame animation, starts a repeating vibration and
 * loops two sounds. On release or cancel it stops all of these. The touch listener and the toggle
 * Runnable share the camera, handler and isFlashOn fields, so the Runnable can only run after
 * ACTION_DOWN has set camera and handler. Two other buttons show and hide an image, ads are
 * requested at creation, and Back returns to MainScreen.
 */
package com.selvodex.tasersimulator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

	Button btn;
	Button btn3;
	Button btn4;
	Button img;
	/**
	 * The loop flips this on every run, and release does not reset it, so a new press resumes from
	 * the state the last run left.
	 */
	boolean isFlashOn = false;
	Handler handler;
	/**
	 * Null until the first press, then reopened on every press and released on every release.
	 */
	Camera camera = null;
	Parameters params;
	AnimationDrawable rocketAnimation;
	Vibrator vibrator;
	MediaPlayer mp, mp1;

	ImageView blue;
	ImageView red;
	
	private InterstitialAd interstitial;

	// Switches the flash torch on and off repeatedly while the button is held
	private Runnable toggleFlash = new Runnable() {

		@Override
		public void run() {
			// Each run flips the state, so with the 15 ms delay one on-and-off cycle takes about
			// 30 ms, roughly 33 flashes per second plus the time the camera calls take.
			if (isFlashOn) {
				Log.i("Runnable", "OFF");
				Parameters p = camera.getParameters();
				p.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(p);
				// Stopping the preview with the torch mode off keeps the light dark for the off
				// phase; the on phase restarts the preview.
				camera.stopPreview();
				isFlashOn = false;
			} else {
				Log.i("Runnable", "ON");
				Parameters p = camera.getParameters();
				p.setFlashMode(Parameters.FLASH_MODE_TORCH);
				camera.setParameters(p);
				// The Handler is created on the UI thread, so this Runnable already runs there and
				// runOnUiThread starts the preview at once.
				MainActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						camera.startPreview();

					}
				});
				isFlashOn = true;
			}
			// The loop reschedules itself until ACTION_UP or ACTION_CANCEL removes the pending
			// callback.
			handler.postDelayed(toggleFlash, 15);

		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		btn = findViewById(R.id.button1);

		blue = findViewById(R.id.imageView2);
		red = findViewById(R.id.imageView1);

		mp = MediaPlayer.create(MainActivity.this, R.raw.stung_gun);
		mp1 = MediaPlayer.create(MainActivity.this, R.raw.machine_vibration);

		btn.setBackgroundResource(R.drawable.animation);

		rocketAnimation = (AnimationDrawable) btn.getBackground();

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		btn3 = findViewById(R.id.button3);
		btn4 = findViewById(R.id.button4);
		btn3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				blue.setVisibility(View.VISIBLE);
			}
		});
		btn4.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {

				blue.setVisibility(View.INVISIBLE);
			}
		});

		btn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// On devices without a flash every touch is ignored, but it is still consumed by
				// the return below.
				if (getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FLASH)) {

					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Log.i("onTOuch", "ACTION_DOWN");
						camera = Camera.open();
						handler = new Handler();
						// A delay of 0 queues the first toggle immediately; each run then queues
						// the next.
						handler.postDelayed(toggleFlash, 0);

						// start() has no effect on an AnimationDrawable that is already running,
						// so it is stopped first to restart it.
						if (rocketAnimation.isRunning()) {
							rocketAnimation.stop();
						}
						rocketAnimation.start();

						// Wait 0 ms, vibrate 100 ms, pause 300 ms; repeat index 0 loops the whole
						// 400 ms pattern until cancel().
						long[] pattern = { 0, 100, 300 };
						vibrator.vibrate(pattern, 0);

						// Both players are only paused on release, so the next press resumes each
						// sound where it stopped.
						mp.start();
						mp.setLooping(true);

						mp1.start();
						mp1.setLooping(true);

					} else if (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_CANCEL) {

						Log.i("onTOuch", "ACTION_UP");
						// The pending toggle is removed before the camera is released, so no
						// queued run reaches a released camera.
						handler.removeCallbacks(toggleFlash);
						camera.stopPreview();
						camera.release();

						if (rocketAnimation.isRunning()) {
							rocketAnimation.stop();
							// Frame 0 becomes the resting image until the next press.
							rocketAnimation.selectDrawable(0);
						}

						vibrator.cancel();

						mp.pause();
						mp1.pause();

					}
				}
				// Returning true consumes ACTION_DOWN, which keeps the later ACTION_UP or
				// ACTION_CANCEL of the same gesture coming to this listener.
				return true;
			}
		});

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("")
		.build();

		adView.loadAd(adRequest);
		// The banner and the interstitial load from the same request.
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
	     public void onAdLoaded() {
	     }
	});


	}
	@Override
	public void onBackPressed() {

		// finish() removes this screen, so Back leads to a new MainScreen instead of returning
		// here.
		Intent myintent = new Intent(getApplicationContext(),MainScreen.class);
		startActivity(myintent);
		finish();
   }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The players live as long as the activity, because touch handling only pauses them.
		mp.release();
		mp1.release();
	}


}
