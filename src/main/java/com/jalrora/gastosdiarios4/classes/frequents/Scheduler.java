/*
 * Turns active recurring operations into dated movements and moves each operation's next date
 * forward until it passes today. executeAll handles every active operation of the current
 * subscription's accounts on a background thread, and runs at most once per day using a date kept
 * in SharedPreferences. executeOne handles a single operation on the caller's thread. Both call
 * runOne, which builds one movement, or a pair for a transfer, for each due date and skips dates
 * that already have a movement for that operation; it then raises the counter and saves the
 * operation with its new next date. Results collect in two instance lists that are passed to
 * OnFinished.
 */
package com.jalrora.gastosdiarios4.classes.frequents;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.classes.accounts.MovementDateKey;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation;
import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

/*
 *   Execute frequent operations and generate one or more movements
 *   1. Get the last date executed (date_last_schedule)
 *   2. Run every active operation until its next date is after today.
 *   3. Create a movement for each due date and compute the next date
 *   4. Notify the generated movements
 * */

public class Scheduler {
    private static final String TAG = "_SCHEDULER_";
    private final Context context;
    private final SharedPreferences preferences;
    private final Room room;
    private final Functions functions;
    /**
     * Read once at construction; executeAll uses it to pick the accounts whose operations run.
     */
    private final int fk_subscription;
    /**
     * date, time and intToday are captured once at construction, so an instance kept past midnight
     * still treats the construction day as today.
     */
    private final String date;
    private final String time;
    private final int intToday;

    /**
     * Filled by runOne and cleared at the start of each execute call; this class hands the
     * movements to the listener and never inserts them itself.
     */
    private final List<EntityMovement> listMovements = new ArrayList<>();
    /**
     * Operations with status 1 that were processed, carrying their updated counter and next date.
     */
    private final List<EntityFrequentOperation> listFrequentOperations = new ArrayList<>();

    /**
     * executeAll calls this on the main looper after the background work, or at once with two
     * nulls when it already ran today; executeOne calls it on the caller's thread.
     */
    public interface OnFinished {
        void onFinish(List<EntityFrequentOperation> operations, List<EntityMovement> movements);
    }

    public Scheduler(Context context) {
        DbQuery dbQuery = new DbQuery(context);
        this.context = context;
        this.room = Room.database(context);
        this.functions = new Functions(context);
        this.fk_subscription = dbQuery.getFk_subscription();
        this.preferences = functions.getSharedPreferences();
        this.date = functions.getDate();
        this.time = functions.getTime();
        // A yyyymmdd integer lets dates be compared as plain ints, e.g. 2024-03-05 becomes
        // 20240305.
        this.intToday = strDateToInt(date);
    }

    //Execute All Frequents operations
    public void executeAll(boolean ignoreLastDate, OnFinished listener) {
        String dateLast = preferences.getString("date_last_schedule", "");
        // An empty string maps to 0 in strDateToInt, which is below intToday, so a forced call or
        // a first run always proceeds.
        String last = ignoreLastDate ? "" : dateLast;
        Log.i(TAG, "Scheduler().executeAll() => last :" + last);
        listMovements.clear();

        // A stored date later than today also skips the run.
        if (strDateToInt(last) >= intToday) { //If it has already been executed today, it does not do it again
            Log.i(TAG, "App had already executed this function today, it's not necessary to update!");
            listener.onFinish(null, null);
        } else {
            //Process all active frequent operations in the background
            Executor executor = Executors.newSingleThreadExecutor();
            // A single-thread executor runs the database work off the caller's thread, one
            // operation after another; the listener reads the lists only after the post below.
            executor.execute(() -> {
                List<Integer> listPksAccounts = room.DaoAccounts().getListPks(fk_subscription);

                //Get All Frequent Operations
                List<EntityFrequentOperation> listOperations = room.DaoFrequentOperations().getList(listPksAccounts, 1);
                for (EntityFrequentOperation operation : listOperations) {
                    runAll(operation);
                }
                //Update Date Last Execute Save
                preferences.edit().putString("date_last_schedule", date).apply();

                //Notify to UI
                Handler handler = new Handler(Looper.getMainLooper());
                // Posting to the main looper lets the listener touch UI.
                handler.post(() -> listener.onFinish(listFrequentOperations, listMovements));

            });
        }
    }

