// Part of the backend stand-in (see BackendServer): one request as the route handlers see it: path and
// query parameters, headers, the JSON or multipart body, the signed-in user and that user's data.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Call {
    final HttpExchange exchange;
    final Backend backend;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, List<String>> query = new LinkedHashMap<>();
    long userId;
    private byte[] body;
    private Map<String, Part> parts;

    record Part(String contentType, String filename, byte[] bytes) {
        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    Call(HttpExchange exchange, Backend backend) {
        this.exchange = exchange;
        this.backend = backend;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private Call(Call other, long userId) {
        this.exchange = other.exchange;
        this.backend = other.backend;
        this.params.putAll(other.params);
        this.query.putAll(other.query);
        this.body = other.body;
        this.parts = other.parts;
        this.userId = userId;
    }

    /** The same request seen as another user's (a friend's data that this user may view). */
    Call as(long otherUserId) {
        return new Call(this, otherUserId);
    }

    String param(String name) {
        return params.get(name);
    }

    long id(String name) {
        try {
            return Long.parseLong(params.get(name));
        } catch (NumberFormatException e) {
            throw ApiError.notFound(name + " " + params.get(name));
        }
    }

    String q(String name) {
        List<String> v = query.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** All values of a repeated query parameter, comma-separated ones split too. */
    List<String> qs(String name) {
        List<String> out = new ArrayList<>();
        for (String v : query.getOrDefault(name, List.of())) {
            for (String s : v.split(",")) if (!s.isBlank()) out.add(s.trim());
        }
        return out;
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The host and port the app called, for links it will call back (uploaded images). */
    String base() {
        String host = header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    byte[] bytes() throws IOException {
        if (body == null) body = exchange.getRequestBody().readAllBytes();
        return body;
    }

    Object json() throws IOException {
        return Json.parse(new String(bytes(), StandardCharsets.UTF_8));
    }

    Map<String, Object> obj() throws IOException {
        Object o = json();
        if (!(o instanceof Map)) throw ApiError.bad("A JSON object body is required");
        return Json.obj(o);
    }

    List<Object> array() throws IOException {
        Object o = json();
        if (!(o instanceof List)) throw ApiError.bad("A JSON array body is required");
        return Json.list(o);
    }

    /** The signed-in user's row. */
    Map<String, Object> user() {
        return backend.users.get(userId);
    }

    /** The signed-in user's own tables. */
    Store data() {
        return backend.data(userId);
    }

    Store.Table table(String name) {
        return data().table(name);
    }

    /** A multipart/form-data part by name (null when absent). */
    Part part(String name) throws IOException {
        if (parts == null) parts = parseParts();
        return parts.get(name);
    }

    /** The JSON object in the named multipart part. */
    Map<String, Object> partObj(String name) throws IOException {
        Part p = part(name);
        if (p == null) throw ApiError.bad("Missing part " + name);
        return Json.obj(Json.parse(p.text()));
    }

    /** The first part that carries a file, or null. */
    Part file() throws IOException {
        if (parts == null) parts = parseParts();
        for (Part p : parts.values()) if (p.filename != null) return p;
        return null;
    }

    private Map<String, Part> parseParts() throws IOException {
        Map<String, Part> out = new LinkedHashMap<>();
        String type = header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return out;
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = bytes();
        int pos = indexOf(data, delimiter, 0);
        int index = 0;
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(data, delimiter, start);
            if (next < 0) break;
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(data, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String ctype = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) ctype = line.substring(13).trim();
            }
            out.put(name == null ? "part" + index : name, new Part(ctype, attr(head, "filename"), content));
            index++;
            pos = next;
        }
        return out;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
