// Backend stand-in for the web pages the app's web views load: the community (feed, write, missions,
// notice; community.example), the AI chatbot (chat.service.example/chatbot) and identity verification
// (auth/v1/identity-verify). Pages talk to the app through its "CSAir" bridge and know the user by the
// sign-in cookies the web views set. Posts are shared by all accounts; a chat stays with its account.
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class WebRoutes {
    private WebRoutes() {}

    static void register(BackendServer s) {
        s.open("GET", "", c -> {
            signedIn(c);
            StringBuilder b = new StringBuilder("<h1>Community</h1><a href=\"/write\">Write</a> <a href=\"/missions\">Missions</a>");
            List<Map<String, Object>> posts = c.backend.shared.table("communityPost").list();
            Collections.reverse(posts);
            if (posts.isEmpty()) b.append("<p>No posts yet.</p>");
            for (Map<String, Object> p : posts) b.append(post(c, p));
            return page("Community", b.toString());
        });
        s.open("GET", "feeds/{id}", c -> {
            signedIn(c);
            Map<String, Object> p = c.backend.shared.table("communityPost").find(c.id("id"));
            if (p == null) throw ApiError.notFound("Post " + c.param("id"));
            return page("Post", post(c, p));
        });
        s.open("GET", "write", c -> {
            signedIn(c);
            return page("Write", "<form method=\"post\" action=\"/write\"><textarea name=\"text\"></textarea>"
                    + "<input type=\"hidden\" id=\"pghd\" name=\"pghd\"><p id=\"record\"></p>"
                    + "<button type=\"button\" onclick=\"CSAir.selectPGHD('MEAL')\">Attach a record</button>"
                    + "<button type=\"submit\">Post</button></form>"
                    + "<script>function selectPGHD(v){document.getElementById('pghd').value=v;"
                    + "document.getElementById('record').textContent='Record attached';}</script>");
        });
        s.open("POST", "write", c -> {
            signedIn(c);
            Map<String, String> form = form(c);
            String text = form.getOrDefault("text", "").trim();
            if (text.isEmpty()) return page("Write", "<p>Write something first.</p><a href=\"/write\">Back</a>");
            Map<String, Object> p = c.backend.shared.table("communityPost").insert(Json.map("authorId", c.userId, "text", text,
                    "record", form.get("pghd"), "createdAt", Json.iso(Instant.now())));
            return page("Posted", "<script>location.href='/feeds/" + Json.str(p.get("id")) + "';</script>");
        });
        s.open("GET", "missions", c -> {
            signedIn(c);
            long mine = c.backend.shared.table("communityPost").where(p -> Json.num(p.get("authorId")) == c.userId).size();
            StringBuilder b = new StringBuilder("<h1>Missions</h1><ul>");
            for (int goal : new int[] {1, 5, 20}) {
                b.append("<li>Write ").append(goal).append(goal == 1 ? " post" : " posts").append(": ")
                        .append(mine >= goal ? "done" : mine + "/" + goal).append("</li>");
            }
            return page("Missions", b.append("</ul>").toString());
        });
        s.open("GET", "notice", c -> {
            StringBuilder b = new StringBuilder("<h1>Notice</h1>");
            List<Object> notices = Json.list(c.backend.seed.get("notices"));
            if (notices.isEmpty()) b.append("<p>No notices.</p>");
            for (int i = notices.size() - 1; i >= 0; i--) {
                Map<String, Object> n = Json.obj(notices.get(i));
                b.append("<article><h2>").append(esc(n.get("title"))).append("</h2><small>").append(esc(n.get("publishedAt")))
                        .append("</small><p>").append(esc(n.get("body"))).append("</p></article>");
            }
            return page("Notice", b.toString());
        });
        s.open("GET", "chatbot", c -> {
            signedIn(c);
            StringBuilder b = new StringBuilder("<h1>Chatbot</h1><div id=\"chat\">");
            for (Map<String, Object> m : c.table("chat").list()) {
                b.append("<p class=\"q\">").append(esc(m.get("question"))).append("</p><p class=\"a\">").append(esc(m.get("answer"))).append("</p>");
            }
            return page("Chatbot", b.append("</div><form method=\"post\" action=\"/chatbot\"><input name=\"question\">"
                    + "<button type=\"submit\">Ask</button></form>").toString());
        });
        s.open("POST", "chatbot", c -> {
            signedIn(c);
            String question = form(c).getOrDefault("question", "").trim();
            if (!question.isEmpty()) c.table("chat").insert(Json.map("question", question, "answer", answer(c, question), "at", Json.iso(Instant.now())));
            return page("Chatbot", "<script>location.href='/chatbot';</script>");
        });

        // identity verification: a person's name, birth date and phone give a verification token,
        // handed back to the app on the ".../regist?mdl_tkn=" address its web view watches
        s.open("GET", "auth/v1/identity-verify", c -> page("Identity verification", verifyForm("")));
        s.open("POST", "auth/v1/identity-verify", c -> {
            Map<String, String> f = form(c);
            String name = f.getOrDefault("name", "").trim(), birth = f.getOrDefault("birth", ""), phone = f.getOrDefault("phone", "").replace("-", "");
            String error = !name.matches("[\\p{L} ]{2,}") ? "Enter your name in letters."
                    : !validBirth(birth) ? "Enter your birth date as yyyyMMdd."
                    : !phone.matches("01\\d{8,9}") ? "Enter your mobile phone number." : null;
            if (error != null) return page("Identity verification", verifyForm(error));
            String token = UUID.randomUUID().toString();
            c.backend.shared.table("identity").insert(Json.map("token", token, "name", name, "birth", birth, "phone", phone,
                    "verifiedAt", Json.iso(Instant.now())));
            return page("Verified", "<script>location.href='/auth/v1/identity-verify/regist?mdl_tkn=" + token + "';</script>");
        });
        s.open("GET", "auth/v1/identity-verify/regist", c -> {
            String token = c.q("mdl_tkn");
            boolean known = token != null && !c.backend.shared.table("identity").where(i -> token.equals(i.get("token"))).isEmpty();
            return page("Identity verification", known ? "<p>You are verified.</p>" : "<p>This verification is unknown.</p>");
        });
    }

    /** The user of the sign-in cookie (as the app's web views set it), or the page asks the app to sign in again. */
    private static void signedIn(Call c) {
        String token = null;
        String cookies = c.header("Cookie");
        if (cookies != null) {
            for (String kv : cookies.split(";")) {
                String[] p = kv.trim().split("=", 2);
                if (p.length == 2 && p[0].equals("access_token")) token = p[1];
            }
        }
        c.userId = c.backend.authenticate(token == null ? null : "Bearer " + token);
    }

    private static String post(Call c, Map<String, Object> p) {
        Map<String, Object> author = c.backend.users.find(Math.round(Json.num(p.get("authorId"))));
        String link = c.base() + "feeds/" + Json.str(p.get("id"));
        return "<article><b>" + esc(author == null ? "Someone" : author.get("nickname")) + "</b> <small>" + esc(p.get("createdAt"))
                + "</small><p>" + esc(p.get("text")) + "</p>" + (p.get("record") == null || Json.str(p.get("record")).isEmpty() ? ""
                : "<p>Record: " + esc(p.get("record")) + "</p>") + "<button onclick=\"CSAir.shareFeed('" + link + "')\">Share</button></article>";
    }

    /** The seed's published answer whose keywords the question names most, else a pointer to the care team. */
    private static String answer(Call c, String question) {
        String q = question.toLowerCase();
        String best = null;
        int hits = 0;
        for (Object o : Json.list(c.backend.seed.get("chatbotFaq"))) {
            Map<String, Object> faq = Json.obj(o);
            int n = 0;
            for (Object k : Json.list(faq.get("keywords"))) if (q.contains(Json.str(k).toLowerCase())) n++;
            if (n > hits) {
                hits = n;
                best = Json.str(faq.get("answer"));
            }
        }
        return best != null ? best : "I could not find an answer to that. Please ask your care team.";
    }

    private static boolean validBirth(String birth) {
        try {
            return birth.matches("\\d{8}") && !LocalDate.parse(birth, DateTimeFormatter.BASIC_ISO_DATE).isAfter(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String verifyForm(String error) {
        return "<h1>Identity verification</h1><p>" + esc(error) + "</p><form method=\"post\" action=\"/auth/v1/identity-verify\">"
                + "<input name=\"name\" placeholder=\"Name\"><input name=\"birth\" placeholder=\"yyyyMMdd\">"
                + "<input name=\"phone\" placeholder=\"Mobile phone\"><button type=\"submit\">Verify</button></form>";
    }

    private static Map<String, String> form(Call c) throws java.io.IOException {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : new String(c.bytes(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String esc(Object o) {
        return o == null ? "" : Json.str(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static BackendServer.Raw page(String title, String body) {
        String html = "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body>" + body + "</body></html>";
        return new BackendServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