    //Execute One Frequens operation
    public void executeOne(EntityFrequentOperation operation, OnFinished listener) {
        Log.i(TAG, "executeOne()");
        Log.i(TAG, operation.toString());

        // For any other status nothing is cleared or added, and the listener still fires with the
        // lists as they stand.
        if (operation.getStatus() == 1) {
            // A repeated value of 0 or less means there is no cap on repetitions.
            boolean weHaveQuantity = operation.getRepeated() > 0;

            int intInitial = strDateToInt(operation.getDate_initial());
            int intNextDate = strDateToInt(operation.getDate_next());
            Log.i(TAG, "intInitial: " + intInitial + ", intNextDate: " + intNextDate);

            listMovements.clear();
            // If the initial date is after the next date, nothing runs, but the operation is still
            // added to the list.
            if (intInitial <= intNextDate) {
                // The do-while body runs before the test, so one occurrence is produced even when
                // date_next is already after today. Example: daily, next 2024-03-01, today
                // 2024-03-03 gives movements for the 1st, 2nd and 3rd, and next becomes
                // 2024-03-04.
                do {
                    //Run one operation
                    if (weHaveQuantity) {
                        // Example: repeated 3 and counter 2 allows one more run, which raises the
                        // counter to 3; the next pass then takes the else branch.
                        if (operation.getCountered() < operation.getRepeated()) {
                            runOne(operation);
                            Log.i(TAG, "counter: " + operation.getCountered());
                        } else {
                            Log.i(TAG, "The maximum number of repetitions was reached.");
                            operation.setStatus(0);
                            break;
                        }
                    } else {
                        runOne(operation);
                    }

                } while (strDateToInt(operation.getDate_next()) <= intToday);
            }

            // Covers the case where the last runOne reached the cap and the loop ended on the date
            // test instead of the break.
            if (weHaveQuantity && operation.getCountered() >= operation.getRepeated())
                operation.setStatus(0);

            listFrequentOperations.add(operation);
        }

        //Notify to UI
        listener.onFinish(listFrequentOperations, listMovements);
    }

    //Get the date of the latest movement generated by the operation
    public String getDateLast(EntityFrequentOperation operation) {
        List<EntityMovement> listDateLastRecord = room.DaoMovements().getListRecords(operation.getPk_frequent_operation());
        if (!listDateLastRecord.isEmpty()) {
            // Sorted in descending order of the key MovementDateKey(6) extracts, so element 0 has
            // the greatest key.
            listDateLastRecord.sort(Comparator.comparing(new MovementDateKey(6)).reversed());
            EntityMovement top = listDateLastRecord.get(0);
            return functions.getDateShortToDisplay(top.getDate());
        } else {
            // Returned when the operation has no movements yet.
            return "";
        }
    }

