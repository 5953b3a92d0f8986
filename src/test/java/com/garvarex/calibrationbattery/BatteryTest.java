/*
 * Drives the Battery activity under Robolectric: fake battery broadcasts check the rendered
 * readings, a button click plus two-second clock advances checks the calibration sequence, and a
 * back press checks that it finishes. JUnit makes a new instance per test, so each test gets a
 * fresh activity from these fields.
 */
package com.garvarex.calibrationbattery;

import static android.os.BatteryManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

	/**
	 * setup() runs create, start and resume, so views and receivers exist before any test body
	 * runs.
	 */
	ActivityController<Battery> controller = Robolectric.buildActivity(Battery.class).setup();
	Battery battery = controller.get();

	String text(int id) {
		return ((TextView) battery.findViewById(id)).getText().toString();
	}

	void charge(int level) {
		battery.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_LEVEL, level)
				.putExtra(EXTRA_VOLTAGE, 4123).putExtra(EXTRA_TEMPERATURE, 253).putExtra(EXTRA_TECHNOLOGY, "Li-ion"));
		// Broadcasts are delivered through the main looper, so it must be idled before the views
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsBatteryState() {
		assertTrue(battery.onCreateOptionsMenu(new RoboMenu(battery)));
		charge(41);
		assertEquals("Li-ion", text(R.id.typ));
		assertEquals("4.123 V", text(R.id.wolt));
		// The extra 253 reads 25.3 C, so it is shown divided by ten.
		assertEquals("25.3 C", text(R.id.temp));
		// 25.3 × 1.8 + 32 is 77.54, and the pattern allows any extra digits that floating-point
		// arithmetic may add.
		assertTrue(text(R.id.temp2).matches("77\\.5\\d* F"));
		assertEquals("41 %", text(R.id.procent));
		assertEquals("Good", text(R.id.zycie));
		// Level 41 reads Good and 40 reads Bad, so the boundary lies between these two levels.
		charge(40);
		assertEquals("Bad", text(R.id.zycie));
		// After destroy, no battery receiver may remain registered on the application.
		controller.destroy();
		assertTrue(shadowOf(battery.getApplication()).getRegisteredReceivers().stream()
				.noneMatch(w -> w.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED)));
	}

	void step(int image, String text) {
		// Each call checks the state two more seconds into the sequence.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ImageView obrazek = battery.findViewById(R.id.obrazek);
		assertEquals(image, shadowOf(obrazek.getDrawable()).getCreatedFromResId());
		assertEquals(text, text(R.id.textView3));
	}

	@Test
	public void calibrates() {
		View baton = battery.findViewById(R.id.imageButton1), proces = battery.findViewById(R.id.textView3);
		baton.performClick();
		assertEquals(View.GONE, baton.getVisibility());
		assertEquals(View.VISIBLE, battery.findViewById(R.id.obrazek).getVisibility());
		assertEquals(View.VISIBLE, proces.getVisibility());
		step(R.drawable.dwa, "Checking battery charging cycles");
		step(R.drawable.trzy, "Changing battery charging cycle values");
		step(R.drawable.cztery, "Changing battery charging cycle values");
		step(R.drawable.cztery, "Saving android settings in system files");
		step(R.drawable.piec, "Saving android settings in system files");
		assertEquals(View.VISIBLE, baton.getVisibility());
		assertEquals(View.GONE, proces.getVisibility());
	}

	@Test
	public void backLeaves() {
		battery.onBackPressed();
		assertTrue(battery.isFinishing());
	}
}
