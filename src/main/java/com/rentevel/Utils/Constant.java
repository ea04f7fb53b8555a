package com.rentevel.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small static helpers: network check, e-mail check, date formatting of server dates and the
 * grid column count.
 */
public class Constant {

    /**
     * Width in dp that one grid column is given.
     */
    private static final int COLUMN_WIDTH_DP = 180;

    /**
     * True when there is an active network that is connected.
     */
    public static boolean checkConn(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null; that counts as no connection.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Turns a server date, "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss", into "dd-MM-yyyy". Any other
     * text is returned unchanged, and null gives "".
     */
    public static String getdd_MM_yyyy(String date) {
        if (date == null) {
            return "";
        }
        // parse ignores trailing text, so a date with a time also matches here and the time is
        // dropped.
        Date parsed = parse(date, "yyyy-MM-dd");
        if (parsed == null) {
            return date;
        }
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(parsed);
    }

    /**
     * Turns a server date and time, "yyyy-MM-dd HH:mm:ss", into "dd-MM-yyyy hh:mm AM". A date
     * without a time is formatted as by getdd_MM_yyyy.
     */
    public static String getDateTime(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        Date parsed = parse(dateTime, "yyyy-MM-dd HH:mm:ss");
        if (parsed == null) {
            return getdd_MM_yyyy(dateTime);
        }
        return new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).format(parsed);
    }

    /**
     * Number of grid columns that fit the screen width, at least one.
     */
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Pixels over density give dp: 720 px at density 2 is 360 dp.
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        // 360 dp gives 2 columns and 359 dp gives 1; below 180 dp the max keeps one column.
        return Math.max(1, (int) (dpWidth / COLUMN_WIDTH_DP));
    }

    /**
     * Parses the start of the text with the pattern, strictly; text after the pattern is ignored.
     * Returns null when the text does not start with a valid date.
     */
    private static Date parse(String text, String pattern) {
        // A new formatter each call, since one SimpleDateFormat must not be shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // Strict, so a month 13 or a day 32 fails instead of rolling over into the next month or
        // year.
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