    //Display Period date (Start ~ Next, or Start ~ Last when finished)
    public String getPeriodDate(EntityFrequentOperation operation) {
        //Date of Start
        int dayStart = functions.getDayInteger(operation.getDate_initial());
        // Month number minus one is passed to getMonthNameShort, matching the zero-based month the
        // class uses with Calendar.
        int monthStart = functions.getMonthInteger(operation.getDate_initial()) - 1;
        int yearStart = functions.getYearInteger(operation.getDate_initial());
        String month = functions.getMonthNameShort(monthStart);
        // Day, short month name and year are joined with hyphens.
        String start = functions.doubleDigit(dayStart) + "-" + month + "-" + yearStart;

        //Date of Next
        String next = start;
        // When date_next is empty, next stays equal to start.
        if (!operation.getDate_next().isEmpty()) {
            int dayNext = functions.getDayInteger(operation.getDate_next());
            int monthNext = functions.getMonthInteger(operation.getDate_next()) - 1;
            int yearNext = functions.getYearInteger(operation.getDate_next());
            String monthNext2 = functions.getMonthNameShort(monthNext);
            next = functions.doubleDigit(dayNext) + "-" + monthNext2 + "-" + yearNext;
        }

        // Next is shown only when counter is below repeated and status is neither 0 nor 2. With
        // repeated 0 and counter 0, 0 < 0 is false, so the Last branch and getDateLast are used.
        if (operation.getCountered() < operation.getRepeated() && operation.getStatus() != 2 && operation.getStatus() != 0) {
            return context.getString(R.string.start) + ": " + start + ", " + context.getString(R.string.next) + ": " + next;
        } else {
            return context.getString(R.string.start) + ": " + start + ", " + context.getString(R.string.last) + ": " + getDateLast(operation);
        }
    }

    /**
     * type selects the period. repeat is read only by weekly, as a Calendar weekday, and by the
     * month-based cases, as a day of the month.
     */
    public String getDateNext(String date, int type, int repeat) {
        Calendar c = stringToCalendar(date);

        // An unknown type returns the input date unchanged.
        return switch (type) {
            case 0 ->                       // Daily
                    getDay(c, 1);
            case 1 ->                       // Weekly
                    getWeek(c, repeat);
            // A fixed 15 days, e.g. 2024-02-20 becomes 2024-03-06.
            case 2 ->                       // Biweekly
                    getDay(c, 15);
            case 3 ->                       // Monthly
                    getMonth(c, repeat, 1);
            case 4 ->                       // Two months
                    getMonth(c, repeat, 2);
            case 5 ->                       // Quarterly
                    getMonth(c, repeat, 3);
            case 6 ->                       // Six Months
                    getMonth(c, repeat, 6);
            // repeat is ignored here; only the year advances.
            case 7 ->                       // One Year
                    getYear(c);
            default ->
                    date;
        };
    }

    public int getWeekDay(String date) {
        Calendar calendar = stringToCalendar(date);
        // Calendar numbering runs from 1 = Sunday to 7 = Saturday, the same scale getWeek expects
        // for repeat.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public int strDateToInt(String date) {
        Calendar c = Calendar.getInstance();
        if (!date.isEmpty()) {
            int dayStart = functions.getDayInteger(date);
            int monthStart = functions.getMonthInteger(date) - 1;
            int yearStart = functions.getYearInteger(date);
            // Calendar is lenient by default, so an out-of-range day rolls over: 2024-02-30
            // becomes 20240301.
            c.set(yearStart, monthStart, dayStart);
            return functions.strToInt(c.get(Calendar.YEAR) + functions.doubleDigit(c.get(Calendar.MONTH) + 1) + functions.doubleDigit(c.get(Calendar.DAY_OF_MONTH)));
        } else {
            return 0;
        }
    }


    // *************************************** /
    //         Private functions               /
    // *************************************** /

    //Run all frequent operation
    private void runAll(EntityFrequentOperation operation) {
        Log.i(TAG, "==========================================================================");
        Log.i(TAG, "runAll(): " + operation.getName());

        // Same loop as executeOne, but with no status check after the loop; the operation is
        // appended to the shared list for the listener.
        if (operation.getStatus() == 1) {
            boolean weHaveQuantity = operation.getRepeated() > 0;

            int intInitial = strDateToInt(operation.getDate_initial());
            int intNextDate = strDateToInt(operation.getDate_next());
            Log.i(TAG, "intInitial: " + intInitial + ", intNextDate: " + intNextDate);

            if (intInitial <= intNextDate) {
                do {
                    //Run one operation
                    if (weHaveQuantity) {
                        if (operation.getCountered() < operation.getRepeated()) {
                            runOne(operation);
                            Log.i(TAG, "counter: " + operation.getCountered());
                        } else {
                            Log.i(TAG, "The maximum number of repetitions was reached.");
                            operation.setStatus(0);
                            break;
                        }
                    } else {
                        runOne(operation);
                    }

                } while (strDateToInt(operation.getDate_next()) <= intToday);
            }

            listFrequentOperations.add(operation);
        }
    }

