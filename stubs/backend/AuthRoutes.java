// Backend stand-in routes for the sign-in service (onboarding AuthService: Kakao sign-in and sign-up,
// the Kakao service terms) and the token refresh that AuthInterceptor and AccessTokenManager post to
// auth/v1/refresh. A Kakao token names its Kakao user (Backend.kakaoId); an account that user does not have, or
// has left, gets 401001, which sends the app into sign-up, and sign-up makes the account.
package backend;

import java.time.Instant;
import java.util.Map;

final class AuthRoutes {
    private AuthRoutes() {}

    static void register(BackendServer s) {
        s.open("GET", "auth/v2/terms", c -> Json.map("terms", Json.copy(c.backend.seed.get("kakaoServiceTerms"))));

        s.open("POST", "auth/v1/login/kakao", c -> {
            Map<String, Object> body = c.obj();
            Map<String, Object> user = c.backend.accountForKakao(Json.str(body.get("token")));
            if (user == null) throw new ApiError(401, 401001, "No account for this Kakao user: sign up first");
            long id = Math.round(Json.num(user.get("id")));
            if (body.get("fcmToken") != null) user.put("fcmToken", body.get("fcmToken"));
            Backend.Session session = c.backend.signIn(id, c.header("guid"), Json.str(body.get("forceLoginKey")));
            return Json.map("id", id, "state", user.get("state"), "status", user.get("status"),
                    "tokenInfo", Backend.tokenInfo(session));
        });

        s.open("POST", "auth/v2/register/kakao", c -> {
            Map<String, Object> body = c.obj();
            if (c.backend.accountForKakao(Json.str(body.get("accessToken"))) != null) {
                throw new ApiError(409, 409, "This Kakao user already has an account");
            }
            // the Kakao user's profile: the seed's for a Kakao user it knows, else its Kakao id, the name the Kakao sign-in stand-in gives it
            // and an e-mail address made from the id (the app reads every account's e-mail, picture and revealed account)
            String kakaoId = c.backend.kakaoId(Json.str(body.get("accessToken")));
            Map<String, Object> profile = Json.list(c.backend.seed.get("accounts")).stream().map(Json::obj)
                    .filter(a -> kakaoId.equals(a.get("kakaoId"))).findFirst()
                    .orElse(Json.map("kakaoId", kakaoId, "kakaoUuid", "kakao-uuid-" + kakaoId, "name", "Kakao " + kakaoId,
                            "nickname", "Kakao " + kakaoId, "email", "kakao_" + kakaoId + "@example.com", "profileImage", "",
                            "principalName", "kakao_" + kakaoId, "reveal", Json.map("account", "kakao_" + kakaoId + "@example.com")));
            Map<String, Object> user = Json.map(
                    "state", "ACTIVE", "status", "NORMAL",
                    "email", profile.get("email"), "name", profile.get("name"), "nickname", profile.get("nickname"),
                    "profileImage", profile.get("profileImage"), "principalName", profile.get("principalName"),
                    "reveal", Json.copy(profile.get("reveal")), "createdAt", Json.iso(Instant.now()),
                    "fcmToken", body.get("fcmToken"), "mdlTkn", body.get("mdlToken"), "kakaoId", kakaoId, "kakaoUuid", profile.get("kakaoUuid"));
            // the Kakao sign-in asked the user's consent to the Kakao service terms (auth/v2/terms), which the Kakao stand-in
            // grants: those terms are agreed in their recent versions, as the seed accounts' are
            Map<String, Object> agreed = new java.util.LinkedHashMap<>();
            for (Object o : Json.list(c.backend.seed.get("terms"))) {
                Map<String, Object> t = Json.obj(o);
                String code = Json.str(t.get("termsCode"));
                if (Json.list(c.backend.seed.get("kakaoServiceTerms")).contains(code.toLowerCase(java.util.Locale.ROOT))) agreed.put(code, t.get("recentVersion"));
            }
            user.put("termsAgreed", agreed);
            UserRoutes.setBirth(user, Json.str(body.get("birth")));
            user.put("gender", body.get("gender"));
            user.put("height", body.get("height"));
            user.put("weight", body.get("weight"));
            c.backend.users.insert(user);
            long id = Math.round(Json.num(user.get("id")));
            Backend.Session session = c.backend.signIn(id, c.header("guid"), null);
            return Json.map("id", id, "name", Json.map("isValid", user.get("name") != null, "name", user.get("name")),
                    "state", user.get("state"), "status", user.get("status"),
                    "tokenInfo", Backend.tokenInfo(session), "marketingAgreedAt", null);
        });

        s.open("POST", "auth/v1/refresh", c -> {
            Map<String, Object> body = c.obj();
            Backend.Session session = c.backend.refresh(Json.str(body.get("refresh")), Json.str(body.get("access")), c.header("guid"));
            return Json.map("tokenInfo", Backend.tokenInfo(session));
        });
    }
}
