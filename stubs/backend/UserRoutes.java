// Backend stand-in routes for the user services: global UserService (me, sign-out, deletion, personal
// info), notification UserService (push token), onboarding DiagnosisTypeService (the diagnosis-type
// checklist), global TermsService (terms and revised terms) and setting AccountService.
package backend;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The checklist is one row under id 1 of the checklist table, and diabetesType, target and userDto
 * derive the diagnosis from it; target falls back to the first seeded type when no checklist is
 * stored. Terms answers are kept per termsCode as the agreed version, or as its negative when
 * refused. For revisions, termsList keeps only terms agreed in an older, positive version: agreed
 * 2 against recentVersion 3 is listed, while agreed 3 or refused -2 is not. Deleting the account
 * also drops the user's sharing links and invitations from the shared store.
 */
final class UserRoutes {
    private UserRoutes() {}

    static void register(BackendServer s) {
        s.on("GET", "user/v2/me", c -> userDto(c, c.user()));
        s.on("PATCH", "user/v2/me", c -> {
            Map<String, Object> body = c.obj();
            if (body.containsKey("timeZoneId")) c.user().put("timeZoneId", body.get("timeZoneId"));
            return userDto(c, c.user());
        });
        s.on("POST", "user/v1/logout", c -> {
            c.backend.signOut(c.userId);
            return null;
        });
        s.on("DELETE", "user/v1/me", c -> {
            c.user().put("deleted", true);
            c.backend.signOut(c.userId);
            double me = c.userId;
            c.backend.shared.table("sharing").deleteIf(l -> Json.num(l.get("giverId")) == me || Json.num(l.get("viewerId")) == me);
            c.backend.shared.table("invitation").deleteIf(i -> Json.num(i.get("inviterId")) == me || Json.num(i.get("inviteeId")) == me);
            return null;
        });
        s.on("PUT", "user/v1/personal", c -> {
            Map<String, Object> body = c.obj();
            Map<String, Object> user = c.user();
            for (String k : List.of("birthday", "birthyear", "gender", "height", "weight")) {
                if (body.get(k) == null) throw ApiError.bad(k + " is required");
                user.put(k, body.get(k));
            }
            if (body.get("mdlTkn") != null) user.put("mdlTkn", body.get("mdlTkn"));
            return null;
        });
        s.on("PUT", "user/v1/fcm", c -> {
            Map<String, Object> user = c.user();
            user.put("fcmToken", c.obj().get("fcmToken"));
            return Json.map("status", user.get("status"), "id", user.get("id"), "state", user.get("state"));
        });

        // setting AccountService
        s.on("GET", "user/v1/personal/connect", c -> {
            Map<String, Object> type = diabetesType(c);
            return Json.map("under14", under14(c.user()), "isAuthenticated", c.user().get("mdlTkn") != null,
                    "hasConnectedHospital", c.table("hospital").size() > 0, "hasConnectedGroup", c.table("group").size() > 0,
                    "diabetesType", type == null ? null
                            : Json.map("type", type.get("type"), "medicalKeyword", type.get("medicalKeyword"), "questionnaire", type.get("questionnaire")));
        });
        s.on("POST", "user/v1/me/authenticate", c -> {
            String token = Json.str(c.obj().get("mdlTkn"));
            if (token == null || token.isBlank()) throw ApiError.bad("mdlTkn is required");
            c.user().put("mdlTkn", token);
            return null;
        });

        // diagnosis-type checklist
        s.on("GET", "user/v1/me/cgm-checklist/content", c -> {
            Map<String, Object> seed = Json.obj(c.backend.seed.get("diagnosis"));
            Map<String, Object> answer = checklist(c);
            String chosen = answer == null ? null : Json.str(answer.get("diabetesType"));
            List<Object> complications = answer == null ? List.of() : Json.list(answer.get("complications"));
            List<Object> types = new ArrayList<>();
            for (Object o : Json.list(seed.get("diabetesTypes"))) {
                Map<String, Object> t = Json.copy(Json.obj(o));
                t.remove("target");
                t.put("isExists", t.get("type").equals(chosen));
                types.add(t);
            }
            List<Object> diseases = new ArrayList<>();
            for (Object o : Json.list(seed.get("complications"))) {
                Map<String, Object> d = Json.copy(Json.obj(o));
                d.put("isExists", complications.contains(d.get("type")));
                diseases.add(d);
            }
            LocalDate today = LocalDate.now(Json.zone());
            Map<String, Object> content = Json.map("diabetesTypes", types,
                    "babyDueYear", answer == null ? null : answer.get("babyDueYear"),
                    "babyDueMonth", answer == null ? null : answer.get("babyDueMonth"),
                    "babyDueDay", answer == null ? null : answer.get("babyDueDay"),
                    "initialDiagnosisYear", answer == null || answer.get("initialDiagnosisYear") == null ? today.getYear() : answer.get("initialDiagnosisYear"),
                    "initialDiagnosisMonth", answer == null || answer.get("initialDiagnosisMonth") == null ? today.getMonthValue() : answer.get("initialDiagnosisMonth"),
                    "diabetesComplications", diseases);
            return Json.map("hasChecklist", answer != null, "content", content,
                    "alertContent", seed.get("alertContent"), "passContent", seed.get("passContent"), "gdmContent", seed.get("gdmContent"));
        });
        s.on("POST", "user/v1/me/cgm-checklist", c -> {
            Map<String, Object> body = c.obj();
            if (findType(c, Json.str(body.get("diabetesType"))) == null) throw ApiError.bad("Unknown diabetesType");
            c.table("checklist").put(1, body);
            return null;
        });
        s.on("GET", "user/v1/me/cgm-checklist", c -> Json.map("hasChecklist", checklist(c) != null));

        // terms: the list of a type ("" is all of them) and the revised ones the user must agree to again
        s.on("GET", "user/v1/terms", c -> terms(c, "", false));
        s.on("GET", "user/v1/terms/revision", c -> terms(c, "", true));
        s.on("GET", "user/v1/terms/revision/{termsType}", c -> terms(c, c.param("termsType"), true));
        s.on("GET", "user/v1/terms/{termsType}", c -> terms(c, c.param("termsType"), false));
        s.on("POST", "user/v1/terms", UserRoutes::agree);
        s.on("POST", "user/v1/terms/revision", UserRoutes::agree);
    }

