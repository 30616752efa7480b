/*
 * Shared UI and text helpers: short toast messages, conversion of English day abbreviations to
 * Indonesian names, and parsing and formatting of date strings in several fixed patterns. The date
 * methods create new SimpleDateFormat objects on each call and work in the device default zone. On
 * a parse failure, the string methods return their input unchanged, while the two timestamp
 * parsers fall back to the current time. getGridSpanCount derives a grid column count from the
 * screen width.
 */
package com.valnotia.helper;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.valnotia.jola.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Helper {

    public static final String LOADING = "Loading ...";
    /**
     * Log tag used by the two timestamp parsers when they log a parse failure.
     */
    public static final String TAG = "JOLA_LOG";
    public static final String PARAM_FIXTURE = "fixture_param";
    public static final String PARAM_SCORE = "score_param";
    public static final String PARAM_LIVE_SCORE = "live_score_param";
    public static final String PARAM_TABLE = "table_param";

    public static final int PARAM_FRAGMENT_LIVE_SCORE = 101;
    public static final int PARAM_FRAGMENT_SCORE = 102;
    public static final int PARAM_FRAGMENT_FIXTURE = 103;
    public static final int PARAM_FRAGMENT_TABLE = 104;


    public static void showRequestTimeoutDialog(Activity act) {
        Toast.makeText(act, "Koneksi Timeout", Toast.LENGTH_SHORT).show();
    }

    public static void showRequestFailedDialog(Activity act, String error) {
        Toast.makeText(act, error, Toast.LENGTH_SHORT).show();
    }

    public static void showDataErrorDialog(Activity act) {
        Toast.makeText(act, "Kesalahan Data.\nCoba beberapa saat lagi.", Toast.LENGTH_SHORT).show();
    }

    public static void showDataEmpty(Activity act) {
        Toast.makeText(act, "Belum ada data", Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Activity act, String message) {
        Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Matches MON to SUN case-insensitively, so "sat" and "Sat" both give "Sabtu". Any other text
     * is returned unchanged, and a null argument throws NullPointerException at the first
     * equalsIgnoreCase.
     */
    public static String dayConverter(String day) {
        String days = day;
        if (day.equalsIgnoreCase("MON")) {
            days = "Senin";
        } else if (day.equalsIgnoreCase("TUE")) {
            days = "Selasa";
        } else if (day.equalsIgnoreCase("WED")) {
            days = "Rabu";
        } else if (day.equalsIgnoreCase("THU")) {
            days = "Kamis";
        } else if (day.equalsIgnoreCase("FRI")) {
            days = "Jumat";
        } else if (day.equalsIgnoreCase("SAT")) {
            days = "Sabtu";
        } else if (day.equalsIgnoreCase("SUN")) {
            days = "Minggu";
        }
        return days;
    }

    public static String convertDateHeader(String dateParam) {
        SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
        String newDate = dateParam;
        try {

            // SimpleDateFormat is lenient by default, so an out-of-range month such as 13 rolls
            // into the next year instead of failing. Only text that does not fit the pattern at
            // all reaches the catch, which leaves the input as the result.
            Date date = format1.parse(dateParam);
            newDate = Helper.dayConverter(new SimpleDateFormat("EEE", Locale.ENGLISH).format(date)) + " " + new SimpleDateFormat("dd-MM-yyyy").format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    public static String convertToHour(String dateParam) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String newDate = dateParam;
        try {

            Date date = format1.parse(dateParam);
            // Keeps only the hour and minute of a yyyy-MM-dd HH:mm:ss string. Unparseable input is
            // returned as it is.
            newDate = new SimpleDateFormat("HH:mm").format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    public static String convertDateItem(String dateParam) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String newDate = dateParam;
        try {

            Date date = format1.parse(dateParam);
            // Takes the same input pattern as convertToHour but outputs "<day>, dd-MM-yyyy HH:mm".
            // The day name is read in Locale.ENGLISH so dayConverter can translate it whatever the
            // device language.
            newDate = Helper.dayConverter(new SimpleDateFormat("EEE", Locale.ENGLISH).format(date)) + ", " + new SimpleDateFormat("dd-MM-yyyy HH:mm").format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    public static long convertStringTimeToTimestamp2(String time) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If parsing fails, this new Date survives, so the method returns the current time in
        // milliseconds rather than signalling an error.
        Date date = new Date();
        try {
            date = formatter.parse(time);

        } catch (ParseException e) {
            e.printStackTrace();
            Log.i(Helper.TAG, e.toString());
        }
        return date.getTime();
    }

    public static long convertStringTimeToTimestamp(String time) {
        // Expects a leading day token followed by dd-MM-yyyy and an optional HH:mm. For example,
        // "Sabtu dd-MM-yyyy" parses at 00:00, and "Sabtu, dd-MM-yyyy HH:mm" uses its time. Input
        // with only one token throws ArrayIndexOutOfBoundsException, which is not caught.
        String[] timeArr = time.split(" ");
        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        Date date = new Date();
        try {
            if (timeArr.length > 2) {
                date = formatter.parse(timeArr[1] + " " + timeArr[2]);
            } else {
                date = formatter.parse(timeArr[1] + " " + "00:00");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Log.i(Helper.TAG, e.toString());
        }
        return date.getTime();
    }

    public static String convertTimestampToStringDateTime(long timestamp) {
        // Locale.ROOT makes E print an English day abbreviation such as "Sat", not passed through
        // dayConverter, and the time is shown in the device default zone.
        DateFormat formatter = new SimpleDateFormat("E dd-MM-yyyy HH:mm", Locale.ROOT);
        Date date = new Date(timestamp);
        return formatter.format(date);
    }

    public static String convertTimeStampToReminderTime(long timeStamp) {
        // Integer division truncates at each step. For example, 5,400,000 ms is 90 minutes and
        // prints "1 jam", 1,800,000 ms prints "30 menit", and anything under 60,000 ms prints "0
        // menit".
        long seconds = timeStamp / 1000;
        long minutes = seconds / 60;
        String sTime = minutes + " menit";
        if (minutes >= 60) {
            long hours = minutes / 60;
            sTime = hours + " jam";
        }
        return sTime;
    }

    public static int getGridSpanCount(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float screenWidth = outMetrics.widthPixels;
        // getDimension returns the dimension already converted to pixels, so both values share a
        // unit.
        float cellWidth = activity.getResources().getDimension(R.dimen.grid_item_size);
        // Rounds to the nearest whole column. For example, 1080 px over 400 px is 2.7, giving 3
        // columns, and a screen narrower than half a cell gives 0.
        return Math.round(screenWidth / cellWidth);
    }
}
