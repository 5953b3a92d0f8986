/*
 * App widget provider that makes a tap on the widget open the Battery activity. onUpdate builds
 * the widget views and creates the launch Intent and PendingIntent once, caching them in static
 * fields. It then attaches the PendingIntent to the root layout and pushes the views to all
 * instances of this provider.
 */
package com.garvarex.calibrationbattery;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

public class Providerw extends AppWidgetProvider {

	/**
	 * Static caches survive between updates but are rebuilt after the process restarts.
	 */
	private static Intent appIntent = null;
	private static PendingIntent configPendingIntent = null;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.providerek);
		ComponentName watchWidget = new ComponentName(context, Providerw.class);

		if (appIntent == null) {
			String app_packge_name = context.getApplicationContext().getPackageName();
			appIntent = new Intent();
			// The class name is derived from the package name, so it resolves to the Battery
			// activity in this package.
			appIntent.setComponent(new ComponentName(app_packge_name, app_packge_name + ".Battery"));
		}
		if (configPendingIntent == null) {
			Bundle b = new Bundle();
			appIntent.putExtras(b);
			configPendingIntent = PendingIntent.getActivity(context, 0, appIntent, 0);
		}
		// The tap target is the layout root, so tapping anywhere on the widget launches the
		// activity.
		remoteViews.setOnClickPendingIntent(R.id.LinearLayout01, configPendingIntent);

		// Updating by ComponentName applies the views to every instance of this widget.
		appWidgetManager.updateAppWidget(watchWidget, remoteViews);
	}
}
