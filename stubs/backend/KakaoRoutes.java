// Backend stand-in routes for the Kakao API that the app's Kakao friend picker calls (the picker layer's PickerApi
// and ScopeApi at Kakao's API host, which the Kakao network stand-in sends here when the system property
// kakao.api.url is set). The caller is the Kakao user named by the Kakao sign-in stand-in's access token
// ("Authorization: Bearer kakao-<Kakao id>-..."); every other account with a Kakao id is that user's friend, and
// each friend agreed to share the friends and talk_message scopes. Kakao answers in snake_case.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class KakaoRoutes {
    private KakaoRoutes() {}

    static void register(BackendServer s) {
        s.open("GET", "v1/friends/sdk", c -> {
            String me = kakaoUser(c);
            List<Object> friends = new ArrayList<>();
            for (Map<String, Object> u : c.backend.users.where(u -> !Json.bool(u.get("deleted")) && u.get("kakaoId") != null
                    && !me.equals(u.get("kakaoId")))) {
                friends.add(Json.map("id", Long.parseLong(Json.str(u.get("kakaoId"))), "uuid", u.get("kakaoUuid"),
                        "profile_nickname", u.get("nickname"), "profile_thumbnail_image", u.get("profileImage"), "favorite", false));
            }
            return Json.map("total_count", friends.size(), "elements", friends);
        });

        s.open("GET", "v2/user/scopes/sdk", c -> {
            kakaoUser(c);
            List<Object> scopes = new ArrayList<>();
            for (String id : c.q("target_ids").split(",")) {
                if (!id.isBlank()) scopes.add(Json.map("id", Long.parseLong(id.trim()), "scopes", List.of("friends", "talk_message")));
            }
            return scopes;
        });
    }

    /** The Kakao id of the caller; a request without a Kakao token is refused as Kakao refuses it. */
    private static String kakaoUser(Call c) {
        String auth = c.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) throw new ApiError(401, -401, "This Kakao API needs a Kakao access token");
        return c.backend.kakaoId(auth.substring("Bearer ".length()));
    }
}
