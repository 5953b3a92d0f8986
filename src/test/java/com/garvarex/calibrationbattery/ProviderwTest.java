/*
 * Checks that a widget update broadcast for widget id 1 leaves behind a PendingIntent that opens
 * the Battery activity.
 */
package com.garvarex.calibrationbattery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderwTest {

	@Test
	public void widgetOpensBattery() {
		Context context = RuntimeEnvironment.getApplication();
		context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1}));
		shadowOf(Looper.getMainLooper()).idle();
		// FLAG_NO_CREATE only looks up an existing PendingIntent with request code 0 and an equal
		// intent. It returns null if the update made none, and then the assertion cannot pass.
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, Battery.class), PendingIntent.FLAG_NO_CREATE);
		assertEquals(Battery.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
	}
}
