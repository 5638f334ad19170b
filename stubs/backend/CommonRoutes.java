// Backend stand-in routes for global BannerService and CommonService: the banner of a placement and
// the pop-up, both from the seed; a pop-up the user turned off is not shown to that user again. Also
// the published content of community CommunityService (chatbot notice) and diary CommunityService
// (content links), which only the seed holds.
package backend;

import java.util.Map;

final class CommonRoutes {
    private CommonRoutes() {}

    static void register(BackendServer s) {
        s.on("GET", "common/v1/banners", c -> {
            String placement = c.q("placement");
            for (Object o : Json.list(c.backend.seed.get("banners"))) {
                Map<String, Object> b = Json.copy(Json.obj(o));
                if (b.remove("placement").equals(placement)) return b;
            }
            throw ApiError.notFound("Banner for " + placement);
        });
        s.on("GET", "common/v1/pop-up", c -> {
            for (Object o : Json.list(c.backend.seed.get("popUps"))) {
                Map<String, Object> p = Json.obj(o);
                Map<String, Object> seen = c.table("popUp").find(Math.round(Json.num(p.get("id"))));
                if (seen == null || Json.bool(seen.get("isShow"))) return Json.copy(p);
            }
            throw ApiError.notFound("Pop-up");
        });
        s.on("GET", "ai/chatbot/notice", c -> {
            Object notice = c.backend.seed.get("chatbotNotice");
            if (notice == null) throw ApiError.notFound("Chatbot notice");
            return Json.map("message", notice);
        });
        s.on("GET", "community/v2/contents/diary", c -> Json.copy(Json.list(c.backend.seed.get("diaryContents"))));
        s.on("POST", "common/v1/pop-up", c -> {
            Map<String, Object> body = c.obj();
            c.table("popUp").put(Math.round(Json.num(body.get("popupId"))), body);
            return null;
        });
    }
}
