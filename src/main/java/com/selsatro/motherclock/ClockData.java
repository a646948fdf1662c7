/*
 * Plain holder for the four clock pieces that ClockUtils.formatClock cuts from one formatted
 * string; each field stays null until its setter runs.
 */
package com.selsatro.motherclock;

public class ClockData {
    private String time;
    private String year;
    private String date;
    /**
     * Read and written through getDayOfWeek and setDayOfWeek, but toString prints it under this
     * field name.
     */
    private String dayoftheweek;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayOfWeek() {
        return dayoftheweek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayoftheweek = dayOfWeek;
    }

    /**
     * The fields are printed as they are, so an unset one shows as 'null'.
     */
    @Override
    public String toString() {
        return "Clock{" +
                "time='" + time + '\'' +
                ", year='" + year + '\'' +
                ", date='" + date + '\'' +
                ", dayoftheweek='" + dayoftheweek + '\'' +
                '}';
    }
}
