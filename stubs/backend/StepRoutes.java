// Backend stand-in routes for global StepCounterService: the walking records the step counter posts,
// read back by time range; daily step totals for today and the last four weeks computed from them;
// and the step count set on a workout record.
package backend;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.IsoFields;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Walking records are keyed by their start time, so posting one again with the same startedAt
 * overwrites the stored one. The range read includes both ends, while steps() leaves out its end.
 * Daily totals group records by the Json.day of their start over four Monday-started weeks, the
 * last of which is the current week.
 */
final class StepRoutes {
    private StepRoutes() {}

    static void register(BackendServer s) {
        s.on("POST", "pghd/v1/activity/walking/records", c -> {
            Store.Table walks = c.table("walking");
            for (Object o : Json.list(c.obj().get("walkingRecords"))) {
                Map<String, Object> w = Json.obj(o);
                long start = Json.time(w.get("startedAt")).toEpochMilli();
                Json.time(w.get("endedAt"));
                Map<String, Object> same = walks.first(x -> Json.num(x.get("t")) == start);
                w.put("t", start);
                if (same == null) walks.insert(w);
                else walks.update((long) Json.num(same.get("id")), w);
            }
            return null;
        });
        s.on("GET", "pghd/v1/activity/walking/records", c -> {
            Instant from = Json.time(c.q("startedAt")), to = Json.time(c.q("endedAt"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : c.table("walking").list()) {
                long t = (long) Json.num(w.get("t"));
                if ((from == null || t >= from.toEpochMilli()) && (to == null || t <= to.toEpochMilli())) {
                    out.add(Json.map("steps", Math.round(Json.num(w.get("steps"))), "startedAt", w.get("startedAt"), "endedAt", w.get("endedAt")));
                }
            }
            return Json.map("walkingRecords", out);
        });
        s.on("GET", "pghd/v1/activity/walking/daily-steps", c -> {
            LocalDate today = LocalDate.now(Json.zone());
            LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(3);
            List<Object> weeks = new ArrayList<>();
            for (int w = 0; w < 4; w++) {
                List<Object> days = new ArrayList<>();
                for (int d = 0; d < 7; d++) days.add(day(c, monday.plusWeeks(w).plusDays(d)));
                weeks.add(days);
            }
            return Json.map("todayWalkingStepCount", day(c, today), "dailyWalkingStepCounts", weeks);
        });
        s.on("PATCH", "pghd/v1/activity/workout/records/{id}", c -> {
            Object steps = c.obj().get("steps");
            if (steps == null) throw ApiError.bad("steps is required");
            c.table("workout").get(c.id("id")).put("steps", Math.round(Json.num(steps)));
            return null;
        });
    }

    /** The steps of the walking records that started from from (inclusive) to to (exclusive). */
    static long steps(Call c, Instant from, Instant to) {
        long steps = 0;
        for (Map<String, Object> w : c.table("walking").list()) {
            long t = (long) Json.num(w.get("t"));
            if (t >= from.toEpochMilli() && t < to.toEpochMilli()) steps += Math.round(Json.num(w.get("steps")));
        }
        return steps;
    }

    private static Map<String, Object> day(Call c, LocalDate date) {
        long steps = 0;
        for (Map<String, Object> w : c.table("walking").list()) {
            if (Json.day(Instant.ofEpochMilli((long) Json.num(w.get("t")))).equals(date)) steps += Math.round(Json.num(w.get("steps")));
        }
        return Json.map("date", date.toString(), "weekOfYear", date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR),
                "dayOfWeek", date.getDayOfWeek().name(), "label", date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                "stepCount", steps, "stepUnit", "steps");
    }
}
