/*
 * Android activity that hosts the myCanvas game view. onCreate sets up a fullscreen landscape
 * window, attaches a 320x50 banner and the canvas.chartboost object, gives the canvas the sensor
 * service, display rotation and keyboard state, then calls canvas.init. The lifecycle callbacks
 * forward to the canvas: pause and stop unregister sensors, pause also releases audio, resume
 * re-registers sensors and reloads music, save stores game state, and destroy exits the game
 * thread. Every callback uses canvas, which onCreate assigns.
 */
package com.galsaria.incfree;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.chartboost.sdk.a_2;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Startup extends Activity {
	
	public myCanvas canvas;
	
	/**
	 * On devices whose Build.DEVICE contains R800, exposed navigation controls also count as a
	 * hardware keyboard; elsewhere only an exposed hard keyboard does.
	 */
	private void updateKeyboardFlags() {
		if (Build.DEVICE.contains("R800")) {
			if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO || this.getResources().getConfiguration().navigationHidden ==Configuration.NAVIGATIONHIDDEN_NO) {
				canvas.hardKeyboard=true;
			} else {
				canvas.hardKeyboard=false;
			}
		} else {
			canvas.hardKeyboard=false;
			if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
				canvas.hardKeyboard=true;
			}
		}
	}
	
	private String getAppVersion() {
		// Stays "??" when the package lookup fails.
		String version = "??";
		try {
			PackageInfo pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) { }
		return version;
	}
	
	@Override
	public void onBackPressed() {	
		// The activity handles back only when canvas.chartboost.d() returns false; otherwise the
		// press is consumed here.
		if (!canvas.chartboost.d()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfiguration) {
		super.onConfigurationChanged(newConfiguration);
		updateKeyboardFlags();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Sensor landscape, which allows either landscape direction, exists only from API 9; older
		// versions lock to plain landscape.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);   
		}else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		setContentView(R.layout.main);

		// Volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
				
		canvas = ((myCanvas) findViewById(R.id.graphics));
		
		canvas.adView = new AdView(this, AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID");
		
		RelativeLayout rl = ((RelativeLayout)findViewById(R.id.mainlayout));
		rl.addView(canvas.adView);
		// The banner sits at 320x50, centered at the bottom of the layout, and starts GONE.
		RelativeLayout.LayoutParams pps = new RelativeLayout.LayoutParams(320,50);
		pps.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
		pps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,1);
		canvas.adView.setVisibility(View.GONE);
		canvas.adView.setLayoutParams(pps);
		AdRequest request = new AdRequest();
		canvas.adView.loadAd(request);
		
		
		canvas.chartboost = a_2.a();
		canvas.chartboost.a(this,"YOUR_CHARTBOOST_APP_ID","YOUR_CHARTBOOST_APP_SIGNATURE");
		canvas.chartboost.b();
	    canvas.sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);

	    Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  

		canvas.rotation = display.getOrientation();  
	    
		// Initial keyboard state; the updateKeyboardFlags call at the end of onCreate applies the
		// device check on top of it.
		if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO ) {
			canvas.hardKeyboard=true;
		} else {
			canvas.hardKeyboard=false;
		}
		// Runs after adView, chartboost, sensorManager, rotation and hardKeyboard are all set on
		// the canvas.
		canvas.init(this);

        canvas.setKeepScreenOn(true);
        canvas.versionText = "v"+getAppVersion();
        canvas.whatsNewDialog.setMessage(canvas.versionText);
		
        
        updateKeyboardFlags();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (canvas.gameThread!=null) {
			canvas.gameThread.exit();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A canvas in gameState 43 has its game ended when the activity leaves the foreground.
		if (canvas.gameState==43) canvas.endGame();
		myCanvas.releaseAudio();
		canvas.unregisterSensors();
		if (canvas.gameThread!=null) {
			canvas.gameThread.onPause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		canvas.registerSensors();
		canvas.loadMusic();
		if (canvas.gameThread!=null) {
			canvas.gameThread.onResume();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		canvas.saveState(outState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		canvas.chartboost.a(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		canvas.unregisterSensors();
		canvas.chartboost.c(this);
	}
}
