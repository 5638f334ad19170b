// Backend stand-in routes for lifelog SpeechService and VisionService. Understanding speech or a photo
// is an engine that is not rebuilt: asking for it gets the error body the app shows ("not
// understood"). The guides come from the seed, and the records these flows would open are read and
// changed like any other record of their kind.
package backend;

final class SpeechRoutes {
    private SpeechRoutes() {}

    static void register(BackendServer s) {
        s.on("GET", "pghd/v1/voice/guide", c -> Json.copy(c.backend.seed.get("speechGuides")));
        s.on("POST", "pghd/v1/voice/results", c -> {
            if (Json.str(c.obj().get("prompt")) == null) throw ApiError.bad("prompt is required");
            throw notUnderstood("No records could be read from what you said.");
        });
        s.on("GET", "pghd/v1/voice/results/{id}", c -> {
            throw ApiError.notFound("Voice result " + c.param("id"));
        });
        s.on("POST", "pghd/v1/voice/records", c -> {
            throw ApiError.notFound("Voice result " + c.obj().get("voiceResultId"));
        });
        s.on("POST", "pghd/v1/view/result", c -> {
            if (c.file() == null) throw ApiError.bad("An image is required");
            throw notUnderstood("Nothing could be read from this photo.");
        });

        for (String kind : PghdRoutes.KINDS.keySet()) {
            s.on("GET", "pghd/v1/voice/" + kind + "/records/{id}", c -> PghdRoutes.written(c, kind, c.table(kind).get(c.id("id"))));
            s.on("GET", "pghd/v1/view/result/" + kind + "/{id}", c -> PghdRoutes.written(c, kind, c.table(kind).get(c.id("id"))));
            if (kind.equals("meal")) {
                s.on("PUT", "pghd/v1/voice/meal/records/{id}", c -> PghdRoutes.written(c, kind, PghdRoutes.update(c, kind, c.id("id"), c.obj(), null)));
            } else {
                String version = kind.equals("memo") ? "v1" : "v2";
                String part = kind.equals("memo") ? "updateMemoRecordRequestDto" : "updateRequest";
                s.on("PUT", "pghd/" + version + "/voice/" + kind + "/records/{id}",
                        c -> PghdRoutes.written(c, kind, PghdRoutes.update(c, kind, c.id("id"), c.partObj(part), c.file())));
            }
        }
    }

    private static ApiError notUnderstood(String message) {
        return new ApiError(422, 422, message, Json.map("title", "Not understood", "message", message));
    }
}
