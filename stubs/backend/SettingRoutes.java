// Backend stand-in routes for the setting services: HospitalService and GroupService (links to a
// hospital's or a care group's staff, found by the staff codes of the seed; names and guardian phones
// are checked), WalletService (the user's points) and InbodyService (the body-composition account link; a plain stand-in for that
// outside service: any non-empty id and password link, and it has no data to hand over).
package backend;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SettingRoutes {
    private SettingRoutes() {}

    static void register(BackendServer s) {
        link(s, "PRO", "hospital", "user/v2/verify/staff", "user/v2/assign", "user/v1/assign", "hospitalName");
        link(s, "GROUP", "group", "user/v1/group/verify/staff", "user/v1/group/assign", "user/v1/group/assign", "groupName");

        s.on("GET", "commerce/v1/wallet", c -> {
            Map<String, Object> w = c.table("wallet").find(1);
            if (w == null) w = c.table("wallet").put(1, Json.map("id", 1, "userId", c.userId, "currentPastaPoint", 0));
            return w;
        });

        s.on("GET", "user/v1/inbody/me", c -> Json.map("isLogin", c.table("inbody").find(1) != null));
        s.on("POST", "user/v1/inbody/login", c -> {
            Map<String, Object> body = c.obj();
            if (Json.str(body.get("id")) == null || Json.str(body.get("id")).isBlank() || Json.str(body.get("password")) == null
                    || Json.str(body.get("password")).isBlank()) {
                throw new ApiError(400, 400, "Enter the InBody id and password");
            }
            c.table("inbody").put(1, Json.map("account", body.get("id"), "linkedAt", Json.iso(Instant.now())));
            return Json.map("message", "Linked to " + body.get("id"));
        });
        s.on("DELETE", "user/v1/inbody/me", c -> {
            c.table("inbody").delete(1);
            return null;
        });
        s.on("POST", "user/v1/inbody/temp", c -> {
            if (Json.str(c.obj().get("id")) == null) throw ApiError.bad("id is required");
            return null;
        });
        s.on("POST", "user/v1/inbody/data", c -> {
            if (c.table("inbody").find(1) == null) throw new ApiError(400, 400, "No InBody account is linked");
            return Json.map("message", "No new InBody measurements");
        });
    }

    /** The staff of a code; an empty or unknown code is refused with the "incorrect code" error. */
    private static Map<String, Object> staff(Call c, String kind, String code) {
        if (code == null || code.isBlank()) throw new ApiError(400, 400101, "Enter the code");
        for (Object o : Json.list(c.backend.seed.get("staff"))) {
            Map<String, Object> st = Json.obj(o);
            if (st.get("kind").equals(kind) && st.get("code").equals(code)) return st;
        }
        throw new ApiError(400, 400101, "The code " + code + " is incorrect");
    }

    /** A name is two or more letters or spaces; a guardian's phone is 10 or 11 digits. */
    private static void checkPerson(Object name, int nameCode, Object phone) {
        if (name != null && !Json.str(name).matches("[\\p{L} ]{2,}")) {
            throw new ApiError(400, nameCode, "Enter the name in letters", Json.map("patientName", "Enter the name in letters"));
        }
        if (phone != null && !Json.str(phone).isEmpty() && !Json.str(phone).replace("-", "").matches("\\d{10,11}")) {
            throw new ApiError(400, 400203, "Enter a phone number", Json.map("phoneNumber", "Enter a phone number"));
        }
    }

    private static void link(BackendServer s, String kind, String table, String verify, String connect, String links, String nameField) {
        String termsType = kind.equals("PRO") ? "pro" : "group";
        s.on("GET", verify, c -> {
            Map<String, Object> st = staff(c, kind, c.q("code"));
            if (c.table(table).find((long) Json.num(st.get("id"))) != null) throw new ApiError(400, 400037, "Already linked to " + st.get("name"));
            Map<String, Object> u = c.user();
            String birth = u.get("birthyear") == null ? null : Json.str(u.get("birthyear")) + Json.str(u.get("birthday"));
            Map<String, Object> out = Json.map(nameField, st.get("name"), "name", u.get("name"), "birth", birth);
            if (kind.equals("PRO")) out.put("isEHRLinked", Json.bool(st.get("isEHRLinked")));
            out.put("terms", UserRoutes.termsList(c, termsType, false));
            return out;
        });
        s.on("POST", connect, c -> {
            Map<String, Object> body = c.obj();
            Map<String, Object> st = staff(c, kind, Json.str(body.get("staffCode")));
            long staffId = (long) Json.num(st.get("id"));
            if (kind.equals("PRO")) checkPerson(body.get("patientName"), 400201, body.get("phoneNumberOfNOK"));
            else checkPerson(body.get("memberName"), 400200, null);
            List<Object> terms = Json.list(body.get("terms"));
            for (Object t : UserRoutes.termsList(c, termsType, false)) {
                Map<String, Object> term = Json.obj(t);
                boolean agreed = terms.stream().anyMatch(a -> term.get("termsCode").equals(Json.obj(a).get("termsCode")) && Json.bool(Json.obj(a).get("isAgreement")));
                if (Json.bool(term.get("required")) && !agreed) throw ApiError.bad("Agree to " + term.get("title") + " first");
            }
            UserRoutes.agree(c, terms);
            if (body.get("mdlTkn") != null) c.user().put("mdlTkn", body.get("mdlTkn"));
            c.table(table).put(staffId, Json.map(nameField, st.get("name"), "registeredAt", Json.local(Instant.now()), "staffId", staffId,
                    "patientNumber", body.get("patientNumber")));
            return null;
        });
        s.on("GET", links, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : c.table(table).list()) {
                Map<String, Object> row = Json.copy(l);
                if (!kind.equals("PRO")) row.remove("patientNumber");
                out.add(row);
            }
            return out;
        });
        s.on("DELETE", links, c -> {
            c.table(table).delete(Long.parseLong(c.q("staffId")));
            return null;
        });
    }
}
