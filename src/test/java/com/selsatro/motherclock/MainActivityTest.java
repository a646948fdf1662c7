/*
 * Tests the settings screen, MainActivity, opened for one widget placed anew for each test. It
 * shows the saved settings, numbers the three line-order buttons in tap order and picks a text
 * colour. On Apply it checks the size, saves everything, redraws the widget and returns RESULT_OK
 * with the widget's id. Without a valid widget id it shows a notice that finishes the screen.
 */
package com.selsatro.motherclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selsatro.motherclock.databinding.SettingsBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(context));
    /**
     * JUnit builds a new test object for each test, so each test places its own widget.
     */
    private final int widgetId = home.createWidget(ClockWidget.class, R.layout.clock_widget_small);

    private MainActivity open(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private MainActivity openForWidget() {
        return open(new Intent(context, MainActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
    }

    private int saved(String key) {
        // A key that was never saved reads back as 0, as the refused Apply below shows.
        return (Integer) ClockUtils.getPreference(context, key, Integer.class);
    }

    private static void apply(SettingsBinding binding, String size) {
        binding.line1Textsize.setText(size);
        binding.apply.performClick();
        // Idling the main looper runs any work Apply posted before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void showsTheSavedSettingsForTheWidget() {
        ClockUtils.putPreference(context, ClockUtils.KEY_TEXTSIZE, 40, Integer.class);
        ClockUtils.putPreference(context, ClockUtils.KEY_HOUR_CHECKED, true, Boolean.class);
        SettingsBinding binding = openForWidget().binding;
        assertEquals("40", binding.line1Textsize.getText().toString());
        // No resize has been sent for this widget, yet the screen shows a recommendation of 23.
        assertEquals("Recommended text size: 23", binding.mainTvRecommend.getText().toString());
        assertEquals("Select", binding.settingBtnSelect1.getText().toString());
        assertTrue(binding.settingHourSwitch.isChecked());
        assertEquals("24-hour clock", binding.settingHourValue.getText().toString());
        // With nothing saved for them, the order and background switches show their off labels.
        assertEquals("Month/Day", binding.settingOrderValue.getText().toString());
        assertEquals("Black background", binding.settingBgcolorText.getText().toString());
        assertEquals("1.93", binding.version.getText().toString());
    }

    @Test
    public void orderButtonsTakeTheTapOrderAndResetClearsThem() {
        SettingsBinding binding = openForWidget().binding;
        Button[] buttons = {binding.settingBtnSelect1, binding.settingBtnSelect2, binding.settingBtnSelect3};
        // Tapping the third, first and second buttons numbers them 1, 2 and 3 in that order, and
        // the first button, once numbered, is disabled.
        buttons[2].performClick();
        buttons[0].performClick();
        buttons[1].performClick();
        assertEquals("2", buttons[0].getText().toString());
        assertEquals("3", buttons[1].getText().toString());
        assertEquals("1", buttons[2].getText().toString());
        assertFalse(buttons[0].isEnabled());

        // Reset clears every number and enables all three buttons again.
        binding.settingBtnReset.performClick();
        for (Button button : buttons) {
            assertEquals("Select", button.getText().toString());
            assertTrue(button.isEnabled());
        }
    }

    /** Opens the colour picker from the colour button, moves its red bar and takes the colour. */
    private static void chooseColour(SettingsBinding binding, int red) {
        binding.mainBtnFontcolor.performClick();
        // Relies on the picker's layout: its content holds one vertical layout whose children are
        // the red, green and blue bars and then the Select button.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup picker = (ViewGroup) content.getChildAt(0);
        ((SeekBar) picker.getChildAt(0)).setProgress(red);
        // The Select button hands the bars' colour to MainActivity's callback.
        picker.getChildAt(3).performClick();
    }

    @Test
    public void colourPickerStartsAtWhiteOrTheSavedColourAndApplyKeepsTheChoice() {
        SettingsBinding binding = openForWidget().binding;
        // With no saved colour the picker starts at white, 255/255/255; moving red to 0 leaves
        // 0/255/255, opaque cyan 0xFF00FFFF.
        chooseColour(binding, 0);
        // Apply needs a valid size to save anything, so 30 is given.
        apply(binding, "30");
        assertEquals(Color.CYAN, saved(ClockUtils.KEY_TEXTCOLOR));

        ClockUtils.putPreference(context, ClockUtils.KEY_TEXTCOLOR, 0xFF123456, Integer.class);
        binding = openForWidget().binding;
        // The saved 0xFF123456 starts the bars at 0x12, 0x34 and 0x56; moving red to 0xAB gives
        // 0xFFAB3456.
        chooseColour(binding, 0xAB);
        apply(binding, "30");
        assertEquals(0xFFAB3456, saved(ClockUtils.KEY_TEXTCOLOR));
    }

    @Test
    public void switchesChangeTheirLabels() {
        SettingsBinding binding = openForWidget().binding;
        // Each switch starts off here, so one click turns it on and its label changes.
        binding.settingHourSwitch.performClick();
        binding.settingOrderSwitch.performClick();
        binding.settingBgcolorSwitch.performClick();
        assertEquals("24-hour clock", binding.settingHourValue.getText().toString());
        assertEquals("Day/Month", binding.settingOrderValue.getText().toString());
        assertEquals("Transparent background", binding.settingBgcolorText.getText().toString());
    }

    @Test
    public void applySavesTheSettingsUpdatesTheWidgetAndReturnsOk() {
        MainActivity activity = openForWidget();
        SettingsBinding binding = activity.binding;
        binding.settingHourSwitch.setChecked(true);
        binding.settingBgcolorSwitch.setChecked(true);
        apply(binding, "50");

        assertEquals(50, saved(ClockUtils.KEY_TEXTSIZE));
        // No order button was tapped, yet Apply saves time 1, date 3 and weekday 2.
        assertEquals(1, saved(ClockUtils.KEY_ORDER_TIME));
        assertEquals(3, saved(ClockUtils.KEY_ORDER_DATE));
        assertEquals(2, saved(ClockUtils.KEY_ORDER_DAYOFWEEK));
        assertTrue((Boolean) ClockUtils.getPreference(context, ClockUtils.KEY_HOUR_CHECKED, Boolean.class));
        assertTrue((Boolean) ClockUtils.getPreference(context, ClockUtils.KEY_BG_COLOR, Boolean.class));
        TextView time = home.getViewFor(widgetId).findViewById(R.id.appwidget_tv_time);
        // formatClock reads the order just saved, so the expected text follows it.
        assertEquals(ClockUtils.formatClock(context, true, false), time.getText().toString());
        assertEquals(50f, time.getTextSize(), 0f);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the widget id, which the home screen needs to keep the new widget.
        assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(activity.isFinishing());
    }

    private int tapOpens(int id) {
        home.getViewFor(id).findViewById(R.id.appwidget_tv_time).performClick();
        return shadowOf(context).getNextStartedActivity().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
    }

    @Test
    public void afterApplyOnTwoWidgetsEachTapOpensItsOwnWidget() {
        int second = home.createWidget(ClockWidget.class, R.layout.clock_widget_small);
        // Each widget is applied from its own screen, and the second Apply must not change the
        // first widget's tap target.
        apply(openForWidget().binding, "30");
        apply(open(new Intent(context, MainActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, second)).binding, "30");
        assertEquals(widgetId, tapOpens(widgetId));
        assertEquals(second, tapOpens(second));
    }

    @Test
    public void applyRefusesAnEmptyOrOutOfRangeSizeAndSavesAFullyChosenOrder() {
        MainActivity activity = openForWidget();
        SettingsBinding binding = activity.binding;
        // An empty size and 501 are both refused: the notice is shown, nothing is saved and the
        // screen stays open.
        apply(binding, "");
        apply(binding, "501");
        assertEquals(context.getString(R.string.notice_setting_textsize), latestMessage());
        assertEquals(0, saved(ClockUtils.KEY_TEXTSIZE));
        assertEquals(0, saved(ClockUtils.KEY_ORDER_TIME));
        assertFalse(activity.isFinishing());

        // Tapping the third, first and second buttons gives the weekday 1, the time 2 and the date
        // 3, so the buttons stand for time, date and weekday in that order.
        binding.settingBtnSelect3.performClick();
        binding.settingBtnSelect1.performClick();
        binding.settingBtnSelect2.performClick();
        apply(binding, "10");
        assertEquals(10, saved(ClockUtils.KEY_TEXTSIZE));
        assertEquals(2, saved(ClockUtils.KEY_ORDER_TIME));
        assertEquals(3, saved(ClockUtils.KEY_ORDER_DATE));
        assertEquals(1, saved(ClockUtils.KEY_ORDER_DAYOFWEEK));
    }

    @Test
    public void withoutAWidgetIdTheEmptyNoticeFinishesTheScreen() {
        Intent[] starts = {
                new Intent(context, MainActivity.class),
                new Intent(context, MainActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)};
        for (Intent start : starts) {
            MainActivity activity = open(start);
            assertEquals(context.getString(R.string.notice_empty_widget), latestMessage());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void manualLinkOpensItsUrl() {
        MainActivity activity = openForWidget();
        activity.binding.settingTvManual.performClick();
        // The manual link starts a view intent for the manual's address, read from the activity's
        // own started activities.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://manual.example/221040649231"), view.getData());
    }
}
