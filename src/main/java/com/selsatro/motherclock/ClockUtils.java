/*
 * Helpers for the clock widget. They give a typed read and write over one private preferences file
 * named "pref", look up today's weekday name, and build the widget's three-line text. formatClock
 * formats the current time once and cuts it into pieces, then reads the saved order keys through
 * getPreference to place each piece on a line. The order keys must therefore be written before
 * formatClock runs for a new order to show.
 */
package com.selsatro.motherclock;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ClockUtils {
    /**
     * Key names shared by MainActivity and formatClock. Each order key holds a line number from 1
     * to 3, and 0, the read default, means no order was saved.
     */
    final static String KEY_HOUR_CHECKED = "KEY_HOUR_CHECKED";
    final static String KEY_BG_COLOR = "KEY_BG_COLOR";
    final static String KEY_ORDER_CHECKED = "KEY_ORDER_CHECKED";
    final static String KEY_TEXTSIZE = "KEY_TEXTSIZE";
    final static String KEY_RECOMMEND_TEXTSIZE = "KEY_RECOMMEND_TEXTSIZE";
    final static String KEY_ORDER_TIME = "KEY_ORDER_TIME";
    final static String KEY_ORDER_DATE = "KEY_ORDER_DATE";
    final static String KEY_ORDER_DAYOFWEEK = "KEY_ORDER_DAYOFWEEK";
    final static String KEY_TEXTCOLOR = "KEY_TEXTCOLOR";

    /**
     * Only Integer and Boolean are handled. A missing key reads as 0 or false, and any other type
     * returns null, so callers that unbox the result must pass one of the two.
     */
    public static Object getPreference(Context context, String key, Class type) {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        if (type == Integer.class) {
            return pref.getInt(key, 0);
        } else if (type == Boolean.class) {
            return pref.getBoolean(key, false);
        }
        return null;
    }

    /**
     * The value is cast to the given type, so a mismatched value throws ClassCastException. For
     * any other type nothing is put, but commit still runs and saves synchronously.
     */
    public static void putPreference(Context context, String key, Object value, Class type) {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if (type == Integer.class) {
            editor.putInt(key, (Integer) value);
        } else if (type == Boolean.class) {
            editor.putBoolean(key, (Boolean) value);
        }
        editor.commit();
    }

    /**
     * 오늘 요일에 해당하는 문자열을 week 배열에서 가져오는 함수
     *
     * @return 오늘 요일의 문자열
     */
    public static String getDayOfWeek(Context context) {
        String[] week = context.getResources().getStringArray(R.array.week);
        int nDayOfTheWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, but the week array is read Monday
        // first: Monday maps to index 0 and Sunday to index 6, so the array needs seven entries.
        if (nDayOfTheWeek == Calendar.SUNDAY) {
            return week[6];
        } else if (nDayOfTheWeek == Calendar.MONDAY) {
            return week[0];
        } else if (nDayOfTheWeek == Calendar.TUESDAY) {
            return week[1];
        } else if (nDayOfTheWeek == Calendar.WEDNESDAY) {
            return week[2];
        } else if (nDayOfTheWeek == Calendar.THURSDAY) {
            return week[3];
        } else if (nDayOfTheWeek == Calendar.FRIDAY) {
            return week[4];
        } else if (nDayOfTheWeek == Calendar.SATURDAY) {
            return week[5];
        }
        return null;
    }

    /**
     * isDayFirst swaps day and month. Each field is zero-padded to two digits, so the output is
     * always 13 characters. For "HH:mm/yyMM/dd" that yields "14:05" from [0,5), the slash and two
     * year digits from [5,8), and "MM/dd" from [8,13).
     */
    public static String formatClock(Context context, boolean is24hour, boolean isDayFirst) {
        ClockData clockData = new ClockData();
        long curTime = System.currentTimeMillis();
        java.util.Date date = new java.util.Date(curTime);
        SimpleDateFormat sdf = null;

        if (is24hour) {
            if (isDayFirst)
                sdf = new SimpleDateFormat("HH:mm/yydd/MM");
            else
                sdf = new SimpleDateFormat("HH:mm/yyMM/dd");
        } else {
            if (isDayFirst)
                sdf = new SimpleDateFormat("hh:mm/yydd/MM");
            else
                sdf = new SimpleDateFormat("hh:mm/yyMM/dd");
        }

        String format = sdf.format(date);
        // Every pattern has fixed-width fields, so these offsets fit all four; is24hour only picks
        // HH (00-23) over hh (01-12, no AM/PM marker).
        clockData.setTime(format.substring(0, 5));
        clockData.setYear(format.substring(5, 8));
        clockData.setDate(format.substring(8, 13));
        clockData.setDayOfWeek(ClockUtils.getDayOfWeek(context));

        int orderTime = (Integer) ClockUtils.getPreference(context, ClockUtils.KEY_ORDER_TIME, Integer.class);
        int orderDate = (Integer) ClockUtils.getPreference(context, ClockUtils.KEY_ORDER_DATE, Integer.class);
        int orderDayOfWeek = (Integer) ClockUtils.getPreference(context, ClockUtils.KEY_ORDER_DAYOFWEEK, Integer.class);


        StringBuffer buffer = new StringBuffer();

        // orderTime 0 means no order was saved, so the default order of time, date and weekday is
        // used whatever the other two keys hold.
        if(orderTime == 0)
        {
            buffer.append(clockData.getTime());
            buffer.append("\n");
            buffer.append(clockData.getDate());
            buffer.append("\n");
            buffer.append(clockData.getDayOfWeek());
        } else
        {
            // Each line gets every piece whose number matches it, so pieces with equal numbers
            // share a line with no separator. Example: time 1, date 3, weekday 2 gives
            // "14:05\n<weekday>\n05/31".
            if(orderTime == 1) //첫째 줄
            {
                buffer.append(clockData.getTime());
            }
            if(orderDate == 1)
            {
                buffer.append(clockData.getDate());
            }
            if(orderDayOfWeek == 1)
            {
                buffer.append(clockData.getDayOfWeek());
            }

            // The newlines are added even when a line is empty, so the text always has three
            // lines.
            buffer.append("\n");

            if(orderTime == 2) //두째 줄
            {
                buffer.append(clockData.getTime());
            }
            if(orderDate == 2)
            {
                buffer.append(clockData.getDate());
            }
            if(orderDayOfWeek == 2)
            {
                buffer.append(clockData.getDayOfWeek());
            }

            buffer.append("\n");

            if(orderTime == 3) //셋째 줄
            {
                buffer.append(clockData.getTime());
            }
            if(orderDate == 3)
            {
                buffer.append(clockData.getDate());
            }
            if(orderDayOfWeek == 3)
            {
                buffer.append(clockData.getDayOfWeek());
            }
        }
        return buffer.toString();
    }
}
