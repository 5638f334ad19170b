// Backend stand-in routes for lifelog SpeechService and VisionService. No speech or image recogniser
// is rebuilt: the transcript the app sends (voice/results) is read by plain word rules into pending
// records (glucose, weight, insulin, sleep, workout, medication) that the user edits and saves; a
// photo (view/result) becomes a pending memo holding that photo. The pasta-voice WebSocket is served
// by SpeechSocket (this route sends the app there).
package backend;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each transcript clause passes through understand, where the first rule whose condition holds
 * gives at most one pending voiceRecord tied to the voiceResult. Every time on such a record is
 * the moment of the request, and spans come from hour or minute counts, so "slept 7 hours" gives a
 * sleep ending now and starting seven hours earlier. An insulin clause naming no seeded pen takes
 * the drug of the newest stored insulin record, and gives nothing when there is none. Saving turns
 * the chosen pending rows into PghdRoutes records and then deletes every pending row of that
 * result, chosen or not. The result view always reports incompleteData empty, with a fixed badge,
 * image and values.
 */
final class SpeechRoutes {
    private SpeechRoutes() {}

    private static final Pattern NUMBER = Pattern.compile("(\\d+(?:\\.\\d+)?)");
    private static final Pattern SPAN = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*(hours?|hrs?|h|minutes?|mins?)\\b");
    private static final String[][] WORKOUT_WORDS = {{"walk", "WALKING"}, {"run", "RUNNING"}, {"ran ", "RUNNING"}, {"jog", "RUNNING"},
            {"cycl", "CYCLING"}, {"bike", "CYCLING"}, {"swim", "SWIMMING"}, {"swam", "SWIMMING"}, {"yoga", "YOGA"},
            {"strength", "STRENGTH"}, {"gym", "STRENGTH"}};

    static void register(BackendServer s) {
        s.on("GET", "pasta-voice", c -> {
            c.exchange.getResponseHeaders().set("Location", "http://127.0.0.1:" + SpeechSocket.start() + "/pasta-voice");
            throw new ApiError(307, 307, "The voice socket is served on another port");
        });
        s.on("GET", "pghd/v1/voice/guide", c -> Json.copy(c.backend.seed.get("speechGuides")));
        s.on("POST", "pghd/v1/voice/results", c -> {
            String prompt = Json.str(c.obj().get("prompt"));
            if (prompt == null) throw ApiError.bad("prompt is required");
            Map<String, Object> result = c.table("voiceResult").insert(Json.map("prompt", prompt));
            int found = 0;
            for (String clause : prompt.toLowerCase(Locale.ROOT).split("[,.;!?]|\\band\\b|\\bthen\\b")) {
                Map<String, Object> record = understand(c, " " + clause.trim() + " ");
                if (record == null) continue;
                record.put("resultId", result.get("id"));
                c.table("voiceRecord").insert(record);
                found++;
            }
            if (found == 0) throw notUnderstood("No records could be read from what you said.");
            return Json.map("pghdVoiceResultId", result.get("id"));
        });
        s.on("GET", "pghd/v1/voice/results/{id}", c -> {
            long id = (long) Json.num(c.table("voiceResult").get(c.id("id")).get("id"));
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> r : c.table("voiceRecord").where(r -> Json.num(r.get("resultId")) == id)) data.add(pghdData(r));
            return Json.map("pghdVoiceResultId", id, "completedData", data, "incompleteData", List.of());
        });
        s.on("POST", "pghd/v1/voice/records", c -> {
            Map<String, Object> body = c.obj();
            Map<String, Object> result = c.table("voiceResult").get((long) Json.num(body.get("voiceResultId")));
            result.put("evaluation", body.get("evaluation"));
            List<Map<String, Object>> pending = c.table("voiceRecord").where(r -> Json.num(r.get("resultId")) == Json.num(result.get("id")));
            Map<String, Object> first = null;
            int saved = 0;
            for (Object id : Json.list(body.get("voiceResultRecordIds"))) {
                for (Map<String, Object> r : pending) {
                    if (Json.num(r.get("id")) != Json.num(id)) continue;
                    String kind = Json.str(r.get("kind"));
                    Map<String, Object> fields = Json.copy(r);
                    for (String k : List.of("id", "kind", "resultId", "t", "recordType")) fields.remove(k);
                    Map<String, Object> row = PghdRoutes.create(c, kind, fields, null);
                    row.put("image", r.get("image"));
                    if (first == null) first = row;
                    saved++;
                }
            }
            if (first == null) throw ApiError.bad("Choose at least one record to save");
            for (Map<String, Object> r : pending) c.table("voiceRecord").delete((long) Json.num(r.get("id")));
            return Json.map("recordId", first.get("id"), "recordType", first.get("recordType"),
                    "startedAt", Json.iso(Instant.ofEpochMilli((long) Json.num(first.get("t")))),
                    "toastMessage", saved == 1 ? "1 record saved." : saved + " records saved.");
        });
        s.on("POST", "pghd/v1/view/result", c -> {
            Call.Part photo = c.file();
            if (photo == null) throw ApiError.bad("An image is required");
            Map<String, Object> memo = Json.map("kind", "memo", "memo", "", "registeredAt", Json.iso(Instant.now()),
                    "image", FoodRoutes.saveImage(c, photo));
            pending(c, "memo", memo);
            return Json.map("id", c.table("visionRecord").insert(memo).get("id"), "feedType", "MEMO");
        });

