/*
 * Drives ClockWidget as the home screen would, by sending update, options-changed and disabled
 * broadcasts straight to the receiver. It then reads the drawn views through the shadow
 * AppWidgetManager and the alarms through the shadow AlarmManager. The tests cover the minute
 * alarm, drawing the saved settings, the per-widget tap that opens the settings screen, and the
 * text size recommended for a new width.
 */
package com.selsatro.motherclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(context));
    private final AlarmManager alarms = context.getSystemService(AlarmManager.class);

    private void send(Intent intent) {
        // setClass makes the broadcast explicit so it reaches ClockWidget, and idling the main
        // looper delivers it before the caller asserts.
        context.sendBroadcast(intent.setClass(context, ClockWidget.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateArmsTheNextMinuteAndDrawsTheSavedSettings() {
        int id = home.createWidget(ClockWidget.class, R.layout.clock_widget_small);
        int other = home.createWidget(ClockWidget.class, R.layout.clock_widget_small);
        View root = home.getViewFor(id);
        TextView time = root.findViewById(R.id.appwidget_tv_time);
        // Before any settings are saved, the widget draws white text on black.
        assertEquals(Color.WHITE, time.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) root.getBackground()).getColor());

        ClockUtils.putPreference(context, ClockUtils.KEY_TEXTSIZE, 40, Integer.class);
        ClockUtils.putPreference(context, ClockUtils.KEY_TEXTCOLOR, 0xFF00FF00, Integer.class);
        // A true background flag turns the black background transparent, as checked below.
        ClockUtils.putPreference(context, ClockUtils.KEY_BG_COLOR, true, Boolean.class);
        // The hour flag selects the 24-hour clock, so the expected text is formatted with is24hour
        // true.
        ClockUtils.putPreference(context, ClockUtils.KEY_HOUR_CHECKED, true, Boolean.class);
        long now = System.currentTimeMillis();
        // Only the first widget is named in the update.
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));

        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(0, alarm.getTriggerAtMs() % 60000);
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + 60000);
        // Looked up again so the checks read the view as it stands after the update.
        root = home.getViewFor(id);
        time = root.findViewById(R.id.appwidget_tv_time);
        assertEquals(ClockUtils.formatClock(context, true, false), time.getText().toString());
        // A saved size of 40 reads back as exactly 40 from getTextSize at the test's display
        // density.
        assertEquals(40f, time.getTextSize(), 0f);
        assertEquals(0xFF00FF00, time.getCurrentTextColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) root.getBackground()).getColor());

        time.performClick();
        Intent tap = shadowOf(context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(id, tap.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
        // The second widget, left out of the update, still opens the screen with its own id.
        home.getViewFor(other).findViewById(R.id.appwidget_tv_time).performClick();
        assertEquals(other, shadowOf(context).getNextStartedActivity().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void resizeSavesTheRecommendedSizeForTheNewWidth() {
        int id = home.createWidget(ClockWidget.class, R.layout.clock_widget_small);
        int other = home.createWidget(ClockWidget.class, R.layout.clock_widget_small);
        ClockUtils.putPreference(context, ClockUtils.KEY_ORDER_TIME, 3, Integer.class);
        Bundle options = new Bundle();
        // A minimum width of 200 is what the receiver turns into the recommended size.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 200);
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));

        int recommended = (Integer) ClockUtils.getPreference(context, ClockUtils.KEY_RECOMMEND_TEXTSIZE, Integer.class);
        Paint paint = new Paint();
        paint.setTextSize(recommended);
        // The recommended size is the largest whole size at which 00:00 measures under 174; one
        // more reaches 174.
        assertTrue(paint.measureText("00:00") < 174);
        paint.setTextSize(recommended + 1);
        assertTrue(paint.measureText("00:00") >= 174);
        TextView time = home.getViewFor(id).findViewById(R.id.appwidget_tv_time);
        // Time was saved for the third line before the resize, and the redraw follows it.
        assertEquals(ClockUtils.formatClock(context, false, false), time.getText().toString());
        home.getViewFor(other).findViewById(R.id.appwidget_tv_time).performClick();
        assertEquals(other, shadowOf(context).getNextStartedActivity().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        MainActivity screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        // The settings screen opened for the widget shows the same saved recommendation.
        assertEquals("Recommended text size: " + recommended, screen.binding.mainTvRecommend.getText().toString());
    }

    @Test
    public void disablingTheLastWidgetCancelsTheMinuteAlarm() {
        // Placing the widget arms the minute alarm, which the disabled broadcast must cancel.
        home.createWidget(ClockWidget.class, R.layout.clock_widget_small);
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
