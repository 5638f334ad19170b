// Backend stand-in routes for lifelog PghdService and PghdUploadService: the user's records (blood
// glucose, workout, meal, sleep, memo, weight, insulin, medication) created, read, changed and
// deleted, with their uploaded images; the food catalogue, custom and favourite foods, favourite
// records and routines; exercise, medication, serving and insulin types from the seed. Glucose
// figures in the answers come from the stored sensor readings around each record's time.
package backend;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PghdRoutes {
    private PghdRoutes() {}

    /** Record kinds: the table, the recordType answered, the field holding the record's time. */
    static final Map<String, String[]> KINDS = new LinkedHashMap<>();

    static {
        KINDS.put("glucose", new String[]{"GLUCOSE", "measuredAt"});
        KINDS.put("workout", new String[]{"WORKOUT", "startedAt"});
        KINDS.put("meal", new String[]{"MEAL", "startedAt"});
        KINDS.put("sleep", new String[]{"SLEEP", "startedAt"});
        KINDS.put("memo", new String[]{"MEMO", "registeredAt"});
        KINDS.put("weight", new String[]{"WEIGHT", "measuredAt"});
        KINDS.put("insulin", new String[]{"INSULIN", "injectedAt"});
        KINDS.put("medication", new String[]{"MEDICATION", "intakeAt"});
    }

    static void register(BackendServer s) {
        // kind, read/delete path, create path (multipart part name), update path (part name)
        crud(s, "glucose", "pghd/v1/glucose/records/{id}", "pghd/v2/glucose/records", "createRequest", "pghd/v2/glucose/records/{id}", "updateRequest");
        crud(s, "workout", "pghd/v1/activity/workout/records/{id}", "pghd/v2/activity/workout/record", "createRequest", "pghd/v2/activity/workout/records/{id}", "updateRequest");
        crud(s, "sleep", "pghd/v1/sleep/records/{id}", "pghd/v2/sleep/record", "createRequest", "pghd/v2/sleep/records/{id}", "updateRequest");
        crud(s, "memo", "pghd/v1/memo/records/{id}", "pghd/v1/memo/record", "createMemoRecordRequestDto", "pghd/v1/memo/records/{id}", "updateMemoRecordRequestDto");
        crud(s, "weight", "pghd/v1/weight/records/{id}", "pghd/v2/weight/record", "createRequest", "pghd/v2/weight/records/{id}", "updateRequest");
        crud(s, "insulin", "pghd/v1/insulin/injection-record/{id}", "pghd/v3/insulin/injection-record", "createRequest", "pghd/v3/insulin/injection-record/{id}", "updateRequest");
        crud(s, "medication", "pghd/v2/medication/records/{id}", "pghd/v3/medication/records", "createRequest", "pghd/v3/medication/records/{id}", "updateRequest");
        crud(s, "meal", "pghd/v1/meal/records/{id}", null, null, null, null);
        s.on("POST", "pghd/v1/meal/records", c -> {
            Map<String, Object> meal = create(c, "meal", c.obj(), null);
            afterMealWalk(c, meal);
            return dto(c, "meal", meal);
        });
        s.on("PUT", "pghd/v1/meal/records/{id}", c -> {
            Map<String, Object> body = c.obj();
            body.put("fixedCount", (int) Json.num(c.table("meal").get(c.id("id")).get("fixedCount")) + 1);
            body.put("updatedDate", Instant.now().toString());
            return dto(c, "meal", update(c, "meal", c.id("id"), body, null));
        });

        // several records at once (health-platform sync), and the step count of a workout
        bulk(s, "workout", "pghd/v1/activity/workout/records", "workoutRecords");
        bulk(s, "weight", "pghd/v1/weight/records", "weightRecords");
        bulk(s, "sleep", "pghd/v1/sleep/records", "sleepRecords");

        // records waiting for the user's approval: approve (POST) or drop (DELETE)
        s.on("POST", "pghd/v1/meal/records/{id}/auto-requests", c -> {
            c.table("meal").get(c.id("id")).put("autoRequestDate", Instant.now().toString());
            return null;
        });
        temp(s, "meal", "pghd/v1/meal/temp-records/{id}");
        temp(s, "workout", "pghd/v1/activity/workout/temp-records/{id}");
        temp(s, "insulin", "pghd/v1/insulin/temp-injection-records/{id}");
        temp(s, "medication", "pghd/v1/medication/temp-records/{id}");

        s.on("GET", "nudging-message/v1/pghd/activity/workout/glucose-warning", c -> {
            Map<String, Object> latest = latestGlucose(c);
            double low = Json.num(Json.obj(UserRoutes.target(c).get("goalValue")).get("lowTarget"));
            boolean warn = latest != null && Json.num(latest.get("value")) < low;
            return Json.map("message", warn ? "Your glucose is low: eat something before you exercise." : null,
                    "glucoseValue", latest);
        });
        s.on("GET", "pghd/v2/activity/workout/types", c -> {
            List<Object> all = Json.list(Json.copy(c.backend.seed.get("exerciseTypes")));
            List<Object> recent = new ArrayList<>();
            for (Map<String, Object> w : newestFirst(c.table("workout").list())) {
                Object type = typeOf(all, Json.str(w.get("code")));
                if (type != null && !recent.contains(type)) recent.add(type);
            }
            return Json.map("defaultType", recent.isEmpty() ? all.get(0) : recent.get(0), "recentTypes", recent, "otherTypes", all);
        });
        s.on("GET", "pghd/v2/medication/types", c -> {
            List<Object> all = Json.list(Json.copy(c.backend.seed.get("medicationTypes")));
            List<Object> recent = new ArrayList<>();
            for (Map<String, Object> m : newestFirst(c.table("medication").list())) {
                for (Object o : Json.list(m.get("medications"))) {
                    Object type = medicationType(c, Json.obj(o));
                    if (!recent.contains(type)) recent.add(type);
                }
            }
            return Json.map("types", all, "recentTypes", recent);
        });
        s.on("GET", "pghd/v1/insulin/drugs", c -> {
            List<Object> recent = new ArrayList<>();
            for (Map<String, Object> r : newestFirst(c.table("insulin").list())) {
                for (Object o : Json.list(r.get("insulins"))) {
                    Object drug = drug(c, (int) Json.num(Json.obj(o).get("drugId")));
                    if (drug != null && !recent.contains(drug)) recent.add(drug);
                }
            }
            List<Object> all = new ArrayList<>();
            for (Object pen : Json.list(c.backend.seed.get("insulinPens"))) all.add(drug(c, (int) Json.num(Json.obj(pen).get("id"))));
            List<Object> out = new ArrayList<>();
            out.add(Json.map("title", "Recent", "isRecents", true, "drugs", recent));
            out.add(Json.map("title", "All", "isRecents", false, "drugs", all));
            return out;
        });
        s.on("GET", "pghd/v1/meal/start-time/candidates", c -> {
            // the times of the user's last readings that rose by 30 mg/dL or more within an hour: likely meals
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> readings = CgmRoutes.readings(c, Instant.now().minus(Duration.ofDays(1)), null);
            long last = Long.MIN_VALUE / 2;
            for (int i = 0, j = 0; i < readings.size(); i++) {
                while (Json.num(readings.get(i).get("t")) - Json.num(readings.get(j).get("t")) > 3_600_000) j++;
                long start = (long) Json.num(readings.get(j).get("t"));
                if (glucose(readings.get(i)) - glucose(readings.get(j)) >= 30 && start - last > 3_600_000) {
                    out.add(Json.iso(Instant.ofEpochMilli(start)));
                    last = start;
                }
            }
            return out;
        });
        FoodRoutes.register(s);
        SpeechRoutes.register(s);
    }

    // ---- generic record handling

    private static void crud(BackendServer s, String kind, String one, String create, String createPart, String update, String updatePart) {
        s.on("GET", one, c -> dto(c, kind, c.table(kind).get(c.id("id"))));
        s.on("DELETE", one, c -> {
            c.table(kind).delete(c.id("id"));
            return null;
        });
        // a sleep record is read with its glucose statistics but answered alone when written
        if (create != null) s.on("POST", create, c -> written(c, kind, create(c, kind, c.partObj(createPart), c.file())));
        if (update != null) s.on("PUT", update, c -> written(c, kind, update(c, kind, c.id("id"), c.partObj(updatePart), c.file())));
    }

    static Object written(Call c, String kind, Map<String, Object> row) {
        Map<String, Object> dto = dto(c, kind, row);
        return kind.equals("sleep") ? dto.get("pghdSleepDetailResponse") : dto;
    }

    private static void bulk(BackendServer s, String kind, String path, String field) {
        s.on("POST", path, c -> {
            Map<String, Object> body = c.obj();
            for (Object o : Json.list(body.get(field))) {
                Map<String, Object> r = Json.obj(o);
                r.putIfAbsent("sourceType", body.get("sourceType"));
                // a health platform's exercise type becomes the workout type it stands for
                if (kind.equals("workout")) r.put("code", platformType(c, Json.str(r.get("code"))));
                String uuid = Json.str(r.get("uuid"));
                Map<String, Object> same = uuid == null ? null : c.table(kind).first(x -> uuid.equals(x.get("uuid")));
                if (same == null) create(c, kind, r, null);
                else update(c, kind, (long) Json.num(same.get("id")), r, null);
            }
            return null;
        });
    }

    private static void temp(BackendServer s, String kind, String path) {
        s.on("POST", path, c -> {
            c.table(kind).get(c.id("id")).put("tempStatus", "APPROVED");
            return null;
        });
        s.on("DELETE", path, c -> {
            c.table(kind).delete(c.id("id"));
            return null;
        });
    }

    /** The walk asked of the user after a meal: its workout type, its time from the meal's start and its goal. */
    static final String AFTER_MEAL_WALKING = "AFTER_MEAL_WALKING";
    static final String AFTER_MEAL_WALK_NAME = "After meal walk"; // its type's name (not a type the user picks)
    static final Duration AFTER_MEAL_WALK = Duration.ofHours(2);
    static final long AFTER_MEAL_WALK_GOAL_STEPS = 3000;

    /**
     * After a meal, with the after-meal walking notice on, the user is asked to walk: a workout record of that type over
     * the two hours from the meal's start, with its step goal (its steps are those the app patches in, else the walking
     * records of that time).
     */
    private static void afterMealWalk(Call c, Map<String, Object> meal) {
        if (!Json.bool(NotificationRoutes.settings(c).get("isAfterMealWalkingNoticeOn"))) return;
        Instant start = Json.time(meal.get("startedAt"));
        store(c, "workout", Json.map("code", AFTER_MEAL_WALKING, "startedAt", Json.iso(start), "endedAt", Json.iso(start.plus(AFTER_MEAL_WALK)),
                "duration", AFTER_MEAL_WALK.toMillis(), "goalSteps", AFTER_MEAL_WALK_GOAL_STEPS, "mealId", meal.get("id")), start);
    }

    /** Stores a new record of a kind (shared with CgmRoutes and the smart devices). */
    static Map<String, Object> store(Call c, String kind, Map<String, Object> body, Instant at) {
        body.put("t", at.toEpochMilli());
        body.put("recordType", KINDS.get(kind)[0]);
        body.putIfAbsent("tempStatus", "NONE");
        body.putIfAbsent("timeZoneId", c.user().get("timeZoneId"));
        return c.table(kind).insert(body);
    }

    static Map<String, Object> create(Call c, String kind, Map<String, Object> body, Call.Part image) {
        Object time = body.get(KINDS.get(kind)[1]);
        if (time == null) throw ApiError.bad(KINDS.get(kind)[1] + " is required");
        if ("glucose".equals(kind)) return image(c, CgmRoutes.recordBgm(c, body, "MANUAL"), image, false);
        return image(c, store(c, kind, body, Json.time(time)), image, false);
    }

    static Map<String, Object> update(Call c, String kind, long id, Map<String, Object> body, Call.Part image) {
        Map<String, Object> row = c.table(kind).update(id, body);
        Object time = row.get(KINDS.get(kind)[1]);
        if (time != null) row.put("t", Json.time(time).toEpochMilli());
        return image(c, row, image, Json.bool(body.get("deleteImage")));
    }

    private static Map<String, Object> image(Call c, Map<String, Object> row, Call.Part image, boolean drop) {
        if (image != null) row.put("image", FoodRoutes.saveImage(c, image));
        else if (drop) row.put("image", null);
        row.remove("deleteImage");
        return row;
    }

    /** The answer for a stored record, in the DTO shape of its kind. */
    static Map<String, Object> dto(Call c, String kind, Map<String, Object> r) {
        Instant at = Instant.ofEpochMilli((long) Json.num(r.get("t")));
        Object preset = UserRoutes.target(c).get("goalValue");
        Map<String, Object> near = Json.map("glucoseValue", glucoseNear(c, at), "errorMessage", null);
        if (Json.obj(near.get("glucoseValue")).get("value") == null) near.put("errorMessage", "No glucose reading around this time");
        Map<String, Object> d = Json.map("id", r.get("id"), "recordType", r.get("recordType"));
        switch (kind) {
            case "glucose" -> {
                d.put("glucoseValue", Json.map("unit", "mg/dL", "value", Json.num(r.get("glucoseValue"))));
                d.put("measuredAt", r.get("measuredAt"));
                d.put("memo", r.get("memo"));
                d.put("timeZoneId", r.get("timeZoneId") == null ? Json.zone().getId() : r.get("timeZoneId"));
                d.put("calibration", Json.bool(r.get("isCGMCalibration")));
                d.put("bgmSerialNumber", r.get("bgmSerialNumber") != null ? r.get("bgmSerialNumber") : r.get("serialNumber"));
                d.put("bgmModelName", r.get("bgmModelName") != null ? r.get("bgmModelName") : r.get("modelName"));
                d.put("image", r.get("image"));
            }
            case "workout" -> {
                Instant end = Json.time(r.get("endedAt"));
                List<Object> types = Json.list(c.backend.seed.get("exerciseTypes"));
                Map<String, Object> type = Json.obj(typeOf(types, Json.str(r.get("code"))));
                d.putAll(Json.map("burnedCalories", r.get("burnedCalories") == null ? null : Math.round(Json.num(r.get("burnedCalories"))),
                        "collectionMethod", r.get("sourceType") == null ? "MANUAL" : r.get("sourceType"),
                        "distance", null, "steps", r.get("steps"), "duration", Math.round(Json.num(r.get("duration"))),
                        "endedAt", r.get("endedAt"), "sourcePlatform", r.get("sourcePlatform") == null ? "ANDROID_SMARTPHONE" : r.get("sourcePlatform"),
                        "sourceTypeMessage", source(r), "startedAt", r.get("startedAt"), "type", r.get("code"), "subType", r.get("code"),
                        "typeName", type.getOrDefault("name", AFTER_MEAL_WALKING.equals(r.get("code")) ? AFTER_MEAL_WALK_NAME : Json.str(r.get("code"))), "memo", r.get("memo"), "uuid", r.get("uuid"),
                        "avgHeartRate", Json.str(r.get("avgHeartRate")),
                        "glucoseMapSimpleDto", Json.map("glucoseValueOnStartedAt", glucoseNear(c, at), "glucoseValueOnEndedAt", glucoseNear(c, end),
                                "glucoseValueAfterOneHour", glucoseNear(c, end.plus(Duration.ofHours(1)))),
                        "glucoseMessage", null,
                        "workoutRecordGlucoseChart", Json.map("glucoseValueOnStartedAt", point(c, at), "glucoseValueOnEndedAt", point(c, end),
                                "glucoseValueAfterOneHour", point(c, end.plus(Duration.ofHours(1))),
                                "glucoseValueDtos", points(c, at, end.plus(Duration.ofHours(1)))),
                        "image", r.get("image"), "preset", preset));
            }
            case "meal" -> {
                List<Object> foods = new ArrayList<>();
                Map<String, Double> total = new LinkedHashMap<>();
                boolean alcohol = false;
                for (Object o : Json.list(r.get("foods"))) {
                    Map<String, Object> food = FoodRoutes.eaten(c, Json.obj(o));
                    foods.add(food);
                    alcohol |= Json.bool(food.get("isContainedAlcohol"));
                    Json.obj(food.get("nutrition")).forEach((k, v) -> {
                        if (v instanceof Number && FoodRoutes.NUTRIENTS.contains(k)) total.merge(k, Json.num(v), Double::sum);
                    });
                }
                Instant twoHours = at.plus(Duration.ofHours(2));
                Map<String, Object> peak = null;
                for (Map<String, Object> x : CgmRoutes.readings(c, at, twoHours)) if (peak == null || glucose(x) > glucose(peak)) peak = x;
                Map<String, Object> start = glucoseNear(c, at);
                Map<String, Object> first = nearest(c, at);
                Map<String, Object> max = peak == null ? start : Json.map("value", glucose(peak), "unit", "mg/dL");
                double high = Json.num(Json.obj(preset).get("high"));
                d.putAll(Json.map("mealGroupType", r.get("mealGroupType") != null ? r.get("mealGroupType") : mealGroup(at),
                        "startedAt", r.get("startedAt"), "foodShotResults", FoodRoutes.shots(c, r.get("foodShotImages")), "memo", r.get("memo"), "foods", foods,
                        "totalNutrition", total,
                        "statistics", Json.map("maxGlucoseValue", max, "startedGlucoseValue", start,
                                "startedGlucoseValueAt", first == null ? null : Json.iso(Instant.ofEpochMilli((long) Json.num(first.get("t")))),
                                "endedGlucoseValue", glucoseNear(c, twoHours), "isFinished", Instant.now().isAfter(twoHours),
                                "isGlucoseWarning", peak != null && glucose(peak) > high,
                                "millisecondsToPeakMaxGlucose", peak == null || first == null ? null : (int) (Json.num(peak.get("t")) - Json.num(first.get("t")))),
                        "mealRecordGlucoseChart", Json.map("baseLine", start.get("value"), "glucoseValueOnStartedAt", start,
                                "maxGlucoseValueBefore2Hour", peak == null ? null : Json.map("value", glucose(peak), "unit", "mg/dL"),
                                "maxGlucoseValueMeasuredAtBefore2Hour", peak == null ? null : Json.iso(Instant.ofEpochMilli((long) Json.num(peak.get("t")))),
                                "glucoseValueAfter2Hour", glucoseNear(c, twoHours), "glucoseValueDtos", points(c, at, twoHours)),
                        "glucoseMessage", null, "isContainedAlcohol", alcohol, "reportPointer", Json.map("message", "See this day's meals", "scheme", "https://deeplink.example/report/daily-meal?endAt=" + Json.day(at)), "preset", preset,
                        "tempStatus", r.get("tempStatus"), "isIntake", !foods.isEmpty(), "fixedCount", (int) Json.num(r.get("fixedCount")),
                        "autoRequestDate", r.get("autoRequestDate"), "updatedDate", r.get("updatedDate")));
            }
            case "sleep" -> {
                Instant end = Json.time(r.get("endedAt"));
                long minutes = Duration.between(at, end).toMinutes();
                Map<String, Object> sleep = Json.map("id", r.get("id"), "recordType", r.get("recordType"), "sourceTypeMessage", source(r),
                        "uuid", r.get("uuid"), "score", r.get("score"), "memo", r.get("memo"), "startedAt", r.get("startedAt"),
                        "endedAt", r.get("endedAt"), "sleepTimeDisplayText", minutes / 60 + "h " + minutes % 60 + "m",
                        "image", r.get("image"), "preset", preset);
                return Json.map("pghdSleepDetailResponse", sleep, "sleepGlucoseStatistics", sleepStatistics(c, at, end));
            }
            case "memo" -> d.putAll(Json.map("memo", r.get("memo"), "image", r.get("image"), "registeredAt", r.get("registeredAt"),
                    "memoGlucoseInfo", near, "preset", preset));
            case "weight" -> {
                Map<String, Object> weight = Json.obj(r.get("weight"));
                Map<String, Object> before = null;
                for (Map<String, Object> w : c.table("weight").list()) {
                    if (Json.num(w.get("t")) < Json.num(r.get("t")) && (before == null || Json.num(w.get("t")) > Json.num(before.get("t")))) before = w;
                }
                String change = before == null ? null
                        : String.format(Locale.ROOT, "%+.1f %s", Json.num(weight.get("value")) - Json.num(Json.obj(before.get("weight")).get("value")), weight.getOrDefault("unit", "kg"));
                List<Object> statistics = new ArrayList<>(List.of(Json.map("type", "WEIGHT", "range", null, "state", null,
                        "value", Json.map("value", Json.num(weight.get("value")), "unit", weight.getOrDefault("unit", "kg")),
                        "changeValueLabel", change, "emptyMessage", null)));
                // the body composition of an InBody record: request field, statistic type, unit
                String[][] composition = {{"muscleMass", "SKELETAL_MUSCLE_MASS", "kg"}, {"bodyFat", "PERCENT_BODY_FAT", "%"},
                        {"abdominalFat", "WAIST_HIP_RATIO", ""}, {"visceralFat", "VISCERAL_FAT_LEVEL", "level"},
                        {"bodyWater", "TOTAL_BODY_WATER", "L"}, {"protein", "PROTEIN", "kg"}, {"minerals", "MINERAL", "kg"},
                        {"basalMetabolicRate", "BASAL_METABOLIC_RATE", "kcal"}};
                for (String[] k : composition) {
                    Object v = Json.obj(r.get(k[0])).get("value");
                    if (v != null) statistics.add(Json.map("type", k[1], "value", Json.map("value", Json.num(v), "unit", k[2])));
                }
                d.putAll(Json.map("statisticList", statistics,
                        "statisticResult", null, "sourceTypeMessage", source(r), "measuredAt", r.get("measuredAt"), "image", r.get("image"),
                        "memo", r.get("memo"), "sourceType", r.get("sourceType")));
            }
            case "insulin" -> {
                List<Object> doses = new ArrayList<>();
                int i = 0;
                for (Object o : Json.list(r.get("insulins"))) {
                    Map<String, Object> dose = Json.obj(o);
                    Map<String, Object> drug = drug(c, (int) Json.num(dose.get("drugId")));
                    Map<String, Object> type = drug == null ? Json.map("code", "UNKNOWN", "name", "") : Json.obj(drug.get("insulinType"));
                    doses.add(Json.map("id", ++i, "insulinType", type.get("code"), "insulinTypeName", type.get("name"),
                            "drugId", dose.get("drugId"), "drugName", drug == null ? null : drug.get("name"), "dose", Json.num(dose.get("dose"))));
                }
                Map<String, Object> cap = r.get("smartCapId") == null ? null
                        : c.table("smartCap").first(x -> r.get("smartCapId").equals(x.get("smartCapId")));
                d.putAll(Json.map("smartCapNickName", cap == null ? null : cap.get("nickName"), "injectedAt", r.get("injectedAt"),
                        "insulinInjectionTypeRecordDtos", doses, "insulinGlucoseInfo", near, "memo", r.get("memo"),
                        "image", r.get("image"), "preset", preset));
            }
            case "medication" -> {
                List<Object> meds = new ArrayList<>();
                for (Object o : Json.list(r.get("medications"))) meds.add(medicationType(c, Json.obj(o)));
                d.putAll(Json.map("intakeAt", r.get("intakeAt"), "medications", meds, "memo", r.get("memo"),
                        "medicationGlucoseInfo", near, "image", r.get("image"), "preset", preset));
            }
            default -> throw ApiError.notFound(kind);
        }
        return d;
    }

    // ---- glucose around a record

    static double glucose(Map<String, Object> reading) {
        return Json.num(reading.get("glucoseValue"));
    }

    /** The sensor reading nearest to t within 15 minutes as an OptionalGlucoseValue (value null when none). */
    static Map<String, Object> glucoseNear(Call c, Instant t) {
        Map<String, Object> best = nearest(c, t);
        return Json.map("value", best == null ? null : glucose(best), "unit", "mg/dL");
    }

    private static Map<String, Object> nearest(Call c, Instant t) {
        if (t == null) return null;
        Map<String, Object> best = null;
        for (Map<String, Object> r : CgmRoutes.readings(c, t.minus(Duration.ofMinutes(15)), t.plus(Duration.ofMinutes(15)))) {
            if (best == null || Math.abs(Json.num(r.get("t")) - t.toEpochMilli()) < Math.abs(Json.num(best.get("t")) - t.toEpochMilli())) best = r;
        }
        return best;
    }

    private static Map<String, Object> point(Call c, Instant t) {
        Map<String, Object> r = nearest(c, t);
        return r == null ? null : pointOf(r);
    }

    private static Map<String, Object> pointOf(Map<String, Object> r) {
        return Json.map("id", r.get("id"), "glucoseValue", Json.map("value", glucose(r), "unit", "mg/dL"),
                "measuredAt", Json.iso(Instant.ofEpochMilli((long) Json.num(r.get("t")))));
    }

    static List<Object> points(Call c, Instant from, Instant to) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : CgmRoutes.readings(c, from, to)) out.add(pointOf(r));
        return out;
    }

    /** The latest reading of the last hour, sensor or blood glucose record, or null. */
    static Map<String, Object> latestGlucose(Call c) {
        List<Map<String, Object>> readings = CgmRoutes.readings(c, Instant.now().minus(Duration.ofHours(1)), null);
        if (!readings.isEmpty()) return Json.map("value", glucose(readings.get(readings.size() - 1)), "unit", "mg/dL");
        List<Map<String, Object>> bgm = newestFirst(c.table("glucose").list());
        return bgm.isEmpty() || Json.num(bgm.get(0).get("t")) < Instant.now().minus(Duration.ofHours(1)).toEpochMilli() ? null
                : Json.map("value", Json.num(bgm.get(0).get("glucoseValue")), "unit", "mg/dL");
    }

    private static Map<String, Object> sleepStatistics(Call c, Instant from, Instant to) {
        List<Map<String, Object>> during = CgmRoutes.readings(c, from, to);
        if (during.isEmpty()) return null;
        double low = Json.num(Json.obj(UserRoutes.target(c).get("goalValue")).get("lowTarget"));
        double sum = 0, sq = 0;
        Map<String, Object> lowest = during.get(0);
        List<Object> periods = new ArrayList<>();
        Instant lowStart = null;
        int lowCount = 0;
        for (Map<String, Object> r : during) {
            double g = glucose(r);
            sum += g;
            sq += g * g;
            if (g < glucose(lowest)) lowest = r;
            Instant t = Instant.ofEpochMilli((long) Json.num(r.get("t")));
            if (g < low && lowStart == null) {
                lowStart = t;
                lowCount++;
            } else if (g >= low && lowStart != null) {
                periods.add(Json.map("lowGlucoseStartedAt", Json.iso(lowStart), "lowGlucoseEndedAt", Json.iso(t)));
                lowStart = null;
            }
        }
        if (lowStart != null) periods.add(Json.map("lowGlucoseStartedAt", Json.iso(lowStart), "lowGlucoseEndedAt", Json.iso(to)));
        double mean = sum / during.size();
        double cv = mean == 0 ? 0 : Math.sqrt(Math.max(0, sq / during.size() - mean * mean)) / mean * 100;
        List<Map<String, Object>> after = CgmRoutes.readings(c, to, to.plus(Duration.ofHours(2)));
        Map<String, Object> max = null;
        for (Map<String, Object> r : after) if (max == null || glucose(r) > glucose(max)) max = r;
        Map<String, Object> wake = glucoseNear(c, to);
        Map<String, Object> wakeUp = max == null ? null : Json.map(
                "maxGlucoseValue", Json.map("value", glucose(max), "unit", "mg/dL"), "wakeUpGlucoseValue", wake,
                "changeGlucoseValueDisplay", wake.get("value") == null ? null : String.format(Locale.ROOT, "%+.0f mg/dL", glucose(max) - Json.num(wake.get("value"))),
                "message", null);
        return Json.map("duringSleepAnalysis", Json.map("cv", (float) cv, "cvStyledText", null, "lowCount", lowCount,
                        "lowestGlucoseValue", Json.map("value", glucose(lowest), "unit", "mg/dL"), "lowGlucosePeriods", periods, "message", null),
                "wakeUpAfterAnalysis", wakeUp, "message", null);
    }

    // ---- helpers

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparingDouble((Map<String, Object> r) -> Json.num(r.get("t"))).reversed());
        return rows;
    }

    static String mealGroup(Instant at) {
        int hour = java.time.LocalDateTime.ofInstant(at, Json.zone()).getHour();
        return hour < 10 ? "BREAKFAST" : hour < 15 ? "LUNCH" : hour < 21 ? "DINNER" : "SNACK";
    }

    /** The workout type whose health-platform codes (`healthConnect` of the seed's exercise types) hold [code], else [code]. */
    private static String platformType(Call c, String code) {
        for (Object o : Json.list(c.backend.seed.get("exerciseTypes"))) {
            for (Object p : Json.list(Json.obj(o).get("healthConnect"))) if (String.valueOf((long) Json.num(p)).equals(code)) return Json.str(Json.obj(o).get("code"));
        }
        return code;
    }

    /** Where a record came from, as its detail and the feed name it: the health platform it was synced from, else none. */
    static String source(Map<String, Object> r) {
        return "GOOGLE_HEALTH_CONNECT".equals(r.get("sourceType")) ? "Health Connect" : null;
    }

    private static Object typeOf(List<Object> types, String code) {
        for (Object o : types) if (Json.obj(o).get("code").equals(code)) return o;
        return null;
    }

    private static Map<String, Object> medicationType(Call c, Map<String, Object> taken) {
        for (Object o : Json.list(c.backend.seed.get("medicationTypes"))) {
            Map<String, Object> t = Json.obj(o);
            if (t.get("type").equals(taken.get("type"))) return Json.map("type", t.get("type"), "label", t.get("label"), "productName", taken.get("productName"));
        }
        return Json.map("type", taken.get("type"), "label", taken.get("type"), "productName", taken.get("productName"));
    }

    /** An insulin pen of the seed as the lifelog Drug DTO. */
    static Map<String, Object> drug(Call c, int id) {
        for (Object o : Json.list(c.backend.seed.get("insulinPens"))) {
            Map<String, Object> pen = Json.obj(o);
            if ((int) Json.num(pen.get("id")) == id) {
                return Json.map("id", id, "name", pen.get("simpleName"), "insulinType", Json.copy(pen.get("insulinType")));
            }
        }
        return null;
    }
}
