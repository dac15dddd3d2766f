/*
 * Exposes java.time DayOfWeek positions as plain ints, plus a pass-through to a JobIntentService
 * engine's binder.
 */
package unnamed;

import android.os.IBinder;

import androidx.core.app.JobIntentService;

import java.time.DayOfWeek;

public abstract class DayOfWeekUtils {

    public static int getFridayIndex() {
        // ordinal() counts from MONDAY as 0, so FRIDAY gives 4. These are not the 1-based
        // getValue() numbers.
        return DayOfWeek.FRIDAY.ordinal();
    }

    public static IBinder getBinder(JobIntentService.JobServiceEngineImpl jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }

    public static int getMondayIndex() {
        return DayOfWeek.MONDAY.ordinal();
    }

    public static int getSaturdayIndex() {
        return DayOfWeek.SATURDAY.ordinal();
    }

    public static int getSundayIndex() {
        // SUNDAY is the last enum constant, so this yields 6, not 0 or 7.
        return DayOfWeek.SUNDAY.ordinal();
    }

    public static int getThursdayIndex() {
        return DayOfWeek.THURSDAY.ordinal();
    }

    public static int getTuesdayIndex() {
        return DayOfWeek.TUESDAY.ordinal();
    }

    public static int getWednesdayIndex() {
        return DayOfWeek.WEDNESDAY.ordinal();
    }
}
