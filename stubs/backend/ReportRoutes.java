// Backend stand-in routes for report ReportService: the glucose report and its detail analyses (mean,
// CV, time in range, GMI, sleep, weight, meals, one day's meals) and the dates that hold records,
// all computed from the user's stored sensor readings and lifelog records; and the AGP report page (a PDF per sensor).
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
            List<Object> good = new ArrayList<>(), bad = new ArrayList<>(), health = new ArrayList<>();
            String period = Json.day(from).format(MD) + " - " + Json.day(to).format(MD);
            String today = Json.day(to).toString();
            if (!readings.isEmpty()) {
                double[] tir = tir(readings, target);
                double mean = mean(readings), cv = cv(readings), gmi = gmi(mean);
                boolean meanOk = mean >= Json.num(target.get("lowTarget")) && mean <= Json.num(target.get("high"));
                (meanOk ? good : bad).add(item("Average glucose", link("report/mean", company, today), period, mean, "mg/dL", "MEAN"));
                (cv <= 36 ? good : bad).add(item("Glucose variability (CV)", link("report/cv", company, today), period, cv, "%", "CV"));
                (tir[2] >= 70 ? good : bad).add(item("Time in range", link("report/tir", company, today), period, tir[2], "%", "TIR"));
                (gmi < 7 ? good : bad).add(item("GMI", link("report/gmi", company, today), period, gmi, "%", "GMI"));
            }
            List<Map<String, Object>> meals = PghdRoutes.newestFirst(c.table("meal").list());
            if (!meals.isEmpty()) {
                Map<String, Object> m = mealAnalysis(c, meals.get(0));
                Map<String, Object> g = Json.obj(m.get("glucoseValue"));
                Map<String, Object> it = item("Latest meal", "https://deeplink.example/report/meal?company=" + (company == null ? "" : company) + "&sort=startedAt",
                        Json.day(Json.time(m.get("startedAt"))).format(MD), g.isEmpty() ? 0 : Json.num(g.get("max")), "mg/dL", "MEALS");
                if (g.isEmpty()) it.put("analysisValue", null);
                it.put("foodNames", m.get("foodNames"));
                health.add(it);
            }
            List<Map<String, Object>> sleeps = newestEnded(c.table("sleep").list());
            if (!sleeps.isEmpty()) {
                Map<String, Object> last = sleeps.get(0);
                Instant a = Json.time(last.get("startedAt")), b = Json.time(last.get("endedAt"));
                health.add(item("Sleep", link("report/sleep", company, Json.day(b).toString()), Json.day(b).format(MD),
                        Math.round(Duration.between(a, b).toMinutes() / 6.0) / 10.0, "h", "SLEEP"));
            }
            List<Map<String, Object>> weights = PghdRoutes.newestFirst(c.table("weight").list());
            if (!weights.isEmpty()) {
                Map<String, Object> w = weights.get(0);
                health.add(item("Weight", link("report/weight", company, Json.day(Json.time(w.get("measuredAt"))).toString()),
                        Json.day(Json.time(w.get("measuredAt"))).format(MD), Json.num(Json.obj(w.get("weight")).get("value")), "kg", "WEIGHT"));
            }
            List<Object> groups = new ArrayList<>();
            if (!good.isEmpty()) groups.add(Json.map("type", "GOOD", "title", "Going well", "items", good));
            if (!bad.isEmpty()) groups.add(Json.map("type", "BAD", "title", "Needs attention", "items", bad));
            if (!health.isEmpty()) groups.add(Json.map("type", "HEALTH", "title", "Health records", "items", health));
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
            // the AGP report: one per sensor of the company, the latest preselected; its page is served below
            List<Object> devices = new ArrayList<>();
            Object deviceId = null;
            for (Map<String, Object> d : c.table("cgmDevice").where(d -> d.get("companyName").equals(company))) {
                devices.add(device(d));
                deviceId = d.get("id");
            }
            return Json.map("companyInfo", company == null ? null : Json.map("selectedCompany", company, "companies", new ArrayList<>(companies)),
                    "agpReport", devices.isEmpty() ? null : Json.map("path", c.base() + "analysis/v2/reports/agp", "deviceId", deviceId, "devices", devices),
                    "groups", groups,
                    "glucose", glucose,
                    "sensorMessage", companies.isEmpty() ? Json.map("imageUrl", null, "title", "No sensor yet", "content", "Connect a sensor to see your glucose report.") : null);
        });
        // the AGP report page the app opens in a web view with the sign-in cookies: it asks the app
        // (CSAir.requestPdf) to call its pdf(), which hands the PDF back as a data URL (CSAir.pdfDownload)
        s.open("GET", "analysis/v2/reports/agp", c -> {
            c.userId = c.backend.authenticate("Bearer " + cookie(c, "access_token"));
            Map<String, Object> d = c.table("cgmDevice").find((long) Json.num(c.q("deviceId")));
            if (d == null || !d.get("companyName").equals(c.q("cgmDeviceCompanyName"))) throw ApiError.notFound("Sensor " + c.q("deviceId"));
            String pdf = java.util.Base64.getEncoder().encodeToString(pdf(agp(c, d)));
            String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>AGP report</title></head><body>"
                    + "<script>function pdf(){CSAir.pdfDownload('data:application/pdf;base64," + pdf + "');}"
                    + "if(window.CSAir){CSAir.requestPdf();}</script></body></html>";
            return new BackendServer.Raw("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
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
            boolean withReadings = false;
            for (LocalDate day = end.minusDays(size - 1); !day.isAfter(end); day = day.plusDays(1)) {
                LocalDate d = day;
                double hours = 0;
                List<Map<String, Object>> during = new ArrayList<>();
                for (Map<String, Object> r : c.table("sleep").list()) {
                    Instant a = Json.time(r.get("startedAt")), b = Json.time(r.get("endedAt"));
                    if (Json.day(b).equals(d)) {
                        hours += Duration.between(a, b).toMinutes() / 60.0;
                        during.addAll(readings(c, company(c, companies(c)), a, b));
                    }
                }
                values.add(Json.map("value", hours == 0 ? null : (float) hours, "date", d.toString(), "displayDate", d.format(MD),
                        "displayText", hours == 0 ? null : String.format("%.1f h", hours), "secondaryDisplayText", null));
                // one entry a day, empty on days without readings during sleep
                double[] t = during.isEmpty() ? null : tir(during, target);
                ranges.add(Json.map("timeInVeryHigh", t == null ? null : Math.round(t[0]), "timeInHigh", t == null ? null : Math.round(t[1]),
                        "timeInTarget", t == null ? null : Math.round(t[2]), "timeInLow", t == null ? null : Math.round(t[3]),
                        "timeInVeryLow", t == null ? null : Math.round(t[4]), "displayTime", d.format(MD), "displayTimeRange", d.format(MD)));
                if (t != null) withReadings = true;
            }
            return page(c, end, size, Json.map("sleep", Json.map("title", "Sleep", "standard", 7, "values", values),
                    "sleepTimeInRange", !withReadings ? null : Json.map("title", "Glucose during sleep", "standard", 70, "values", ranges),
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
                List<Map<String, Object>> readings = dayReadings(c, company(c, companies(c)), d);
                glucose.add(Json.map("date", d.toString(), "displayDate", d.format(MD),
                        "meanGlucose", readings.isEmpty() ? null : DiaryRoutes.mgdl(Math.round(mean(readings)))));
            }
            Map<String, Object> t = goal(c);
            // the records hold the weight alone, so its chart is the one body-composition chart
            return page(c, end, size, Json.map("averageCharts", List.of(Json.map("type", "WEIGHT",
                            "title", "Weight", "isSelected", true, "values", weights)),
                    "meanWeightGlucose", Json.map("deviceMax", 400, "deviceMin", 40, "diabetesTypeMax", t.get("high"), "diabetesTypeMin", t.get("lowTarget"),
                            "standard", t.get("high"), "title", "Average glucose", "values", glucose),
                    "weightAnalysisMessageBox", null, "bodyCompositionAndGlucoseAnalysisMessageBox", null));
        });
        s.on("GET", "analysis/v2/meals", c -> {
            // sort: startedAt (latest), max (highest glucose), changeAmount (biggest rise), kcal,
            // risingSpeed (fastest rise), recovery (slowest return); meals without the figure come last
            String sort = c.q("sort") == null ? "startedAt" : c.q("sort");
            Map<String, Object> device = c.q("deviceId") == null ? null : c.table("cgmDevice").find((long) Json.num(c.q("deviceId")));
            List<Map<String, Object>> meals = PghdRoutes.newestFirst(c.table("meal").where(m -> device == null
                    || !Json.time(m.get("startedAt")).isBefore(Json.time(device.get("startAt")))
                    && !Json.time(m.get("startedAt")).isAfter(Json.time(device.get("terminateAt") != null ? device.get("terminateAt") : device.get("expireAt")))));
            List<Map<String, Object>> rows = new ArrayList<>();
            Map<Object, Double> keys = new java.util.HashMap<>();
            for (Map<String, Object> m : meals) {
                Map<String, Object> a = mealAnalysis(c, m);
                rows.add(a);
                keys.put(a.get("mealRecordId"), sortKey(c, m, a, sort));
            }
            rows.sort(java.util.Comparator.comparing((Map<String, Object> a) -> keys.get(a.get("mealRecordId")),
                    java.util.Comparator.nullsLast(java.util.Comparator.reverseOrder())));
            String cursor = c.q("cursorId");
            if (cursor != null) {
                int at = 0;
                while (at < rows.size() && Json.num(rows.get(at).get("mealRecordId")) != Double.parseDouble(cursor)) at++;
                rows = rows.subList(Math.min(at + 1, rows.size()), rows.size());
            }
            List<Object> data = new ArrayList<>(rows.subList(0, Math.min(20, rows.size())));
            boolean hasNext = rows.size() > 20;
            List<Object> devices = new ArrayList<>();
            for (Map<String, Object> d : c.table("cgmDevice").list()) devices.add(device(d));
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
                    "glucoseChart", afterMealChart(c, meals),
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

    private static Map<String, Object> item(String title, String scheme, String date, double value, String unit, String type) {
        return Json.map("title", title, "scheme", scheme, "date", date,
                "analysisValue", Json.map("value", (float) value, "unit", unit, "trend", null, "color", "onSurface40", "glucoseValue", null),
                "styledAnalysisValue", null, "type", type);
    }

    /** The app link of a detail screen (the scheme a report card opens). */
    private static String link(String path, String company, String endAt) {
        return "https://deeplink.example/" + path + "?company=" + (company == null ? "" : company) + "&endAt=" + endAt + "&dataSize=7";
    }

    private static String cookie(Call c, String name) {
        String all = c.header("Cookie");
        for (String kv : all == null ? new String[0] : all.split(";")) {
            String[] p = kv.trim().split("=", 2);
            if (p.length == 2 && p[0].equals(name)) return p[1];
        }
        return null;
    }

    private static Map<String, Object> device(Map<String, Object> d) {
        return Json.map("id", d.get("id"), "ordinalNumber", d.get("ordinalNumber"), "companyName", d.get("companyName"),
                "name", d.get("name"), "startAt", Json.iso(Json.time(d.get("startAt"))), "expireAt", Json.iso(Json.time(d.get("expireAt"))));
    }

    private static List<Map<String, Object>> newestEnded(List<Map<String, Object>> sleeps) {
        sleeps.sort(java.util.Comparator.comparing((Map<String, Object> r) -> Json.time(r.get("endedAt"))).reversed());
        return sleeps;
    }

    /** The lines of a sensor's AGP report: its figures and the hourly percentiles of its readings. */
    private static List<String> agp(Call c, Map<String, Object> d) {
        List<Map<String, Object>> readings = c.table("cgm").where(r -> Json.num(r.get("deviceId")) == Json.num(d.get("id")));
        List<String> out = new ArrayList<>(List.of("AGP report - " + d.get("companyName") + " #" + Json.str(d.get("ordinalNumber")),
                Json.day(Json.time(d.get("startAt"))) + " - " + Json.day(Json.time(d.get("expireAt"))), "Readings: " + readings.size()));
        if (readings.isEmpty()) return out;
        double[] t = tir(readings, goal(c));
        double mean = mean(readings);
        out.add(String.format(java.util.Locale.ROOT, "Mean %.0f mg/dL  GMI %.1f %%  CV %.1f %%", mean, gmi(mean), cv(readings)));
        out.add(String.format(java.util.Locale.ROOT, "Very high %.1f %%  High %.1f %%  In range %.1f %%  Low %.1f %%  Very low %.1f %%", t[0], t[1], t[2], t[3], t[4]));
        out.add("Hour  P5  P25  P50  P75  P95 (mg/dL)");
        for (int h = 0; h < 24; h++) {
            int hour = h;
            double[] v = readings.stream().filter(r -> Instant.ofEpochMilli((long) Json.num(r.get("t"))).atZone(Json.zone()).getHour() == hour)
                    .mapToDouble(PghdRoutes::glucose).sorted().toArray();
            if (v.length == 0) continue;
            StringBuilder line = new StringBuilder(String.format(java.util.Locale.ROOT, "%02d", h));
            for (double q : new double[]{.05, .25, .5, .75, .95}) line.append("  ").append(Math.round(v[(int) Math.min(v.length - 1, Math.floor(q * v.length))]));
            out.add(line.toString());
        }
        return out;
    }

    /** A one-page PDF (PDF 1.4, Helvetica) showing the given ASCII lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 16 TL 50 800 Td");
        for (String l : lines) text.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The after-meal chart of the day's latest meal that has readings after it, or null. */
    private static Map<String, Object> afterMealChart(Call c, List<Map<String, Object>> meals) {
        Map<String, Object> out = null;
        for (Map<String, Object> m : meals) {
            Map<String, Object> chart = Json.obj(PghdRoutes.dto(c, "meal", m).get("mealRecordGlucoseChart"));
            if (chart.get("maxGlucoseValueBefore2Hour") == null) continue;
            Instant at = Json.time(m.get("startedAt")), peak = Json.time(chart.get("maxGlucoseValueMeasuredAtBefore2Hour"));
            out = Json.map("title", "Glucose after your meal", "message", null, "mealRecordGlucoseChart", chart, "glucoseMessage", null,
                    "statistics", Json.map("maxGlucoseValue", chart.get("maxGlucoseValueBefore2Hour"), "startedGlucoseValue", chart.get("glucoseValueOnStartedAt"),
                            "startedGlucoseValueAt", Json.iso(at), "endedGlucoseValue", chart.get("glucoseValueAfter2Hour"),
                            "isFinished", Instant.now().isAfter(at.plus(Duration.ofHours(2))),
                            "isGlucoseWarning", Json.num(chart.get("maxGlucoseValueBefore2Hour")) > Json.num(goal(c).get("high")),
                            "millisecondsToPeakMaxGlucose", Duration.between(at, peak).toMillis()));
        }
        return out;
    }

    /** The figure a meal list is sorted by (larger first); null when the meal has no readings for it. */
    private static Double sortKey(Call c, Map<String, Object> meal, Map<String, Object> analysis, String sort) {
        Map<String, Object> g = Json.obj(analysis.get("glucoseValue"));
        if (sort.equals("startedAt")) return Json.num(meal.get("t"));
        if (sort.equals("kcal")) return analysis.get("kcal") == null ? null : Json.num(analysis.get("kcal"));
        if (g.isEmpty()) return null;
        if (sort.equals("max")) return Json.num(g.get("max"));
        if (sort.equals("changeAmount")) return Json.num(g.get("changeAmount"));
        Instant at = Json.time(meal.get("startedAt"));
        List<Map<String, Object>> after = CgmRoutes.readings(c, at, at.plus(Duration.ofHours(2)));
        Map<String, Object> peak = after.stream().max(java.util.Comparator.comparingDouble(PghdRoutes::glucose)).orElseThrow();
        double minutesToPeak = Math.max(1, (Json.num(peak.get("t")) - at.toEpochMilli()) / 60_000);
        if (sort.equals("risingSpeed")) return Json.num(g.get("changeAmount")) / minutesToPeak;
        // recovery: minutes from the peak until glucose is back within 10 mg/dL of the start (2 h when it never is)
        double base = Json.num(g.get("max")) - Json.num(g.get("changeAmount"));
        for (Map<String, Object> r : after) {
            if (Json.num(r.get("t")) > Json.num(peak.get("t")) && PghdRoutes.glucose(r) <= base + 10) return (Json.num(r.get("t")) - Json.num(peak.get("t"))) / 60_000;
        }
        return 120.0;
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
                    "color", max - base > 60 ? "graphHigh" : "graphSafety", "changeAmount", Math.round(max - base));
        }
        Object image = Json.obj(meal.get("image")).get("url");
        return Json.map("mealRecordId", meal.get("id"), "foodNames", String.join(", ", names), "foodImage", image,
                "glucoseValue", glucose, "kcal", Json.obj(dto.get("totalNutrition")).get("kcal"), "startedAt", Json.local(at),
                "mealGroupType", dto.get("mealGroupType"), "subMeals", List.of(), "foods", foods, "totalNutrition", dto.get("totalNutrition"));
    }
}
