// Part of the backend stand-in (see BackendServer): JSON (Gson, as maps and lists), times, and small
// map helpers shared by the route files.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    static final Gson GSON = new GsonBuilder()
            .serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    private Json() {}

    static Object parse(String text) {
        return text == null || text.isBlank() ? null : GSON.fromJson(text, Object.class);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> seed() {
        InputStream in = Json.class.getResourceAsStream("/backend/seed.json");
        if (in == null) throw new IllegalStateException("backend/seed.json is not on the class path");
        return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
    }

    /** A deep copy, so stored rows and seed values are never shared with what is sent or changed. */
    @SuppressWarnings("unchecked")
    static <T> T copy(T value) {
        return value == null ? null : (T) GSON.fromJson(GSON.toJson(value), Object.class);
    }

    /** map("k1", v1, "k2", v2, ...) keeping order and nulls. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static String str(Object o) {
        return o == null ? null : o instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : o.toString();
    }

    static double num(Object o) {
        if (o instanceof Number n) return n.doubleValue();
        if (o instanceof Map<?, ?> m) return num(m.get("value"));
        try {
            return o == null ? 0 : Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(Object o) {
        return o instanceof Boolean b ? b : o != null && Boolean.parseBoolean(o.toString());
    }

    // ---- times: the app sends ISO-8601 instants (Instant.toString) or local date-times; Date
    // fields are answered as ISO instants, LocalDateTime fields as local date-times.

    static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    static Instant time(Object value) {
        if (value == null) return null;
        if (value instanceof Number n) return Instant.ofEpochMilli(n.longValue());
        String s = value.toString().trim();
        if (s.isEmpty()) return null;
        try {
            return Instant.parse(s);
        } catch (DateTimeParseException ignored) { }
        try {
            return OffsetDateTime.parse(s).toInstant();
        } catch (DateTimeParseException ignored) { }
        try {
            return LocalDateTime.parse(s.replace(' ', 'T')).atZone(zone()).toInstant();
        } catch (DateTimeParseException ignored) { }
        try {
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s).atStartOfDay(zone()).toInstant();
        } catch (DateTimeParseException e) {
            throw ApiError.bad("Unreadable time: " + s);
        }
    }

    static String iso(Instant t) {
        return t == null ? null : t.truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString();
    }

    static String local(Instant t) {
        return t == null ? null : LocalDateTime.ofInstant(t, zone()).withNano(0).toString();
    }

    static LocalDate day(Instant t) {
        return LocalDate.ofInstant(t, zone());
    }
}
