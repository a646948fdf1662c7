/*
 * A configuration screen for one clock widget, opened with the widget id in its launch extras.
 * onCreate resolves that id, and only when it is valid does it create the widget's RemoteViews and
 * call initViews. initViews loads the saved settings into the controls and wires all the
 * listeners. Switches, order buttons and the color picker only change fields of this activity, and
 * nothing is stored until apply. Apply checks the text size, writes every setting through
 * ClockUtils, puts ClockUtils.formatClock's text into the widget, returns RESULT_OK with the id
 * and finishes.
 */
package com.selsatro.motherclock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RemoteViews;

import com.selsatro.motherclock.databinding.SettingsBinding;
import com.pes.androidmaterialcolorpickerdialog.ColorPicker;
import com.pes.androidmaterialcolorpickerdialog.ColorPickerCallback;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Id of the widget being set up, read from the launch intent. It is also used as the
     * PendingIntent request code and in the result extras.
     */
    private int appWidgetId;
    private AppWidgetManager appWidgetManager;
    /**
     * Null unless onCreate found a valid widget id; apply checks this before touching the widget.
     */
    private RemoteViews remoteViews;
    /**
     * Values of the three switches, not yet saved. They start from the saved preferences in
     * initViews and are saved only when apply is pressed.
     */
    private boolean hourChecked = false;
    private boolean bgTransparent = false;
    private boolean orderChecked = false;
    /**
     * The line number (1 to 3) picked for each piece, or 0 while it is not picked. Apply saves a
     * default order when any of them is still 0.
     */
    private int orderTime = 0;
    private int orderDate = 0;
    private int orderDayOfWeek = 0;
    /**
     * The chosen text color as an ARGB int. 0 counts as never chosen, both for the picker's start
     * color and for the widget's white fallback.
     */
    private int textColor;

    /**
     * 표시 순서를 정하는 3개의 선택 버튼
     */
    private ArrayList<Button> selectButtons;

    SettingsBinding binding; //main activity binding

    /**
     * Must run after binding is set in onCreate, because every step reads or wires binding views.
     */
    private void initViews() {
        //사용자가 설정한 글씨크기(textSize) 불러오기
        int textSize;
        textSize = (Integer) ClockUtils.getPreference(this, ClockUtils.KEY_TEXTSIZE, Integer.class);

        //추천 글씨크기(recommendSize) 불러오기
        int recommendSize;
        recommendSize = (Integer) ClockUtils.getPreference(this, ClockUtils.KEY_RECOMMEND_TEXTSIZE, Integer.class);
        // A missing recommended size reads as 0 and is shown as 23.
        if(recommendSize == 0)
        {
            recommendSize = 23;
        }

        binding.mainTvRecommend.setVisibility(View.VISIBLE);
        binding.mainTvRecommend.setText(getString(R.string.notice_setting_recommend) + " " + recommendSize);

        //선택 버튼들을 리스트에 담기
        selectButtons = new ArrayList<>();
        selectButtons.add(binding.settingBtnSelect1);
        selectButtons.add(binding.settingBtnSelect2);
        selectButtons.add(binding.settingBtnSelect3);

        //저장된 표시 순서 불러오기
        int time, date, dayoftheweek;
        time = (Integer) ClockUtils.getPreference(this, ClockUtils.KEY_ORDER_TIME, Integer.class);
        date = (Integer) ClockUtils.getPreference(this, ClockUtils.KEY_ORDER_DATE, Integer.class);
        dayoftheweek = (Integer) ClockUtils.getPreference(this, ClockUtils.KEY_ORDER_DAYOFWEEK, Integer.class);

        //선택한 폰트 색
        textColor = (Integer) ClockUtils.getPreference(this, ClockUtils.KEY_TEXTCOLOR, Integer.class);


        //버튼의 text 설정
        if(time != 0) {
            // A restored order shows its number and disables its button. The number then counts as
            // chosen in countChosenButtons, and the button can't be picked again until reset.
            binding.settingBtnSelect1.setText(String.valueOf(time));
            binding.settingBtnSelect1.setEnabled(false);
            orderTime = time;
        }
        if(date != 0) {
            binding.settingBtnSelect2.setText(String.valueOf(date));
            binding.settingBtnSelect2.setEnabled(false);
            orderDate = date;
        }
        if(dayoftheweek != 0) {
            binding.settingBtnSelect3.setText(String.valueOf(dayoftheweek));
            binding.settingBtnSelect3.setEnabled(false);
            orderDayOfWeek = dayoftheweek;
        }

        /*
        초기화 버튼을 누를 시에 시간 표시 순서 변경(recover)을 초기화 해주고
        기존 메인화면의 버튼을 초기화 한다.
        */
        binding.settingBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset puts back the exact placeholder text that countChosenButtons compares
                // against, so the next tap numbers from 1 again. Saved preferences stay unchanged
                // until apply.
                binding.settingBtnSelect1.setText(getString(R.string.setting_btn_select));
                binding.settingBtnSelect2.setText(getString(R.string.setting_btn_select));
                binding.settingBtnSelect3.setText(getString(R.string.setting_btn_select));
                binding.settingBtnSelect1.setEnabled(true);
                binding.settingBtnSelect2.setEnabled(true);
                binding.settingBtnSelect3.setEnabled(true);
                orderTime = 0;
                orderDate = 0;
                orderDayOfWeek = 0;
            }});

        //눌린 버튼에 해당하는 ---return값---을 가지는 버튼들 각각에 리스너 달기
        binding.settingBtnSelect1.setOnClickListener(this);
        binding.settingBtnSelect2.setOnClickListener(this);
        binding.settingBtnSelect3.setOnClickListener(this);


        //블로그에 가서 강좌 읽기
        binding.settingTvManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://manual.example/221040649231"));
                startActivity(intent);
            }
        });

        binding.mainBtnFontcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ColorPicker colorPicker;
                // The picker takes only red, green and blue, so a saved alpha isn't passed back
                // in. With no saved color the picker starts at white.
                if(textColor == 0) //아직 한번도 지정된 적 없을 경우
                {
                    colorPicker = new ColorPicker
                            (MainActivity.this, 255, 255, 255);
                }
                else
                {
                    colorPicker = new ColorPicker
                            (MainActivity.this, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
                }

                colorPicker.show();
                colorPicker.setCallback(new ColorPickerCallback() {
                    @Override
                    public void onColorChosen(@ColorInt int color) {
                        // The chosen color is kept only in textColor and is saved with the other
                        // settings on apply.
                        colorPicker.hide();
                        textColor = color;
                    }
                });
            }});

        //시계 표시 설정하기
        boolean hourChecked, orderChecked, bgTransparent;
        // Missing boolean keys read as false. The switches are set before their listeners are
        // attached further down, so no listener fires during restore, and the fields and labels
        // are filled in by hand right after.
        hourChecked = (Boolean) ClockUtils.getPreference(MainActivity.this, ClockUtils.KEY_HOUR_CHECKED, Boolean.class);
        orderChecked = (Boolean) ClockUtils.getPreference(MainActivity.this, ClockUtils.KEY_ORDER_CHECKED, Boolean.class);
        bgTransparent = (Boolean) ClockUtils.getPreference(MainActivity.this, ClockUtils.KEY_BG_COLOR, Boolean.class);

        //버튼 상태복구
        binding.settingHourSwitch.setChecked(hourChecked);
        binding.settingOrderSwitch.setChecked(orderChecked);
        binding.settingBgcolorSwitch.setChecked(bgTransparent);

        //boolean값 복구
        MainActivity.this.hourChecked = hourChecked;
        MainActivity.this.orderChecked = orderChecked;
        MainActivity.this.bgTransparent = bgTransparent;

        //textView 설정
        binding.settingHourValue.setText(MainActivity.this.hourChecked ? getString(R.string.setting_hour_second) : getString(R.string.setting_hour_first));
        binding.settingOrderValue.setText(MainActivity.this.orderChecked ? getString(R.string.setting_order_second) : getString(R.string.setting_order_first));
        binding.settingBgcolorText.setText(MainActivity.this.bgTransparent ? getString(R.string.title_setting_transparent) : getString(R.string.title_setting_black));

        //텍스트뷰 설정
        binding.settingBgcolorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MainActivity.this.bgTransparent = isChecked;
                binding.settingBgcolorText.setText(MainActivity.this.bgTransparent ? getString(R.string.title_setting_transparent) : getString(R.string.title_setting_black));
            }
        });

        binding.settingHourSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.settingHourValue.setText(isChecked ? getString(R.string.setting_hour_second) : getString(R.string.setting_hour_first));
                MainActivity.this.hourChecked = isChecked;
            }
        });

        binding.settingOrderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.settingOrderValue.setText(isChecked ? getString(R.string.setting_order_second) : getString(R.string.setting_order_first));
                MainActivity.this.orderChecked = isChecked;
            }
        });

        // Shows the saved size, or 0 when none was ever saved.
        binding.line1Textsize.setText(String.valueOf(textSize));
        binding.apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty field ends the click with no change and no message.
                if (TextUtils.isEmpty(binding.line1Textsize.getText().toString())) {
                    return;
                }
                // Text too long for an int counts as 0, out of range.
                int size;
                try {
                    size = Integer.parseInt(binding.line1Textsize.getText().toString());
                } catch (NumberFormatException e) {
                    size = 0;
                }
                // Sizes from 10 to 500 inclusive are accepted. While the screen isn't finishing,
                // any other size shows a notice and returns before any other setting is saved.
                if (size < 10 || size > 500) {
                    if (!isFinishing()) {
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle(getTitle())
                                .setMessage(getString(R.string.notice_setting_textsize))
                                .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        return;
                    }
                } else
                    ClockUtils.putPreference(MainActivity.this, ClockUtils.KEY_TEXTSIZE, Integer.parseInt(binding.line1Textsize.getText().toString()), Integer.class);

                /*
                버튼 순서 저장하기
                */
                if(orderTime == 0 || orderDate == 0 || orderDayOfWeek == 0)
                {
                    ClockUtils.putPreference(MainActivity.this, ClockUtils.KEY_ORDER_TIME, 1, Integer.class);
                    ClockUtils.putPreference(MainActivity.this, ClockUtils.KEY_ORDER_DATE, 3, Integer.class);
                    ClockUtils.putPreference(MainActivity.this, ClockUtils.KEY_ORDER_DAYOFWEEK, 2, Integer.class);
                }
                else
                {
                    ClockUtils.putPreference(MainActivity.this, ClockUtils.KEY_ORDER_TIME, orderTime, Integer.class);
                    ClockUtils.putPreference(MainActivity.this, ClockUtils.KEY_ORDER_DATE, orderDate, Integer.class);
                    ClockUtils.putPreference(MainActivity.this, ClockUtils.KEY_ORDER_DAYOFWEEK, orderDayOfWeek, Integer.class);
                }


                // The order keys are written just above because formatClock reads them from
                // preferences. The hour and day-first flags are passed in directly, and
                // orderChecked is what selects day-before-month.
                String formatClock = ClockUtils.formatClock(getApplicationContext(), MainActivity.this.hourChecked, MainActivity.this.orderChecked);
                ClockUtils.putPreference(MainActivity.this, ClockUtils.KEY_HOUR_CHECKED, MainActivity.this.hourChecked, Boolean.class);
                ClockUtils.putPreference(MainActivity.this, ClockUtils.KEY_ORDER_CHECKED, MainActivity.this.orderChecked, Boolean.class);
                ClockUtils.putPreference(MainActivity.this, ClockUtils.KEY_BG_COLOR, MainActivity.this.bgTransparent, Boolean.class);
                ClockUtils.putPreference(MainActivity.this, ClockUtils.KEY_TEXTCOLOR, textColor, Integer.class);
                if (remoteViews != null) {
                    remoteViews.setTextViewText(R.id.appwidget_tv_time, formatClock);
                    remoteViews.setViewPadding(R.id.appwidget_tv_time, 0, 0, 0, 0);
                    // The text size is set in dip, from the same field text that was checked
                    // above.
                    remoteViews.setTextViewTextSize(R.id.appwidget_tv_time, TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(binding.line1Textsize.getText().toString()));

                    // %08X prints all 32 bits, alpha included, as #AARRGGBB, a form
                    // Color.parseColor accepts; for example, opaque red 0xFFFF0000 becomes
                    // "#FFFF0000".
                    if (textColor == 0)
                        remoteViews.setTextColor(R.id.appwidget_tv_time, Color.parseColor("#FFFFFF"));
                    else
                        remoteViews.setTextColor(R.id.appwidget_tv_time, Color.parseColor(String.format("#%08X", (0xFFFFFFFF & textColor))));

                    if (MainActivity.this.bgTransparent)
                        remoteViews.setInt(R.id.appwidget_layout_root, "setBackgroundColor", Color.TRANSPARENT);
                    else
                        remoteViews.setInt(R.id.appwidget_layout_root, "setBackgroundColor", Color.BLACK);

                    // Tapping the widget's text reopens this screen for the same widget, since the
                    // id goes both in the extras and as the request code.
                    Intent intent = new Intent(MainActivity.this, MainActivity.class);

                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    // PendingIntents that differ only in extras count as the same one, so the
                    // widget id is the request code and each widget keeps its own.
                    PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.appwidget_tv_time, pendingIntent);
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

                    // The host keeps a newly added widget only when its configuration activity
                    // returns RESULT_OK with EXTRA_APPWIDGET_ID.
                    Intent resultValue = new Intent();
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    setResult(RESULT_OK, resultValue);
                    finish();
                } else {
                    // The notice can't be cancelled, and confirming it finishes the screen.
                    if (!isFinishing()) {
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle(getTitle()).setCancelable(false)
                                .setMessage(getString(R.string.notice_empty_widget))
                                .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).show();
                    }
                }
            }
        });

        binding.version.setText("1.93");
    }

    /**
     * Returns the number to give the next tapped button: 1 plus the buttons whose text differs
     * from the placeholder. Example: button 1 restored as "1" and no other picks gives 2.
     */
    private int countChosenButtons()
    {
        int count = 1;
        for(int i = 0; i < selectButtons.size(); i++)
        {
            if(!selectButtons.get(i).getText().toString().equals(getString(R.string.setting_btn_select)))
            {
                count++;
            }
        }

        return count;
    }

    /**
     * Order buttons are numbered in tap order. The tapped button gets the count, stores it in its
     * field, shows it and is disabled so it can't be picked twice. The count is taken before the
     * tapped button's text changes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        int selectNum = countChosenButtons();

        switch (id)
        {
            case R.id.setting_btn_select1:
                orderTime = selectNum;
                break;
            case R.id.setting_btn_select2:
                orderDate = selectNum;
                break;
            case R.id.setting_btn_select3:
                orderDayOfWeek = selectNum;
                break;
        }

        ((Button)v).setText(String.valueOf(selectNum));
        v.setEnabled(false);
    }

    /**
     * With no extras, or with a missing or invalid widget id, initViews never runs and a notice
     * that can't be cancelled finishes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        setSupportActionBar(binding.mainToolbar);

        Bundle extra;
        Intent intent = getIntent();
        extra = intent.getExtras();
        if (extra != null) {
            Log.d("SJ", "motherclock MainActivity >> onCreate : " + extra.toString());
            // A missing id falls back to INVALID_APPWIDGET_ID, which leads to the notice branch.
            appWidgetId = extra.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                appWidgetManager = AppWidgetManager.getInstance(this);
                // Built from clock_widget_small and sent to the widget only on apply.
                remoteViews = new RemoteViews(this.getPackageName(),
                        R.layout.clock_widget_small);

                initViews();
            } else if (!isFinishing()) {
                new AlertDialog.Builder(this)
                        .setTitle(getTitle()).setCancelable(false)
                        .setMessage(getString(R.string.notice_empty_widget))
                        .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
            }
        } else {
            if (!isFinishing()) {
                new AlertDialog.Builder(this)
                        .setTitle(getTitle()).setCancelable(false)
                        .setMessage(getString(R.string.notice_empty_widget))
                        .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).show();
            }
        }
    }

    /**
     * Only calls the superclass. Nothing is saved on pause, so leaving without apply drops the
     * changes.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
}
