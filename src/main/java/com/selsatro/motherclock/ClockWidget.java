/*
 * App widget provider for the clock. It builds the clock RemoteViews from ClockUtils preferences
 * and pushes them to every placed widget, with a tap that opens MainActivity. It also starts the
 * minute alarm chain: onUpdate arms a broadcast to AlarmReceiver for the next whole minute, after
 * which AlarmReceiver and ClockService keep re-arming and redrawing. onDisabled cancels that
 * broadcast when the last widget is removed, and onAppWidgetOptionsChanged stores a text size that
 * fits the new width.
 */
package com.selsatro.motherclock;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RemoteViews;

import java.util.Calendar;

public class ClockWidget extends AppWidgetProvider {
    private PendingIntent alarmPendingIntent = null;

    /**
     * Builds one RemoteViews from the saved settings and passes it to updateEachWidget for the
     * given ids. onUpdate and onReceive call it, and ClockService.updateWidget repeats the same
     * steps.
     */
    public static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        @SuppressLint("RestrictedApi")
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.clock_widget_small);
        if (mRemoteViews != null) {
            int textSize = (int)ClockUtils.getPreference(context, "KEY_TEXTSIZE", Integer.class);
            boolean hourChecked = (boolean)ClockUtils.getPreference(context, "KEY_HOUR_CHECKED", Boolean.class);
            boolean orderChecked = (boolean)ClockUtils.getPreference(context, "KEY_ORDER_CHECKED", Boolean.class);
            mRemoteViews.setTextViewText(R.id.appwidget_tv_time, ClockUtils.formatClock(context, hourChecked, orderChecked));
            mRemoteViews.setViewPadding(R.id.appwidget_tv_time, 0, 0, 0, 0);  // Left Top Right Bottom
            mRemoteViews.setTextViewTextSize(R.id.appwidget_tv_time, TypedValue.COMPLEX_UNIT_DIP, textSize);

            int textColor = (int)ClockUtils.getPreference(context, "KEY_TEXTCOLOR", Integer.class);
            if(textColor == Color.TRANSPARENT) {
                mRemoteViews.setTextColor(R.id.appwidget_tv_time, Color.WHITE);
            }else {
                mRemoteViews.setTextColor(R.id.appwidget_tv_time, Color.parseColor( String.format( "#%08X", 0xFFFFFFFF & textColor ) ));
            }

            boolean bgTransparent = (boolean)ClockUtils.getPreference(context, "KEY_BG_COLOR", Boolean.class);
            if(bgTransparent) {  // true > 0x00000000
                mRemoteViews.setInt(R.id.appwidget_layout_root, "setBackgroundColor", Color.TRANSPARENT);
            }else {
                mRemoteViews.setInt(R.id.appwidget_layout_root, "setBackgroundColor", Color.BLACK);
            }

            Intent intent = new Intent(context, MainActivity.class);
            updateEachWidget(context, appWidgetManager, appWidgetIds, intent, mRemoteViews);
        }
    }

    /**
     * Sends the views to each widget with a tap that opens the intent for that widget. MainActivity
     * reads one int id. The intents differ only in extras, so each widget's id is its request code
     * and each widget gets its own tap.
     */
    static void updateEachWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Intent intent, RemoteViews mRemoteViews) {
        // The one intent and one RemoteViews are reused: each pass overwrites the id extra and
        // replaces the click action before the views are sent. So widget 7 gets a PendingIntent
        // with request code 7 whose extra holds 7.
        for (int appWidgetId : appWidgetIds) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // FLAG_UPDATE_CURRENT rewrites the extras of a PendingIntent already stored under this
            // request code, so a repeated update keeps the id current.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mRemoteViews.setOnClickPendingIntent(R.id.appwidget_tv_time, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, mRemoteViews);
        }
    }
    /**
     * Called when a widget's options change, such as on resize. It redraws all ClockWidget
     * instances, not only the changed one, and derives a recommended text size from the new
     * minimum width in the options bundle.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        int width = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);

        @SuppressLint("RestrictedApi")
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.clock_widget_small);
        if (mRemoteViews != null) {
            /** 텍스트 폰트크기 읽기 */
            int textSize = (int)ClockUtils.getPreference(context, "KEY_TEXTSIZE", Integer.class);
            boolean hourChecked = (boolean)ClockUtils.getPreference(context, "KEY_HOUR_CHECKED", Boolean.class);
            boolean orderChecked = (boolean)ClockUtils.getPreference(context, "KEY_ORDER_CHECKED", Boolean.class);
            mRemoteViews.setTextViewText(R.id.appwidget_tv_time, ClockUtils.formatClock(context, hourChecked, orderChecked));
            mRemoteViews.setViewPadding(R.id.appwidget_tv_time, 0, 0, 0, 0);  // Left Top Right Bottom
            mRemoteViews.setTextViewTextSize(R.id.appwidget_tv_time, TypedValue.COMPLEX_UNIT_DIP, textSize);
            int textColor = (int)ClockUtils.getPreference(context, "KEY_TEXTCOLOR", Integer.class);
            // Unlike updateWidgets, this passes the stored color straight through; the string
            // round trip there yields the same int, so both show the same color.
            mRemoteViews.setTextColor(R.id.appwidget_tv_time, textColor == Color.TRANSPARENT ? Color.WHITE : textColor);
            boolean bgTransparent = (boolean)ClockUtils.getPreference(context, "KEY_BG_COLOR", Boolean.class);
            mRemoteViews.setInt(R.id.appwidget_layout_root, "setBackgroundColor", bgTransparent ? Color.TRANSPARENT : Color.BLACK);
            /** 위젯 너비에 맞는 추천 글자 크기 계산 */
            final Paint clockPaint = new Paint();
            int nRecommendTextSize = 0;
            // Tries sizes 15 through 199 and keeps the last one whose "00:00" width stays under
            // 87% of the widget width. Because the measured width grows with the size, that is the
            // largest size that fits. For a width of 200 the bound is 174.0. If even size 15 is
            // too wide, 0 is stored.
            for(int i = 15 ; i < 200 ; i++) {
                clockPaint.setTextSize(i);
                if(clockPaint.measureText("00:00") < width*0.87)
                    nRecommendTextSize = i;
            }
            // The recommendation is only stored. The views sent below keep the saved text size
            // and colors.
            ClockUtils.putPreference(context, "KEY_RECOMMEND_TEXTSIZE", nRecommendTextSize, Integer.class);
            Intent intent = new Intent(context, MainActivity.class);

            ComponentName mClockWidget = new ComponentName(context, ClockWidget.class);
            updateEachWidget(context, appWidgetManager, appWidgetManager.getAppWidgetIds(mClockWidget), intent, mRemoteViews);
        }
    }
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // when the widget is deleted, this method is called for every widget deleted
        super.onDeleted(context, appWidgetIds);
    }
    /**
     * Runs when the last ClockWidget instance is removed. This intent has no extras, but
     * PendingIntent matching ignores extras, so request code 0 and the AlarmReceiver target find
     * the broadcast armed by onUpdate and AlarmReceiver. Cancelling both the alarm and the
     * PendingIntent ends the minute chain.
     */
    @Override
    public void onDisabled(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d("SJ", "motherclock onEnabled >>");
    }
    /**
     * super.onReceive already passes update broadcasts that carry ids to onUpdate. This branch
     * then redraws every ClockWidget instance once more, even when the broadcast names only some
     * ids.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        String action = intent.getAction();
        if(AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisAppWidgetComponentName = new ComponentName(context, getClass());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
            updateWidgets(context, appWidgetManager, appWidgetIds);
        }
    }
    /**
     * Arms the minute alarm for each id, then redraws the given widgets. Every widget uses request
     * code 0 and the same AlarmReceiver target, and intents that differ only in extras match one
     * PendingIntent. So FLAG_UPDATE_CURRENT leaves a single alarm whose extra holds the last id of
     * the loop.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        Log.d("SJ", "motherclock onUpdate >> start");
        for (int i = 0; i < appWidgetIds.length; i++) {
            Intent addIntent = new Intent(context, AlarmReceiver.class);
            addIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);

            PendingIntent checkAlarmIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The lookup asks for a service PendingIntent with FLAG_NO_CREATE, so it creates
                // nothing; a null result leads to arming the broadcast.
                checkAlarmIntent = PendingIntent.getForegroundService(context, 0, addIntent, PendingIntent.FLAG_NO_CREATE);
            }else {
                checkAlarmIntent = PendingIntent.getService(context, 0, addIntent, PendingIntent.FLAG_NO_CREATE);
            }
            if(checkAlarmIntent == null) {
                Log.d("SJ", "motherclock onUpdate >> isPendingIntent == null");
                alarmPendingIntent = PendingIntent.getBroadcast(context, 0, addIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int nextMinute = calendar.get(Calendar.MINUTE)+1;  // 다음분에 맞추기 위해서 1를 더한다.
                calendar.set(Calendar.MINUTE, nextMinute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND,0);
                // The delay to the next whole minute is added back to the current time, so the
                // trigger is that minute boundary plus the time between the two clock reads;
                // minute 59 rolls into the next hour as in AlarmReceiver.
                long startTime = calendar.getTimeInMillis() - System.currentTimeMillis();

                AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                // 23이상
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   // SDK 23
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, System.currentTimeMillis() + startTime, alarmPendingIntent);
                    Log.d("SJ", "motherclock onUpdate >> 1");
                }else {
                    // Below API 23 this uses plain set, which from KitKat on may be delivered
                    // later than asked; AlarmReceiver uses setExact for those versions instead.
                    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + startTime, alarmPendingIntent);
                    Log.d("SJ", "motherclock onUpdate >> 2");
                }
            }else {
                Log.d("SJ", "motherclock onUpdate >> isPendingIntent != null");
            }
        }
        Log.d("SJ", "motherclock onUpdate >> end");
        // The views are drawn right away, so the widget shows the time before the first alarm
        // fires at the next minute.
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }
}
