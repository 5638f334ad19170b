// Backend stand-in routes for foundation NotificationService: the user's notification settings (the
// seed's defaults until the app changes them) and the alarm history the app posts, read back in
// pages newest first.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class NotificationRoutes {
    private NotificationRoutes() {}

    static void register(BackendServer s) {
        s.on("GET", "notification/v3/settings", NotificationRoutes::settings);
        s.on("PATCH", "notification/v3/settings", c -> {
            Map<String, Object> settings = settings(c);
            settings.putAll(c.obj());
            return settings;
        });
        s.on("POST", "notification/v1/alarms", c -> {
            for (Object o : c.array()) {
                Map<String, Object> a = Json.obj(o);
                if (a.get("alarmType") == null || a.get("createdAt") == null) throw ApiError.bad("alarmType and createdAt are required");
                c.table("alarm").insert(a);
            }
            return null;
        });
        s.on("GET", "notification/v1/alarms", c -> {
            String cursor = c.q("cursorId");
            long before = cursor == null ? Long.MAX_VALUE : Long.parseLong(cursor);
            int size = c.q("size") == null ? 20 : Integer.parseInt(c.q("size"));
            List<Map<String, Object>> all = c.table("alarm").where(a -> Json.num(a.get("id")) < before);
            java.util.Collections.reverse(all);
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> a : all.subList(0, Math.min(size, all.size()))) {
                Map<String, Object> g = Json.obj(a.get("glucoseValue"));
                String type = Json.str(a.get("alarmType"));
                String message = g.isEmpty() ? type : type + " " + Json.str(g.get("value")) + " " + Json.str(g.get("unit"));
                page.add(Json.map("id", a.get("id"), "alarmType", type, "glucoseTrendType", a.get("glucoseTrendType"),
                        "title", type, "message", message, "glucoseValue", a.get("glucoseValue"), "imageUrl", null,
                        "scheme", "", "createdAt", a.get("createdAt"), "preset", null));
            }
            boolean hasNext = all.size() > size;
            return Json.map("page", Json.map("size", page.size(), "hasNext", hasNext,
                    "nextId", hasNext ? Json.obj(page.get(page.size() - 1)).get("id") : null), "data", page);
        });
    }

    static Map<String, Object> settings(Call c) {
        Map<String, Object> stored = c.table("notificationSettings").find(1);
        return stored != null ? stored : c.table("notificationSettings").put(1, Json.copy(Json.obj(c.backend.seed.get("notificationSettings"))));
    }
}
