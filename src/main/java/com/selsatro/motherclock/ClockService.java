/*
 * Foreground service that redraws every clock widget each time it is started. AlarmReceiver starts
 * it once a minute with a widget id extra. On Android O and later, onCreate first promotes it to
 * the foreground. Each onStartCommand then reads the id and rebuilds one RemoteViews from the
 * stored text size, hour and order flags, text color and background setting. It hands that
 * RemoteViews to ClockWidget.updateEachWidget for all placed widgets.
 */
package com.selsatro.motherclock;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RemoteViews;

public class ClockService extends Service {
    /**
     * Last widget id received in onStartCommand; it keeps its previous value when a start arrives
     * without extras.
     */
    private int appWidgetId;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) { return null; }
    public ClockService() {super();}

    /**
     * Registers a channel with the lowest importance level and private lock screen visibility,
     * then returns the id unchanged for the notification builder. Creating a channel whose id
     * already exists does not add a second one, so calling this on every onCreate does not pile up
     * channels.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createChannel(final String channelId, final String channelName) {
        final int importance = NotificationManager.IMPORTANCE_NONE;
        final NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(notificationChannel);
        return channelId;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("SJ", "motherclock ClockService >> start");
        // On O and later, a service started through startForegroundService must call
        // startForeground shortly afterwards or the system raises an error. The app name string
        // serves as the channel id, and notification id 1 is reused on every creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);
            final String CHANNEL_NAME = "ClockService Channel";
            String channelId = createChannel(NOTIFICATION_CHANNEL_ID, CHANNEL_NAME);
            startForeground(1, new NotificationCompat.Builder(this, channelId).setOngoing(true).setSmallIcon(R.mipmap.ic_launcher).setPriority(NotificationCompat.PRIORITY_MIN).setCategory(NotificationCompat.CATEGORY_SERVICE).build());
        }
    }
    /**
     * Rebuilds the whole view set on each call rather than patching it, and reads the preferences
     * again each time, so a changed setting shows at the next minute tick.
     */
    private void updateWidget() {
        @SuppressLint("RestrictedApi")
        RemoteViews mRemoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.clock_widget_small);
        int textSize = (int)ClockUtils.getPreference(getApplicationContext(), "KEY_TEXTSIZE", Integer.class);
        if (mRemoteViews != null) {
            boolean hourChecked = (boolean)ClockUtils.getPreference(this, "KEY_HOUR_CHECKED", Boolean.class);
            boolean orderChecked = (boolean)ClockUtils.getPreference(this, "KEY_ORDER_CHECKED", Boolean.class);
            mRemoteViews.setTextViewText(R.id.appwidget_tv_time, ClockUtils.formatClock(getApplicationContext(), hourChecked, orderChecked));
            mRemoteViews.setViewPadding(R.id.appwidget_tv_time, 0, 0, 0, 0);  // Left Top Right Bottom
            mRemoteViews.setTextViewTextSize(R.id.appwidget_tv_time, TypedValue.COMPLEX_UNIT_DIP, textSize);

            int textColor = (int)ClockUtils.getPreference(this, "KEY_TEXTCOLOR", Integer.class);
            // A stored color of exactly 0, fully transparent black, is treated as unset and
            // replaced by white; every other value keeps its own alpha.
            if(textColor == Color.TRANSPARENT) {
                mRemoteViews.setTextColor(R.id.appwidget_tv_time, Color.WHITE);
            }else {
                // Masking with 0xFFFFFFFF leaves the int unchanged, and %08X writes its eight ARGB
                // hex digits, so parseColor returns the same value: -65536 becomes "#FFFF0000" and
                // back.
                mRemoteViews.setTextColor(R.id.appwidget_tv_time, Color.parseColor( String.format( "#%08X", 0xFFFFFFFF & textColor ) ));
            }

            boolean bgTransparent = (boolean)ClockUtils.getPreference(this, "KEY_BG_COLOR", Boolean.class);
            if(bgTransparent) {  // true > 0x00000000
                mRemoteViews.setInt(R.id.appwidget_layout_root, "setBackgroundColor", Color.TRANSPARENT);
            }else {
                mRemoteViews.setInt(R.id.appwidget_layout_root, "setBackgroundColor", Color.BLACK);
            }

            Intent intent = new Intent(this, MainActivity.class);

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            ComponentName mClockWidget = new ComponentName(this, ClockWidget.class);
            // Updating each id pushes these views, and its own click target, to every
            // ClockWidget instance.
            ClockWidget.updateEachWidget(getApplicationContext(), appWidgetManager, appWidgetManager.getAppWidgetIds(mClockWidget), intent, mRemoteViews);
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {    // START_STICKY 재시작 시, null 가능성 있음.
            Bundle extras = intent.getExtras();
            if(extras != null) {
                // Only the id is taken from the intent; updateWidget refreshes all ClockWidget
                // instances regardless of it.
                appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            }
        }
        updateWidget();

        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent, which the check above handles.
        return START_STICKY;
    }
}
