// Part of the backend stand-in (see BackendServer): an error answered as the app's ErrorDto body
// {code, message, detail}, which its interceptors and repositories read.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class ApiError extends RuntimeException {
    final int status;
    final int code;
    final Map<String, Object> detail;

    ApiError(int status, int code, String message) {
        this(status, code, message, null);
    }

    ApiError(int status, int code, String message, Map<String, Object> detail) {
        super(message);
        this.status = status;
        this.code = code;
        this.detail = detail;
    }

    static ApiError notFound(String what) {
        return new ApiError(404, 404, what + " not found");
    }

    static ApiError bad(String message) {
        return new ApiError(400, 400, message);
    }

    Map<String, Object> body() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", getMessage());
        body.put("detail", detail);
        return body;
    }
}
