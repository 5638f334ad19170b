// Backend stand-in routes for report ReportService: the glucose report and its detail analyses (mean,
// CV, time in range, GMI, sleep, weight, meals, one day's meals) and the dates that hold records,
// all computed from the user's stored sensor readings and lifelog records.
package backend;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ReportRoutes {
    private ReportRoutes() {}

    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM.dd");

    static void register(BackendServer s) {
        s.on("GET", "analysis/v2/reports", c -> {
            Set<String> companies = companies(c);
            String company = company(c, companies);
            Instant to = Instant.now(), from = to.minus(Duration.ofDays(14));
            List<Map<String, Object>> readings = readings(c, company, from, to);
            Map<String, Object> target = goal(c);
            List<Object> items = new ArrayList<>();
            String period = Json.day(from).format(MD) + " - " + Json.day(to).format(MD);
            if (!readings.isEmpty()) {
                double[] tir = tir(readings, target);
                double mean = mean(readings);
                items.add(item("Average glucose", period, mean, "mg/dL", "MEAN"));
                items.add(item("Glucose variability (CV)", period, cv(readings), "%", "CV"));
                items.add(item("Time in range", period, tir[2], "%", "TIR"));
                items.add(item("GMI", period, gmi(mean), "%", "GMI"));
            }
            List<Object> measurements = new ArrayList<>();
            for (Map<String, Object> r : readings) {
                measurements.add(Json.map("glucoseValue", DiaryRoutes.mgdl(PghdRoutes.glucose(r)),
                        "measuredAt", Json.iso(Instant.ofEpochMilli((long) Json.num(r.get("t"))))));
            }
            Map<String, Object> glucose = null;
            if (!readings.isEmpty()) {
                double[] tir = tir(readings, target);
                double min = readings.stream().mapToDouble(PghdRoutes::glucose).min().orElse(0);
                double max = readings.stream().mapToDouble(PghdRoutes::glucose).max().orElse(0);
                glucose = Json.map("statistics", Json.map("count", readings.size(), "max", DiaryRoutes.mgdl(max), "min", DiaryRoutes.mgdl(min),
                        "timeInHigh", Math.round(tir[0] + tir[1]), "timeInLow", Math.round(tir[3] + tir[4]), "timeInTarget", Math.round(tir[2])), "measurements", measurements);
            }
            return Json.map("companyInfo", company == null ? null : Json.map("selectedCompany", company, "companies", new ArrayList<>(companies)),
                    "agpReport", null,
                    "groups", items.isEmpty() ? List.of() : List.of(Json.map("type", "GLUCOSE", "title", "Glucose", "items", items)),
                    "glucose", glucose,
                    "sensorMessage", companies.isEmpty() ? Json.map("imageUrl", null, "title", "No sensor yet", "content", "Connect a sensor to see your glucose report.") : null);
        });
        s.on("GET", "analysis/v2/reports/mean", c -> daily(c, (w, day, readings) -> {
            if (w == null) {
                Map<String, Object> t = goal(c);
                return Json.map("standard", t.get("high"), "deviceMax", 400, "deviceMin", 40,
                        "diabetesTypeMax", t.get("high"), "diabetesTypeMin", t.get("lowTarget"));
            }
            w.add(Json.map("value", readings.isEmpty() ? null : (float) mean(readings), "date", day.toString()));
            return null;
        }, "mean"));
        s.on("GET", "analysis/v2/reports/cv", c -> daily(c, (w, day, readings) -> {
            if (w == null) return Json.map("standard", 36);
            w.add(Json.map("value", readings.isEmpty() ? null : (float) cv(readings), "date", day.toString()));
            return null;
        }, "cv"));
        s.on("GET", "analysis/v2/reports/tir", c -> daily(c, (w, day, readings) -> {
            if (w == null) return Json.map("standard", 70);
            double[] t = readings.isEmpty() ? null : tir(readings, goal(c));
            w.add(Json.map("timeInVeryHigh", t == null ? null : (float) t[0], "timeInHigh", t == null ? null : (float) t[1],
                    "timeInTargetRange", t == null ? null : (float) t[2], "timeInLow", t == null ? null : (float) t[3],
                    "timeInVeryLow", t == null ? null : (float) t[4], "date", day.toString()));
            return null;
        }, "timeInRange"));
        s.on("GET", "analysis/v2/reports/gmi", c -> {
            String company = company(c, companies(c));
            LocalDate end = endAt(c);
            List<Object> gmi = new ArrayList<>();
            for (Map<String, Object> d : c.table("cgmDevice").where(d -> d.get("companyName").equals(company))) {
                Instant start = Json.time(d.get("startAt")), stop = Json.time(d.get("terminateAt") != null ? d.get("terminateAt") : d.get("expireAt"));
                if (Json.day(start).isAfter(end)) continue;
                List<Map<String, Object>> readings = c.table("cgm").where(r -> Json.num(r.get("deviceId")) == Json.num(d.get("id")));
                if (readings.isEmpty()) continue;
                gmi.add(Json.map("value", (float) gmi(mean(readings)), "date", Json.local(stop), "ordinalNumber", d.get("ordinalNumber")));
            }
            return Json.map("currentEndAt", end.toString(), "nextEndAt", null, "prevEndAt", null, "date", end.format(MD),
                    "detailDescriptions", List.of(), "gmi", gmi);
        });
        s.on("GET", "analysis/v2/reports/sleep", c -> {
            LocalDate end = endAt(c);
            int size = size(c);
            List<Object> values = new ArrayList<>(), ranges = new ArrayList<>();
            Map<String, Object> target = goal(c);
            for (LocalDate day = end.minusDays(size - 1); !day.isAfter(end); day = day.plusDays(1)) {
                LocalDate d = day;
                double hours = 0;
                List<Map<String, Object>> during = new ArrayList<>();
                for (Map<String, Object> r : c.table("sleep").list()) {
                    Instant a = Json.time(r.get("startedAt")), b = Json.time(r.get("endedAt"));
                    if (Json.day(b).equals(d)) {
                        hours += Duration.between(a, b).toMinutes() / 60.0;
                        during.addAll(CgmRoutes.readings(c, a, b));
                    }
                }
                values.add(Json.map("value", hours == 0 ? null : (float) hours, "date", d.toString(), "displayDate", d.format(MD),
                        "displayText", hours == 0 ? null : String.format("%.1f h", hours), "secondaryDisplayText", null));
                if (!during.isEmpty()) {
                    double[] t = tir(during, target);
                    ranges.add(Json.map("timeInVeryHigh", Math.round(t[0]), "timeInHigh", Math.round(t[1]), "timeInTarget", Math.round(t[2]),
                            "timeInLow", Math.round(t[3]), "timeInVeryLow", Math.round(t[4]), "displayTime", d.format(MD),
                            "displayTimeRange", d.format(MD)));
                }
            }
            return page(c, end, size, Json.map("sleep", Json.map("title", "Sleep", "standard", 7, "values", values),
                    "sleepTimeInRange", ranges.isEmpty() ? null : Json.map("title", "Glucose during sleep", "standard", 70, "values", ranges),
                    "sleepAnalysisMessageBox", null));
        });
        s.on("GET", "analysis/v2/reports/weight", c -> {
            LocalDate end = endAt(c);
            int size = size(c);
            List<Object> weights = new ArrayList<>(), glucose = new ArrayList<>();
            for (LocalDate day = end.minusDays(size - 1); !day.isAfter(end); day = day.plusDays(1)) {
                LocalDate d = day;
                List<Map<String, Object>> that = c.table("weight").where(w -> Json.day(Json.time(w.get("measuredAt"))).equals(d));
                double kg = that.stream().mapToDouble(w -> Json.num(Json.obj(w.get("weight")).get("value"))).average().orElse(Double.NaN);
                weights.add(Json.map("value", Double.isNaN(kg) ? null : (float) kg, "date", d.toString(), "displayDate", d.format(MD),
                        "displayText", Double.isNaN(kg) ? null : String.format("%.1f kg", kg), "secondaryDisplayText", null));
                List<Map<String, Object>> readings = dayReadings(c, null, d);
                glucose.add(Json.map("date", d.toString(), "displayDate", d.format(MD),
                        "meanGlucose", readings.isEmpty() ? null : DiaryRoutes.mgdl(Math.round(mean(readings)))));
            }
            Map<String, Object> t = goal(c);
            return page(c, end, size, Json.map("averageCharts", List.of(Json.map("type", c.q("bodyComposeType") == null ? "WEIGHT" : c.q("bodyComposeType"),
                            "title", "Weight", "isSelected", true, "values", weights)),
                    "meanWeightGlucose", Json.map("deviceMax", 400, "deviceMin", 40, "diabetesTypeMax", t.get("high"), "diabetesTypeMin", t.get("lowTarget"),
                            "standard", t.get("high"), "title", "Average glucose", "values", glucose),
                    "weightAnalysisMessageBox", null, "bodyCompositionAndGlucoseAnalysisMessageBox", null));
        });
        s.on("GET", "analysis/v2/meals", c -> {
            boolean asc = "ASC".equalsIgnoreCase(c.q("sort"));
            List<Map<String, Object>> meals = PghdRoutes.newestFirst(c.table("meal").list());
            if (asc) java.util.Collections.reverse(meals);
            String cursor = c.q("cursorId");
            if (cursor != null) {
                int at = 0;
                while (at < meals.size() && Json.num(meals.get(at).get("id")) != Double.parseDouble(cursor)) at++;
                meals = meals.subList(Math.min(at + 1, meals.size()), meals.size());
            }
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> m : meals.subList(0, Math.min(20, meals.size()))) data.add(mealAnalysis(c, m));
            boolean hasNext = meals.size() > 20;
            List<Object> devices = new ArrayList<>();
            for (Map<String, Object> d : c.table("cgmDevice").list()) {
                devices.add(Json.map("id", d.get("id"), "ordinalNumber", d.get("ordinalNumber"), "companyName", d.get("companyName"),
                        "name", d.get("name"), "startAt", Json.iso(Json.time(d.get("startAt"))), "expireAt", Json.iso(Json.time(d.get("expireAt")))));
            }
            return Json.map("data", data, "page", Json.map("hasNext", hasNext,
                    "nextId", hasNext ? Json.obj(data.get(data.size() - 1)).get("mealRecordId") : null, "size", data.size()), "devices", devices);
        });
        s.on("GET", "analysis/v2/reports/meal-group", c -> {
            LocalDate day = endAt(c);
            List<Object> details = new ArrayList<>();
            Map<String, Double> total = new java.util.LinkedHashMap<>();
            List<Map<String, Object>> meals = PghdRoutes.newestFirst(c.table("meal").where(m -> Json.day(Json.time(m.get("startedAt"))).equals(day)));
            java.util.Collections.reverse(meals);
            for (Map<String, Object> m : meals) {
                Map<String, Object> a = mealAnalysis(c, m);
                details.add(a);
                Json.obj(a.get("totalNutrition")).forEach((k, v) -> { if (v instanceof Number) total.merge(k, Json.num(v), Double::sum); });
            }
            return Json.map("currentEndAt", day.toString(), "nextEndAt", day.isBefore(LocalDate.now(Json.zone())) ? day.plusDays(1).toString() : null,
                    "prevEndAt", day.minusDays(1).toString(), "date", day.format(MD),
                    "nutritionAnalysis", meals.isEmpty() ? null : Json.map("title", "Nutrition", "recommendedAmount", 2000, "totalNutrition", total,
                            "kcalMessage", null, "goodNutritionMessage", null, "badNutritionMessage", null),
                    "glucoseChart", null,
                    "dailyRecord", meals.isEmpty() ? null : Json.map("title", "Meals", "mealAnalysisDetails", details));
        });
        s.on("GET", "pghd/v1/records/dates", c -> {
            List<String> types = c.qs("types");
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, String[]> kind : PghdRoutes.KINDS.entrySet()) {
                if (!types.isEmpty() && !types.contains(kind.getValue()[0])) continue;
                for (Map<String, Object> r : c.table(kind.getKey()).list()) {
                    out.add(Json.map("type", kind.getValue()[0], "recordAt", Json.local(Instant.ofEpochMilli((long) Json.num(r.get("t"))))));
                }
            }
            return out;
        });
    }

    // ---- figures

    static double mean(List<Map<String, Object>> readings) {
        return readings.stream().mapToDouble(PghdRoutes::glucose).average().orElse(0);
    }

    /** Coefficient of variation, in percent. */
    static double cv(List<Map<String, Object>> readings) {
        double mean = mean(readings);
        double var = readings.stream().mapToDouble(r -> Math.pow(PghdRoutes.glucose(r) - mean, 2)).average().orElse(0);
        return mean == 0 ? 0 : Math.round(Math.sqrt(var) / mean * 1000) / 10.0;
    }

    /** Glucose management indicator (%) from the mean glucose in mg/dL. */
    static double gmi(double mean) {
        return Math.round((3.31 + 0.02392 * mean) * 10) / 10.0;
    }

    /** Percent of readings: very high, high, in target, low, very low. */
    static double[] tir(List<Map<String, Object>> readings, Map<String, Object> goal) {
        double[] n = new double[5];
        for (Map<String, Object> r : readings) {
            double g = PghdRoutes.glucose(r);
            n[g > Json.num(goal.get("veryHigh")) ? 0 : g > Json.num(goal.get("high")) ? 1 : g >= Json.num(goal.get("lowTarget")) ? 2 : g >= Json.num(goal.get("low")) ? 3 : 4]++;
        }
        for (int i = 0; i < 5; i++) n[i] = Math.round(n[i] * 1000 / readings.size()) / 10.0;
        return n;
    }

    // ---- helpers

    private interface Day {
        /** Adds one day's entry to w; called with w null first for the figures that head the answer. */
        Map<String, Object> add(List<Object> w, LocalDate day, List<Map<String, Object>> readings);
    }

    private static Object daily(Call c, Day day, String field) {
        String company = company(c, companies(c));
        LocalDate end = endAt(c);
        int size = size(c);
        Map<String, Object> out = Json.map();
        out.putAll(day.add(null, end, List.of()));
        List<Object> values = new ArrayList<>();
        for (LocalDate d = end.minusDays(size - 1); !d.isAfter(end); d = d.plusDays(1)) day.add(values, d, dayReadings(c, company, d));
        out.put("detailDescriptions", List.of());
        out.put(field, values);
        return page(c, end, size, out);
    }

    private static Map<String, Object> page(Call c, LocalDate end, int size, Map<String, Object> body) {
        Map<String, Object> out = Json.map("currentEndAt", end.toString(),
                "nextEndAt", end.isBefore(LocalDate.now(Json.zone())) ? end.plusDays(size).toString() : null,
                "prevEndAt", end.minusDays(size).toString(), "date", end.minusDays(size - 1).format(MD) + " - " + end.format(MD));
        out.putAll(body);
        return out;
    }

    private static LocalDate endAt(Call c) {
        String v = c.q("currentEndAt");
        return v == null || v.isBlank() ? LocalDate.now(Json.zone()) : Json.day(Json.time(v));
    }

    private static int size(Call c) {
        return c.q("size") == null ? 7 : Math.max(1, Integer.parseInt(c.q("size")));
    }

    private static Map<String, Object> goal(Call c) {
        return Json.obj(UserRoutes.target(c).get("goalValue"));
    }

    private static Set<String> companies(Call c) {
        Set<String> out = new LinkedHashSet<>();
        for (Map<String, Object> d : c.table("cgmDevice").list()) out.add(Json.str(d.get("companyName")));
        return out;
    }

    /** The asked company, else the latest sensor's. */
    private static String company(Call c, Set<String> companies) {
        String asked = c.q("cgmDeviceCompanyName");
        if (asked != null && !asked.isBlank()) return asked;
        String last = null;
        for (String s : companies) last = s;
        return last;
    }

    private static List<Map<String, Object>> readings(Call c, String company, Instant from, Instant to) {
        List<Map<String, Object>> all = CgmRoutes.readings(c, from, to);
        if (company == null) return all;
        all.removeIf(r -> {
            Map<String, Object> d = c.table("cgmDevice").find((long) Json.num(r.get("deviceId")));
            return d != null && !company.equals(d.get("companyName"));
        });
        return all;
    }

    private static List<Map<String, Object>> dayReadings(Call c, String company, LocalDate day) {
        Instant from = day.atStartOfDay(Json.zone()).toInstant();
        return readings(c, company, from, from.plus(Duration.ofDays(1)).minusMillis(1));
    }

    private static Map<String, Object> item(String title, String date, double value, String unit, String type) {
        return Json.map("title", title, "scheme", null, "date", date,
                "analysisValue", Json.map("value", (float) value, "unit", unit, "trend", null, "color", "#FF000000", "glucoseValue", null),
                "styledAnalysisValue", null, "type", type);
    }

    private static Map<String, Object> mealAnalysis(Call c, Map<String, Object> meal) {
        Map<String, Object> dto = PghdRoutes.dto(c, "meal", meal);
        Instant at = Json.time(meal.get("startedAt"));
        List<String> names = new ArrayList<>();
        List<Object> foods = new ArrayList<>();
        for (Object o : Json.list(dto.get("foods"))) {
            Map<String, Object> f = Json.obj(o);
            names.add(Json.str(f.get("name")));
            foods.add(Json.map("foodName", f.get("name"), "kcal", Json.obj(f.get("nutrition")).get("kcal")));
        }
        List<Map<String, Object>> after = CgmRoutes.readings(c, at, at.plus(Duration.ofHours(2)));
        Map<String, Object> start = PghdRoutes.glucoseNear(c, at);
        Map<String, Object> glucose = null;
        if (!after.isEmpty()) {
            double max = after.stream().mapToDouble(PghdRoutes::glucose).max().orElse(0);
            double min = after.stream().mapToDouble(PghdRoutes::glucose).min().orElse(0);
            double base = start.get("value") == null ? min : Json.num(start.get("value"));
            glucose = Json.map("unit", "mg/dL", "value", max, "min", min, "max", max,
                    "color", max - base > 60 ? "#FFE53935" : "#FF43A047", "changeAmount", Math.round(max - base));
        }
        Object image = Json.obj(meal.get("image")).get("url");
        return Json.map("mealRecordId", meal.get("id"), "foodNames", String.join(", ", names), "foodImage", image,
                "glucoseValue", glucose, "kcal", Json.obj(dto.get("totalNutrition")).get("kcal"), "startedAt", Json.local(at),
                "mealGroupType", dto.get("mealGroupType"), "subMeals", List.of(), "foods", foods, "totalNutrition", dto.get("totalNutrition"));
    }
}
