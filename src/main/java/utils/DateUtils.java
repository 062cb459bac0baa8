/*
 * Small static helpers for month names, the current moment and a fixed US month/day/year format.
 */
package utils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The month's name, month 1 = January.
     */
    public static String getMonthName(int month) {
        // Names follow the default locale; month 0 or below throws ArrayIndexOutOfBoundsException.
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
    }
}
