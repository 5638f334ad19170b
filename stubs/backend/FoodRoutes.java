// Backend stand-in routes for the food side of lifelog PghdService and PghdUploadService: the seed's
// food catalogue (search, barcode, detail), the user's custom foods, favourite foods, recent foods,
// favourite records and their routines, food photos; and the uploaded images (files/{id}) that
// record answers link to.
package backend;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FoodRoutes {
    private FoodRoutes() {}

    static final List<String> NUTRIENTS = List.of("kcal", "carbohydrate_g", "protein_g", "fat_g", "sugar_g",
            "saturatedfat_g", "transfat_g", "sodium_mg", "cholesterol_mg", "dietaryfiber_g");

    static void register(BackendServer s) {
        s.open("GET", "files/{id}", c -> {
            Map<String, Object> f = c.backend.shared.table("file").get(c.param("id"));
            return new BackendServer.Raw(Json.str(f.get("type")), (byte[]) f.get("bytes"));
        });

        s.on("GET", "pghd/v1/foods", c -> {
            String q = c.q("q") == null ? "" : c.q("q").toLowerCase(Locale.ROOT).trim();
            List<Object> out = new ArrayList<>();
            for (Object o : Json.list(c.backend.seed.get("foods"))) {
                if (Json.str(Json.obj(o).get("name")).toLowerCase(Locale.ROOT).contains(q)) out.add(food(c, Json.obj(o)));
            }
            for (Map<String, Object> m : c.table("manualFood").list()) {
                if (Json.str(m.get("name")).toLowerCase(Locale.ROOT).contains(q)) out.add(manualAsFood(c, m));
            }
            return out;
        });
        s.on("GET", "pghd/v1/foods/barcode/{code}", c -> {
            for (Object o : Json.list(c.backend.seed.get("foods"))) {
                if (c.param("code").equals(Json.obj(o).get("barcode"))) return Json.map("food", food(c, Json.obj(o)));
            }
            return Json.map("food", null);
        });
        s.on("GET", "pghd/v1/foods/serving-types", c -> Json.copy(c.backend.seed.get("servingTypes")));
        s.on("GET", "pghd/v1/foods/recommendations", c -> {
            // rated by the user's own glucose rise after meals with the food; a smaller rise ranks first
            List<Object> out = new ArrayList<>();
            for (String id : c.qs("foodId")) {
                List<double[]> rs = responses(c, Long.parseLong(id));
                out.add(Json.map("foodId", Long.parseLong(id), "recommendationType", rating(rs),
                        "priorityScore", rs.isEmpty() ? null : (int) Math.round(rise(rs))));
            }
            return out;
        });
        s.on("GET", "pghd/v1/foods/{foodId}", c -> {
            Map<String, Object> f = catalogue(c, c.id("foodId"));
            long count = countMealsWith(c, c.id("foodId"));
            List<double[]> rs = responses(c, c.id("foodId"));
            Map<String, Object> n = Json.obj(f.get("nutrition"));
            Map<String, Object> my = rs.isEmpty() ? null : Json.map("label", "Me", "stateType", rise(rs) < 60 ? "POSITIVE" : "NEGATIVE",
                    "state", rise(rs) < 30 ? "Stable" : rise(rs) < 60 ? "Moderate rise" : "Sharp rise",
                    "startGlucoseValue", mgdl(rs, 0), "maxGlucoseValue", mgdl(rs, 1), "endGlucoseValue", mgdl(rs, 2),
                    "changeGlucoseValue", Json.map("value", rise(rs), "unit", "mg/dL"));
            return Json.map("id", f.get("id"), "name", f.get("name"), "recordCount", (int) count, "deviceCompanyName", null,
                    "recommendation", Json.map("type", rating(rs), "title", f.get("name"),
                            "message", rs.isEmpty() ? "Record this food with a sensor on to see how your glucose responds."
                                    : String.format(Locale.ROOT, "Your glucose rose %.0f mg/dL on average after %d meals with it.", rise(rs), rs.size())),
                    "glucoseAnalysis", my == null ? null : Json.map("title", "Glucose after eating", "my", my, "peer", null,
                            "changeTitle", "Rise after eating", "changeMyLabel", "Me", "changePeerLabel", null, "message", null),
                    "nutritionAnalysis", Json.map("title", "Nutrition of one serving", "message", String.format(Locale.ROOT,
                            "%.0f kcal: carbohydrate %.1f g, protein %.1f g, fat %.1f g", Json.num(n.get("kcal")),
                            Json.num(n.get("carbohydrate_g")), Json.num(n.get("protein_g")), Json.num(n.get("fat_g")))));
        });
        s.on("POST", "pghd/v1/foods/update-request", c -> {
            Map<String, Object> body = c.obj();
            catalogue(c, (long) Json.num(body.get("foodId")));
            if (c.table("foodUpdateRequest").first(r -> Json.num(r.get("foodId")) == Json.num(body.get("foodId"))) != null) {
                throw new ApiError(400, 400015, "A correction of this food was already requested.");
            }
            c.table("foodUpdateRequest").insert(body);
            return null;
        });
        s.on("GET", "pghd/v1/meal/food/records/recent", c -> {
            int limit = c.q("limit") == null ? 50 : Integer.parseInt(c.q("limit"));
            List<Object> out = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Map<String, Object> meal : PghdRoutes.newestFirst(c.table("meal").list())) {
                for (Object o : Json.list(meal.get("foods"))) {
                    Map<String, Object> f = eaten(c, Json.obj(o));
                    String key = f.get("foodId") + "/" + f.get("manualFoodId");
                    if (out.size() < limit && !seen.contains(key)) {
                        seen.add(key);
                        out.add(f);
                    }
                }
            }
            return out;
        });

        // custom foods
        s.on("GET", "pghd/v1/foods/custom", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : c.table("manualFood").list()) out.add(manual(c, m));
            return out;
        });
        s.on("POST", "pghd/v1/foods/custom", c -> manual(c, c.table("manualFood").insert(named(c.obj()))));
        s.on("PUT", "pghd/v1/foods/custom/{manualFoodId}", c -> manual(c, c.table("manualFood").update(c.id("manualFoodId"), named(c.obj()))));
        s.on("DELETE", "pghd/v1/foods/custom/{manualFoodId}", c -> {
            c.table("manualFood").delete(c.id("manualFoodId"));
            c.table("favoriteFood").deleteIf(f -> Json.num(f.get("manualFoodId")) == c.id("manualFoodId"));
            return null;
        });
        s.on("GET", "pghd/v1/favorite/records/meal/food/delete-validation", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> fav : c.table("favorite").list()) {
                for (Object o : Json.list(Json.obj(fav.get("pghdCreateRequest")).get("foods"))) {
                    if (Json.num(Json.obj(o).get("manualFoodId")) == Json.num(c.q("manualFoodId"))) {
                        out.add(Json.map("favoriteRecordId", fav.get("id"), "favoriteRecordTitle", fav.get("title")));
                        break;
                    }
                }
            }
            return out;
        });

        // favourite foods
        s.on("GET", "pghd/v1/foods/favorites", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> fav : c.table("favoriteFood").list()) {
                Map<String, Object> f = fav.get("manualFoodId") != null
                        ? manualAsFood(c, c.table("manualFood").get((long) Json.num(fav.get("manualFoodId"))))
                        : food(c, catalogue(c, (long) Json.num(fav.get("foodId"))));
                out.add(Json.map("id", fav.get("foodId"), "manualFoodId", fav.get("manualFoodId"), "name", f.get("name"),
                        "nutrition", f.get("nutrition"), "exampleImageUrl", null, "isContainedAlcohol", f.get("isContainedAlcohol"),
                        "isManualFood", fav.get("manualFoodId") != null, "priorityScore", null, "recommendationType", null));
            }
            return out;
        });
        s.on("POST", "pghd/v1/foods/favorite", c -> {
            Map<String, Object> body = c.obj();
            if (favoriteFood(c, body) == null) c.table("favoriteFood").insert(body);
            return Json.map("code", 200, "message", "Added to your favourite foods.");
        });
        s.on("DELETE", "pghd/v1/foods/favorite", c -> {
            Map<String, Object> fav = favoriteFood(c, c.obj());
            if (fav == null) throw ApiError.notFound("Favourite food");
            c.table("favoriteFood").delete((long) Json.num(fav.get("id")));
            return Json.map("code", 200, "message", "Removed from your favourite foods.");
        });

        // favourite records and routines
        s.on("POST", "pghd/v1/favorite/record", c -> {
            Map<String, Object> body = c.obj();
            if (body.get("type") == null || body.get("title") == null) throw ApiError.bad("type and title are required");
            if (c.table("favorite").first(f -> body.get("type").equals(f.get("type")) && body.get("title").equals(f.get("title"))) != null) {
                throw new ApiError(400, 400070, "A favourite of this name already exists");
            }
            c.table("favorite").insert(body);
            return Json.map("code", 200, "message", "Added to your favourites.");
        });
        s.on("GET", "pghd/v1/favorite/records", c -> {
            Map<String, Object> out = Json.map("medication", null, "meal", null, "workout", null, "insulin", null);
            for (Map<String, Object> fav : c.table("favorite").list()) {
                String type = Json.str(fav.get("type"));
                String asked = c.q("type"); // ALL (what the app sends with no type) asks for every type
                if (asked != null && !asked.isEmpty() && !asked.equalsIgnoreCase("ALL") && !asked.equalsIgnoreCase(type)) continue;
                String key = type.toLowerCase(Locale.ROOT);
                if (!out.containsKey(key)) continue;
                if (out.get(key) == null) out.put(key, new ArrayList<>());
                Object routine = fav.get("routine");
                Json.list(out.get(key)).add(Json.map("id", fav.get("id"), "title", fav.get("title"), "image", null,
                        "contents", List.of(Json.map("text", fav.get("title"), "styles", null)),
                        "routineTimeStr", routine == null ? null : String.join(", ", Json.list(Json.obj(routine).get("routineTimes")).stream().map(Json::str).toList()),
                        "isRoutine", routine != null));
            }
            return out;
        });
        s.on("GET", "pghd/v1/favorite/records/{id}/workout", c -> {
            Map<String, Object> r = favorite(c);
            return Json.map("duration", Math.round(Json.num(r.get("duration"))), "code", r.get("code"), "memo", r.get("memo"));
        });
        s.on("GET", "pghd/v1/favorite/records/{id}/meal", c -> {
            Map<String, Object> r = favorite(c);
            List<Object> foods = new ArrayList<>();
            for (Object o : Json.list(r.get("foods"))) foods.add(eaten(c, Json.obj(o)));
            return Json.map("foodShotResults", shots(c, r.get("foodShotImages")), "memo", r.get("memo"), "foods", foods);
        });
        s.on("GET", "pghd/v1/favorite/records/{id}/insulin", c -> {
            Map<String, Object> r = favorite(c);
            List<Object> insulins = new ArrayList<>();
            for (Object o : Json.list(r.get("insulins"))) {
                Map<String, Object> dose = Json.obj(o);
                insulins.add(Json.map("drug", PghdRoutes.drug(c, (int) Json.num(dose.get("drugId"))), "dose", Json.num(dose.get("dose"))));
            }
            return Json.map("insulins", insulins, "memo", r.get("memo"));
        });
        s.on("GET", "pghd/v1/favorite/records/{id}/medication", c -> {
            Map<String, Object> r = favorite(c);
            List<Object> meds = new ArrayList<>();
            for (Object o : Json.list(r.get("medications"))) {
                Map<String, Object> m = Json.obj(o);
                String label = Json.str(m.get("type"));
                for (Object t : Json.list(c.backend.seed.get("medicationTypes"))) {
                    if (Json.obj(t).get("type").equals(m.get("type"))) label = Json.str(Json.obj(t).get("label"));
                }
                meds.add(Json.map("type", m.get("type"), "label", label, "productName", m.get("productName")));
            }
            return Json.map("medications", meds, "memo", r.get("memo"));
        });
        s.on("POST", "pghd/v1/favorite/records/{id}/routine", FoodRoutes::putRoutine);
        s.on("PUT", "pghd/v1/favorite/records/{id}/routine", FoodRoutes::putRoutine);
        s.on("GET", "pghd/v1/favorite/records/{id}/routine", c -> {
            Object routine = c.table("favorite").get(c.id("id")).get("routine");
            if (routine == null) throw ApiError.notFound("Routine");
            return routine;
        });
        s.on("DELETE", "pghd/v1/favorite/records/{id}/routine", c -> {
            if (c.table("favorite").get(c.id("id")).remove("routine") == null) throw ApiError.notFound("Routine");
            return done();
        });
        s.on("DELETE", "pghd/v1/favorite/records", c -> {
            for (String id : c.qs("requestIds")) c.table("favorite").delete(Long.parseLong(id));
            return Json.map("code", 200, "message", "Removed from your favourites.");
        });

        // food photos: each photo (every "file" part) is kept as a shot; nothing in this stand-in recognises food, so no detections
        s.on("POST", "pghd/v2/foods/shot", c -> {
            List<Object> shots = new ArrayList<>();
            for (Call.Part image : files(c)) {
                shots.add(c.table("foodShot").insert(Json.map("image", saveImage(c, image), "results", List.of())));
            }
            if (shots.isEmpty()) throw ApiError.bad("An image is required");
            return Json.map("data", shots);
        });
    }

    /** A custom food as posted; it must have a name. */
    private static Map<String, Object> named(Map<String, Object> food) {
        if (Json.str(food.get("name")) == null || Json.str(food.get("name")).isBlank()) throw ApiError.bad("A food name is required.");
        return food;
    }

    /** The food shots (FoodShot DTOs) a meal names by id. */
    static List<Object> shots(Call c, Object ids) {
        List<Object> out = new ArrayList<>();
        if (ids != null) for (Object id : Json.list(ids)) out.add(c.table("foodShot").get((long) Json.num(id)));
        return out;
    }

    /** Every file part of a multipart body (Call keeps one part per name; the photos all come as "file"). */
    private static List<Call.Part> files(Call c) throws Exception {
        List<Call.Part> out = new ArrayList<>();
        String type = c.header("Content-Type");
        if (type == null || !type.contains("boundary=")) return out;
        String delimiter = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(c.bytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=")) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(part.substring(0, head));
            out.add(new Call.Part(m.find() ? m.group(1) : null, "image.jpg",
                    part.substring(head + 4, part.length() - 2).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
        }
        return out;
    }

    private static Object putRoutine(Call c) throws Exception {
        Map<String, Object> body = c.obj();
        if (body.get("dayOfWeek") == null || body.get("routineTimes") == null) throw ApiError.bad("dayOfWeek and routineTimes are required");
        c.table("favorite").get(c.id("id")).put("routine", body);
        return done();
    }

    private static Map<String, Object> favorite(Call c) {
        return Json.obj(c.table("favorite").get(c.id("id")).get("pghdCreateRequest"));
    }

    private static Map<String, Object> done() {
        return Json.map("code", 200, "message", null);
    }

    private static Map<String, Object> favoriteFood(Call c, Map<String, Object> body) {
        return c.table("favoriteFood").first(f -> Json.num(f.get("foodId")) == Json.num(body.get("foodId"))
                && Json.num(f.get("manualFoodId")) == Json.num(body.get("manualFoodId")));
    }

    private static boolean isFavorite(Call c, Object foodId, Object manualFoodId) {
        return favoriteFood(c, Json.map("foodId", foodId, "manualFoodId", manualFoodId)) != null;
    }

    static Map<String, Object> catalogue(Call c, long id) {
        for (Object o : Json.list(c.backend.seed.get("foods"))) {
            if ((long) Json.num(Json.obj(o).get("id")) == id) return Json.obj(o);
        }
        throw ApiError.notFound("Food " + id);
    }

    private static Map<String, Object> food(Call c, Map<String, Object> f) {
        Map<String, Object> n = Json.copy(Json.obj(f.get("nutrition")));
        n.putIfAbsent("servingKcal", n.get("kcal"));
        return Json.map("id", f.get("id"), "foodId", f.get("id"), "manualFoodId", -1, "name", f.get("name"),
                "nutrition", n, "exampleImageUrl", null, "isManualFoodDeleted", false,
                "product", f.get("barcode") == null ? null : Json.map("barcodeType", "EAN13", "barcodeSerial", f.get("barcode"), "company", f.get("company"), "brand", f.get("brand")),
                "isContainedAlcohol", Json.bool(f.get("isContainedAlcohol")), "recommendationType", null, "priorityScore", null,
                "isFavoriteFood", isFavorite(c, f.get("id"), null));
    }

    private static Map<String, Object> manual(Call c, Map<String, Object> m) {
        return Json.map("manualFoodId", m.get("id"), "name", m.get("name"), "type", m.get("type") == null ? "COOKED" : m.get("type"),
                "nutrition", m.get("nutrition"), "isFavoriteFood", isFavorite(c, null, m.get("id")));
    }

    private static Map<String, Object> manualAsFood(Call c, Map<String, Object> m) {
        return Json.map("id", m.get("id"), "foodId", -1, "manualFoodId", m.get("id"), "name", m.get("name"),
                "nutrition", Json.copy(m.get("nutrition")), "exampleImageUrl", null, "isManualFoodDeleted", false, "product", null,
                "isContainedAlcohol", false, "recommendationType", null, "priorityScore", null, "isFavoriteFood", isFavorite(c, null, m.get("id")));
    }

    /** A food of a meal (FoodRequest) as the Food DTO, its nutrition scaled to the amount eaten. */
    static Map<String, Object> eaten(Call c, Map<String, Object> req) {
        Map<String, Object> f;
        if (req.get("manualFoodId") != null && Json.num(req.get("manualFoodId")) > 0) {
            Map<String, Object> m = c.table("manualFood").find((long) Json.num(req.get("manualFoodId")));
            f = m == null ? Json.map("id", req.get("manualFoodId"), "foodId", -1, "manualFoodId", req.get("manualFoodId"), "name", "",
                    "nutrition", Json.map(), "isManualFoodDeleted", true, "isFavoriteFood", false) : manualAsFood(c, m);
        } else {
            f = food(c, catalogue(c, (long) Json.num(req.get("foodId"))));
        }
        Map<String, Object> n = Json.obj(f.get("nutrition"));
        double size = Json.num(n.get("servingSize"));
        double factor = req.get("servingTypeQuantity") != null ? Json.num(req.get("servingTypeQuantity"))
                : req.get("amount") != null && size > 0 ? Json.num(req.get("amount")) / size : 1;
        for (String k : NUTRIENTS) if (n.get(k) instanceof Number) n.put(k, Json.num(n.get(k)) * factor);
        n.put("amount", req.get("amount"));
        n.put("servingTypeQuantity", req.get("servingTypeQuantity"));
        return f;
    }

    /** Glucose after each meal with the food that has sensor readings: {start, peak, at two hours} in mg/dL. */
    private static List<double[]> responses(Call c, long foodId) {
        List<double[]> out = new ArrayList<>();
        for (Map<String, Object> meal : c.table("meal").list()) {
            if (Json.list(meal.get("foods")).stream().noneMatch(o -> Json.num(Json.obj(o).get("foodId")) == foodId)) continue;
            Instant at = Instant.ofEpochMilli((long) Json.num(meal.get("t")));
            List<Map<String, Object>> after = CgmRoutes.readings(c, at, at.plus(java.time.Duration.ofHours(2)));
            if (after.isEmpty()) continue;
            double peak = after.stream().mapToDouble(PghdRoutes::glucose).max().getAsDouble();
            out.add(new double[]{PghdRoutes.glucose(after.get(0)), peak, PghdRoutes.glucose(after.get(after.size() - 1))});
        }
        return out;
    }

    private static double rise(List<double[]> rs) {
        return rs.stream().mapToDouble(r -> r[1] - r[0]).average().orElse(0);
    }

    private static String rating(List<double[]> rs) {
        return rs.isEmpty() ? "NOT_ANALYZABLE" : rise(rs) < 30 ? "RECOMMEND" : rise(rs) < 60 ? "MODERATE" : "CAUTION";
    }

    private static Map<String, Object> mgdl(List<double[]> rs, int i) {
        return Json.map("value", rs.stream().mapToDouble(r -> r[i]).average().orElse(0), "unit", "mg/dL");
    }

    private static long countMealsWith(Call c, long foodId) {
        return c.table("meal").where(m -> Json.list(m.get("foods")).stream().anyMatch(o -> Json.num(Json.obj(o).get("foodId")) == foodId)).size();
    }

    /** Keeps an uploaded image and returns the Image DTO that links to it. */
    static Map<String, Object> saveImage(Call c, Call.Part image) {
        Map<String, Object> f = c.backend.shared.table("file").insert(Json.map("type", image.contentType() == null ? "image/jpeg" : image.contentType(),
                "bytes", image.bytes(), "createdAt", Json.iso(Instant.now())));
        String url = c.base() + "files/" + f.get("id");
        return Json.map("id", f.get("id"), "url", url, "imageUrl", url);
    }
}