    static void setBirth(Map<String, Object> user, String birth) {
        String digits = birth == null ? "" : birth.replaceAll("\\D", "");
        if (digits.length() != 8) throw ApiError.bad("birth must be a date (yyyyMMdd)");
        user.put("birthyear", digits.substring(0, 4));
        user.put("birthday", digits.substring(4));
    }

    /**
     * A missing or malformed birthyear or birthday (read as MMdd) makes the parse throw, and the
     * user then counts as not under 14.
     */
    static boolean under14(Map<String, Object> user) {
        try {
            String y = Json.str(user.get("birthyear")), md = Json.str(user.get("birthday"));
            LocalDate birth = LocalDate.of(Integer.parseInt(y), Integer.parseInt(md.substring(0, 2)), Integer.parseInt(md.substring(2, 4)));
            return Period.between(birth, LocalDate.now(Json.zone())).getYears() < 14;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static Map<String, Object> checklist(Call c) {
        return c.table("checklist").find(1);
    }

    static Map<String, Object> findType(Call c, String type) {
        for (Object o : Json.list(Json.obj(c.backend.seed.get("diagnosis")).get("diabetesTypes"))) {
            if (Json.obj(o).get("type").equals(type)) return Json.obj(o);
        }
        return null;
    }

    /** The seed diabetes type the user chose in the checklist, or null. */
    static Map<String, Object> diabetesType(Call c) {
        Map<String, Object> answer = checklist(c);
        return answer == null ? null : findType(c, Json.str(answer.get("diabetesType")));
    }

    /** The user's glucose target: the chosen diabetes type's, else the first type's. */
    static Map<String, Object> target(Call c) {
        Map<String, Object> type = diabetesType(c);
        if (type == null) type = Json.obj(Json.list(Json.obj(c.backend.seed.get("diagnosis")).get("diabetesTypes")).get(0));
        return Json.obj(type.get("target"));
    }

    static Map<String, Object> userDto(Call c, Map<String, Object> u) {
        Map<String, Object> type = diabetesType(c);
        boolean needsInfo = u.get("birthday") == null || u.get("gender") == null || u.get("height") == null || u.get("weight") == null;
        return Json.map("id", u.get("id"), "state", u.get("state"), "birthday", u.get("birthday"), "birthyear", u.get("birthyear"),
                "email", u.get("email"), "gender", u.get("gender"), "height", u.get("height"),
                "isCGM", c.table("cgmDevice").size() > 0, "name", u.get("name"), "nickname", u.get("nickname"),
                "profileImage", u.get("profileImage"), "principalName", u.get("principalName"), "status", u.get("status"),
                "weight", u.get("weight"), "createdAt", u.get("createdAt"), "reveal", u.get("reveal"),
                "under14", under14(u), "needsOnboarding", needsInfo, "diagnosisOnboarding", type == null,
                "diagnosis", type == null ? null
                        : Json.map("medicalKeyword", type.get("medicalKeyword"), "questionnaire", type.get("questionnaire"), "value", Json.copy(type.get("target"))),
                "timeZoneId", u.get("timeZoneId"));
    }

    /** Versions the user agreed to, by terms code (seeded for the seed account, kept per user). */
    private static Map<String, Object> agreed(Call c) {
        Map<String, Object> user = c.user();
        if (!(user.get("termsAgreed") instanceof Map)) user.put("termsAgreed", new java.util.LinkedHashMap<String, Object>());
        return Json.obj(user.get("termsAgreed"));
    }

    private static Object terms(Call c, String type, boolean revision) {
        return Json.map("data", termsList(c, type, revision));
    }

    static List<Object> termsList(Call c, String type, boolean revision) {
        Map<String, Object> agreed = agreed(c);
        List<Object> out = new ArrayList<>();
        for (Object o : Json.list(c.backend.seed.get("terms"))) {
            Map<String, Object> t = Json.obj(o);
            if (!Json.list(t.get(revision ? "revisionTypes" : "types")).contains(type)) continue;
            Object version = agreed.get(t.get("termsCode"));
            int recent = (int) Json.num(t.get("recentVersion"));
            boolean hasAgreed = version != null && Json.num(version) >= recent;
            // a revised term is one the user agreed to in an older version
            if (revision && (version == null || hasAgreed || Json.num(version) < 0)) continue;
            out.add(Json.map("id", t.get("id"), "termsCode", t.get("termsCode"), "title", t.get("title"),
                    "required", t.get("required"), "hasAgreed", hasAgreed, "recentVersion", recent,
                    "deepLink", t.get("deepLink"), "targetId", null, "isUserSet", version != null));
        }
        return out;
    }

    /** Stores each answer: the version agreed to, or minus it when refused. */
    private static Object agree(Call c) throws Exception {
        agree(c, c.array());
        return null;
    }

    static void agree(Call c, List<Object> answers) {
        Map<String, Object> agreed = agreed(c);
        for (Object o : answers) {
            Map<String, Object> r = Json.obj(o);
            double version = Json.num(r.get("recentVersion"));
            agreed.put(Json.str(r.get("termsCode")), Json.bool(r.get("isAgreement")) ? version : -version);
        }
    }

    /** The user as the UserInfo DTO others see. */
    static Map<String, Object> userInfo(Map<String, Object> u) {
        return Json.map("username", u.get("nickname"), "profileUrl", u.get("profileImage"));
    }
}
