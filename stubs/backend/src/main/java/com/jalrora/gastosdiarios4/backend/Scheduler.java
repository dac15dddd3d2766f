package com.jalrora.gastosdiarios4.backend;

import static com.jalrora.gastosdiarios4.backend.Store.num;
import static com.jalrora.gastosdiarios4.backend.Store.str;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * The operations-scheduler: creates the movements of a recurring operation that are due (date_next
 * on or before today) and moves date_next on, as the app's own old local scheduler did. period: 0
 * daily, 1 weekly (every = day of week, 1 Sunday .. 7 Saturday), 2 every 15 days, 3/4/5/6 every
 * 1/2/3/6 months (every = day of month), 7 yearly. repeated &gt; 0 limits how many are created.
 */
final class Scheduler {

    private final Store s;

    Scheduler(Store store) {
        this.s = store;
    }

    static LocalDate date(String text) {
        return LocalDate.parse(text.trim().substring(0, 10));
    }

    static LocalDate next(LocalDate date, int period, int every) {
        switch (period) {
            case 0: return date.plusDays(1);
            case 1: {
                if (every < 1 || every > 7) return date.plusDays(7);
                DayOfWeek target = DayOfWeek.of(every == 1 ? 7 : every - 1);
                int days = (target.getValue() - date.getDayOfWeek().getValue() + 7) % 7;
                return date.plusDays(days == 0 ? 7 : days);
            }
            case 2: return date.plusDays(15);
            case 3: return month(date, every, 1);
            case 4: return month(date, every, 2);
            case 5: return month(date, every, 3);
            case 6: return month(date, every, 6);
            case 7: return date.plusYears(1);
            default: return date.plusDays(1);
        }
    }

    private static LocalDate month(LocalDate date, int day, int months) {
        if (day < 1) day = date.getDayOfMonth();
        LocalDate base = Math.min(day, date.lengthOfMonth()) > date.getDayOfMonth() ? date : date.plusMonths(months);
        return base.withDayOfMonth(Math.min(day, base.lengthOfMonth()));
    }

    /** Runs one operation; returns the movements it created (already stored). */
    List<JSONObject> run(JSONObject op) {
        List<JSONObject> created = new ArrayList<>();
        if (num(op, "status", 0) != 1 || str(op, "date_next").length() < 10) return created;
        int repeated = num(op, "repeated", 0);
        int countered = num(op, "countered", 0);
        LocalDate today = LocalDate.now();
        LocalDate next;
        try {
            next = date(str(op, "date_next"));
        } catch (RuntimeException e) {
            return created;
        }
        int status = 1;
        for (int guard = 0; !next.isAfter(today) && guard < 5000; guard++) {
            if (repeated > 0 && countered >= repeated) {
                status = 0;
                break;
            }
            if (create(op, next.toString(), created)) countered++;
            next = next(next, num(op, "period", 0), num(op, "every", 0));
        }
        if (repeated > 0 && countered >= repeated) status = 0;
        s.update("table_frequent_operations", op, new JSONObject().put("countered", countered)
            .put("date_next", next.toString()).put("status", status));
        return created;
    }

    /** One occurrence: a movement, or the two movements of a transfer; none if the date already has one. */
    private boolean create(JSONObject op, String date, List<JSONObject> created) {
        int pk = num(op, "pk_frequent_operation");
        for (JSONObject m : s.rows("table_movements", "fk_frequent_operation", pk)) {
            if (str(m, "date").startsWith(date)) return false;
        }
        String time = Store.now().substring(10);
        JSONObject base = new JSONObject().put("amount", op.optDouble("amount", 0)).put("detail", str(op, "detail"))
            .put("date", date + time).put("status", 1).put("credit_number", 0).put("credit_total", 0)
            .put("credit_msi", 0).put("fk_frequent_operation", pk).put("fk_user", num(op, "fk_user"));
        if (num(op, "transfer", 0) == 1) {
            String code = date.replace("-", "") + "F" + pk;
            created.add(s.insert("table_movements", Store.copy(base).put("sign", "-").put("transfer", 1)
                .put("transfer_code", code).put("fk_account", num(op, "fk_account")), null));
            created.add(s.insert("table_movements", Store.copy(base).put("sign", "+").put("transfer", 1)
                .put("transfer_code", code).put("fk_account", num(op, "fk_to_account")), null));
        } else {
            created.add(s.insert("table_movements", Store.copy(base).put("sign", str(op, "sign").isEmpty() ? "-" : str(op, "sign"))
                .put("transfer", 0).put("fk_account", num(op, "fk_account")).put("fk_category", num(op, "fk_category"))
                .put("fk_subcategory", num(op, "fk_subcategory")), null));
        }
        return true;
    }
}