    //Run one Frequent Operation
    private void runOne(EntityFrequentOperation operation) {
        Log.i(TAG, "runOne() -> " + operation.getDate_next());
        // "-" is used for ordinary operations and for one side of a transfer.
        String sign = "-";
        EntityMovement record = getEntityMovement(operation, sign);

        if (operation.getTransfer() == 1) {
            //Generate a transfer_code: date time + random number
            int ms = ThreadLocalRandom.current().nextInt(0, 9999);
            String transfer_code = functions.getDateTime() + ms;
            record.setTransfer_code(transfer_code);

            sign = "+";
            EntityMovement record2 = getEntityMovement(operation, sign);
            record2.setTransfer_code(transfer_code);
            // record2 has the same date and operation key as record, so this lookup matches the
            // one below: either both sides are added or neither is.
            if (room.DaoMovements().getByFrequent(record2.getDate(), record2.getFk_frequent_operation()) == null) {
                // The "+" side enters the list before the "-" side.
                listMovements.add(record2);
            }
        } else {
            record.setFk_category(operation.getFk_category());
            if (operation.getFk_subcategory() != null) {
                record.setFk_subcategory(operation.getFk_subcategory());
            }
            record.setTransfer(0);
        }

        EntityMovement entityMovement = room.DaoMovements().getByFrequent(record.getDate(), record.getFk_frequent_operation());
        if (entityMovement == null) { // When the frequent operation exists in the movement, it is not taken into account
            //Update the counter and add the movement.
            operation.setCountered(operation.getCountered() + 1);
            listMovements.add(record);
        }

        // Set the next date.
        String dateNext = getDateNext(operation.getDate_next(), operation.getPeriod(), operation.getEvery());
        operation.setDate_next(dateNext);

        //Update Frequent Operation
        room.updateFrequentOperation(operation);
    }

    //Generate movement according to frequent operation
    private EntityMovement getEntityMovement(EntityFrequentOperation eFrequent, String sign) {
        EntityMovement record = new EntityMovement();
        record.setAmount(eFrequent.getAmount());
        record.setSign(sign);
        record.setDetail(eFrequent.getDetail());
        // This is the due date, read before runOne advances date_next; the time part is the
        // construction time.
        record.setDate(eFrequent.getDate_next());
        record.setDate_time(eFrequent.getDate_next() + " " + time);
        record.setFk_frequent_operation(eFrequent.getPk_frequent_operation());
        record.setStatus(1);
        //account or to_account
        if (eFrequent.getTransfer() == 1) {
            record.setTransfer(1);
            // The "+" side goes to fk_account and the "-" side to fk_to_account.
            if (sign.equals("+")) {
                record.setFk_account(eFrequent.getFk_account());
            } else {
                record.setFk_account(eFrequent.getFk_to_account());
            }
        } else {
            record.setFk_account(eFrequent.getFk_account());
        }
        return record;
    }

    //Calculate the next day
    private String getDay(Calendar calendar, int add) {
        calendar.add(Calendar.DAY_OF_MONTH, add);
        return calendarToString(calendar);
    }

