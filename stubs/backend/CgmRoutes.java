// Backend stand-in routes for global CgmService: sensors the app registers (one active at a time per
// account; a sensor active on another account is refused as duplicated),
// the glucose readings it uploads and reads back by time range, calibrations, device errors, and
// the blood-glucose (BGM) records that CgmService and the smart glucose meter post.
package backend;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CgmRoutes {
    private CgmRoutes() {}

    static void register(BackendServer s) {
        s.on("POST", "cgm/v1/device", c -> {
            Map<String, Object> body = c.obj();
            for (String k : List.of("companyName", "serialNumber", "sensorId", "startAt", "expireAt", "activateAt")) {
                if (body.get(k) == null) throw ApiError.bad(k + " is required");
            }
            for (Map<String, Object> u : c.backend.users.list()) {
                long other = (long) Json.num(u.get("id"));
                if (other != c.userId && c.backend.data(other).table("cgmDevice")
                        .first(d -> "ACTIVE".equals(d.get("status")) && d.get("sensorId").equals(body.get("sensorId"))) != null) {
                    throw new ApiError(400, 400020, "This sensor is in use by another account");
                }
            }
            Store.Table devices = c.table("cgmDevice");
            for (Map<String, Object> d : devices.where(d -> "ACTIVE".equals(d.get("status")))) terminate(d);
            long ordinal = devices.where(d -> d.get("companyName").equals(body.get("companyName"))).size() + 1;
            body.put("status", "ACTIVE");
            body.put("terminateAt", null);
            body.put("ordinalNumber", ordinal);
            devices.insert(body);
            return null;
        });
        s.on("GET", "cgm/v1/activate/device", c -> {
            Map<String, Object> d = c.table("cgmDevice").first(x -> "ACTIVE".equals(x.get("status")));
            if (d == null) throw ApiError.notFound("Active sensor");
            return sensorDto(d);
        });
        s.on("GET", "cgm/v1/recent/device", c -> {
            List<Map<String, Object>> all = c.table("cgmDevice").list();
            if (all.isEmpty()) throw ApiError.notFound("Sensor");
            return sensorDto(all.get(all.size() - 1));
        });
        s.on("GET", "cgm/v2/used/devices", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> d : c.table("cgmDevice").list()) {
                out.add(Json.map("id", d.get("id"), "companyName", d.get("companyName"), "ordinalNumber", d.get("ordinalNumber"),
                        "startAt", Json.iso(Json.time(d.get("startAt"))), "expireAt", Json.iso(Json.time(d.get("expireAt")))));
            }
            return out;
        });
        s.on("PATCH", "cgm/v1/disconnect", c -> {
            Map<String, Object> d = device(c, c.q("sensorId"));
            if (d == null) throw ApiError.notFound("Sensor " + c.q("sensorId"));
            terminate(d);
            return null;
        });
        s.on("POST", "cgm/v1/device/error", c -> {
            Map<String, Object> body = c.obj();
            if (device(c, Json.str(body.get("sensorId"))) == null) throw ApiError.notFound("Sensor " + body.get("sensorId"));
            body.put("createdAt", Json.iso(Instant.now()));
            c.table("cgmError").insert(body);
            return null;
        });
        s.on("GET", "cgm/v1/calibrations", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : c.table("calibration").where(r -> r.get("sensorId").equals(c.q("sensorId")))) {
                out.add(Json.map("glucoseValue", r.get("glucoseValue"), "measuredAt", r.get("measuredAt")));
            }
            return out;
        });
        s.on("POST", "cgm/v1/calibration", c -> {
            Map<String, Object> body = c.obj();
            Json.time(body.get("measuredAt"));
            c.table("calibration").insert(body);
            return null;
        });
        s.on("POST", "pghd/v1/glucose/records", c -> {
            recordBgm(c, c.obj(), "MANUAL");
            return null;
        });
        s.on("POST", "pghd/v1/glucose/records/bulk", c -> {
            for (Object o : c.array()) recordBgm(c, Json.obj(o), "SMART_BGM");
            return null;
        });
        s.on("POST", "cgm/v1/glucose/measurements", c -> {
            Store.Table readings = c.table("cgm");
            List<Object> synced = new ArrayList<>();
            for (Object o : c.array()) {
                Map<String, Object> r = Json.obj(o);
                Instant at = Json.time(r.get("measuredAt"));
                if (at == null || r.get("sensorId") == null) throw ApiError.bad("measuredAt and sensorId are required");
                Map<String, Object> d = device(c, Json.str(r.get("sensorId")));
                Map<String, Object> same = readings.first(x -> x.get("sensorId").equals(r.get("sensorId")) && Json.num(x.get("t")) == at.toEpochMilli());
                if (same == null) {
                    r.put("t", at.toEpochMilli());
                    r.put("deviceId", d == null ? 0 : d.get("id"));
                    readings.insert(r);
                }
                synced.add(Json.map("glucoseValue", Json.num(r.get("glucoseValue")), "measuredAt", r.get("measuredAt"),
                        "trend", r.get("trend"), "sensorId", r.get("sensorId"), "sequenceNumber", r.get("sequenceNumber"),
                        "calibrationStage", r.get("calibrationStage")));
            }
            return synced;
        });
        s.on("GET", "cgm/v1/glucoseValue", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : readings(c, Json.time(c.q("startAt")), Json.time(c.q("endAt")))) out.add(cgmDto(r));
            return out;
        });
    }

    /** Stored readings with from <= measuredAt <= to, oldest first (null bounds are open). */
    static List<Map<String, Object>> readings(Call c, Instant from, Instant to) {
        List<Map<String, Object>> out = c.table("cgm").where(r -> {
            long t = (long) Json.num(r.get("t"));
            return (from == null || t >= from.toEpochMilli()) && (to == null || t <= to.toEpochMilli());
        });
        out.sort(Comparator.comparingDouble(r -> Json.num(r.get("t"))));
        return out;
    }

    static Map<String, Object> cgmDto(Map<String, Object> r) {
        return Json.map("glucoseValue", r.get("glucoseValue"), "measuredAt", Json.iso(Instant.ofEpochMilli((long) Json.num(r.get("t")))),
                "trend", r.get("trend") == null ? "NONE" : r.get("trend"), "sensorId", r.get("sensorId"),
                "sequenceNumber", r.get("sequenceNumber"), "deviceId", r.get("deviceId"),
                "calibrationStage", r.get("calibrationStage") == null ? 0 : r.get("calibrationStage"),
                "rawData", r.get("rawData"), "debugInfo", r.get("debugInfo"));
    }

    /** Stores a blood-glucose record (lifelog "glucose" record); a calibration one also calibrates its sensor. */
    static Map<String, Object> recordBgm(Call c, Map<String, Object> body, String source) {
        if (body.get("glucoseValue") == null) throw ApiError.bad("glucoseValue is required");
        Instant at = body.get("measuredAt") == null ? Instant.now() : Json.time(body.get("measuredAt"));
        body.put("measuredAt", Json.iso(at));
        body.putIfAbsent("source", source);
        Map<String, Object> row = PghdRoutes.store(c, "glucose", body, at);
        if (Json.bool(body.get("isCGMCalibration")) && body.get("sensorId") != null) {
            c.table("calibration").insert(Json.map("glucoseValue", Json.map("value", Json.num(body.get("glucoseValue")), "unit", "mg/dL"),
                    "measuredAt", Json.iso(at), "sensorId", body.get("sensorId")));
        }
        return row;
    }

    private static Map<String, Object> device(Call c, String sensorId) {
        List<Map<String, Object>> found = c.table("cgmDevice").where(d -> d.get("sensorId").equals(sensorId));
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void terminate(Map<String, Object> d) {
        d.put("status", "TERMINATED");
        d.put("terminateAt", Json.iso(Instant.now()));
    }

    private static Map<String, Object> sensorDto(Map<String, Object> d) {
        return Json.map("id", d.get("id"), "serialNumber", d.get("serialNumber"), "companyName", d.get("companyName"),
                "name", d.get("name"), "startAt", Json.iso(Json.time(d.get("startAt"))), "expireAt", Json.iso(Json.time(d.get("expireAt"))),
                "status", d.get("status"), "terminateAt", d.get("terminateAt"), "activateAt", Json.iso(Json.time(d.get("activateAt"))),
                "measurementCycle", d.get("measurementCycle"), "ordinalNumber", d.get("ordinalNumber"),
                "sensorId", d.get("sensorId"), "pinCode", d.get("pinCode"));
    }
}