        for (String kind : PghdRoutes.KINDS.keySet()) {
            s.on("GET", "pghd/v1/voice/" + kind + "/records/{id}", c -> PghdRoutes.written(c, kind, own(c, "voiceRecord", kind)));
            s.on("GET", "pghd/v1/view/result/" + kind + "/{id}", c -> PghdRoutes.written(c, kind, own(c, "visionRecord", kind)));
            String version = kind.equals("memo") || kind.equals("meal") ? "v1" : "v2";
            String part = kind.equals("memo") ? "updateMemoRecordRequestDto" : "updateRequest";
            s.on("PUT", "pghd/" + version + "/voice/" + kind + "/records/{id}", c -> {
                Map<String, Object> row = own(c, "voiceRecord", kind);
                Map<String, Object> body = kind.equals("meal") ? c.obj() : c.partObj(part);
                Call.Part photo = kind.equals("meal") ? null : c.file();
                if (Json.bool(body.remove("deleteImage"))) row.put("image", null);
                row.putAll(body);
                if (photo != null) row.put("image", FoodRoutes.saveImage(c, photo));
                pending(c, kind, row);
                return PghdRoutes.written(c, kind, row);
            });
        }
    }

    /** A pending voice or photo record of the given kind, or 404. */
    private static Map<String, Object> own(Call c, String table, String kind) {
        Map<String, Object> row = c.table(table).get(c.id("id"));
        if (!kind.equals(row.get("kind"))) throw ApiError.notFound(kind + " record " + c.param("id"));
        return row;
    }

    /** Fills what a stored record carries (time index, record type) on a pending one. */
    private static void pending(Call c, String kind, Map<String, Object> row) {
        row.put("t", Json.time(row.get(PghdRoutes.KINDS.get(kind)[1])).toEpochMilli());
        row.put("recordType", PghdRoutes.KINDS.get(kind)[0]);
        row.putIfAbsent("tempStatus", "NONE");
        row.putIfAbsent("timeZoneId", c.user().get("timeZoneId"));
    }

    /** One clause of a transcript as a pending record, or null when no rule reads it. */
    private static Map<String, Object> understand(Call c, String clause) {
        Matcher number = NUMBER.matcher(clause);
        Double n = number.find() ? Double.valueOf(number.group(1)) : null;
        Instant now = Instant.now();
        long span = 0;
        for (Matcher m = SPAN.matcher(clause); m.find(); ) {
            span += (long) (Double.parseDouble(m.group(1)) * (m.group(2).startsWith("h") ? 3_600_000 : 60_000));
        }
        Map<String, Object> r = null;
        if (n != null && (clause.contains("glucose") || clause.contains("sugar") || clause.contains("mg/dl"))) {
            r = Json.map("kind", "glucose", "glucoseValue", n, "measuredAt", Json.iso(now), "isCGMCalibration", false);
        } else if (n != null && (clause.contains("kg") || clause.contains("weigh"))) {
            r = Json.map("kind", "weight", "measuredAt", Json.iso(now), "weight", Json.map("value", n, "unit", "kg"));
        } else if (n != null && (clause.contains("unit") || clause.contains("insulin"))) {
            Object drug = null;
            for (Object o : Json.list(c.backend.seed.get("insulinPens"))) {
                Map<String, Object> pen = Json.obj(o);
                if (clause.contains(Json.str(pen.get("simpleName")).toLowerCase(Locale.ROOT))) drug = pen.get("id");
            }
            if (drug == null) {
                List<Map<String, Object>> last = PghdRoutes.newestFirst(c.table("insulin").list());
                drug = last.isEmpty() ? null : Json.obj(Json.list(last.get(0).get("insulins")).get(0)).get("drugId");
            }
            if (drug != null) r = Json.map("kind", "insulin", "injectedAt", Json.iso(now), "insulins", List.of(Json.map("drugId", drug, "dose", n)));
        } else if (span > 0 && (clause.contains("slept") || clause.contains("sleep"))) {
            r = Json.map("kind", "sleep", "startedAt", Json.iso(now.minusMillis(span)), "endedAt", Json.iso(now));
        } else if (span > 0) {
            for (String[] w : WORKOUT_WORDS) {
                if (r == null && clause.contains(w[0])) {
                    r = Json.map("kind", "workout", "code", w[1], "duration", span, "startedAt", Json.iso(now.minusMillis(span)),
                            "endedAt", Json.iso(now));
                }
            }
        } else {
            for (Object o : Json.list(c.backend.seed.get("medicationTypes"))) {
                Map<String, Object> type = Json.obj(o);
                if (r == null && clause.contains(Json.str(type.get("label")).toLowerCase(Locale.ROOT))) {
                    r = Json.map("kind", "medication", "intakeAt", Json.iso(now),
                            "medications", List.of(Json.map("type", type.get("type"), "productName", null)));
                }
            }
        }
        if (r != null) pending(c, Json.str(r.get("kind")), r);
        return r;
    }

    /** A pending record as the PghdData item the selection screen lists. */
    private static Map<String, Object> pghdData(Map<String, Object> r) {
        String kind = Json.str(r.get("kind"));
        Object glucose = kind.equals("glucose") ? Json.map("value", Json.num(r.get("glucoseValue")), "unit", "mg/dL") : null;
        return Json.map("recordId", r.get("id"), "type", r.get("recordType"), "subType", r.get("code"), "glucoseValue", glucose,
                "title", kind.substring(0, 1).toUpperCase(Locale.ROOT) + kind.substring(1), "badge", "",
                "recordAt", Json.iso(Instant.ofEpochMilli((long) Json.num(r.get("t")))), "imageUrl", null,
                "values", List.of(), "displayStyledText", null, "tempStatus", "NONE");
    }

    private static ApiError notUnderstood(String message) {
        return new ApiError(422, 422, message, Json.map("title", "Not understood", "message", message));
    }
}
