// Backend stand-in routes for the friend services: friend InvitationService (invitations by code or
// to a picked friend, accepting, mutual sharing, hiding, cancelling), FriendService (who shares with
// whom, the shared diary and records, alarm and data settings, disconnecting), CheerUpService
// (cheering a friend, which lands in that friend's alarm history) and setting FriendService (the
// summary). Sharing links several accounts, so these tables are shared by all accounts.
package backend;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class FriendRoutes {
    private FriendRoutes() {}

    static void register(BackendServer s) {
        // ---- invitations
        s.on("POST", "social/v1/invitation/init", c -> invite(c, c.obj(), null));
        s.on("POST", "social/v2/invitation/init", c -> {
            Map<String, Object> body = c.obj();
            Long invitee = userByFriendId(c, Json.obj(body.get("invitee")));
            if (invitee == null) throw ApiError.notFound("Friend");
            invitable(c, invitee);
            return invite(c, Json.map("dataSetting", body.get("dataSetting"), "alarmSetting", body.get("alarmSetting")), invitee);
        });
        s.on("GET", "social/v2/invitation/check/user", c -> {
            Long user = userByFriendId(c, Json.map("idType", "KAKAO_UUID".equals(c.q("userIdType")) ? "KAKAO_UUID" : "KAKAO_ID", "id", c.q("targetId")));
            if (user != null) invitable(c, user);
            return Json.map("userId", user);
        });
        s.on("GET", "social/v1/invitation/inviters", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> inv : invitations(c).where(i -> "WAITING".equals(i.get("status")) && live(i)
                    && Json.num(i.get("inviteeId")) == c.userId && !Json.list(i.get("hiddenBy")).contains((double) c.userId))) {
                out.add(Json.map("invitationCode", inv.get("code"), "friend", UserRoutes.userInfo(user(c, inv.get("inviterId")))));
            }
            return Json.map("inviters", out);
        });
        s.on("GET", "social/v1/invitation/{code}", c -> {
            Map<String, Object> inv = invitation(c);
            if (Json.num(inv.get("inviterId")) == c.userId) throw new ApiError(400, 400105, "This is your own invitation");
            if ("ACCEPTED".equals(inv.get("status")) && Json.num(inv.get("inviteeId")) != c.userId) {
                throw new ApiError(400, 400107, "Another friend accepted this invitation",
                        Json.map("inviteeName", user(c, inv.get("inviteeId")).get("nickname")));
            }
            Map<String, Object> invitee = inv.get("inviteeId") == null ? c.user() : user(c, inv.get("inviteeId"));
            return Json.map("inviter", UserRoutes.userInfo(user(c, inv.get("inviterId"))), "invitee", UserRoutes.userInfo(invitee),
                    "dataSetting", inv.get("dataSetting"), "alarmSetting", inv.get("alarmSetting"),
                    "alarmThreshold", threshold(c.as((long) Json.num(inv.get("inviterId")))),
                    "expirationDatetime", inv.get("expiresAt"), "invitationStatus", live(inv) ? inv.get("status") : "EXPIRED",
                    "canShareMutually", sharing(c, c.userId, (long) Json.num(inv.get("inviterId"))) == null);
        });
        s.on("PUT", "social/v1/invitation/{code}/hide", c -> {
            Json.list(invitation(c).computeIfAbsent("hiddenBy", k -> new ArrayList<>())).add((double) c.userId);
            return null;
        });
        s.on("DELETE", "social/v1/invitation/{code}", c -> {
            Map<String, Object> inv = invitation(c);
            if (Json.num(inv.get("inviterId")) != c.userId) throw new ApiError(403, 403, "Only the inviter can cancel an invitation");
            invitations(c).delete((long) Json.num(inv.get("id")));
            return null;
        });
        s.on("PUT", "social/v1/invitation/{code}/acceptance", c -> {
            Map<String, Object> inv = invitation(c);
            long inviter = (long) Json.num(inv.get("inviterId"));
            if (!live(inv)) throw new ApiError(400, 400101, "This invitation has expired");
            if (!"WAITING".equals(inv.get("status"))) throw new ApiError(400, 400102, "This invitation was already accepted");
            if (inviter == c.userId) throw new ApiError(400, 400105, "You cannot accept your own invitation");
            Map<String, Object> body = c.obj();
            inv.put("status", "ACCEPTED");
            inv.put("inviteeId", c.userId);
            Map<String, Object> link = share(c, inviter, c.userId, Json.obj(inv.get("dataSetting")), inv.get("alarmSetting"), body.get("friendAlarmSetting"));
            String mutual = null;
            if (body.get("mySharingSetting") != null && sharing(c, c.userId, inviter) == null) {
                Map<String, Object> mine = Json.obj(body.get("mySharingSetting"));
                mutual = Json.str(Json.obj(invite(c, mine, inviter)).get("invitationCode"));
            }
            Map<String, Object> friend = user(c, inviter);
            return Json.map("sharingId", link.get("id"), "mutualInvitationCode", mutual, "friendUuid", friend.get("kakaoUuid"));
        });
        s.on("GET", "social/v1/invitation/{code}/acceptance", c -> {
            Map<String, Object> inv = invitation(c);
            if ("CONFIRMED".equals(inv.get("status"))) throw new ApiError(400, 400104, "This invitation was already confirmed");
            if (inv.get("inviteeId") == null || !"ACCEPTED".equals(inv.get("status"))) throw ApiError.notFound("Acceptance");
            return Json.map("invitee", UserRoutes.userInfo(user(c, inv.get("inviteeId"))));
        });
        // the inviter confirms that the one who accepted is the friend meant (the link stays) or denies it (the link goes)
        s.on("PUT", "social/v1/invitation/{code}/confirm/approval", c -> {
            confirmable(c).put("status", "CONFIRMED");
            return null;
        });
        s.on("PUT", "social/v1/invitation/{code}/confirm/denial", c -> {
            Map<String, Object> inv = confirmable(c);
            inv.put("status", "DENIED");
            Map<String, Object> l = sharing(c, c.userId, (long) Json.num(inv.get("inviteeId")));
            if (l != null) links(c).delete((long) Json.num(l.get("id")));
            return null;
        });

        // ---- sharing links: "giver" lists those who share with me, "viewer" those I share with
        s.on("GET", "social/v1/sharing/giver", c -> friends(c, true));
        s.on("GET", "social/v1/sharing/viewer", c -> friends(c, false));
        s.on("GET", "social/v1/sharing/summary", c -> {
            List<Object> givers = new ArrayList<>();
            for (Map<String, Object> l : links(c).where(l -> Json.num(l.get("viewerId")) == c.userId)) givers.add(friend(c, l, true));
            int invitations = invitations(c).where(i -> "WAITING".equals(i.get("status")) && live(i) && Json.num(i.get("inviteeId")) == c.userId).size();
            return Json.map("givers", givers, "invitationCount", invitations);
        });
        s.on("DELETE", "social/v1/sharing/{sharingId}", c -> {
            link(c, false);
            links(c).delete(c.id("sharingId"));
            return null;
        });
        s.on("GET", "social/v1/sharing/setting/{sharingId}/by-viewer", c -> {
            Map<String, Object> l = link(c, false);
            return Json.map("alarmSettingByGiver", l.get("alarmByGiver"), "alarmSettingByViewer", l.get("alarmByViewer"),
                    "alarmThreshold", threshold(c.as((long) Json.num(l.get("giverId")))));
        });
        s.on("PATCH", "social/v1/sharing/setting/{sharingId}/by-viewer", c -> {
            link(c, false).put("alarmByViewer", c.obj());
            return null;
        });
        s.on("GET", "social/v1/sharing/setting/{sharingId}/by-giver", c -> {
            Map<String, Object> l = link(c, true);
            return Json.map("dataSetting", l.get("dataSetting"), "alarmSetting", l.get("alarmByGiver"));
        });
        s.on("PATCH", "social/v1/sharing/setting/{sharingId}/by-giver", c -> {
            Map<String, Object> body = c.obj();
            Map<String, Object> l = link(c, true);
            if (body.get("dataSetting") != null) l.put("dataSetting", body.get("dataSetting"));
            if (body.get("alarmSetting") != null) l.put("alarmByGiver", body.get("alarmSetting"));
            return null;
        });

        // ---- the giver's diary and records, as far as the giver shares them
        s.on("GET", "social/v2/sharing/diary/{sharingId}", c -> {
            Map<String, Object> l = viewed(c);
            Call giver = c.as((long) Json.num(l.get("giverId")));
            Instant from = Json.time(c.q("startedAt")), to = Json.time(c.q("endedAt"));
            List<Object> measurements = new ArrayList<>();
            for (Map<String, Object> r : CgmRoutes.readings(giver, from, to)) measurements.add(CgmRoutes.cgmDto(r));
            List<Object> data = new ArrayList<>();
            for (Object item : Json.list(Json.obj(Json.obj(DiaryRoutes.feed(giver, from, to)).get("pghd")).get("data"))) {
                if (allowed(l, Json.str(Json.obj(item).get("type")))) data.add(item);
            }
            return Json.map("sharingId", l.get("id"), "giver", UserRoutes.userInfo(user(c, l.get("giverId"))),
                    "cgm", Json.map("measureStartedAt", Json.iso(from), "measureEndedAt", Json.iso(to), "count", measurements.size(), "data", measurements),
                    "pghd", Json.map("recordStartedAt", Json.iso(from), "recordEndedAt", Json.iso(to), "count", data.size(), "data", data),
                    "hasActiveDevice", giver.table("cgmDevice").first(d -> "ACTIVE".equals(d.get("status"))) != null,
                    "preset", UserRoutes.target(giver).get("goalValue"));
        });
        record(s, "social/v1/sharing/diary/{sharingId}/workout/{recordId}", "workout");
        record(s, "social/v1/sharing/diary/{sharingId}/meal/{recordId}", "meal");
        record(s, "social/v1/sharing/diary/{sharingId}/insulin/{recordId}", "insulin");
        record(s, "social/v2/sharing/diary/{sharingId}/medication/{recordId}", "medication");

        // ---- cheering
        s.on("GET", "social/v1/cheer/message/template", c -> Json.map("messages", Json.copy(c.backend.seed.get("cheerMessages"))));
        s.on("POST", "social/v1/cheer/{sharingId}", c -> {
            Map<String, Object> l = links(c).get(c.id("sharingId"));
            long giver = (long) Json.num(l.get("giverId")), viewer = (long) Json.num(l.get("viewerId"));
            if (giver != c.userId && viewer != c.userId) throw ApiError.notFound("sharing " + c.id("sharingId"));
            String message = Json.str(c.obj().get("message"));
            if (message == null || message.isBlank()) throw ApiError.bad("message is required");
            long to = giver == c.userId ? viewer : giver;
            Map<String, Object> cheer = c.backend.shared.table("cheer").insert(Json.map("senderId", c.userId, "receiverId", to,
                    "message", message, "glucose", PghdRoutes.latestGlucose(c), "createdAt", Json.iso(Instant.now())));
            c.backend.data(to).table("alarm").insert(Json.map("alarmType", "SOCIAL_CHEERING", "createdAt", cheer.get("createdAt"),
                    "glucoseValue", null, "glucoseTrendType", null, "cheeringId", cheer.get("id")));
            return null;
        });
        s.on("GET", "social/v1/cheer/message/{cheeringId}", c -> {
            Map<String, Object> cheer = c.backend.shared.table("cheer").get(c.id("cheeringId"));
            if (Json.num(cheer.get("receiverId")) != c.userId) throw ApiError.notFound("cheer " + c.id("cheeringId"));
            long sender = (long) Json.num(cheer.get("senderId"));
            Map<String, Object> back = sharing(c, c.userId, sender);
            if (back == null) back = sharing(c, sender, c.userId);
            return Json.map("sender", UserRoutes.userInfo(user(c, sender)), "message", cheer.get("message"), "glucose", cheer.get("glucose"),
                    "createdAt", cheer.get("createdAt"), "isAbleMutualCheer", back != null, "sharingId", back == null ? null : back.get("id"));
        });
    }

    private static Store.Table invitations(Call c) {
        return c.backend.shared.table("invitation");
    }

    private static Store.Table links(Call c) {
        return c.backend.shared.table("sharing");
    }

    private static Map<String, Object> user(Call c, Object id) {
        return c.backend.users.get((long) Json.num(id));
    }

    private static boolean live(Map<String, Object> inv) {
        return Instant.now().isBefore(Json.time(inv.get("expiresAt")));
    }

    private static Object invite(Call c, Map<String, Object> setting, Long inviteeId) {
        if (setting.get("dataSetting") == null || setting.get("alarmSetting") == null) throw ApiError.bad("dataSetting and alarmSetting are required");
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        invitations(c).insert(Json.map("code", code, "inviterId", c.userId, "inviteeId", inviteeId,
                "dataSetting", setting.get("dataSetting"), "alarmSetting", setting.get("alarmSetting"), "status", "WAITING",
                "hiddenBy", new ArrayList<>(), "expiresAt", Json.iso(Instant.now().plus(Duration.ofDays(7)))));
        return Json.map("invitationCode", code);
    }

    /** The user's own invitation that a friend accepted and that waits for the user's confirmation. */
    private static Map<String, Object> confirmable(Call c) {
        Map<String, Object> inv = invitation(c);
        if (Json.num(inv.get("inviterId")) != c.userId) throw new ApiError(403, 403, "Only the inviter confirms an invitation");
        if (!"ACCEPTED".equals(inv.get("status"))) throw new ApiError(400, 400104, "This invitation was already confirmed");
        return inv;
    }

    private static Map<String, Object> invitation(Call c) {
        Map<String, Object> inv = invitations(c).first(i -> i.get("code").equals(c.param("code")));
        if (inv == null) throw ApiError.notFound("Invitation " + c.param("code"));
        return inv;
    }

    /** The user behind a Kakao id or uuid, or an app user id. */
    private static Long userByFriendId(Call c, Map<String, Object> friend) {
        String id = Json.str(friend.get("id"));
        String type = Json.str(friend.get("idType"));
        Map<String, Object> u = c.backend.users.first(x -> !Json.bool(x.get("deleted")) && id != null && (
                "PASTA_USER_ID".equals(type) ? id.equals(Json.str(x.get("id")))
                        : "KAKAO_UUID".equals(type) ? id.equals(x.get("kakaoUuid")) : id.equals(x.get("kakaoId"))));
        return u == null ? null : (long) Json.num(u.get("id"));
    }

    /** Refuses inviting a friend who already follows the user or has the user's open invitation. */
    private static void invitable(Call c, long friend) {
        if (sharing(c, c.userId, friend) != null) throw new ApiError(400, 400106, "This friend already follows you");
        if (invitations(c).first(i -> "WAITING".equals(i.get("status")) && live(i) && Json.num(i.get("inviterId")) == c.userId
                && i.get("inviteeId") != null && Json.num(i.get("inviteeId")) == friend) != null) {
            throw new ApiError(400, 400103, "This friend already has your invitation");
        }
    }

    private static Map<String, Object> sharing(Call c, long giver, long viewer) {
        return links(c).first(l -> Json.num(l.get("giverId")) == giver && Json.num(l.get("viewerId")) == viewer);
    }

    private static Map<String, Object> share(Call c, long giver, long viewer, Map<String, Object> data, Object alarmByGiver, Object alarmByViewer) {
        Map<String, Object> l = sharing(c, giver, viewer);
        if (l == null) l = links(c).insert(Json.map("giverId", giver, "viewerId", viewer));
        l.put("dataSetting", data);
        l.put("alarmByGiver", alarmByGiver);
        l.put("alarmByViewer", alarmByViewer == null ? alarmByGiver : alarmByViewer);
        return l;
    }

    /** The sharing link of the path, which the user must be the giver of (or either party when giver is false). */
    private static Map<String, Object> link(Call c, boolean giver) {
        Map<String, Object> l = links(c).get(c.id("sharingId"));
        boolean isGiver = Json.num(l.get("giverId")) == c.userId, isViewer = Json.num(l.get("viewerId")) == c.userId;
        if (giver ? !isGiver : !isGiver && !isViewer) throw ApiError.notFound("sharing " + c.id("sharingId"));
        return l;
    }

    /** A link whose giver shares with this user. */
    private static Map<String, Object> viewed(Call c) {
        Map<String, Object> l = links(c).get(c.id("sharingId"));
        if (Json.num(l.get("viewerId")) != c.userId) throw ApiError.notFound("sharing " + c.id("sharingId"));
        return l;
    }

    /** Meals and workouts need isMealAndWorkoutShared, the other records isEtcShared; glucose is always shared. */
    private static boolean allowed(Map<String, Object> link, String recordType) {
        Map<String, Object> data = Json.obj(link.get("dataSetting"));
        return switch (recordType) {
            case "GLUCOSE" -> true;
            case "MEAL", "WORKOUT" -> Json.bool(data.get("isMealAndWorkoutShared"));
            default -> Json.bool(data.get("isEtcShared"));
        };
    }

    private static void record(BackendServer s, String path, String kind) {
        s.on("GET", path, c -> {
            Map<String, Object> l = viewed(c);
            if (!allowed(l, PghdRoutes.KINDS.get(kind)[0])) throw new ApiError(403, 403, "Not shared with you");
            Call giver = c.as((long) Json.num(l.get("giverId")));
            return PghdRoutes.dto(giver, kind, giver.table(kind).get(c.id("recordId")));
        });
    }

    private static Map<String, Object> threshold(Call giver) {
        Map<String, Object> settings = Json.obj(giver.table("notificationSettings").find(1));
        if (settings.isEmpty()) settings = Json.obj(giver.backend.seed.get("notificationSettings"));
        return Json.map("highGlucoseValue", DiaryRoutes.mgdl(Json.num(Json.obj(settings.get("high")).get("value"))),
                "lowGlucoseValue", DiaryRoutes.mgdl(Json.num(Json.obj(settings.get("low")).get("value"))),
                "tooLowGlucoseValue", DiaryRoutes.mgdl(Json.num(Json.obj(settings.get("veryLow")).get("value"))));
    }

    private static Map<String, Object> friend(Call c, Map<String, Object> l, boolean giverSide) {
        long other = (long) Json.num(l.get(giverSide ? "giverId" : "viewerId"));
        Call them = c.as(other);
        Map<String, Object> latest = PghdRoutes.latestGlucose(them);
        return Json.map("id", l.get("id"), "friend", UserRoutes.userInfo(user(c, other)),
                "recentGlucose", giverSide && latest != null ? Json.map("glucose", latest, "trend", null) : null,
                "diabetesPresetTarget", UserRoutes.target(them).get("goalValue"));
    }

    private static Object friends(Call c, boolean givers) {
        String cursor = c.q("cursorId");
        int size = c.q("size") == null ? 20 : Integer.parseInt(c.q("size"));
        List<Map<String, Object>> all = links(c).where(l -> Json.num(l.get(givers ? "viewerId" : "giverId")) == c.userId
                && (cursor == null || Json.num(l.get("id")) > Double.parseDouble(cursor)));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> l : all.subList(0, Math.min(size, all.size()))) data.add(friend(c, l, givers));
        boolean hasNext = all.size() > size;
        return Json.map("data", data, "page", Json.map("hasNext", hasNext, "size", data.size(),
                "nextId", hasNext ? Json.obj(data.get(data.size() - 1)).get("id") : null));
    }
}
