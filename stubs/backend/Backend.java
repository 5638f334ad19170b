// Part of the backend stand-in (see BackendServer): the server's state. Accounts and sign-in sessions
// (access and refresh tokens, one signed-in device per account), each account's own tables, and the
// seed data of backend/seed.json.
package backend;

import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

final class Backend {
    /** How long an access token lasts; a refresh token lasts 30 days. */
    static final Duration ACCESS_TTL = Duration.ofHours(1);
    static final Duration REFRESH_TTL = Duration.ofDays(30);

    final Map<String, Object> seed = Json.seed();
    /** Accounts: the seed's account and those registered since, keyed by user id. */
    final Store.Table users = new Store().table("user");
    /** Data shared by all accounts (invitations, cheer messages, sharing links). */
    final Store shared = new Store();
    private final Map<Long, Store> data = new HashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();

    static final class Session {
        final long userId;
        final String guid;
        final String access;
        final String refresh;
        Instant accessExpires;
        final Instant refreshExpires;
        /** Set when another device signed in to the same account. */
        boolean revoked;

        Session(long userId, String guid) {
            this.userId = userId;
            this.guid = guid == null ? "" : guid;
            this.access = UUID.randomUUID().toString();
            this.refresh = UUID.randomUUID().toString();
            this.accessExpires = Instant.now().plus(ACCESS_TTL);
            this.refreshExpires = Instant.now().plus(REFRESH_TTL);
        }
    }

    Backend() {
        for (Object account : Json.list(seed.get("accounts"))) {
            Map<String, Object> row = Json.copy(Json.obj(account));
            users.put(Math.round(Json.num(row.get("id"))), row);
        }
    }

    Store data(long userId) {
        return data.computeIfAbsent(userId, id -> new Store());
    }

    /** The account (not departed) of the Kakao user behind a Kakao token, or null when there is none. */
    Map<String, Object> accountForKakao(String kakaoToken) {
        String kakaoId = kakaoId(kakaoToken);
        return users.first(u -> !Json.bool(u.get("deleted")) && kakaoId.equals(u.get("kakaoId")));
    }

    /**
     * The Kakao user a Kakao token names: the Kakao sign-in stand-in's access tokens read "kakao-<Kakao id>-<random>";
     * any other token stands for the first seed account's Kakao user.
     */
    String kakaoId(String kakaoToken) {
        if (kakaoToken == null || kakaoToken.isBlank()) {
            throw new ApiError(401, 401016, "The Kakao token is empty");
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("kakao-(\\d+)-.+").matcher(kakaoToken);
        return m.matches() ? m.group(1) : Json.str(Json.obj(Json.list(seed.get("accounts")).get(0)).get("kakaoId"));
    }

    /** Signs a device in; another device's live session is refused unless forceLoginKey names it. */
    synchronized Session signIn(long userId, String guid, String forceLoginKey) {
        for (Session s : byAccess.values()) {
            if (s.userId == userId && !s.revoked && Instant.now().isBefore(s.refreshExpires)
                    && !s.guid.isEmpty() && guid != null && !guid.isEmpty() && !s.guid.equals(guid)
                    && !s.guid.equals(forceLoginKey)) {
                throw new ApiError(401, 401006, "This account is signed in on another device",
                        Json.map("forceLoginKey", s.guid));
            }
        }
        for (Session s : byAccess.values()) if (s.userId == userId) s.revoked = true;
        Session session = new Session(userId, guid);
        byAccess.put(session.access, session);
        byRefresh.put(session.refresh, session);
        return session;
    }

    static Map<String, Object> tokenInfo(Session s) {
        return Json.map("accessToken", s.access, "refreshToken", s.refresh, "expiresIn", Json.iso(s.accessExpires));
    }

    /** The user id behind a "Bearer" header, or the ErrorDto code the app's AuthInterceptor acts on. */
    synchronized long authenticate(String header) {
        if (header == null || header.isBlank()) throw new ApiError(401, 401016, "No access token");
        if (!header.startsWith("Bearer ")) throw new ApiError(401, 401005, "Not a Bearer token");
        Session s = byAccess.get(header.substring(7).trim());
        if (s == null) throw new ApiError(401, 401009, "Unknown access token");
        if (s.revoked) throw new ApiError(401, 401007, "Someone else signed in to this account");
        if (Instant.now().isAfter(s.accessExpires)) throw new ApiError(401, 401002, "The access token has expired");
        Map<String, Object> user = users.find(s.userId);
        if (user == null || Json.bool(user.get("deleted"))) throw new ApiError(401, 401001, "No such user");
        return s.userId;
    }

    /** Swaps a live refresh token (and the access token it was issued with) for new tokens. */
    synchronized Session refresh(String refresh, String access, String guid) {
        Session old = byRefresh.get(refresh);
        if (old == null) throw new ApiError(401, 401009, "Unknown refresh token");
        if (old.revoked) throw new ApiError(401, 401007, "Someone else signed in to this account");
        if (Instant.now().isAfter(old.refreshExpires)) throw new ApiError(401, 401003, "The refresh token has expired");
        if (access != null && !access.isEmpty() && !access.equals(old.access)) {
            throw new ApiError(401, 401009, "The tokens do not belong together");
        }
        if (guid != null && !guid.isEmpty() && !old.guid.isEmpty() && !guid.equals(old.guid)) {
            throw new ApiError(401, 401010, "The token belongs to another device");
        }
        byAccess.remove(old.access);
        byRefresh.remove(old.refresh);
        Session fresh = new Session(old.userId, guid == null || guid.isEmpty() ? old.guid : guid);
        byAccess.put(fresh.access, fresh);
        byRefresh.put(fresh.refresh, fresh);
        return fresh;
    }

    /** Ends every session of the user (sign-out, account deletion). */
    synchronized void signOut(long userId) {
        for (Iterator<Session> it = byAccess.values().iterator(); it.hasNext(); ) {
            Session s = it.next();
            if (s.userId == userId) {
                it.remove();
                byRefresh.remove(s.refresh);
            }
        }
    }

    synchronized void expireAccessTokens() {
        Instant past = Instant.now().minusSeconds(1);
        for (Session s : byAccess.values()) s.accessExpires = past;
    }
}
