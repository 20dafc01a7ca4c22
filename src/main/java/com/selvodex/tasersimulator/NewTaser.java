/*
 * Runs the same hold-to-stun effect as MainActivity with its own layout, animation and sound, but
 * without the image toggle buttons. Pressing the button opens the camera and starts a 10 ms torch
 * toggle loop, an animation, a looping vibration and two looping sounds; releasing or cancelling
 * stops them all. The touch listener and the Runnable share the camera, handler and isFlashOn
 * fields, so the loop depends on ACTION_DOWN having set them first. Ads load at creation, and Back
 * returns to MainScreen.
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
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class NewTaser extends Activity {

	Button btn;
	/**
	 * Flipped on every run and not reset on release, so a later press continues from the last
	 * state.
	 */
	boolean isFlashOn = false;
	Handler handler;
	Camera camera = null;
	Camera.Parameters params;
	AnimationDrawable rocketAnimation;
	Vibrator vibrator;
	MediaPlayer mp,mp1;

	// Switches the flash torch on and off repeatedly while the button is held
	private Runnable toggleFlash = new Runnable() {

		@Override
		public void run() {
			// With the 10 ms delay, one on-and-off cycle is about 20 ms, roughly 50 flashes per
			// second plus camera call time.
			if (isFlashOn) {
				Log.i("Runnable", "OFF");
				Parameters p = camera.getParameters();
				p.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(p);
				camera.stopPreview();
				isFlashOn = false;
			} else {
				Log.i("Runnable", "ON");
				Parameters p = camera.getParameters();
				p.setFlashMode(Parameters.FLASH_MODE_TORCH);
				camera.setParameters(p);
				// The Handler lives on the UI thread, so the preview starts at once inside this
				// run.
				NewTaser.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						camera.startPreview();

					}
				});
				isFlashOn = true;
			}
			// The loop runs until ACTION_UP or ACTION_CANCEL removes the pending callback.
			handler.postDelayed(toggleFlash, 10);
		}
	};
	private InterstitialAd interstitial;

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_taser);

		btn = findViewById(R.id.button1);

		mp = MediaPlayer.create(NewTaser.this, R.raw.stunug);
		mp1 = MediaPlayer.create(NewTaser.this, R.raw.machine_vibration);

		btn.setBackgroundResource(R.drawable.new_animation);

		rocketAnimation = (AnimationDrawable) btn.getBackground();

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		btn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Without a flash, touches do nothing here yet are still consumed.
				if (getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA_FLASH)) {

					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Log.i("onTOuch", "ACTION_DOWN");
						// Each press opens the camera anew, and the matching release frees it.
						camera = Camera.open();
						handler = new Handler();
						handler.postDelayed(toggleFlash, 0);

						// Stopping first lets start() restart an animation that is still running.
						if (rocketAnimation.isRunning()) {
							rocketAnimation.stop();
						}
						rocketAnimation.start();

						// Vibrates 100 ms out of every 400 ms, repeating from index 0 until
						// cancel().
						long[] pattern = { 0, 100, 300 };
						vibrator.vibrate(pattern, 0);

						mp.start();
						mp.setLooping(true);

						mp1.start();
						mp1.setLooping(true);

					} else if (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_CANCEL) {

						Log.i("onTOuch", "ACTION_UP");
						// Cancelling the loop before release keeps queued toggles off the released
						// camera.
						handler.removeCallbacks(toggleFlash);
						camera.stopPreview();
						camera.release();

						if (rocketAnimation.isRunning()) {
							rocketAnimation.stop();
							// Shows the first frame as the idle look.
							rocketAnimation.selectDrawable(0);
						}

						vibrator.cancel();

						// Paused rather than stopped, so the sounds resume on the next press.
						mp.pause();
						mp1.pause();

					}
				}
				// Consuming the down event keeps the up and cancel events for this gesture coming
				// here.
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
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
	     public void onAdLoaded() {
	     }
	});
	}
	
	@Override
	public void onBackPressed() {

		Intent myintent = new Intent(getApplicationContext(),MainScreen.class);
		startActivity(myintent);
		// Finishing removes this screen from the back stack.
		finish();
   }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Released only here, because the touch handler just pauses them.
		mp.release();
		mp1.release();
	}

}
