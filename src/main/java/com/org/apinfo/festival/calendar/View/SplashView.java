/*
 * Splash screen that first makes sure both external-storage permissions are granted, asking with
 * request code 567 when they are not. Once they are granted, initialize loads calendar data
 * through ModelHelper, increments the ad counter and starts a two-second timer whose end calls
 * showAds. If the user denies, a message is shown and finishAffinity finishes this activity and
 * those beneath it in the task.
 */
package com.org.apinfo.festival.calendar.View;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.core.app.ActivityCompat;

import com.org.apinfo.festival.calendar.Base.BaseActivity;
import com.org.apinfo.festival.calendar.Helper.ModelHelper;
import com.org.apinfo.festival.calendar.R;

public class SplashView extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		checkPermission();
	}

	private void initialize() {
		loadData();
		countAds();
		start();
	}

	private void countAds() {
		sessionManager.increaseAds();
	}

	private void start() {
		// Runs 2000 ms; the 10 ms ticks do nothing, and only onFinish acts.
		new CountDownTimer(2000, 10) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			@Override
			public void onFinish() {
				checkStartView();
			}
		}.start();
	}   
	   

	private void loadData() {
		ModelHelper.readCalendar(context);
	}

	private void checkStartView() {
		showAds();
	}

	private void checkPermission() {
		if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED)
		{
			initialize();
		}else{
			// The permissions array comes from BaseActivity; the answer returns to
			// onRequestPermissionsResult under 567.
			ActivityCompat.requestPermissions(this, permissions, 567);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(requestCode==567)
		{
			// Both results must be granted; grantResults follows the order of the requested
			// permissions array.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED)
			{
				initialize();
			}else{
				showMessage(getString(R.string.permission_denied));
				finishAffinity();
			}
		}
	}

}
