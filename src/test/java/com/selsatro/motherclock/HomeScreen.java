/*
 * Each printed step shows the widget's clock text line by line, its text size in pixels and the
 * time of the next minute alarm. The steps share the application, the widget and the alarm queue,
 * so their order matters.
 */
package com.selsatro.motherclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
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

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The start example (README: mvn -B -ntp -q test -Dtest=HomeScreen): does the home screen's part
 * under Robolectric, places a ClockWidget, configures it in MainActivity and fires its minute alarm,
 * printing what a person would see at each step.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(context));
    private final AlarmManager alarms = context.getSystemService(AlarmManager.class);

    /**
     * Reads the widget's current view and alarm queue each time, so it shows whatever the last
     * step left.
     */
    private void show(String step, int widgetId) {
        TextView time = home.getViewFor(widgetId).findViewById(R.id.appwidget_tv_time);
        System.out.println(step);
        for (String line : time.getText().toString().split("\n")) {
            System.out.println("    | " + line);
        }
        // peek leaves the alarm queued, unlike getNextScheduledAlarm, so the tick below can still
        // take and fire it; show needs an alarm to be queued.
        long next = shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs();
        System.out.println("    text size " + (int) time.getTextSize() + ", next minute alarm at "
                + new SimpleDateFormat("HH:mm:ss").format(new Date(next)));
    }

    @Test
    public void placeConfigureAndTick() throws Exception {
        int widgetId = home.createWidget(ClockWidget.class, R.layout.clock_widget_small);
        show("Widget " + widgetId + " placed:", widgetId);

        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(context, MainActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // setup runs the screen through create, start and resume, as a launch from the home screen
        // would.
        MainActivity settings = Robolectric.buildActivity(MainActivity.class, configure).setup().get();
        settings.binding.line1Textsize.setText("30");
        settings.binding.apply.performClick();
        // The result code and finishing state are printed to show that Apply confirmed the widget
        // and closed the screen.
        System.out.println("Settings: text size 30 applied, result code " + shadowOf(settings).getResultCode()
                + " (RESULT_OK is -1), screen finishing: " + settings.isFinishing());
        show("Widget after Apply:", widgetId);

        // Taking the alarm removes it from the queue, so the show below reads the alarm the tick
        // armed afterwards.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(context).getNextStartedService();
        // The started service is only recorded, so it is built and given a start command here to
        // redraw the widget.
        Robolectric.buildService(ClockService.class, service).create().startCommand(0, 1);
        show("Minute alarm fired, " + service.getComponent().getShortClassName() + " redrew:", widgetId);
    }
}
