/*
 * Follows one minute tick end to end. Placing a widget arms an alarm, and firing it starts
 * ClockService for that widget and re-arms the next whole minute. Running the service then posts
 * its foreground notification and redraws with the saved settings, while each widget's tap still
 * opens the settings screen with its own id.
 */
package com.selsatro.motherclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void minuteTickRedrawsThroughTheForegroundServiceAndArmsTheNextTick() throws Exception {
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(context));
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        int id = home.createWidget(ClockWidget.class, R.layout.clock_widget_small);
        // getNextScheduledAlarm removes the alarm it returns, so the one read after the tick is
        // the alarm the tick armed.
        PendingIntent tick = shadowOf(alarms).getNextScheduledAlarm().operation;

        long now = System.currentTimeMillis();
        tick.send();
        // The pending broadcast is only delivered once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(ClockService.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        long next = shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs();
        // The next trigger is a whole minute in epoch milliseconds, within a minute of now; at
        // 12:00:30.5 it must be 12:01:00.000.
        assertTrue(next % 60000 == 0 && next > now && next <= now + 60000);

        int other = home.createWidget(ClockWidget.class, R.layout.clock_widget_small);
        // Time on the third line makes the redrawn text differ from the default order; the
        // expected text below reads the same preference, so both sides match.
        ClockUtils.putPreference(context, ClockUtils.KEY_ORDER_TIME, 3, Integer.class);
        // Robolectric only records a started service, so the test builds it from the started
        // intent and delivers one start command.
        ClockService service = Robolectric.buildService(ClockService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(context.getString(R.string.app_name)));
        TextView time = home.getViewFor(id).findViewById(R.id.appwidget_tv_time);
        assertEquals(ClockUtils.formatClock(context, false, false), time.getText().toString());
        for (int widget : new int[] {id, other}) {
            home.getViewFor(widget).findViewById(R.id.appwidget_tv_time).performClick();
            assertEquals(widget, shadowOf(context).getNextStartedActivity().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        }
    }
}
