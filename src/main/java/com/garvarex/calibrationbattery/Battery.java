/*
 * Shows live battery readings and plays a timed sequence of images and status messages when its
 * button is tapped. onCreate registers a receiver for battery-changed broadcasts, and onDestroy
 * unregisters it. The receiver stores the level and voltage in activity fields and writes
 * temperature, voltage, technology and a Good/Bad label into the text views. The button starts a
 * chain of delayed runnables on one main-thread handler. Those runnables only swap the image and
 * message text, and the last one brings the button back.
 */
package com.garvarex.calibrationbattery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.supersonicstats.ra45.RAmanager;

public class Battery extends Activity {

	static boolean debug = false;

	Intent intent;
	/**
	 * Boxed battery level, set by the receiver on each broadcast and null before the first one
	 * arrives.
	 */
	Integer level;
	TextView stan, procent, temp, temp2, wolt, typ, zycie;
	TextView proces;
	ImageView obrazek;
	ImageButton baton;
	AlertDialog alert;
	/**
	 * Battery voltage in volts, converted from millivolts by the receiver.
	 */
	Float vol;
	PendingIntent pintent;
	Handler handlerUI;
	/**
	 * Static reference assigned in onCreate, so it holds the most recently created instance.
	 */
	static Activity mActivity;
	BroadcastReceiver batteryReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout set here is what the findViewById calls below search.
		RAmanager.setContentView(this, R.layout.activity_battery, true);

		stan = findViewById(R.id.stan);
		procent = findViewById(R.id.procent);
		temp = findViewById(R.id.temp);
		temp2 = findViewById(R.id.temp2);
		wolt = findViewById(R.id.wolt);
		typ = findViewById(R.id.typ);
		zycie = findViewById(R.id.zycie);
		proces = findViewById(R.id.textView3);
		obrazek = findViewById(R.id.obrazek);
		baton = findViewById(R.id.imageButton1);

		mActivity = Battery.this;

		// odbiornik informacji z baterii
		batteryReceiver = new BroadcastReceiver() {
			int scale = -1;
			// Kept between broadcasts: the last reading is used as the default when a broadcast
			// lacks the voltage extra, and it is -1 before any reading.
			int voltage = -1;
			int temp1 = 0;
			float tem;
			String techno;

			@Override
			public void onReceive(Context context, Intent intent) {
				// The temperature extra is in tenths of a degree Celsius, so 315 means 31.5 C.
				temp1 = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
				voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, voltage);
				techno = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
				level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

				typ.setText(techno);
				tem = temp1 / 10f;
				// Millivolts to volts, so 3850 gives 3.85 V.
				vol = voltage / 1000f;
				wolt.setText(vol + " V");
				temp.setText(tem + " C");
				// Celsius to Fahrenheit, so 31.5 C gives 32 + 56.7 = 88.7 F.
				temp2.setText((32 + 1.8f * tem) + " F");
				procent.setText(Integer.toString(level) + " %");
				// Strictly above 40 counts as Good, so 41 is Good while 40, or -1 when the extra
				// is missing, is Bad.
				if (level > 40)
					zycie.setText("Good");
				else
					zycie.setText("Bad");
			}
		};

		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Battery-changed is a sticky broadcast, so registering delivers the current state at
		// once, and onReceive runs on the main thread where views may be updated directly.
		registerReceiver(batteryReceiver, filter);

		// Created on the UI thread, so every posted runnable runs there too.
		handlerUI = new Handler();
		baton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				baton.setVisibility(View.GONE);
				obrazek.setVisibility(View.VISIBLE);
				proces.setVisibility(View.VISIBLE);

				// Each stage is posted 2000 ms after the previous one runs, giving steps at 2, 4,
				// 6, 8 and 10 s; the button stays hidden until the end, so the chain cannot be
				// started twice.
				handlerUI.postDelayed(new Runnable() {
					@Override
					public void run() {

						obrazek.setImageResource(R.drawable.dwa);
						proces.setText("Checking battery charging cycles");
						handlerUI.postDelayed(new Runnable() {
							@Override
							public void run() {
								obrazek.setImageResource(R.drawable.trzy);
								proces.setText("Changing battery charging cycle values");
								handlerUI.postDelayed(new Runnable() {
									@Override
									public void run() {
										obrazek.setImageResource(R.drawable.cztery);
										handlerUI.postDelayed(new Runnable() {
											@Override
											public void run() {
												proces.setText("Saving android settings in system files");
												handlerUI.postDelayed(new Runnable() {
													@Override
													public void run() {
														obrazek.setImageResource(R.drawable.piec);
														baton.setVisibility(View.VISIBLE);
														proces.setVisibility(View.GONE);
													}
												}, 2000);
											}
										}, 2000);
									}
								}, 2000);
							}
						}, 2000);
					}
				}, 2000);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}


	@Override
	public void onBackPressed() {
     	// super.onBackPressed is not called, so the default back action does not run here.
     	RAmanager.showInterstitial(this, null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_battery, menu);
		return true;
	}
}