    //Calculate the next week
    private String getWeek(Calendar calendar, int repeat) {
        // repeat is the target weekday in Calendar numbering; both values are mapped to
        // Monday-based indexes before comparing.
        int weekDate = calendar.get(Calendar.DAY_OF_WEEK);

        if (repeat != weekDate) {
            int valueNow = getDayFromCalendar(weekDate);
            int valueNext = getDayFromCalendar(repeat);

            // A repeat outside 1 to 7 maps to 0, which counts as earlier than any weekday, so the
            // date moves to the coming Sunday.
            if (valueNext < valueNow) {
                // Wrapping example: Wednesday (index 3) to Monday (index 1) adds 7 - 3 + 1 = 5
                // days.
                calendar.add(Calendar.DAY_OF_MONTH, 7 - valueNow + valueNext);
            } else {
                // Example: Wednesday (3) to Friday (5) adds 2 days.
                calendar.add(Calendar.DAY_OF_MONTH, valueNext - valueNow);
            }
        } else {
            // When the date already falls on the target weekday, a full week is added.
            calendar.add(Calendar.DAY_OF_MONTH, 7);
        }

        return calendarToString(calendar);
    }

    //Calculate the next month
    private String getMonth(Calendar calendar, int repeat, int add) {
        // repeat is the target day of month. A later day in the same month is reached first, e.g.
        // the 10th with repeat 15 gives the 15th of that month. An earlier day moves back to that
        // day and then ahead add months, e.g. 2024-01-20, repeat 5, add 1: 2024-01-05 then plus
        // one month gives 2024-02-05.
        int getDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (repeat == getDay) { // If the date is the same
            // Calendar.add on MONTH keeps the day but clamps it to the month's end: 2024-01-31
            // plus one month gives 2024-02-29.
            calendar.add(Calendar.MONTH, add);
        } else {
            if (repeat > getDay) {
                int addDa = repeat - getDay;
                // With leniency, a target day beyond the month's length rolls over: 2024-02-10
                // with repeat 31 adds 21 days, giving 2024-03-02.
                calendar.add(Calendar.DAY_OF_MONTH, addDa);
            } else {
                // A negative day count moves back to the repeat day within the same month before
                // the months are added.
                int days = (getDay - repeat) * -1;
                calendar.add(Calendar.DAY_OF_MONTH, days);
                calendar.add(Calendar.MONTH, add);
            }
        }

        return calendarToString(calendar);
    }

    //Calculate the next year
    private String getYear(Calendar calendar) {
        // Clamping turns 2024-02-29 into 2025-02-28.
        calendar.add(Calendar.YEAR, 1);
        return calendarToString(calendar);
    }

    //Convert a Calendar day of week to a Monday-based index (Monday = 1 ... Sunday = 7)
    private int getDayFromCalendar(int day) {

        //1 = Sunday; 2 = Monday
        return switch (day) {
            case 2 -> 1;
            case 3 -> 2;
            case 4 -> 3;
            case 5 -> 4;
            case 6 -> 5;
            case 7 -> 6;
            case 1 -> 7;
            // Any value outside 1 to 7 maps to 0.
            default -> 0;
        };
    }

    private String calendarToString(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so one is added back.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        String value = year + "-" + functions.doubleDigit(month) + "-" + functions.doubleDigit(day);
        return value;
    }

    private Calendar stringToCalendar(String date) {
        int dayStart = functions.getDayInteger(date);
        int monthStart = functions.getMonthInteger(date) - 1;
        int yearStart = functions.getYearInteger(date);
        // getInstance starts from the current date and time; the time fields are left as they are,
        // but only the date fields are read back.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, yearStart);
        c.set(Calendar.MONTH, monthStart);
        c.set(Calendar.DAY_OF_MONTH, dayStart);
        return c;
    }

    private String intToStrDate(int date) {
        String val = String.valueOf(date);
        // Expects at least eight digits, e.g. 20240305 becomes 2024-03-05; a shorter value, such
        // as the 0 strDateToInt returns for an empty date, throws StringIndexOutOfBoundsException.
        return val.substring(0, 4) + "-" + val.substring(4, 6) + "-" + val.substring(6, 8);
    }
}
