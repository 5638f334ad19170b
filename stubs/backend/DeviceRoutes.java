// Backend stand-in routes for the smart devices: smartcap SmartCapService (pen caps paired to the
// user, the insulin-pen list from the seed, injections they log, error logs) and smartbgm
// SmartBgmService (glucose meters and the readings they upload, kept as blood-glucose records).
package backend;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DeviceRoutes {
    private DeviceRoutes() {}

    static void register(BackendServer s) {
        s.on("POST", "pghd/v1/insulin/smart-cap/pairing", c -> {
            Map<String, Object> body = c.obj();
            if (body.get("smartCapId") == null) throw ApiError.bad("smartCapId is required");
            pen(c, (int) Json.num(body.get("insulinPenId")));
            Map<String, Object> old = cap(c, Json.str(body.get("smartCapId")));
            if (old != null) c.table("smartCap").delete((long) Json.num(old.get("id")));
            c.table("smartCap").insert(body);
            return null;
        });
        s.on("GET", "pghd/v1/insulin/insulin-pens", c -> {
            List<Object> out = new ArrayList<>();
            for (Object o : Json.list(c.backend.seed.get("insulinPens"))) {
                Map<String, Object> pen = Json.copy(Json.obj(o));
                List<Object> models = Json.list(pen.remove("models"));
                pen.remove("insulinType");
                if (c.q("model") == null || models.contains(c.q("model"))) out.add(pen);
            }
            return out;
        });
        s.on("PATCH", "pghd/v1/insulin/smart-caps/{smartCapId}/insulin-pen", c -> {
            int penId = (int) Json.num(c.json());
            pen(c, penId);
            Map<String, Object> cap = cap(c, c.param("smartCapId"));
            if (cap == null) throw ApiError.notFound("Smart cap " + c.param("smartCapId"));
            cap.put("insulinPenId", penId);
            return null;
        });
        s.on("DELETE", "pghd/v1/insulin/smart-caps/{smartCapId}", c -> {
            Map<String, Object> cap = cap(c, c.param("smartCapId"));
            if (cap == null) throw ApiError.notFound("Smart cap " + c.param("smartCapId"));
            c.table("smartCap").delete((long) Json.num(cap.get("id")));
            return null;
        });
        s.on("POST", "pghd/v1/insulin/injection-records", c -> {
            for (Object o : c.array()) {
                Map<String, Object> shot = Json.obj(o);
                String duid = Json.str(shot.get("duid"));
                if (duid != null && c.table("insulin").first(x -> duid.equals(x.get("duid"))) != null) continue;
                Instant at = Json.time(shot.get("injectedAt"));
                PghdRoutes.store(c, "insulin", Json.map("duid", duid, "injectedAt", Json.iso(at), "injectionType", shot.get("sourceType"),
                        "smartCapId", shot.get("smartCapId"), "memo", null,
                        "insulins", List.of(Json.map("drugId", shot.get("insulinPenId"), "dose", shot.get("dose")))), at);
            }
            return null;
        });
        s.on("POST", "pghd/v1/insulin/smart-caps/error-logs", c -> {
            for (Object o : c.array()) c.table("smartCapError").insert(Json.obj(o));
            return null;
        });

        s.on("POST", "pghd/v1/bgm/device", c -> {
            Map<String, Object> body = c.obj();
            if (body.get("serialNumber") == null) throw ApiError.bad("serialNumber is required");
            Map<String, Object> meter = c.table("smartBgm").first(m -> body.get("serialNumber").equals(m.get("serialNumber")));
            if (meter == null) meter = c.table("smartBgm").insert(body);
            else meter.put("sequenceNumber", body.get("sequenceNumber"));
            return Json.map("id", Json.str(meter.get("id")), "serialNumber", meter.get("serialNumber"), "sequenceNumber", (int) Json.num(meter.get("sequenceNumber")));
        });
    }

    private static Map<String, Object> cap(Call c, String smartCapId) {
        return c.table("smartCap").first(x -> smartCapId.equals(x.get("smartCapId")));
    }

    private static Map<String, Object> pen(Call c, int id) {
        for (Object o : Json.list(c.backend.seed.get("insulinPens"))) {
            if ((int) Json.num(Json.obj(o).get("id")) == id) return Json.obj(o);
        }
        throw ApiError.notFound("Insulin pen " + id);
    }
}
