// Backend stand-in routes for diary DiaryPghdService: the diary feed (every record the user stored in
// a time range, newest first, with its headline figure; an after-meal walk with its goal, steps and
// state) and the glucose view of a range (readings, daily averages, lowest and highest), both computed
// from the stored records and sensor readings; and
// diary DirectNoticeService: the hospitals and groups the user is linked to, with the messages their
// staff sent (this stand-in has no staff side: the seed's staffNotices stand for them).
package backend;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class DiaryRoutes {
    private DiaryRoutes() {}

    static void register(BackendServer s) {
        s.on("GET", "pghd/v2/diary/feeds", c -> feed(c, Json.time(c.q("startedAt")), Json.time(c.q("endedAt"))));
        s.on("GET", "direct-notice/v1/places", DiaryRoutes::places);
        s.on("GET", "direct-notice/v1/messages", DiaryRoutes::messages);
        s.on("GET", "pghd/v1/diary/glucoseValue", c -> {
            List<Map<String, Object>> readings = CgmRoutes.readings(c, Json.time(c.q("startedAt")), Json.time(c.q("endedAt")));
            List<Object> measurements = new ArrayList<>();
            TreeMap<LocalDate, double[]> byDay = new TreeMap<>();
            Double min = null, max = null;
            for (Map<String, Object> r : readings) {
                measurements.add(CgmRoutes.cgmDto(r));
                double g = PghdRoutes.glucose(r);
                double[] sum = byDay.computeIfAbsent(Json.day(Instant.ofEpochMilli((long) Json.num(r.get("t")))), d -> new double[2]);
                sum[0] += g;
                sum[1]++;
                min = min == null ? g : Math.min(min, g);
                max = max == null ? g : Math.max(max, g);
            }
            List<Object> info = new ArrayList<>();
            byDay.forEach((day, sum) -> info.add(Json.map("average", mgdl(Math.round(sum[0] / sum[1])),
                    "measuredAt", Json.iso(day.atStartOfDay(Json.zone()).toInstant()))));
            return Json.map("measurements", measurements, "infoByDate", info,
                    "statistics", Json.map("min", min == null ? null : mgdl(min), "max", max == null ? null : mgdl(max)));
        });
    }

    private static Object places(Call c) {
        List<Object> places = new ArrayList<>();
        int received = 0, unreadAll = 0;
        for (String kind : List.of("hospital", "group")) {
            for (Map<String, Object> l : c.table(kind).list()) {
                List<Map<String, Object>> sent = notices(c, kind, l);
                List<Map<String, Object>> unread = new ArrayList<>();
                for (Map<String, Object> m : sent) if (m.get("readAt") == null) unread.add(m);
                received += sent.size();
                unreadAll += unread.size();
                Map<String, Object> last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
                String type = placeType(kind);
                places.add(Json.map("id", l.get("staffId"), "placeType", type, "title", l.get(nameField(kind)),
                        "content", last == null ? "" : last.get("content"), "hasUnreadMessage", !unread.isEmpty(),
                        "unreadCount", unread.size(), "receivedAt", last == null ? Json.iso(Json.time(l.get("registeredAt"))) : last.get("createdAt"),
                        "scheme", "https://deeplink.example/hospital-group-message?placeType=" + type + "&placeId=" + Json.str(l.get("staffId"))));
            }
        }
        return Json.map("isConnectedPlaceAndReceivedMessages", received > 0, "hasUnreadAnyMessages", unreadAll > 0, "connectedPlaces", places);
    }

    /** The messages of a linked place; reading them marks them read. */
    private static Object messages(Call c) {
        String type = c.q("placeType");
        String kind = "HOSPITAL".equals(type) ? "hospital" : "GROUP".equals(type) ? "group" : null;
        if (kind == null) throw ApiError.bad("Unknown placeType " + type);
        Map<String, Object> place = c.table(kind).get(c.q("placeId"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : notices(c, kind, place)) {
            out.add(Json.map("id", m.get("id"), "title", m.get("title"), "content", m.get("content"), "createdAt", m.get("createdAt"),
                    "sendAt", m.get("createdAt"), "readAt", m.get("readAt"), "staffName", m.get("staffName"), "unread", m.get("readAt") == null));
            if (m.get("readAt") == null) m.put("readAt", Json.iso(Instant.now()));
        }
        return Json.map("placeType", type, "placeId", place.get("staffId"), "placeTitle", place.get(nameField(kind)), "messages", out);
    }

    private static String placeType(String kind) {
        return kind.equals("hospital") ? "HOSPITAL" : "GROUP";
    }

    private static String nameField(String kind) {
        return kind.equals("hospital") ? "hospitalName" : "groupName";
    }

    /**
     * The messages a linked place's staff sent this user, oldest first. This stand-in has no staff side: the
     * seed's staffNotices of that staff arrive once the user is linked (read state kept per user).
     */
    private static List<Map<String, Object>> notices(Call c, String kind, Map<String, Object> link) {
        Store.Table notices = c.table("notice");
        Object staffId = link.get("staffId");
        List<Object> seed = Json.list(c.backend.seed.get("staffNotices"));
        for (int i = 0; i < seed.size(); i++) {
            Map<String, Object> s = Json.obj(seed.get(i));
            int index = i;
            if (Json.num(s.get("staffId")) != Json.num(staffId) || notices.first(m -> Json.num(m.get("seedIndex")) == index && m.get("kind").equals(kind)) != null) continue;
            notices.insert(Json.map("seedIndex", index, "kind", kind, "placeId", staffId, "title", s.get("title"), "content", s.get("content"),
                    "staffName", s.get("staffName"), "createdAt", Json.iso(Json.time(link.get("registeredAt"))), "readAt", null));
        }
        return notices.where(m -> m.get("kind").equals(kind) && Json.num(m.get("placeId")) == Json.num(staffId));
    }

    /** The user's records from from to to (null bounds are open), newest first, as FeedsDto. */
    static Map<String, Object> feed(Call c, Instant from, Instant to) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String kind : PghdRoutes.KINDS.keySet()) {
            for (Map<String, Object> r : c.table(kind).list()) {
                long t = (long) Json.num(r.get("t"));
                if ((from == null || t >= from.toEpochMilli()) && (to == null || t <= to.toEpochMilli())) {
                    Map<String, Object> row = Json.map("kind", kind, "t", t, "r", r);
                    rows.add(row);
                }
            }
        }
        PghdRoutes.newestFirst(rows);
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> row : rows) data.add(feedItem(c, Json.str(row.get("kind")), Json.obj(row.get("r"))));
        return Json.map("pghd", Json.map("recordStartedAt", Json.iso(from), "recordEndedAt", Json.iso(to), "count", data.size(), "data", data));
    }

    static Map<String, Object> mgdl(double value) {
        return Json.map("value", value, "unit", "mg/dL");
    }

    private static Map<String, Object> value(String type, String label, double number, String unit) {
        String shown = number == Math.rint(number) ? String.valueOf((long) number) : String.format(Locale.ROOT, "%.1f", number);
        return Json.map("type", type, "label", label, "value", shown, "unit", unit, "displayValue", shown,
                "numberValue", number, "isWarning", false);
    }

    /**
     * An after-meal walk's figures: its goal, the steps walked (those the app patched in, else the walking records of its
     * time), their energy (the step length from the user's height, as the app reckons it), and its state: active until
     * its end, then done with or without the goal reached.
     */
    private static List<Object> afterMealWalk(Call c, Map<String, Object> r, Instant at) {
        Instant end = Json.time(r.get("endedAt"));
        double goal = Json.num(r.get("goalSteps"));
        double steps = r.get("steps") != null ? Json.num(r.get("steps")) : StepRoutes.steps(c, at, end);
        Map<String, Object> user = c.user();
        double kcal = Json.num(user.get("weight")) * 0.04375 * steps * (Json.num(user.get("height")) / 100 * 0.45 / 80);
        String state = Instant.now().isBefore(end) ? "ACTIVE" : steps >= goal ? "DONE_SUCCESS" : "DONE_FAIL";
        return List.of(value("AFTER_MEAL_WALK_GOAL_STEP_COUNT", "Goal", goal, "steps"), value("AFTER_MEAL_WALK_CURRENT_STEP_COUNT", "Steps", steps, "steps"),
                value("AFTER_MEAL_WALK_KCAL", "Energy", Math.round(kcal), "kcal"),
                Json.map("type", "AFTER_MEAL_WALK_STATE", "label", "State", "value", state, "isWarning", false),
                Json.map("type", "AFTER_MEAL_WALK_FINISH_AT", "label", "Finish", "value", Json.iso(end), "isWarning", false));
    }

    private static Map<String, Object> feedItem(Call c, String kind, Map<String, Object> r) {
        Map<String, Object> dto = PghdRoutes.dto(c, kind, r);
        Map<String, Object> target = Json.obj(UserRoutes.target(c).get("goalValue"));
        Instant at = Instant.ofEpochMilli((long) Json.num(r.get("t")));
        Object glucose = null, styled = null;
        String title = kind.substring(0, 1).toUpperCase(Locale.ROOT) + kind.substring(1), subType = null, type = Json.str(r.get("recordType"));
        List<Object> values = new ArrayList<>();
        switch (kind) {
            case "glucose" -> {
                double g = Json.num(r.get("glucoseValue"));
                glucose = mgdl(g);
                Map<String, Object> v = value("glucose", "Glucose", g, "mg/dL");
                v.put("isWarning", g < Json.num(target.get("lowTarget")) || g > Json.num(target.get("high")));
                values.add(v);
            }
            case "meal" -> {
                List<String> names = new ArrayList<>();
                for (Object f : Json.list(dto.get("foods"))) names.add(Json.str(Json.obj(f).get("name")));
                title = String.join(", ", names);
                subType = Json.str(dto.get("mealGroupType"));
                values.add(value("kcal", "Energy", Math.round(Json.num(Json.obj(dto.get("totalNutrition")).get("kcal"))), "kcal"));
                // a meal of a meal group is shown from its styled lines: its foods, then its energy
                styled = Json.map("line1", List.of(Json.map("text", title, "styles", null)),
                        "line2", List.of(Json.map("text", "Energy " + Json.obj(values.get(0)).get("displayValue") + "kcal", "styles", null)));
            }
            case "workout" -> {
                title = Json.str(dto.get("typeName"));
                subType = Json.str(dto.get("type"));
                if (PghdRoutes.AFTER_MEAL_WALKING.equals(subType)) {
                    type = "AFTER_MEAL_WALK";
                    values.addAll(afterMealWalk(c, r, at));
                } else {
                    values.add(value("duration", "Duration", Math.round(Json.num(r.get("duration")) / 60_000), "min"));
                }
            }
            case "sleep" -> values.add(value("duration", "Sleep", (Json.time(r.get("endedAt")).toEpochMilli() - at.toEpochMilli()) / 3_600_000.0, "h"));
            case "memo" -> title = Json.str(r.get("memo"));
            case "weight" -> values.add(value("weight", "Weight", Json.num(Json.obj(r.get("weight")).get("value")), "kg"));
            case "insulin" -> {
                double dose = 0;
                for (Object o : Json.list(r.get("insulins"))) dose += Json.num(Json.obj(o).get("dose"));
                values.add(value("dose", "Insulin", dose, "U"));
            }
            case "medication" -> {
                // what was taken: each medicine's product name, else its kind's label
                List<String> names = new ArrayList<>();
                for (Object o : Json.list(dto.get("medications"))) {
                    String product = Json.str(Json.obj(o).get("productName"));
                    names.add(product == null || product.isBlank() ? Json.str(Json.obj(o).get("label")) : product);
                }
                title = String.join(", ", names);
                values.add(value("count", "Medications", names.size(), ""));
            }
            default -> { }
        }
        Map<String, Object> image = Json.obj(r.get("image"));
        return Json.map("recordId", r.get("id"), "type", type, "subType", subType, "glucoseValue", glucose,
                "title", title, "badge", Objects.requireNonNullElse(PghdRoutes.source(r), ""), "recordAt", Json.iso(at), "imageUrl", image.get("url"), "values", values,
                "displayStyledText", styled, "tempStatus", r.get("tempStatus") == null ? "NONE" : r.get("tempStatus"));
    }
}
