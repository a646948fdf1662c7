/*
 * Receives the per-minute alarm broadcast for a clock widget, starts ClockService to redraw the
 * widgets, and then arms the same broadcast again for the start of the next minute.
 * ClockWidget.onUpdate arms the first alarm with the same request code 0 and the same receiver
 * target, and ClockWidget.onDisabled cancels it. Between those two points, this receiver keeps the
 * chain going. It arms the alarm again only when no matching service PendingIntent exists.
 */
package com.selsatro.motherclock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    private PendingIntent alarmPendingIntent = null;
    public AlarmReceiver() { }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The id comes from the extra that ClockWidget.onUpdate sets. When the extra is absent,
        // the id falls back to INVALID_APPWIDGET_ID and is still passed on to the service.
        int appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        Log.d("SJ", "motherclock AlarmReceiver >> onReceive : " + appWidgetId);
        Intent serviceIntent = new Intent(context, ClockService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // On Android O and later this calls startForegroundService, so ClockService must then call
        // startForeground, which its onCreate does.
        ContextCompat.startForegroundService(context, serviceIntent);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The incoming intent itself is armed again. setClass here and setFlags below change the
        // same object, so the re-armed broadcast keeps the widget id extra.
        intent.setClass(context, AlarmReceiver.class);
        Calendar calendarTemp = Calendar.getInstance();
        calendarTemp.setTimeInMillis(System.currentTimeMillis());
        // Setting MINUTE past 59 relies on the default lenient Calendar rolling over: at 10:59:30
        // the minute becomes 60, which normalizes to 11:00:00.000.
        int nextMinute = calendarTemp.get(Calendar.MINUTE)+1;  // 다음분에 맞추기 위해서 1를 더한다.
        calendarTemp.set(Calendar.MINUTE, nextMinute);
        calendarTemp.set(Calendar.SECOND, 0);
        calendarTemp.set(Calendar.MILLISECOND,0);

        // FLAG_NO_CREATE only looks up an existing PendingIntent and returns null when none
        // matches, so these checks create nothing; the alarm is set only when both lookups find
        // nothing.
        PendingIntent checkAlarmIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
        if(checkAlarmIntent == null) {
            PendingIntent servicePendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                servicePendingIntent = PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
            } else {
                servicePendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
            }
            if (servicePendingIntent == null) {
                alarmPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // startTime is the delay to the next whole minute, e.g. 30000 ms at hh:mm:30.
                // Adding it back to the current time puts the trigger on that minute boundary,
                // plus the few milliseconds between the two clock reads.
                long startTime = calendarTemp.getTimeInMillis() - System.currentTimeMillis();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {   // SDK 19  KitKat
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   // SDK 23
                        // RTC alarms do not wake the device. On API 23 and later,
                        // setExactAndAllowWhileIdle also lets the alarm fire during Doze; older
                        // versions fall back to setExact, or below KitKat to plain set, which is
                        // exact there.
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, System.currentTimeMillis() + startTime, alarmPendingIntent);
                    }else {
                        alarmManager.setExact(AlarmManager.RTC, System.currentTimeMillis() + startTime, alarmPendingIntent);
                    }
                    Log.d("SJ", "motherclock onReceive >> 1");
                }else {
                    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + startTime, alarmPendingIntent);
                    Log.d("SJ", "motherclock onReceive >> 2");
                }
            }
        }
    }
}
