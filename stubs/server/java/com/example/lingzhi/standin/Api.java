// Part of the stand-in for the app's backend (see StandInServer): the path table. Each path the app
// calls maps to a handler that reads the request's parameters and answers {code, msg, data} from
// the Store, with the field names of the app's beans. Failures answer code 500 with a message;
// a missing or unknown token on a signed-in endpoint answers 400, a token replaced by a newer login
// answers 600 (the codes mvp/model/RetrofitFileManager's logger reacts to). Paid state, VIP and
// balances are read from the store and never granted here: purchases are paid from the coin
// balance ("coin", 0 unless a test puts coins there), WeChat/Alipay orders stay unpaid.
package com.example.lingzhi.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static com.example.lingzhi.standin.Store.dbl;
import static com.example.lingzhi.standin.Store.num;
import static com.example.lingzhi.standin.Store.str;

final class Api {

    interface Handler {
        /** The answer's data (null for none); throw Req.Fail for an error answer. */
        JsonElement handle(Req r);
    }

    static final String PAID = "SUCCESS";

    private final Map<String, Handler> routes = new HashMap<>();
    private final Store db;
    private final Consumer<JsonObject> live;
    private final Random random = new Random();
    /** category/randomAlbumList's current order, by user id ("" signed out). */
    private final Map<String, List<JsonObject>> randomOrders = new HashMap<>();

    Api(Store db, Consumer<JsonObject> live) {
        this.db = db;
        this.live = live;
        user();
        home();
        album();
        comment();
        mine();
        money();
        vip();
        push();
        lecturer();
        liveRoom();
        misc();
    }

    /** Number of paths in the table. */
    int size() {
        return routes.size();
    }

    /** The answer to a request, or null when no route has its path. */
    JsonObject call(Req r) {
        String path = r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        Handler h = routes.get(path);
        if (h == null) {
            return null;
        }
        synchronized (db) {
            r.user = db.userByToken(r.token);
            JsonObject out = new JsonObject();
            try {
                JsonElement data = h.handle(r);
                out.addProperty("code", 200);
                out.addProperty("msg", r.msg);
                out.add("data", data == null ? JsonNull.INSTANCE : data);
            } catch (Req.Fail f) {
                out.addProperty("code", f.code);
                out.addProperty("msg", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                out.addProperty("code", 500);
                out.addProperty("msg", "服务器错误");
            }
            return out;
        }
    }

    private void on(String path, Handler h) {
        routes.put(path, h);
    }

    // ---------------------------------------------------------------- shared helpers

    /** The signed-in user; 400 without a known token, 600 for a token a newer login replaced. */
    private JsonObject me(Req r) {
        if (r.user != null) {
            return r.user;
        }
        if (r.token == null || r.token.isEmpty()) {
            throw new Req.Fail(400, "请先登录");
        }
        for (JsonObject u : db.rows("users")) {
            if (u.has("oldTokens") && u.get("oldTokens").toString().contains("\"" + r.token + "\"")) {
                throw new Req.Fail(600, "您的账号已在其他设备登录，请重新登录");
            }
        }
        throw new Req.Fail(400, "登录已失效，请重新登录");
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    private static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object item : (List<?>) v) {
                a.add(json(item));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    private static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row);
        }
        return a;
    }

    private static String yn(boolean b) {
        return b ? "Y" : "N";
    }

    /** One page of items by pageNum/pageSize (an empty list past the end). */
    private static JsonObject page(Req r, List<JsonObject> items, int defaultSize) {
        int size = Math.max(1, r.i("pageSize", r.i("rows", defaultSize)));
        int num = Math.max(1, r.i("pageNum", r.i("page", 1)));
        int from = Math.min(items.size(), (num - 1) * size);
        int to = Math.min(items.size(), from + size);
        int pages = (items.size() + size - 1) / size;
        boolean last = to >= items.size();
        return obj("list", arr(items.subList(from, to)), "pageNum", num, "pageSize", size, "total", items.size(),
                "pages", pages, "isLastPage", last, "lastPage", last, "hasNextPage", !last);
    }

    private static JsonObject page(Req r, List<JsonObject> items) {
        return page(r, items, 10);
    }

    /** The page's list alone, for the beans whose data is a bare list. */
    private static JsonArray pageList(Req r, List<JsonObject> items) {
        return page(r, items).getAsJsonArray("list");
    }

    private static <T> List<T> filter(List<T> rows, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T row : rows) {
            if (keep.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.sort(out, (a, b) -> Long.compare(num(b, "id"), num(a, "id")));
        return out;
    }

    private static boolean has(JsonObject row, String field, String text) {
        return text == null || text.isEmpty() || str(row, field).contains(text);
    }

    private JsonObject need(String table, Object id, String what) {
        JsonObject row = db.byId(table, id);
        if (row == null) {
            throw new Req.Fail(500, what + "不存在");
        }
        return row;
    }

    private JsonObject row(String table, Object... kv) {
        JsonObject o = obj(kv);
        if (!o.has("createTime")) {
            o.addProperty("createTime", Store.now());
        }
        return db.insert(table, o);
    }

    private static String uid(JsonObject user) {
        return user == null ? "" : str(user, "id");
    }

    // ---------------------------------------------------------------- views (derived per user)

    private boolean vip(JsonObject u) {
        if (u == null || !"Y".equals(str(u, "isVIP"))) {
            return false;
        }
        String expire = str(u, "expireTime");
        if (expire.isEmpty()) {
            return true;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(expire).getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            return true;
        }
    }

    /** A paid order of this user for the album (bought or redeemed). */
    private boolean bought(JsonObject u, Object albumId) {
        for (JsonObject o : db.where("orders", "userId", uid(u))) {
            if (PAID.equals(str(o, "status")) && Store.same(o.get("albumId"), albumId)
                    && ("ORDER_TYPE_BUY".equals(str(o, "orderType")) || "ORDER_TYPE_REDEEM".equals(str(o, "orderType")))) {
                return true;
            }
        }
        return false;
    }

    private boolean boughtLive(JsonObject u, Object liveCourseId) {
        for (JsonObject o : db.where("orders", "userId", uid(u))) {
            if (PAID.equals(str(o, "status")) && "ORDER_LIVE_COURSE".equals(str(o, "orderType"))
                    && Store.same(o.get("liveCourseId"), liveCourseId)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the whole album may be played: free, bought, or a member album for a member. */
    private boolean albumPlayable(JsonObject u, JsonObject a) {
        int attribute = (int) num(a, "attribute");
        return dbl(a, "lastPrice") <= 0 || bought(u, str(a, "id")) || (vip(u) && (attribute == 3 || attribute == 4))
                || (u != null && Store.same(a.get("userId"), uid(u)));
    }

    private boolean unlocked(JsonObject u, JsonObject c) {
        return u != null && !filter(db.where("unlocks", "userId", uid(u)), x -> Store.same(x.get("courseId"), str(c, "id"))).isEmpty();
    }

    /** Share unlocks left today: two a day ("每日分享最多解锁2次"). */
    private int unlocksLeft(JsonObject u) {
        String today = Store.now().substring(0, 10);
        return 2 - filter(db.where("unlocks", "userId", uid(u)), x -> str(x, "time").startsWith(today)).size();
    }

    private boolean playable(JsonObject u, JsonObject c) {
        JsonObject a = db.byId("albums", str(c, "albumId"));
        // a trial chapter (audition "N" with an auditionTime) is handed out too: the player cuts it off
        return "Y".equals(str(c, "isFree")) || "Y".equals(str(c, "audition")) || (a != null && albumPlayable(u, a))
                || unlocked(u, c) || num(c, "auditionTime") > 0;
    }

    private boolean fav(JsonObject u, String type, Object id) {
        return favorite(u, type, id) != null;
    }

    private JsonObject favorite(JsonObject u, String type, Object id) {
        for (JsonObject f : db.where("favorites", "userId", uid(u))) {
            if (type.equals(str(f, "type")) && Store.same(f.get("typeId"), id)) {
                return f;
            }
        }
        return null;
    }

    private JsonObject concern(JsonObject u, Object teacherUserId) {
        for (JsonObject c : db.where("concerns", "userId", uid(u))) {
            if (Store.same(c.get("teacherUserId"), teacherUserId)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject userInfo(JsonObject u) {
        return obj("id", u.get("id"), "headUrl", str(u, "headUrl"), "nickName", str(u, "nickName"),
                "isTeacher", str(u, "isTeacher"), "phoneNumber", str(u, "phoneNumber"), "shareCode", str(u, "shareCode"),
                "realName", str(u, "realName"), "unionId", str(u, "unionId"));
    }

    private JsonObject album(JsonObject a, JsonObject u) {
        JsonObject v = a.deepCopy();
        boolean buy = bought(u, str(a, "id"));
        v.addProperty("albumId", num(a, "id"));
        v.addProperty("chapters", db.where("courses", "albumId", str(a, "id")).size());
        v.addProperty("browserBuy", yn(buy));
        v.addProperty("isPaid", yn(buy));
        v.addProperty("browserEnjoy", yn(fav(u, "ALBUM", str(a, "id"))));
        v.addProperty("albumStatus", str(a, "status"));
        v.add("enjoys", new JsonPrimitive(filter(db.rows("favorites"),
                f -> "ALBUM".equals(str(f, "type")) && Store.same(f.get("typeId"), str(a, "id"))).size()));
        return v;
    }

    private JsonObject course(JsonObject c, JsonObject u) {
        JsonObject v = c.deepCopy();
        JsonObject a = db.byId("albums", str(c, "albumId"));
        boolean buy = a != null && bought(u, str(a, "id"));
        boolean open = playable(u, c);
        if (a != null) {
            for (String f : new String[]{"attribute", "vipDiscount", "price", "lastPrice", "teacherId", "teacherName", "userId", "browserBuy"}) {
                if (a.has(f)) {
                    v.add(f, a.get(f));
                }
            }
            v.addProperty("albumName", str(a, "name"));
            v.addProperty("albumBrowsers", str(a, "browsers"));
            v.addProperty("albumStatus", str(a, "status"));
            v.addProperty("albumEnjoys", String.valueOf(filter(db.rows("favorites"),
                    f -> "ALBUM".equals(str(f, "type")) && Store.same(f.get("typeId"), str(a, "id"))).size()));
        }
        v.addProperty("originAlbumId", num(c, "albumId"));
        v.addProperty("courseId", num(c, "id"));
        v.addProperty("courseName", str(c, "name"));
        v.addProperty("isPaid", yn(buy));
        v.addProperty("browserBuy", yn(buy));
        v.addProperty("browserEnjoy", yn(fav(u, "COURSE", str(c, "id"))));
        // share-to-unlock: a locked chapter of an album with "shareUnlock" is marked unlockable ("Y");
        // once unlocked it is handed out as an open trial chapter (audition "Y")
        boolean shared = !buy && unlocked(u, c);
        if (shared) {
            v.addProperty("audition", "Y");
            v.addProperty("auditionTime", 0);
        }
        String lock = yn(!open && a != null && "Y".equals(str(a, "shareUnlock")));
        v.addProperty("isReleaseLock", lock);
        v.addProperty("isReleaseLockl", lock);
        v.addProperty("subtitleExist", yn(!str(c, "subtitle").isEmpty()));
        v.addProperty("comments", filter(db.where("comments", "topicId", str(c, "id")), x -> "COURSE".equals(str(x, "topicType"))).size());
        JsonObject heard = u == null ? null : filter(db.where("listenHistory", "userId", uid(u)),
                h -> Store.same(h.get("courseId"), str(c, "id"))).stream().findFirst().orElse(null);
        v.addProperty("listeningDuration", heard == null ? 0 : num(heard, "listeningDuration"));
        v.remove("subtitle");
        if (!open) {
            v.addProperty("url", ""); // the audio of a locked chapter is not handed out
        }
        return v;
    }

    private JsonObject teacher(JsonObject t, JsonObject u) {
        JsonObject v = t.deepCopy();
        String userId = str(t, "userId");
        v.addProperty("concerns", db.where("concerns", "teacherUserId", userId).size());
        v.addProperty("works", db.where("albums", "teacherId", str(t, "id")).size());
        v.addProperty("browserCare", yn(concern(u, userId) != null));
        v.addProperty("teacherId", num(t, "id"));
        return v;
    }

    private JsonObject teacherOfUser(Object userId) {
        return db.find("teachers", "userId", userId);
    }

    private boolean isAuthor(JsonObject comment) {
        String topicType = str(comment, "topicType");
        String owner = "";
        if ("COURSE".equals(topicType)) {
            JsonObject c = db.byId("courses", str(comment, "topicId"));
            owner = c == null ? "" : str(db.byId("albums", str(c, "albumId")), "userId");
        } else if (topicType.startsWith("LIVE")) {
            owner = str(db.byId("liveCourses", str(comment, "topicId")), "userId");
        }
        return !owner.isEmpty() && owner.equals(str(comment, "fromUserId"));
    }

    private boolean praised(JsonObject u, String type, Object id) {
        return praise(u, type, id) != null;
    }

    private JsonObject praise(JsonObject u, String type, Object id) {
        for (JsonObject p : db.where("praises", "userId", uid(u))) {
            if (type.equals(str(p, "type")) && Store.same(p.get("targetId"), id)) {
                return p;
            }
        }
        return null;
    }

    private int praiseCount(String type, Object id) {
        return filter(db.where("praises", "targetId", id), p -> type.equals(str(p, "type"))).size();
    }

    private JsonObject reply(JsonObject rp, JsonObject u) {
        JsonObject v = rp.deepCopy();
        JsonObject from = db.byId("users", str(rp, "fromUserId"));
        JsonObject to = db.byId("users", str(rp, "toUserId"));
        JsonObject comment = db.byId("comments", str(rp, "commentId"));
        v.addProperty("fromUserName", str(from, "nickName"));
        v.addProperty("fromUserHeadUrl", str(from, "headUrl"));
        v.addProperty("toUserName", str(to, "nickName"));
        v.addProperty("isVip", yn(vip(from)));
        v.addProperty("isAuthor", yn(comment != null && isAuthor(obj("topicType", str(comment, "topicType"),
                "topicId", str(comment, "topicId"), "fromUserId", str(rp, "fromUserId")))));
        v.addProperty("praiseNum", praiseCount("REPLY", str(rp, "id")));
        v.addProperty("browserPraise", yn(praised(u, "REPLY", str(rp, "id"))));
        return v;
    }

    private List<JsonObject> repliesOf(Object commentId) {
        List<JsonObject> out = db.where("replies", "commentId", commentId);
        Collections.sort(out, Comparator.comparingLong(x -> num(x, "id")));
        return out;
    }

    private JsonObject comment(JsonObject c, JsonObject u) {
        JsonObject v = c.deepCopy();
        JsonObject from = db.byId("users", str(c, "fromUserId"));
        v.addProperty("fromUserName", str(from, "nickName"));
        v.addProperty("fromUserHeadUrl", str(from, "headUrl"));
        v.addProperty("isVip", yn(vip(from)));
        v.addProperty("isAuthor", yn(isAuthor(c)));
        v.addProperty("praiseNum", praiseCount("COMMENT", str(c, "id")));
        v.addProperty("browserPraise", yn(praised(u, "COMMENT", str(c, "id"))));
        List<JsonObject> replies = repliesOf(str(c, "id"));
        v.addProperty("replyNum", replies.size());
        JsonArray shown = new JsonArray();
        for (JsonObject rp : replies.subList(0, Math.min(2, replies.size()))) {
            shown.add(reply(rp, u));
        }
        v.add("replys", shown);
        v.addProperty("isAllowCommet", "Y");
        return v;
    }

    private JsonObject liveCourse(JsonObject lc, JsonObject u) {
        JsonObject v = lc.deepCopy();
        JsonObject owner = db.byId("users", str(lc, "userId"));
        v.addProperty("liveCourseId", num(lc, "id"));
        v.addProperty("nickName", str(owner, "nickName"));
        v.addProperty("headUrl", str(owner, "headUrl"));
        v.addProperty("browserBuy", yn(boughtLive(u, str(lc, "id"))));
        v.addProperty("subscribed", yn(subscription(u, str(lc, "id")) != null));
        // The course page and its editor read back what updateLiveCourse stored as introduceUrl.
        v.addProperty("introduce", str(lc, "introduceUrl"));
        v.addProperty("browserSubscribe", yn(subscription(u, str(lc, "id")) != null));
        v.addProperty("roomName", str(db.byId("liveRooms", str(lc, "roomId")), "name"));
        v.remove("keyWord");
        return v;
    }

    private JsonObject subscription(JsonObject u, Object courseId) {
        for (JsonObject s : db.where("subscriptions", "userId", uid(u))) {
            if (Store.same(s.get("courseId"), courseId)) {
                return s;
            }
        }
        return null;
    }

    private List<JsonObject> albumViews(List<JsonObject> albums, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : albums) {
            if ("Y".equals(str(a, "status"))) {
                out.add(album(a, u));
            }
        }
        return out;
    }

    private List<JsonObject> albumsWhere(JsonObject u, Predicate<JsonObject> keep) {
        return albumViews(filter(db.rows("albums"), keep), u);
    }

    private List<JsonObject> courseViews(List<JsonObject> courses, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : courses) {
            out.add(course(c, u));
        }
        return out;
    }

    // ---------------------------------------------------------------- sign-in

    private void sendCode(String phone, String template) {
        if (!phone.matches("1\\d{10}")) {
            throw new Req.Fail(500, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        for (JsonObject old : db.where("smsCodes", "phoneNumber", phone)) {
            db.remove("smsCodes", old);
        }
        row("smsCodes", "phoneNumber", phone, "code", code, "templateType", template);
        // The code is only printed to standard output and kept in smsCodes; no text message is
        // sent, so a test reads the code from the console or from that table.
        System.out.println("SMS code for " + phone + ": " + code);
    }

    /** Checks and uses up an SMS code; a wrong one fails with 500 "验证码错误". */
    private void checkCode(String phone, String code) {
        JsonObject sms = db.find("smsCodes", "phoneNumber", phone);
        if (sms == null || code.isEmpty() || !code.equals(str(sms, "code"))) {
            throw new Req.Fail(500, "验证码错误");
        }
        db.remove("smsCodes", sms);
    }

    private JsonObject userOfPhone(String phone, Req r) {
        JsonObject u = db.find("users", "phoneNumber", phone);
        if (u == null) {
            u = row("users", "phoneNumber", phone, "nickName", "用户" + phone.substring(phone.length() - 4),
                    "realName", "", "headUrl", "/media/img/avatar.png", "isTeacher", "N", "unionId", "",
                    "isVIP", "N", "expireTime", "", "token", "", "oldTokens", new JsonArray(), "coin", 0, "profit", 0,
                    "securityPassword", "", "inventorId", r.any("inventorId"), "channel", r.any("channel"),
                    "channelCode", r.any("channelCode"), "inventChannel", r.any("inventChannel"));
            u.addProperty("shareCode", "U" + (1000 + num(u, "id")));
        }
        return u;
    }

    /** A new token for the user; the one before it now answers 600. */
    private JsonObject signIn(JsonObject u, Req r) {
        String old = str(u, "token");
        if (!old.isEmpty()) {
            if (!u.has("oldTokens") || !u.get("oldTokens").isJsonArray()) {
                u.add("oldTokens", new JsonArray());
            }
            u.getAsJsonArray("oldTokens").add(old);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("token", token);
        u.addProperty("loginCount", num(u, "loginCount") + 1);
        u.addProperty("device", r.any("device"));
        u.addProperty("deviceToken", r.any("deviceToken"));
        r.msg = "登录成功";
        return obj("token", token, "user", userInfo(u));
    }

    private JsonObject flatLogin(JsonObject login) {
        JsonObject flat = login.getAsJsonObject("user").deepCopy();
        flat.add("token", login.get("token"));
        return flat;
    }

    private JsonObject wechat(String code) {
        // The code is looked up in the wechatCodes table, not exchanged through WeChat's OAuth
        // service, so only a code put there beforehand resolves to a unionId.
        JsonObject w = code.isEmpty() ? null : db.find("wechatCodes", "code", code);
        if (w == null) {
            throw new Req.Fail(500, "微信授权失败");
        }
        return w;
    }

    private void user() {
        on("/app-server/user/sendSMSCode", r -> {
            sendCode(r.need("phoneNumber", "手机号"), r.any("templateType"));
            r.msg = "验证码已发送";
            return null;
        });
        on("/app-server/userInfo/phoneValidate", r -> {
            me(r);
            String phone = r.need("phoneNumber", "手机号");
            if ("BIND".equals(r.any("templateType")) && db.find("users", "phoneNumber", phone) != null) {
                throw new Req.Fail(500, "该手机号已被绑定");
            }
            sendCode(phone, r.any("templateType"));
            r.msg = "验证码已发送";
            return null;
        });
        Handler phoneLogin = r -> {
            String phone = r.any("phoneNumber", "userName");
            if (phone.isEmpty()) {
                throw new Req.Fail(500, "手机号不能为空");
            }
            checkCode(phone, r.any("code"));
            return signIn(userOfPhone(phone, r), r);
        };
        on("/app-server/user/checkPhoneLogin", phoneLogin);
        on("/app-server/user/phoneLogin", phoneLogin);
        on("/app-server/user/checkCode", r -> {
            String phone = r.need("phoneNumber", "手机号");
            checkCode(phone, r.any("code"));
            // lets bindingWeChat bind this phone once, and modifySecurityPassword take this code once
            row("smsVerified", "phoneNumber", phone, "code", r.any("code"));
            return null;
        });
        Handler oneClick = r -> {
            // The token is matched against the oneClickTokens table, not checked with a one-click
            // login provider, so only tokens put there beforehand sign in.
            JsonObject t = r.any("token").isEmpty() ? null : db.find("oneClickTokens", "token", r.any("token"));
            if (t == null) {
                throw new Req.Fail(500, "一键登录失败，请使用验证码登录");
            }
            return signIn(userOfPhone(str(t, "phoneNumber"), r), r);
        };
        on("/app-server/user/oneClickLogin", oneClick);
        on("/app-server/user/oneClickLoginPhone", oneClick);
        on("/app-server/user/getWeChatDevelop", r -> obj("appId", str(db.object("settings"), "WECHAT_APP_ID")));
        Handler wxToken = r -> {
            JsonObject w = wechat(r.any("code"));
            JsonObject u = db.find("users", "unionId", str(w, "unionId"));
            if (u == null) {
                throw new Req.Fail(300, "请绑定手机号");
            }
            return signIn(u, r);
        };
        on("/app-server/user/getWeChatAccessToken", wxToken);
        on("/app-server/user/weChatAuthorize", wxToken);
        on("/app-server/user/queryBinding", r -> {
            JsonObject w = wechat(r.any("weChatCode", "code"));
            return new JsonPrimitive(yn(db.find("users", "unionId", str(w, "unionId")) != null));
        });
        on("/app-server/user/bindingWeChat", r -> {
            String phone = r.need("phoneNumber", "手机号");
            String sms = r.any("SMSCode", "smsCode");
            JsonObject verified = db.find("smsVerified", "phoneNumber", phone);
            if (!sms.isEmpty()) {
                checkCode(phone, sms);
            } else if (verified == null) {
                throw new Req.Fail(500, "请先验证手机号");
            } else {
                db.remove("smsVerified", verified);
            }
            JsonObject u = userOfPhone(phone, r);
            if (!r.any("code").isEmpty()) {
                u.addProperty("unionId", str(wechat(r.any("code")), "unionId"));
            }
            return flatLogin(signIn(u, r));
        });
        on("/app-server/user/bindingPhoneNumber", r -> {
            JsonObject u = me(r);
            String phone = r.need("phoneNumber", "手机号");
            checkCode(phone, r.any("code"));
            JsonObject other = db.find("users", "phoneNumber", phone);
            if (other != null && other != u) {
                throw new Req.Fail(500, "该手机号已被绑定");
            }
            u.addProperty("phoneNumber", phone);
            return flatLogin(obj("token", str(u, "token"), "user", userInfo(u)));
        });
        on("/app-server/userInfo/verifyIdentity", r -> {
            JsonObject u = me(r);
            String phone = r.need("phoneNumber", "手机号");
            if (!phone.equals(str(u, "phoneNumber"))) {
                throw new Req.Fail(500, "手机号与当前账号不符");
            }
            checkCode(phone, r.any("code"));
            return new JsonPrimitive("Y");
        });
        on("/app-server/userInfo/bindingPhoneNumber", r -> {
            JsonObject u = me(r);
            String phone = r.need("phoneNumber", "手机号");
            checkCode(phone, r.any("code"));
            if (db.find("users", "phoneNumber", phone) != null) {
                throw new Req.Fail(500, "该手机号已被绑定");
            }
            u.addProperty("phoneNumber", phone);
            r.msg = "绑定成功";
            return new JsonPrimitive(phone);
        });
        on("/app-server/userInfo/associatedAccount", r -> {
            JsonObject u = me(r);
            String phone = r.need("phoneNumber", "手机号");
            checkCode(phone, r.any("code"));
            JsonObject other = db.find("users", "phoneNumber", phone);
            if (other != null && other != u) {
                other.addProperty("unionId", str(u, "unionId"));
                return userInfo(other);
            }
            u.addProperty("phoneNumber", phone);
            return userInfo(u);
        });
        on("/app-server/user/loginOut", r -> {
            JsonObject u = me(r);
            u.addProperty("token", "");
            r.msg = "已退出登录";
            return null;
        });
        on("/app-server/user/queryLoginHistory", r -> new JsonPrimitive(String.valueOf(num(me(r), "loginCount"))));
        on("/app-server/userInfo/editingUserInformation", r -> {
            JsonObject u = me(r);
            if (!r.any("nickName").isEmpty()) {
                u.addProperty("nickName", r.any("nickName"));
            }
            if (!r.any("headUrl").isEmpty()) {
                u.addProperty("headUrl", r.any("headUrl"));
            }
            r.msg = "修改成功";
            return obj("headUrl", str(u, "headUrl"), "nickName", str(u, "nickName"));
        });
        on("/app-server/user/setSecurityPassword", r -> {
            JsonObject u = me(r);
            String pwd = r.need("password", "密码");
            if (!pwd.equals(r.any("confirmPassword"))) {
                throw new Req.Fail(500, "两次输入的密码不一致");
            }
            u.addProperty("securityPassword", pwd);
            r.msg = "设置成功";
            return null;
        });
        on("/app-server/user/checkSecurityPassword", r -> {
            checkPassword(me(r), r.any("password"));
            return null;
        });
        on("/app-server/user/modifySecurityPassword", r -> {
            JsonObject u = me(r);
            if (!r.any("originPassword").isEmpty()) {
                checkPassword(u, r.any("originPassword"));
            } else if (!r.any("code").isEmpty()) {
                JsonObject verified = db.find("smsVerified", "phoneNumber", str(u, "phoneNumber"));
                if (verified != null && r.any("code").equals(str(verified, "code"))) {
                    db.remove("smsVerified", verified); // checked by user/checkCode the step before
                } else {
                    checkCode(str(u, "phoneNumber"), r.any("code"));
                }
            } else {
                JsonObject cert = db.find("certificates", "userId", uid(u));
                if (cert == null || !str(cert, "cardNo").equals(r.any("idNo")) || !str(cert, "name").equals(r.any("name"))) {
                    throw new Req.Fail(500, "身份信息不符");
                }
            }
            u.addProperty("securityPassword", r.need("password", "密码"));
            r.msg = "修改成功";
            return null;
        });
        on("/app-server/user/queryCertificateStatus", r -> {
            JsonObject u = me(r);
            JsonObject cert = db.find("certificates", "userId", uid(u));
            // No certificate yet: an empty status, which every screen reading it takes as "not certified".
            return obj("status", cert == null ? "" : str(cert, "status"), "remark", str(cert, "remark"),
                    "name", str(cert, "name"), "cardNo", str(cert, "cardNo"),
                    "isSecurityCertificate", yn(!str(u, "securityPassword").isEmpty()));
        });
        on("/app-server/user/userCertificate", r -> {
            JsonObject u = me(r);
            JsonObject cert = db.find("certificates", "userId", uid(u));
            if (cert == null) {
                cert = row("certificates", "userId", num(u, "id"));
            }
            cert.addProperty("name", r.need("name", "姓名"));
            cert.addProperty("cardNo", r.need("cardNo", "身份证号"));
            cert.addProperty("frontIdCard", r.any("frontIdCard"));
            cert.addProperty("behindIdCard", r.any("behindIdCard"));
            cert.addProperty("status", "CHECKING");
            cert.addProperty("remark", "");
            r.msg = "提交成功，请等待审核";
            return null;
        });
    }

    private static void checkPassword(JsonObject u, String password) {
        if (str(u, "securityPassword").isEmpty()) {
            throw new Req.Fail(500, "请先设置安全密码");
        }
        if (!str(u, "securityPassword").equals(password)) {
            throw new Req.Fail(202, "安全密码错误"); // 202: the screens offer "forgot password"
        }
    }

    // ---------------------------------------------------------------- home screens

    private void home() {
        on("/app-server/index/findBanner", r -> arr(db.where("banners", "scene", r.any("scene"))));
        on("/app-server/category/getParentCategory", r -> {
            String type = r.any("type").isEmpty() ? "ALBUM" : r.any("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("categories", "type", type)) {
                JsonObject v = c.deepCopy();
                v.addProperty("checked", false);
                out.add(v);
            }
            return arr(out);
        });
        on("/app-server/category/indexDisplay", r -> {
            JsonObject free = obj("category", obj(), "albumList", new JsonArray());
            JsonArray other = new JsonArray();
            for (JsonObject c : db.where("categories", "type", "ALBUM")) {
                List<JsonObject> albums = albumsWhere(r.user, a -> Store.same(a.get("categoryId"), str(c, "id")));
                JsonObject group = obj("category", obj("id", c.get("id"), "name", str(c, "name"), "description", str(c, "description")),
                        "albumList", arr(albums.subList(0, Math.min(4, albums.size()))));
                if ("Y".equals(str(c, "isFreeKnowledge"))) {
                    free = group;
                } else if (!albums.isEmpty()) {
                    other.add(group);
                }
            }
            return obj("freeKnowledge", free, "other", other);
        });
        on("/app-server/category/getAlbumListByAttr", r -> {
            String attr = r.any("attr");
            boolean onlySelf = "Y".equals(r.any("onlySelf"));
            return page(r, albumsWhere(r.user, a -> (attr.isEmpty() || str(a, "attrs").matches(".*\\b" + attr + "\\b.*"))
                    && (!onlySelf || Store.same(a.get("userId"), uid(r.user)))));
        });
        on("/app-server/category/getAlbumListByCategoryId", r -> {
            String free = r.any("chargingMode");
            List<JsonObject> albums = albumsWhere(r.user, a -> Store.same(a.get("categoryId"), r.any("categoryId"))
                    && (!"FREE".equals(free) || dbl(a, "lastPrice") <= 0));
            for (JsonObject a : albums) {
                if ("N".equals(str(a, "browserBuy"))) {
                    a.remove("browserBuy"); // ClasifyfragemtnAdpater: set only for a bought album
                }
            }
            return page(r, albums);
        });
        Handler hot = r -> {
            List<JsonObject> all = albumsWhere(r.user, a -> true);
            Collections.sort(all, (a, b) -> Long.compare(num(b, "browsers"), num(a, "browsers")));
            JsonObject p = page(r, all);
            p.addProperty("today", Store.now());
            return p;
        };
        on("/app-server/index/queryHotAlbums", hot);
        Handler guess = r -> page(r, albumsWhere(r.user, a -> !bought(r.user, str(a, "id"))));
        on("/app-server/index/guessYouLikeIt", guess);
        on("/app-server/index/randomGuessYouLikeIt", r -> page(r, shuffled(albumsWhere(r.user, a -> !bought(r.user, str(a, "id"))))));
        on("/app-server/index/refurbish", r -> page(r, shuffled(albumsWhere(r.user, a -> true)), 6));
        on("/app-server/category/randomAlbumList", r -> {
            // one shuffled order per user, kept while the pages follow; page 1 (a refresh) deals a new one
            List<JsonObject> order = randomOrders.get(uid(r.user));
            if (order == null || r.i("pageNum", r.i("page", 1)) <= 1) {
                order = shuffled(albumsWhere(r.user, a -> true));
                randomOrders.put(uid(r.user), order);
            }
            return page(r, order);
        });
        on("/app-server/order/recommendAfterBuy", guess);
        on("/app-server/index/dailyRecommendation", r -> {
            List<JsonObject> daily = new ArrayList<>();
            for (JsonObject c : filter(db.rows("courses"), c -> c.has("dailyRecommend") && c.get("dailyRecommend").getAsBoolean())) {
                daily.add(course(c, r.user));
            }
            Collections.sort(daily, (a, b) -> str(b, "shelfTime").compareTo(str(a, "shelfTime")));
            JsonObject p = page(r, daily);
            p.addProperty("number", String.valueOf(daily.size()));
            p.addProperty("imageUrl", "daily.png"); // relative to the URL_PREFIX_FOR_PRODUCT setting
            p.addProperty("today", Store.now());
            return p;
        });
        on("/app-server/category/dailyRecommendationCategory", r -> {
            Map<String, Map<String, List<String>>> byDay = new LinkedHashMap<>();
            List<JsonObject> daily = filter(db.rows("courses"), c -> c.has("dailyRecommend") && c.get("dailyRecommend").getAsBoolean());
            Collections.sort(daily, (a, b) -> str(b, "shelfTime").compareTo(str(a, "shelfTime")));
            for (JsonObject c : daily) {
                String album = str(db.byId("albums", str(c, "albumId")), "name");
                byDay.computeIfAbsent(str(c, "shelfTime").substring(0, Math.min(10, str(c, "shelfTime").length())), k -> new LinkedHashMap<>())
                        .computeIfAbsent(album, k -> new ArrayList<>()).add(str(c, "name"));
            }
            List<JsonObject> days = new ArrayList<>();
            for (Map.Entry<String, Map<String, List<String>>> day : byDay.entrySet()) {
                JsonArray albums = new JsonArray();
                for (Map.Entry<String, List<String>> a : day.getValue().entrySet()) {
                    JsonArray courses = new JsonArray();
                    for (String name : a.getValue()) {
                        courses.add(obj("name", name));
                    }
                    albums.add(obj("name", a.getKey(), "courseList", courses));
                }
                days.add(obj("lastUpdateTime", day.getKey(), "albumList", albums));
            }
            JsonObject p = page(r, days);
            p.addProperty("number", daily.size());
            return p;
        });
        on("/app-server/topic/findTopic", r -> {
            String name = r.any("searchName");
            List<JsonObject> topics = filter(db.rows("topics"), t -> has(t, "name", name));
            String by = "partake".equals(r.any("showCondition")) ? "partake" : "weight";
            Collections.sort(topics, (a, b) -> Long.compare(num(b, by), num(a, by)));
            JsonObject p = page(r, topics);
            p.addProperty("number", String.valueOf(topics.size()));
            p.addProperty("imageUrl", "topics.png");
            p.addProperty("today", Store.now());
            return p;
        });
        on("/app-server/wap/findTopicById", r -> need("topics", r.any("id"), "话题"));
        on("/app-server/search/getHostSearch", r -> hotSearch());
        on("/app-server/search/saveSearchName", r -> {
            if (!r.any("name").isEmpty()) {
                row("searches", "userId", uid(r.user), "name", r.any("name"));
            }
            return null;
        });
        on("/app-server/search/getAlbum", r -> {
            String name = r.any("name");
            // "全部" (the results tab's first chip, its starting choice) is every category
            String category = "全部".equals(r.any("categoryName")) ? "" : r.any("categoryName");
            List<JsonObject> found = albumsWhere(r.user, a -> has(a, "name", name) || has(a, "teacherName", name) || has(a, "summary", name));
            Map<String, Integer> counts = new LinkedHashMap<>();
            if (!found.isEmpty()) {
                counts.put("全部", found.size());
            }
            for (JsonObject a : found) {
                counts.merge(str(db.byId("categories", str(a, "categoryId")), "name"), 1, Integer::sum);
            }
            List<JsonObject> shown = filter(found, a -> category.isEmpty() || category.equals(str(db.byId("categories", str(a, "categoryId")), "name")));
            String mode = r.any("chargingMode").toUpperCase(Locale.US);
            if ("FREE".equals(mode)) {
                shown = filter(shown, a -> dbl(a, "lastPrice") <= 0);
            } else if ("CHARGE".equals(mode) || "PAY".equals(mode)) {
                shown = filter(shown, a -> dbl(a, "lastPrice") > 0);
            }
            String sort = r.any("sortMethod").toUpperCase(Locale.US);
            if (sort.contains("HOT") || sort.equals("PINUP")) { // "pinup": by popularity (热度)
                Collections.sort(shown, (a, b) -> Long.compare(num(b, "browsers"), num(a, "browsers")));
            } else if (r.any("sortMethod").toUpperCase(Locale.US).contains("NEW")) {
                Collections.sort(shown, (a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
            }
            JsonArray cats = new JsonArray();
            for (Map.Entry<String, Integer> c : counts.entrySet()) {
                cats.add(obj("categoryName", c.getKey(), "count", c.getValue(),
                        "checked", c.getKey().equals(category.isEmpty() ? "全部" : category)));
            }
            return obj("albumResponse", page(r, shown), "categoryResponse", cats);
        });
        on("/app-server/search/getCourse", r -> {
            String name = r.any("name");
            return page(r, courseViews(filter(db.rows("courses"), c -> has(c, "name", name) || has(c, "description", name)), r.user));
        });
        on("/app-server/wap/upgrade", r -> db.object("appVersion"));
        on("/app-server/wap/syncAppVersion", r -> {
            if (r.user != null) {
                r.user.addProperty("appVersion", r.any("version"));
            }
            return null;
        });
    }

    private JsonArray hotSearch() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement e : db.table("hotSearch")) {
            counts.put(e.getAsString(), 0);
        }
        for (JsonObject s : db.rows("searches")) {
            counts.merge(str(s, "name"), 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
        Collections.sort(sorted, (a, b) -> b.getValue() - a.getValue());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : sorted.subList(0, Math.min(10, sorted.size()))) {
            out.add(e.getKey());
        }
        return out;
    }

    private List<JsonObject> shuffled(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.shuffle(out, random);
        return out;
    }

    // ---------------------------------------------------------------- albums, chapters, teachers

    private void album() {
        on("/app-server/category/getAlbumDetails", r -> {
            JsonObject a = need("albums", r.any("album", "albumId", "id"), "课程");
            return album(a, r.user);
        });
        on("/app-server/order/checkPlayAuth", r -> {
            JsonObject a = need("albums", r.any("album", "albumId"), "课程");
            return new JsonPrimitive(yn(albumPlayable(r.user, a)));
        });
        on("/app-server/category/getCourseListByAlbumId", r -> {
            List<JsonObject> cs = db.where("courses", "albumId", r.any("albumId"));
            Collections.sort(cs, Comparator.comparingLong(c -> num(c, "priority")));
            if ("DESC".equalsIgnoreCase(r.any("orderBy"))) {
                Collections.reverse(cs);
            }
            String last = r.any("lastId");
            if (last.isEmpty()) {
                JsonObject p = page(r, courseViews(cs, r.user), 20);
                return p;
            }
            int size = Math.max(1, r.i("pageSize", 20));
            int at = -1;
            boolean isCourse = false;
            for (int i = 0; i < cs.size(); i++) {
                if (str(cs.get(i), "id").equals(last)) {
                    at = i;
                    isCourse = true;
                }
            }
            for (int i = 0; i < cs.size() && at < 0; i++) {
                if (str(cs.get(i), "priority").equals(last)) {
                    at = i;
                }
            }
            List<JsonObject> rest;
            if ("DOWN".equalsIgnoreCase(r.any("direction"))) {
                rest = new ArrayList<>(cs.subList(0, at < 0 ? 0 : (isCourse ? at + 1 : at)));
                Collections.reverse(rest); // nearest first
            } else {
                rest = at < 0 ? cs : cs.subList(at + 1, cs.size());
            }
            List<JsonObject> shown = courseViews(rest.subList(0, Math.min(size, rest.size())), r.user);
            boolean lastPage = rest.size() <= size;
            return obj("list", arr(shown), "pageNum", 1, "pageSize", size, "total", cs.size(),
                    "pages", (rest.size() + size - 1) / size, "isLastPage", lastPage, "lastPage", lastPage);
        });
        on("/app-server/category/queryCourseSubtitle", r -> {
            JsonObject c = need("courses", r.any("courseId"), "课程");
            return new JsonPrimitive(playable(r.user, c) ? str(c, "subtitle") : "");
        });
        on("/app-server/category/queryReleaseLockNum", r -> new JsonPrimitive(unlocksLeft(me(r))));
        on("/app-server/category/releaseLockCourse", r -> {
            JsonObject u = me(r);
            JsonObject c = need("courses", r.any("courseId"), "课程");
            JsonObject a = db.byId("albums", str(c, "albumId"));
            if (playable(u, c)) {
                throw new Req.Fail(500, "该课程无需解锁");
            }
            if (a == null || !"Y".equals(str(a, "shareUnlock"))) {
                throw new Req.Fail(500, "该课程不支持分享解锁");
            }
            if (unlocksLeft(u) <= 0) {
                throw new Req.Fail(500, "每日分享最多解锁2次");
            }
            row("unlocks", "userId", num(u, "id"), "courseId", num(c, "id"), "time", Store.now());
            r.msg = "解锁成功";
            return new JsonPrimitive(unlocksLeft(u));
        });
        on("/app-server/category/getAlbumListByTeacher", r -> page(r, albumsWhere(r.user,
                a -> Store.same(a.get("teacherId"), r.any("teacherId")) && !Store.same(a.get("id"), r.any("albumId")))));
        on("/app-server/category/getAllAlbumByTeacher", r -> {
            String teacherId = r.any("teacherId");
            if (teacherId.isEmpty()) {
                JsonObject t = teacherOfUser(r.any("userId"));
                teacherId = t == null ? "-" : str(t, "id");
            }
            String tid = teacherId;
            return page(r, albumsWhere(r.user, a -> Store.same(a.get("teacherId"), tid)));
        });
        on("/app-server/category/getRelatedAlbum", r -> {
            JsonObject a = db.byId("albums", r.any("albumId"));
            String cat = a == null ? "" : str(a, "categoryId");
            return page(r, albumsWhere(r.user, x -> !Store.same(x.get("id"), r.any("albumId"))
                    && (Store.same(x.get("categoryId"), cat) || Store.same(x.get("teacherId"), r.any("teacherId")))));
        });
        on("/app-server/teacher/getTeacher", r -> {
            List<JsonObject> ts = db.rows("teachers");
            if (!r.any("teacherId").isEmpty()) {
                ts = db.where("teachers", "id", r.any("teacherId"));
            } else if (!r.any("userId").isEmpty()) {
                ts = db.where("teachers", "userId", r.any("userId"));
            } else if (!r.any("name").isEmpty()) {
                ts = filter(ts, t -> has(t, "name", r.any("name")));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : ts) {
                out.add(teacher(t, r.user));
            }
            return page(r, out);
        });
        on("/app-server/concern/concernOrCancel", r -> {
            JsonObject u = me(r);
            String teacherUserId = r.need("userId", "讲师");
            if (teacherOfUser(teacherUserId) == null) {
                throw new Req.Fail(500, "讲师不存在");
            }
            JsonObject c = concern(u, teacherUserId);
            if ("Y".equals(r.any("status")) && c == null) {
                row("concerns", "userId", num(u, "id"), "teacherUserId", Long.parseLong(teacherUserId));
            } else if ("N".equals(r.any("status")) && c != null) {
                db.remove("concerns", c);
            }
            return new JsonPrimitive(String.valueOf(db.where("concerns", "teacherUserId", teacherUserId).size()));
        });
        on("/app-server/concern/getConcernCounts", r -> new JsonPrimitive(String.valueOf(db.where("concerns", "userId", uid(me(r))).size())));
        on("/app-server/concern/getConcernTeachers", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newestFirst(db.where("concerns", "userId", uid(me(r))))) {
                JsonObject t = teacherOfUser(str(c, "teacherUserId"));
                if (t != null) {
                    out.add(teacher(t, r.user));
                }
            }
            return page(r, out);
        });
        on("/app-server/listen/browsersMaintain", r -> {
            String type = r.any("type").toUpperCase(Locale.US);
            String table = "ALBUM".equals(type) ? "albums" : "COURSE".equals(type) ? "courses" : "TOPIC".equals(type) ? "topics" : null;
            JsonObject row = table == null ? null : db.byId(table, r.any("typeId"));
            if (row != null) {
                row.addProperty("browsers", num(row, "browsers") + 1);
            }
            return null;
        });
        on("/app-server/order/generateReceiverCode", r -> new JsonPrimitive("/media/img/qr-" + StandInServer.md5(
                r.any("shareUrl").getBytes(StandardCharsets.UTF_8)).substring(0, 12) + ".png"));
    }

    // ---------------------------------------------------------------- comments and replies

    private void comment() {
        on("/app-server/comment/getCommentList", r -> {
            String type = r.any("topicType");
            List<JsonObject> all = newestFirst(filter(db.where("comments", "topicId", r.any("topicId")),
                    c -> type.isEmpty() || type.equals(str(c, "topicType"))));
            String last = r.any("lastId");
            List<JsonObject> rest = last.isEmpty() ? all : filter(all, c -> num(c, "id") < Long.parseLong(last));
            return commentPage(r, all.size(), rest);
        });
        on("/app-server/comment/findCommentList", r -> {
            List<JsonObject> all = newestFirst(filter(db.where("comments", "topicId", r.any("topicId")),
                    c -> !"LIVE".equals(str(c, "topicType"))));
            long at = r.i("commentId", 0);
            String op = r.any("operateType");
            List<JsonObject> rest = "UP".equals(op) ? filter(all, c -> num(c, "id") < at)
                    : "DOWN".equals(op) ? filter(all, c -> num(c, "id") > at) : filter(all, c -> num(c, "id") <= at);
            return commentPage(r, all.size(), rest);
        });
        on("/app-server/comment/queryCommentsByCourseId", r -> new JsonPrimitive(String.valueOf(
                filter(db.where("comments", "topicId", r.any("id")), c -> "COURSE".equals(str(c, "topicType"))).size())));
        on("/app-server/comment/getCommentReplyList", r -> {
            List<JsonObject> all = repliesOf(r.any("commentId"));
            String last = r.any("lastId");
            List<JsonObject> rest = last.isEmpty() ? all : filter(all, x -> num(x, "id") > Long.parseLong(last));
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject x : rest) {
                views.add(reply(x, r.user));
            }
            JsonObject p = page(r, views);
            p.addProperty("total", String.valueOf(all.size()));
            return p;
        });
        on("/app-server/comment/findReplyList", r -> {
            JsonObject at = db.byId("replies", r.any("replyId"));
            JsonObject comment = at == null ? db.byId("comments", r.any("replyId")) : db.byId("comments", str(at, "commentId"));
            if (comment == null) {
                throw new Req.Fail(500, "评论已删除");
            }
            long id = at == null ? 0 : num(at, "id");
            String op = r.any("operateType");
            List<JsonObject> all = repliesOf(str(comment, "id"));
            List<JsonObject> rest = "UP".equals(op) ? filter(all, x -> num(x, "id") > id)
                    : "DOWN".equals(op) ? filter(all, x -> num(x, "id") < id) : filter(all, x -> num(x, "id") >= id);
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject x : rest) {
                views.add(reply(x, r.user));
            }
            JsonObject p = page(r, views);
            p.add("comment", comment(comment, r.user));
            return p;
        });
        Handler publish = r -> {
            JsonObject u = me(r);
            String content = r.need("content", "评论内容");
            String type = r.any("topicType");
            String topicId = r.need("topicId", "评论对象");
            if ("COURSE".equals(type)) {
                need("courses", topicId, "课程");
            } else if ("TOPIC".equals(type)) {
                JsonObject t = need("topics", topicId, "话题");
                t.addProperty("partake", num(t, "partake") + 1);
            }
            JsonObject c = row("comments", "topicId", Long.parseLong(topicId), "topicType", type, "fromUserId", num(u, "id"),
                    "content", content, "isVisible", "Y", "commentType", r.any("commentType"));
            JsonObject album = "COURSE".equals(type) ? db.byId("albums", str(db.byId("courses", topicId), "albumId")) : null;
            if (album != null) { // "评论了你的课程" for the album's author
                notifyUser(num(album, "userId"), u, "COMMENT", c, obj("fromUserContent", content, "typeId", num(c, "id")));
            }
            r.msg = "评论成功";
            return new JsonPrimitive(num(c, "id"));
        };
        on("/app-server/comment/publishComment", publish);
        on("/online/comment/publishComment", publish);
        on("/online/comment/showComment", r -> {
            JsonObject c = need("comments", r.any("commentId"), "评论");
            c.addProperty("isVisible", "Y");
            return null;
        });
        on("/app-server/comment/replyComment", r -> {
            JsonObject u = me(r);
            JsonObject comment = need("comments", r.any("commentId"), "评论");
            String content = r.need("content", "回复内容");
            JsonObject to = "REPLY".equals(r.any("replyType")) ? need("replies", r.any("replyId"), "回复") : comment;
            JsonObject rp = row("replies", "commentId", num(comment, "id"), "replyId", r.i("replyId", 0),
                    "replyType", r.any("replyType"), "fromUserId", num(u, "id"), "toUserId", num(to, "fromUserId"), "content", content);
            notifyUser(num(to, "fromUserId"), u, "REPLY", comment, obj("fromUserContent", content, "toUserContent", str(to, "content"),
                    "typeId", num(rp, "id"), "objectType", "REPLY", "category", "COMMENT"));
            r.msg = "回复成功";
            return new JsonPrimitive(num(rp, "id"));
        });
        on("/app-server/comment/removeComment", r -> {
            JsonObject u = me(r);
            JsonObject c = need("comments", r.any("commentId"), "评论");
            if (!Store.same(c.get("fromUserId"), uid(u)) && !isOwnerOfTopic(c, u)) {
                throw new Req.Fail(500, "只能删除自己的评论");
            }
            db.remove("comments", c);
            for (JsonObject rp : repliesOf(str(c, "id"))) {
                db.remove("replies", rp);
            }
            r.msg = "删除成功";
            return null;
        });
        on("/app-server/comment/removeCommentReply", r -> {
            JsonObject u = me(r);
            JsonObject rp = need("replies", r.any("replyId"), "回复");
            if (!Store.same(rp.get("fromUserId"), uid(u))) {
                throw new Req.Fail(500, "只能删除自己的回复");
            }
            db.remove("replies", rp);
            r.msg = "删除成功";
            return null;
        });
        on("/app-server/comment/praise", r -> {
            JsonObject u = me(r);
            String type = "REPLY".equals(r.any("type")) ? "REPLY" : "COMMENT";
            JsonObject target = need("REPLY".equals(type) ? "replies" : "comments", r.any("id"), "评论");
            JsonObject p = praise(u, type, str(target, "id"));
            if ("Y".equals(r.any("status")) && p == null) {
                row("praises", "userId", num(u, "id"), "type", type, "targetId", num(target, "id"));
                JsonObject comment = "REPLY".equals(type) ? db.byId("comments", str(target, "commentId")) : target;
                // listed with the praises; its type is what was praised, its object what the comment is on
                notifyUser(num(target, "fromUserId"), u, type, comment, obj("toUserContent", str(target, "content"),
                        "category", "PRAISE", "objectType", str(comment, "topicType"), "objectId", str(comment, "topicId"),
                        "typeId", num(target, "id")));
            } else if ("N".equals(r.any("status")) && p != null) {
                db.remove("praises", p);
            }
            return obj("status", yn(praised(u, type, str(target, "id"))), "praiseNum", praiseCount(type, str(target, "id")));
        });
    }

    private boolean isOwnerOfTopic(JsonObject comment, JsonObject u) {
        JsonObject probe = comment.deepCopy();
        probe.addProperty("fromUserId", uid(u));
        return isAuthor(probe);
    }

    private JsonObject commentPage(Req r, int total, List<JsonObject> rest) {
        List<JsonObject> visible = filter(rest, c -> !"N".equals(str(c, "isVisible")) || Store.same(c.get("fromUserId"), uid(r.user)));
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject c : visible) {
            views.add(comment(c, r.user));
        }
        JsonObject p = page(r, views);
        p.addProperty("topicCommentNum", String.valueOf(total));
        p.addProperty("total", total);
        return p;
    }

    /** A comment or praise notice for the author of what was answered (not for one's own). */
    private void notifyUser(long toUserId, JsonObject from, String type, JsonObject comment, JsonObject extra) {
        if (toUserId == num(from, "id")) {
            return;
        }
        JsonObject n = obj("userId", toUserId, "type", type, "category", type, "fromUserId", num(from, "id"),
                "fromUserName", str(from, "nickName"), "fromUserHeadUrl", str(from, "headUrl"),
                "toUserName", str(db.byId("users", toUserId), "nickName"),
                "commentId", comment == null ? 0 : num(comment, "id"), "content", extra.has("fromUserContent")
                        ? str(extra, "fromUserContent") : str(from, "nickName") + "赞了你");
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
            n.add(e.getKey(), e.getValue());
        }
        if (comment != null && "COURSE".equals(str(comment, "topicType"))) {
            JsonObject c = db.byId("courses", str(comment, "topicId"));
            if (c != null) {
                n.addProperty("courseId", num(c, "id"));
            }
        }
        n.addProperty("createTime", Store.now());
        db.insert("notifies", n);
    }

    // ---------------------------------------------------------------- favourites, history, feedback, bank cards

    private void mine() {
        on("/app-server/favorite/addOrCancelFavorite", r -> {
            JsonObject u = me(r);
            String type = r.need("type", "收藏类型").trim();
            String table = "ALBUM".equals(type) ? "albums" : "COURSE".equals(type) ? "courses" : "liveCourses";
            JsonObject target = need(table, r.any("typeId"), "收藏内容");
            JsonObject f = favorite(u, type, str(target, "id"));
            if ("Y".equals(r.any("status")) && f == null) {
                row("favorites", "userId", num(u, "id"), "type", type, "typeId", num(target, "id"));
                r.msg = "收藏成功";
            } else if ("N".equals(r.any("status")) && f != null) {
                db.remove("favorites", f);
                r.msg = "已取消收藏";
            }
            return null;
        });
        on("/app-server/favorite/getFavoritesCounts", r -> new JsonPrimitive(String.valueOf(db.where("favorites", "userId", uid(me(r))).size())));
        on("/app-server/favorite/getFavoritesByAlbum", r -> page(r, favorites(me(r), "ALBUM")));
        on("/app-server/favorite/getFavoritesByCourse", r -> page(r, favorites(me(r), "COURSE")));
        on("/app-server/favorite/getFavoritesByLiveCourse", r -> page(r, favorites(me(r), "LIVE_COURSE")));
        on("/app-server/favorite/removeFavorite", r -> {
            JsonObject u = me(r);
            for (String id : r.list("ids")) {
                JsonObject f = db.byId("favorites", id);
                if (f != null && Store.same(f.get("userId"), uid(u))) {
                    db.remove("favorites", f);
                }
            }
            r.msg = "删除成功";
            return null;
        });
        on("/app-server/listen/saveListenHistory", r -> {
            JsonObject u = me(r);
            JsonObject c = need("courses", r.any("courseId", "courseName"), "课程");
            JsonObject h = filter(db.where("listenHistory", "userId", uid(u)), x -> Store.same(x.get("courseId"), str(c, "id")))
                    .stream().findFirst().orElse(null);
            if (h == null) {
                h = row("listenHistory", "userId", num(u, "id"), "courseId", num(c, "id"), "albumId", num(c, "albumId"));
            }
            h.addProperty("listeningDuration", r.i("listeningDuration", 0));
            h.addProperty("updateTime", Store.now());
            h.addProperty("order", System.nanoTime());
            return null;
        });
        on("/app-server/listen/findListenHistory", r -> {
            JsonObject u = me(r);
            List<JsonObject> hs = filter(db.where("listenHistory", "userId", uid(u)),
                    h -> r.any("albumId").isEmpty() || Store.same(h.get("albumId"), r.any("albumId")));
            Collections.sort(hs, (a, b) -> Long.compare(num(b, "order"), num(a, "order")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : hs) {
                JsonObject c = db.byId("courses", str(h, "courseId"));
                if (c == null) {
                    continue;
                }
                JsonObject v = course(c, u);
                long duration = Math.max(1, num(c, "duration"));
                v.addProperty("listenHistoryId", num(h, "id"));
                v.addProperty("listeningDuration", num(h, "listeningDuration"));
                v.addProperty("schedule", String.valueOf(Math.min(100, num(h, "listeningDuration") * 100 / duration)));
                v.addProperty("period", str(h, "updateTime"));
                v.addProperty("status", "Y");
                v.addProperty("isAuthor", yn(Store.same(v.get("userId"), uid(u))));
                v.addProperty("ischeck", false);
                out.add(v);
            }
            return page(r, out);
        });
        on("/app-server/listen/deleteListenHistory", r -> deleteOwn(me(r), "listenHistory", r.list("listenHistoryIdList")));
        on("/online/listenHistory/saveListenHistory", r -> {
            JsonObject u = me(r);
            JsonObject lc = need("liveCourses", r.any("courseId"), "直播课");
            JsonObject h = filter(db.where("liveListenHistory", "userId", uid(u)), x -> Store.same(x.get("liveCourseId"), str(lc, "id")))
                    .stream().findFirst().orElse(null);
            if (h == null) {
                h = row("liveListenHistory", "userId", num(u, "id"), "liveCourseId", num(lc, "id"));
            }
            h.addProperty("order", System.nanoTime());
            return null;
        });
        on("/online/listenHistory/findListenHistory", r -> {
            List<JsonObject> hs = db.where("liveListenHistory", "userId", uid(me(r)));
            Collections.sort(hs, (a, b) -> Long.compare(num(b, "order"), num(a, "order")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : hs) {
                JsonObject lc = db.byId("liveCourses", str(h, "liveCourseId"));
                if (lc != null) {
                    JsonObject v = liveCourse(lc, r.user);
                    v.addProperty("listenHistoryId", num(h, "id"));
                    v.addProperty("ischeck", false);
                    out.add(v);
                }
            }
            return page(r, out);
        });
        on("/online/listenHistory/deleteListenHistory", r -> deleteOwn(me(r), "liveListenHistory", r.list("listenHistoryIdList")));
        on("/app-server/text/feedBackAdvice", r -> {
            JsonObject u = me(r);
            row("feedback", "userId", num(u, "id"), "description", r.need("description", "反馈内容"), "imageUrl", r.any("imageUrl"));
            r.msg = "感谢您的反馈";
            return null;
        });
        on("/app-server/wap/userSurvey", r -> {
            JsonObject u = me(r);
            JsonObject s = r.p.deepCopy();
            s.remove("token");
            s.addProperty("userId", num(u, "id"));
            s.addProperty("createTime", Store.now());
            db.insert("surveys", s);
            r.msg = "提交成功";
            return null;
        });
        on("/app-server/bankCard/queryEnableBanks", r -> page(r, db.rows("banks"), 50));
        on("/app-server/bankCard/queryCardInfo", r -> {
            JsonObject bank = bankOf(r.need("cardNo", "卡号"));
            return obj("bankName", str(bank, "bankName"), "cardType", str(bank, "cardType"), "simpleCode", str(bank, "simpleCode"));
        });
        on("/app-server/bankCard/bindBankCard", r -> {
            JsonObject u = me(r);
            checkPassword(u, r.any("securityCode"));
            String cardNo = r.need("cardNo", "卡号");
            JsonObject bank = bankOf(cardNo);
            row("bankCards", "userId", num(u, "id"), "cardNo", cardNo, "accountName", r.need("accountName", "持卡人"),
                    "accountType", r.any("accountType"), "bankName", str(bank, "bankName"), "simpleCode", str(bank, "simpleCode"),
                    "openBankAddress", r.any("openBankAddress"), "status", "Y", "cardType", str(bank, "cardType"),
                    "logo", str(bank, "logo"), "backColor", str(bank, "backColor"));
            r.msg = "绑定成功";
            return null;
        });
        on("/app-server/bankCard/queryBankCardList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("bankCards", "userId", uid(me(r)))) {
                JsonObject v = c.deepCopy();
                String no = str(c, "cardNo");
                v.addProperty("cardNumber", "**** **** **** " + no.substring(Math.max(0, no.length() - 4)));
                v.remove("cardNo");
                out.add(v);
            }
            return arr(out);
        });
        on("/app-server/bankCard/unbindBankCard", r -> {
            JsonObject u = me(r);
            checkPassword(u, r.any("securityCode"));
            JsonObject c = need("bankCards", r.any("bindId"), "银行卡");
            if (!Store.same(c.get("userId"), uid(u))) {
                throw new Req.Fail(500, "银行卡不存在");
            }
            db.remove("bankCards", c);
            r.msg = "解绑成功";
            return null;
        });
    }

    private JsonObject bankOf(String cardNo) {
        for (JsonObject b : db.rows("banks")) {
            for (JsonElement bin : b.getAsJsonArray("bins")) {
                if (cardNo.startsWith(bin.getAsString())) {
                    return b;
                }
            }
        }
        throw new Req.Fail(500, "暂不支持该银行卡");
    }

    private JsonElement deleteOwn(JsonObject u, String table, List<String> ids) {
        for (String id : ids) {
            JsonObject row = db.byId(table, id);
            if (row != null && Store.same(row.get("userId"), uid(u))) {
                db.remove(table, row);
            }
        }
        return null;
    }

    private List<JsonObject> favorites(JsonObject u, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : newestFirst(db.where("favorites", "userId", uid(u)))) {
            if (!type.equals(str(f, "type"))) {
                continue;
            }
            String id = str(f, "typeId");
            JsonObject v = "ALBUM".equals(type) ? album(need("albums", id, "课程"), u)
                    : "COURSE".equals(type) ? course(need("courses", id, "课程"), u) : liveCourse(need("liveCourses", id, "直播课"), u);
            v.addProperty("favoriteId", num(f, "id"));
            if (!v.has("status")) {
                v.addProperty("status", str(v, "albumStatus")); // a chapter is on sale while its album is
            }
            out.add(v);
        }
        return out;
    }

    // ---------------------------------------------------------------- money: balance, orders, payments, withdrawals

    private String account(String type) {
        return "XNB".equals(type) || "虚拟币账户".equals(type) ? "coin" : "profit";
    }

    /** A ledger entry; transDirect "D" is money in, "C" money out (as the ledger screens read it). */
    private JsonObject flow(JsonObject u, String account, double money, String direct, String transType, String remark) {
        return row("accountFlows", "userId", num(u, "id"), "accountType", "coin".equals(account) ? "XNB" : "JSY",
                "transMoney", money, "transDirect", direct, "transType", transType, "remark", remark, "extend", "",
                "balanceAfter", dbl(u, account));
    }

    /** Pays from the coin balance; a balance short of the price fails with 500. */
    private void payFromCoins(JsonObject u, double price, String transType, String remark) {
        if (dbl(u, "coin") < price) {
            throw new Req.Fail(500, "余额不足，请先充值");
        }
        u.addProperty("coin", dbl(u, "coin") - price);
        flow(u, "coin", price, "C", transType, remark);
    }

    private JsonObject order(JsonObject u, String orderType, String status, double money, Object... kv) {
        JsonObject o = row("orders", "userId", num(u, "id"), "orderType", orderType, "status", status, "money", money,
                "actualMoney", money, "orderNo", "LZ" + System.currentTimeMillis() + random.nextInt(1000), "remark", "");
        JsonObject extra = obj(kv);
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        if (PAID.equals(status)) {
            o.addProperty("payTime", Store.now());
        }
        return o;
    }

    private double albumPrice(JsonObject u, JsonObject a) {
        return vip(u) ? dbl(a, "lastPrice") * dbl(a, "vipDiscount") : dbl(a, "lastPrice");
    }

    private void money() {
        on("/app-server/account/balance", r -> new JsonPrimitive(dbl(me(r), account(r.any("accountType")))));
        on("/app-server/account/coinConfig", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.rows("coinPackages")) {
                JsonObject v = c.deepCopy();
                v.addProperty("checked", false);
                out.add(v);
            }
            return arr(out);
        });
        on("/app-server/account/coinDetail", r -> {
            List<JsonObject> out = new ArrayList<>(); // the account by the name the bill screens show
            for (JsonObject f : newestFirst(filter(db.where("accountFlows", "userId", uid(me(r))),
                    x -> "coin".equals(account(r.any("accountType"))) == "XNB".equals(str(x, "accountType"))))) {
                JsonObject v = f.deepCopy();
                v.addProperty("accountType", "XNB".equals(str(f, "accountType")) ? "虚拟币账户" : "净收益账户");
                out.add(v);
            }
            return page(r, out);
        });
        on("/app-server/account/profitTypeList", r -> arr(db.rows("profitTypes")));
        on("/app-server/account/profitDetail", r -> {
            String[] period = period(r);
            List<JsonObject> fs = newestFirst(filter(db.where("accountFlows", "userId", uid(me(r))), f -> "JSY".equals(str(f, "accountType"))
                    && (r.any("transType").isEmpty() || "全部".equals(r.any("transType")) || r.any("transType").equals(str(f, "transType")))
                    && str(f, "createTime").compareTo(period[0]) >= 0 && str(f, "createTime").compareTo(period[1]) <= 0));
            double sum = 0;
            for (JsonObject f : fs) {
                sum += "D".equals(str(f, "transDirect")) ? dbl(f, "transMoney") : 0;
            }
            JsonObject p = page(r, fs);
            p.addProperty("sumMoney", sum);
            return p;
        });
        on("/app-server/account/transfer", r -> {
            JsonObject u = me(r);
            double money = r.d("money");
            if (money <= 0 || dbl(u, "profit") < money) {
                throw new Req.Fail(500, "可转出余额不足");
            }
            u.addProperty("profit", dbl(u, "profit") - money);
            flow(u, "profit", money, "C", "转账", "转入虚拟币账户");
            u.addProperty("coin", dbl(u, "coin") + money);
            flow(u, "coin", money, "D", "转入", "由收益账户转入");
            r.msg = "转出成功";
            return null;
        });
        on("/app-server/account/recharge", r -> {
            JsonObject u = me(r);
            JsonObject pack = db.find("coinPackages", "number", r.need("number", "充值数量"));
            double money = pack == null ? r.d("number") : dbl(pack, "money");
            JsonObject o = order(u, "ORDER_TYPE_RECHARGE", "UNPAID", money, "number", r.i("number", 0), "payType", r.any("payType"));
            return prepay(o, "WX");
        });
        on("/app-server/order/generateOrder", r -> {
            JsonObject u = me(r);
            String type = r.need("orderType", "订单类型");
            String product = r.any("productId");
            JsonObject album = db.byId("albums", product);
            JsonObject o;
            if ("ORDER_TYPE_RECHARGE".equals(type)) {
                JsonObject pack = db.find("coinPackages", "number", r.any("number"));
                o = order(u, type, "UNPAID", pack == null ? r.d("number") : dbl(pack, "money"), "number", r.i("number", 0));
            } else if ("ORDER_VIP".equals(type) || (album == null && db.byId("vipPrices", product) != null)) {
                JsonObject price = need("vipPrices", product, "会员套餐");
                o = order(u, "ORDER_VIP", "UNPAID", dbl(price, "price"), "productId", num(price, "id"), "term", num(price, "term"));
            } else if (album != null) {
                int n = "ORDER_TYPE_GIVE".equals(type) ? Math.max(1, r.i("number", 1)) : 1;
                o = order(u, "ORDER_TYPE_GIVE".equals(type) ? type : "ORDER_TYPE_BUY", "UNPAID", albumPrice(u, album) * n,
                        "albumId", num(album, "id"), "num", n, "remainNum", n);
            } else {
                JsonObject lc = need("liveCourses", r.any("recommendLiveId", "productId"), "商品");
                o = order(u, "ORDER_LIVE_COURSE", "UNPAID", dbl(lc, "money"), "liveCourseId", num(lc, "id"));
            }
            o.addProperty("requestOrderType", type);
            o.addProperty("recommendLiveId", r.any("recommendLiveId"));
            o.addProperty("payChannel", r.any("payChannel"));
            o.addProperty("payType", r.any("payType"));
            return prepay(o, r.any("payChannel"));
        });
        on("/app-server/order/buy", r -> {
            JsonObject u = me(r);
            JsonObject a = need("albums", r.any("albumId"), "课程");
            String type = r.any("orderType").isEmpty() ? "ORDER_TYPE_BUY" : r.any("orderType");
            int n = "ORDER_TYPE_GIVE".equals(type) ? Math.max(1, r.i("num", 1)) : 1;
            if (!"ORDER_TYPE_GIVE".equals(type) && albumPlayable(u, a)) {
                throw new Req.Fail(500, "您已拥有该课程");
            }
            double money = albumPrice(u, a) * n;
            payFromCoins(u, money, "购买课程", str(a, "name"));
            JsonObject o = order(u, type, PAID, money, "albumId", num(a, "id"), "num", n, "remainNum", n, "payChannel", "BALANCE");
            if ("ORDER_TYPE_GIVE".equals(type)) {
                for (int i = 0; i < n; i++) {
                    row("redeemCodes", "orderId", num(o, "id"), "userId", num(u, "id"), "albumId", num(a, "id"),
                            "redeemCode", UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.US), "status", "UNUSED");
                }
            }
            r.msg = "购买成功";
            return new JsonPrimitive(str(o, "id")); // OkPaymentManyActivity reads the new order's id
        });
        on("/app-server/order/buyLiveCourse", r -> {
            JsonObject u = me(r);
            JsonObject lc = need("liveCourses", r.any("liveCourseId"), "直播课");
            if (boughtLive(u, str(lc, "id"))) {
                throw new Req.Fail(500, "您已购买该直播课");
            }
            payFromCoins(u, dbl(lc, "money"), "购买直播课", str(lc, "name"));
            JsonObject o = order(u, "ORDER_LIVE_COURSE", PAID, dbl(lc, "money"), "liveCourseId", num(lc, "id"), "num", 1, "payChannel", "BALANCE");
            r.msg = "购买成功";
            return new JsonPrimitive(str(o, "orderNo"));
        });
        on("/app-server/order/becomeVip", r -> {
            JsonObject u = me(r);
            JsonObject price = need("vipPrices", r.any("id"), "会员套餐");
            payFromCoins(u, dbl(price, "price"), "开通会员", num(price, "term") + "天会员");
            order(u, "ORDER_VIP", PAID, dbl(price, "price"), "productId", num(price, "id"), "term", num(price, "term"), "payChannel", "BALANCE",
                    "orderSubType", vip(u) ? "ORDER_TYPE_RENEW" : "ORDER_VIP");
            extendVip(u, (int) (num(price, "term") + num(price, "giveTerm")));
            r.msg = "开通成功";
            return null;
        });
        on("/app-server/order/becomePartner", r -> {
            JsonObject u = me(r);
            JsonObject partner = db.object("partner");
            payFromCoins(u, dbl(partner, "lastPrice"), "成为合伙人", "合伙人");
            order(u, "ORDER_PARTNER", PAID, dbl(partner, "lastPrice"), "payChannel", "BALANCE");
            row("proxyRoles", "userId", num(u, "id"), "simpleCode", "HHR", "teacherNickName", "", "status", "Y");
            r.msg = "开通成功";
            return null;
        });
        on("/app-server/order/partnerNeedPay", r -> db.object("partner"));
        on("/app-server/order/queryPartnerOrders", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : newestFirst(filter(db.where("orders", "userId", uid(me(r))),
                    x -> "ORDER_PARTNER".equals(str(x, "orderType")) && (r.any("status").isEmpty() || r.any("status").equals(str(x, "status")))))) {
                JsonObject v = o.deepCopy();
                v.addProperty("number", dbl(o, "money")); // KnowledgeElcheeDealAdpater: the amount paid
                out.add(v);
            }
            return page(r, out);
        });
        on("/app-server/order/queryMyOrders", r -> page(r, orders(me(r), r)));
        on("/app-server/order/myCourses", r -> page(r, filter(orders(me(r), r), // the user's own paid albums
                o -> PAID.equals(str(o, "status")) && o.has("albumId") && !"ORDER_TYPE_GIVE".equals(str(o, "orderType")))));
        on("/app-server/order/queryGiveOrderDetail", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("redeemCodes", "orderId", r.any("orderId"))) {
                JsonObject used = db.byId("users", str(c, "usedBy"));
                if (used != null) {
                    out.add(obj("createTime", str(c, "usedTime"), "nickName", str(used, "nickName"), "headUrl", str(used, "headUrl")));
                }
            }
            return page(r, out);
        });
        on("/app-server/wap/queryGiveOrderDetail", r -> page(r, filter(db.where("redeemCodes", "orderId", r.any("orderId")),
                c -> Store.same(c.get("userId"), uid(me(r))))));
        on("/app-server/wap/updateRedeemCodeStatus", r -> {
            JsonObject u = me(r);
            for (String id : r.list("redeemCodeIdList")) {
                JsonObject c = db.byId("redeemCodes", id);
                if (c != null && Store.same(c.get("userId"), uid(u)) && "UNUSED".equals(str(c, "status"))) {
                    c.addProperty("status", "GIVING"); // BuyLineDdAdpater: UNUSED, GIVING, USED
                }
            }
            return null;
        });
        on("/app-server/redeem/myRedeemCode", r -> {
            List<JsonObject> out = new ArrayList<>(); // SendClassAdpater: "SHIPPED" (to copy) or "USED"
            for (JsonObject c : filter(db.where("redeemCodes", "userId", uid(me(r))),
                    x -> r.any("albumId").isEmpty() || Store.same(x.get("albumId"), r.any("albumId")))) {
                JsonObject v = c.deepCopy();
                v.addProperty("status", "USED".equals(str(c, "status")) ? "USED" : "SHIPPED");
                out.add(v);
            }
            return page(r, out);
        });
        on("/app-server/redeem/redeemAlbum", r -> {
            JsonObject u = me(r);
            JsonObject c = db.find("redeemCodes", "redeemCode", r.need("redeemCode", "兑换码").toUpperCase(Locale.US));
            if (c == null || "USED".equals(str(c, "status"))) {
                throw new Req.Fail(500, "兑换码无效或已使用");
            }
            JsonObject a = need("albums", str(c, "albumId"), "课程");
            if (bought(u, str(a, "id"))) {
                throw new Req.Fail(500, "您已拥有该课程");
            }
            c.addProperty("status", "USED");
            c.addProperty("usedBy", num(u, "id"));
            c.addProperty("usedTime", Store.now());
            JsonObject giveOrder = db.byId("orders", str(c, "orderId"));
            if (giveOrder != null) {
                giveOrder.addProperty("remainNum", Math.max(0, num(giveOrder, "remainNum") - 1));
            }
            order(u, "ORDER_TYPE_REDEEM", PAID, 0, "albumId", num(a, "id"), "num", 1, "remark", "兑换码兑换");
            r.msg = "兑换成功";
            return obj("id", num(a, "id"), "teacherId", num(a, "teacherId"));
        });
        on("/app-server/redeem/queryVipCode", r -> page(r, filter(db.where("vipCodes", "userId", uid(me(r))),
                c -> r.any("status").isEmpty() || r.any("status").equals(str(c, "status")))));
        on("/app-server/redeem/redeemVip", r -> {
            JsonObject u = me(r);
            JsonObject c = db.find("vipCodes", "redeemCode", r.need("redeemCode", "兑换码"));
            if (c == null || !"UNUSED".equals(str(c, "status"))) {
                throw new Req.Fail(500, "兑换码无效或已使用");
            }
            c.addProperty("status", "USED");
            c.addProperty("lastUpdateTime", Store.now());
            extendVip(u, 30 * (int) Math.max(1, num(c, "months")));
            order(u, "ORDER_VIP", PAID, 0, "orderSubType", "ORDER_TYPE_EXCHANGE", "term", 30 * Math.max(1, num(c, "months")),
                    "remark", "兑换码兑换");
            r.msg = "兑换成功";
            return obj("id", num(c, "id"), "teacherId", 0);
        });
        on("/app-server/withdraw/config", r -> db.object("withdrawConfig"));
        on("/app-server/withdraw/getFee", r -> fee(r.d("money")));
        on("/app-server/withdraw/doWithdraw", r -> {
            JsonObject u = me(r);
            checkPassword(u, r.any("securityCode"));
            double money = r.d("money");
            JsonObject conf = db.object("withdrawConfig");
            if (money < dbl(conf, "min") || money > dbl(conf, "max")) {
                throw new Req.Fail(500, "提现金额需在" + str(conf, "min") + "到" + str(conf, "max") + "之间");
            }
            if (dbl(u, "profit") < money) {
                throw new Req.Fail(500, "可提现余额不足");
            }
            List<JsonObject> cards = db.where("bankCards", "userId", uid(u));
            if (cards.isEmpty()) {
                throw new Req.Fail(500, "请先绑定银行卡");
            }
            JsonObject card = cards.get(0);
            JsonObject fee = fee(money);
            u.addProperty("profit", dbl(u, "profit") - money);
            JsonObject f = flow(u, "profit", money, "C", "提现", "提现到" + str(card, "bankName"));
            // The withdrawal is only recorded as PROCESSING after the profit balance is lowered;
            // no money goes to the card, and nothing in this class moves the status on.
            JsonObject w = row("withdrawals", "userId", num(u, "id"), "flowId", num(f, "id"), "money", money, "fee", fee.get("fee"), "tax", fee.get("tax"),
                    "tradeMoney", fee.get("tradeMoney"), "status", "PROCESSING", "bankName", str(card, "bankName"),
                    "bankLogo", str(card, "logo"), "cardNumber", str(card, "cardNo").substring(Math.max(0, str(card, "cardNo").length() - 4)),
                    "name", str(card, "accountName"), "remark", "", "paymentDate", "");
            w.addProperty("lastUpDateTime", str(w, "createTime"));
            r.msg = "提现申请已提交";
            return w;
        });
        on("/app-server/withdraw/queryWithDrawBill", r -> {
            JsonObject w = db.find("withdrawals", "flowId", r.any("flowId")); // the ledger entry's id
            if (w == null) {
                w = need("withdrawals", r.any("flowId"), "账单");
            }
            if (!Store.same(w.get("userId"), uid(me(r)))) {
                throw new Req.Fail(500, "账单不存在");
            }
            return w;
        });
    }

    private JsonObject fee(double money) {
        JsonObject conf = db.object("withdrawConfig");
        double fee = Math.round(money * dbl(conf, "feeRate") * 100) / 100.0;
        double taxable = Math.max(0, money - dbl(conf, "taxAllowances"));
        double tax = Math.round(taxable * dbl(conf, "taxRate") * 100) / 100.0;
        return obj("fee", fee, "feeRate", dbl(conf, "feeRate"), "tax", tax, "taxAllowances", dbl(conf, "taxAllowances"),
                "taxRate", dbl(conf, "taxRate"), "tradeMoney", money - fee - tax, "accumulateAmount", dbl(conf, "accumulateAmount"));
    }

    /**
     * The createTime bounds of the earnings period asked (MyEarningActivity's tags): range Y, SM, TM
     * or M runs back a year, 6, 3 or 1 month from now; C runs from the day startDateTime to the end
     * of the day endDateTime (yyyy-MM-dd); no range, all.
     */
    private static String[] period(Req r) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Calendar cal = Calendar.getInstance();
        String now = f.format(cal.getTime());
        int months = "Y".equals(r.any("range")) ? 12 : "SM".equals(r.any("range")) ? 6 : "TM".equals(r.any("range")) ? 3
                : "M".equals(r.any("range")) ? 1 : 0;
        if ("C".equals(r.any("range"))) {
            return new String[]{r.any("startDateTime"), r.any("endDateTime").isEmpty() ? now : r.any("endDateTime") + " 23:59:59"};
        }
        if (months == 0) {
            return new String[]{"", "9999"};
        }
        cal.add(Calendar.MONTH, -months);
        return new String[]{f.format(cal.getTime()), now};
    }

    /** Adds days of membership (vipPrices' term and giveTerm are days, as the app reads them). */
    private void extendVip(JsonObject u, int days) {
        Calendar cal = Calendar.getInstance();
        if (vip(u) && !str(u, "expireTime").isEmpty()) {
            try {
                cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(str(u, "expireTime")));
            } catch (ParseException ignored) {
                // from now
            }
        }
        cal.add(Calendar.DAY_OF_MONTH, days);
        u.addProperty("isVIP", "Y");
        u.addProperty("expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(cal.getTime()));
    }

    /** A prepay order for the pay SDKs (which, being stand-ins, never pay it). */
    private JsonObject prepay(JsonObject o, String channel) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject settings = db.object("settings");
        // partnerid is a fixed value here, not a merchant id issued by WeChat Pay.
        JsonObject p = obj("orderNo", str(o, "orderNo"), "appid", str(settings, "WECHAT_APP_ID"), "partnerid", "1900000000",
                "prepayid", "wx" + nonce.substring(0, 26), "noncestr", nonce, "timestamp", stamp, "packageX", "Sign=WXPay",
                "package", "Sign=WXPay");
        // Unlike WeChat Pay, which signs the sorted key=value list of all parameters together with
        // the merchant key, this signature is an MD5 of prepayid, nonce and timestamp alone.
        p.addProperty("sign", StandInServer.md5((str(p, "prepayid") + nonce + stamp).getBytes(StandardCharsets.UTF_8)));
        if ("ZFB".equals(channel)) {
            // A real Alipay order string carries biz_content, charset, timestamp and an RSA2
            // signature over its sorted parameters; this one holds a few fields and reuses the MD5
            // sign.
            p.addProperty("alipayParam", "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + str(o, "orderNo")
                    + "&total_amount=" + str(o, "money") + "&sign=" + str(p, "sign"));
        }
        return p;
    }

    private List<JsonObject> orders(JsonObject u, Req r) {
        String type = r.any("orderType");
        String status = r.any("status");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newestFirst(db.where("orders", "userId", uid(u)))) {
            if ((!type.isEmpty() && !type.equals(str(o, "orderType"))) || (!status.isEmpty() && !status.equals(str(o, "status")))
                    || (!r.any("orderId").isEmpty() && !Store.same(o.get("id"), r.any("orderId")))) {
                continue;
            }
            JsonObject v = new JsonObject();
            JsonObject item = o.has("albumId") ? db.byId("albums", str(o, "albumId"))
                    : o.has("liveCourseId") ? db.byId("liveCourses", str(o, "liveCourseId")) : null;
            if (item != null) {
                JsonObject view = o.has("albumId") ? album(item, u) : liveCourse(item, u);
                for (Map.Entry<String, JsonElement> e : view.entrySet()) {
                    v.add(e.getKey(), e.getValue());
                }
            }
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                v.add(e.getKey(), e.getValue());
            }
            v.addProperty("orderId", num(o, "id"));
            v.addProperty("lastUpdateTime", str(o, o.has("payTime") ? "payTime" : "createTime"));
            if (!o.has("orderSubType")) {
                v.addProperty("orderSubType", str(o, "orderType"));
            }
            if (o.has("term")) {
                v.addProperty("expireTime", str(u, "expireTime"));
            }
            out.add(v);
        }
        return out;
    }

    // ---------------------------------------------------------------- VIP

    private void vip() {
        on("/app-server/vip/selectIsVIP", r -> obj("isVIP", yn(vip(r.user)), "expireTime", vip(r.user) ? str(r.user, "expireTime") : ""));
        on("/app-server/vip/vipInitialize", r -> obj(
                "vipExclusiveAlbumList", arr(albumsWhere(r.user, a -> num(a, "attribute") == 3)),
                "vipTemplateList", arr(db.rows("vipPrices")),
                "vipIdentity", obj("isVIP", yn(vip(r.user)), "expireTime", vip(r.user) ? str(r.user, "expireTime") : "")));
        on("/app-server/wap/selectVIPCost", r -> arr(db.rows("vipPrices")));
        // attribute 6 (the VIP zone's query) lists every album a VIP hears free: VIP-only (3) and VIP-free (4)
        on("/app-server/wap/selectVIPFreeAlbums", r -> page(r, albumsWhere(r.user,
                a -> r.any("attribute").isEmpty() ? num(a, "attribute") == 4 : "6".equals(r.any("attribute"))
                        ? num(a, "attribute") == 3 || num(a, "attribute") == 4 : Store.same(a.get("attribute"), r.any("attribute")))));
        on("/app-server/wap/selectVIPDiscountAlbums", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : db.where("categories", "type", "ALBUM")) {
                List<JsonObject> albums = albumsWhere(r.user, a -> Store.same(a.get("categoryId"), str(c, "id"))
                        && dbl(a, "vipDiscount") < 1 && dbl(a, "lastPrice") > 0);
                if (!albums.isEmpty()) {
                    out.add(obj("category", obj("id", c.get("id"), "name", str(c, "name"), "description", str(c, "description")),
                            "albumList", page(r, albums)));
                }
            }
            return out;
        });
        on("/app-server/wap/queryMyVipOrders", r -> page(r, orders(me(r), r)));
    }

    // ---------------------------------------------------------------- notices, invites, distribution

    private List<JsonObject> notices(JsonObject u, String type) {
        Set<String> deleted = new HashSet<>();
        if (u.has("deletedNotifies")) {
            for (JsonElement e : u.getAsJsonArray("deletedNotifies")) {
                deleted.add(e.getAsString());
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : newestFirst(db.where("notifies", "category", type))) {
            if ((num(n, "userId") == 0 || Store.same(n.get("userId"), uid(u))) && !deleted.contains(str(n, "id"))) {
                JsonObject v = n.deepCopy();
                v.addProperty("type_id", num(n, "typeId"));
                v.addProperty("create_time", str(n, "createTime"));
                v.addProperty("isAuthor", "N");
                v.addProperty("fromIsAuthor", "N");
                if (n.has("courseId")) {
                    JsonObject c = db.byId("courses", str(n, "courseId"));
                    if (c != null) {
                        JsonObject cv = course(c, u);
                        for (String f : new String[]{"albumId", "albumName", "coverUrl", "url", "duration", "browsers", "audition",
                                "auditionTime", "enjoys", "isFree", "priority", "courseName", "albumStatus", "browserBuy"}) {
                            if (cv.has(f)) {
                                v.add(f, cv.get(f));
                            }
                        }
                    }
                }
                out.add(v);
            }
        }
        return out;
    }

    private int unread(JsonObject u, String type) {
        long seen = u.has("notifyRead") && u.getAsJsonObject("notifyRead").has(type) ? u.getAsJsonObject("notifyRead").get(type).getAsLong() : 0;
        return filter(notices(u, type), n -> num(n, "id") > seen).size();
    }

    private void push() {
        for (String type : new String[]{"SYSTEM", "ASSISTANT", "COMMENT", "PRAISE"}) {
            String name = type.charAt(0) + type.substring(1).toLowerCase(Locale.US);
            on("/app-server/push/query" + name + "Notify", r -> pageList(r, notices(me(r), type)));
        }
        on("/app-server/push/queryUnreadCount", r -> {
            JsonObject u = me(r);
            int s = unread(u, "SYSTEM");
            int a = unread(u, "ASSISTANT");
            int c = unread(u, "COMMENT");
            int p = unread(u, "PRAISE");
            return obj("systemCount", s, "assistantCount", a, "commentCount", c, "praiseCount", p, "total", String.valueOf(s + a + c + p));
        });
        on("/app-server/push/updateNotify", r -> {
            JsonObject u = me(r);
            if (!u.has("notifyRead")) {
                u.add("notifyRead", new JsonObject());
            }
            for (String type : new String[]{"SYSTEM", "ASSISTANT", "COMMENT", "PRAISE"}) {
                if ("ALL".equals(r.any("type")) || type.equals(r.any("type"))) {
                    long max = 0;
                    for (JsonObject n : notices(u, type)) {
                        max = Math.max(max, num(n, "id"));
                    }
                    u.getAsJsonObject("notifyRead").addProperty(type, max);
                }
            }
            return null;
        });
        on("/app-server/push/deleteNotify", r -> {
            JsonObject u = me(r);
            if (!u.has("deletedNotifies")) {
                u.add("deletedNotifies", new JsonArray());
            }
            u.getAsJsonArray("deletedNotifies").add(r.need("typeId", "消息"));
            r.msg = "删除成功";
            return null;
        });
        on("/app-server/recommend/myFriends", r -> {
            JsonObject u = me(r);
            List<JsonObject> friends = new ArrayList<>();
            for (JsonObject f : newestFirst(db.where("users", "inventorId", uid(u)))) {
                if (has(f, "nickName", r.any("nickName")) && (r.any("lastId").isEmpty() || num(f, "id") < r.i("lastId", 0))) {
                    friends.add(obj("id", num(f, "id"), "nickName", str(f, "nickName"), "headUrl", str(f, "headUrl"),
                            "createTime", str(f, "createTime"), "reward", 0));
                }
            }
            JsonObject p = page(r, friends);
            p.addProperty("totalReward", "0");
            p.addProperty("sum", friends.size());
            p.addProperty("totalVipDays", 0);
            return p;
        });
        on("/app-server/recommend/myInviteInfo", r -> {
            me(r);
            return obj("categoryName", "邀请好友", "days", Integer.parseInt(str(db.object("settings"), "INVENT_USER_GIVE_DAYS")));
        });
        on("/app-server/recommend/redPacketRecords", r -> page(r, newestFirst(filter(db.where("accountFlows", "userId", uid(me(r))),
                f -> "邀请奖励".equals(str(f, "transType"))))));
        on("/app-server/profit/queryProxyUserRole", r -> {
            JsonObject u = r.any("userId").isEmpty() ? me(r) : db.byId("users", r.any("userId"));
            List<JsonObject> roles = filter(db.where("proxyRoles", "userId", uid(u)),
                    x -> r.any("simpleCode").isEmpty() || r.any("simpleCode").equals(str(x, "simpleCode")));
            return obj("list", arr(roles));
        });
        on("/app-server/profit/queryMyProxyPool", r -> {
            me(r);
            return page(r, albumsWhere(r.user, a -> str(a, "attrs").matches(".*\\b5\\b.*")));
        });
        on("/app-server/profit/queryMyProxyTeachers", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject role : db.where("proxyRoles", "userId", uid(me(r)))) {
                JsonObject t = teacherOfUser(str(role, "teacherUserId"));
                if (t != null) {
                    JsonObject v = teacher(t, r.user);
                    v.addProperty("teacherId", num(t, "id"));
                    v.addProperty("proxyCount", 0);
                    v.addProperty("sumProfit", 0);
                    out.add(v);
                }
            }
            return page(r, out);
        });
        on("/app-server/profit/queryProxyDetail", r -> {
            // one row per commission: the album sold (of the lecturer asked for), its buyer and the share
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : newestFirst(filter(db.where("accountFlows", "userId", uid(me(r))), x -> "课程分成".equals(str(x, "transType"))))) {
                JsonObject a = db.byId("albums", str(f, "albumId"));
                if (!r.any("userId").isEmpty() && (a == null || !Store.same(a.get("userId"), r.any("userId")))) {
                    continue;
                }
                out.add(obj("id", num(f, "id"), "createTime", str(f, "createTime"), "profit", dbl(f, "transMoney"),
                        "albumName", a == null ? str(f, "remark") : str(a, "name"), "price", a == null ? 0 : dbl(a, "lastPrice"),
                        "dividePercent", a == null ? 0 : dbl(a, "recommendDividePercent"), "nickName", str(f, "buyerNickName")));
            }
            return page(r, out);
        });
        on("/app-server/profit/relieveProxyRoleWithTeacher", r -> {
            JsonObject u = me(r);
            for (JsonObject role : filter(db.where("proxyRoles", "userId", uid(u)), x -> Store.same(x.get("teacherUserId"), r.any("userId")))) {
                db.remove("proxyRoles", role);
            }
            r.msg = "解除成功";
            return null;
        });
        on("/app-server/teacher/queryFans", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : newestFirst(db.where("concerns", "teacherUserId", uid(me(r))))) {
                JsonObject f = db.byId("users", str(c, "userId"));
                if (f != null) {
                    out.add(obj("id", num(f, "id"), "nickName", str(f, "nickName"), "headUrl", str(f, "headUrl")));
                }
            }
            return page(r, out);
        });
        on("/app-server/teacher/queryFansConcern", r -> page(r, fanAlbums(me(r), r.any("fansId"), true)));
        on("/app-server/teacher/queryFansOtherConcern", r -> page(r, fanAlbums(me(r), r.any("fansId"), false)));
    }

    /** Albums the fan has favourited: of this teacher (mine) or of other teachers. */
    private List<JsonObject> fanAlbums(JsonObject me, String fanId, boolean mine) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject fan = db.byId("users", fanId);
        for (JsonObject f : filter(db.where("favorites", "userId", fanId), x -> "ALBUM".equals(str(x, "type")))) {
            JsonObject a = db.byId("albums", str(f, "typeId"));
            if (a != null && Store.same(a.get("userId"), uid(me)) == mine) {
                out.add(album(a, fan));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- lecturer certification, uploads

    private void lecturer() {
        on("/app-server/teacher/queryTeacherCertificationStatus", r -> {
            JsonObject u = me(r);
            JsonObject c = db.find("teacherCertifications", "userId", uid(u));
            String status = "Y".equals(str(u, "isTeacher")) ? "CHECKED" : c == null ? "UNCOMMIT" : str(c, "status");
            return obj("status", status, "remark", str(c, "remark"), "user", userInfo(u));
        });
        on("/app-server/teacher/teacherCertification", r -> {
            JsonObject u = me(r);
            JsonObject c = db.find("teacherCertifications", "userId", uid(u));
            if (c == null) {
                c = row("teacherCertifications", "userId", num(u, "id"));
            }
            for (Map.Entry<String, JsonElement> e : r.p.entrySet()) {
                if (!"token".equals(e.getKey())) {
                    c.add(e.getKey(), e.getValue());
                }
            }
            c.addProperty("status", "CHECKING");
            c.addProperty("remark", "");
            r.msg = "提交成功，请等待审核";
            return null;
        });
        on("/app-server/oss/ossAccessAuth", r -> {
            me(r);
            // Unlike Alibaba Cloud STS, which issues temporary keys that last a set time, the key
            // id here is fixed, the secret and token are random on each call, and expiration is
            // the current time.
            return obj("credentials", obj("accessKeyId", "STS.standin", "accessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                    "securityToken", UUID.randomUUID().toString(), "expiration", Store.now()));
        });
        on("/app-server/oss/upload", r -> {
            JsonObject u = me(r);
            Req.Part file = r.parts.get("file");
            if (file == null || file.bytes == null || file.bytes.length == 0) {
                throw new Req.Fail(500, "请选择文件");
            }
            String name = file.fileName == null ? "file" : file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            String path = "/files/" + r.any("directory") + uid(u) + "-" + System.nanoTime() + "-" + name;
            db.blobs.put(path, file.bytes);
            db.blobTypes.put(path, file.type == null ? "application/octet-stream" : file.type);
            row("files", "userId", num(u, "id"), "url", path, "size", file.bytes.length, "name", name);
            r.msg = "上传成功";
            return obj("url", path, "coverUrl", "Y".equals(r.any("isCutFrame")) ? "/files/" + r.any("directory") + "frame-" + System.nanoTime() % 100000 + ".png" : "");
        });
    }

    // ---------------------------------------------------------------- live rooms

    private JsonObject ownLiveCourse(JsonObject u, String id) {
        JsonObject lc = need("liveCourses", id, "直播课");
        if (!Store.same(lc.get("userId"), uid(u))) {
            throw new Req.Fail(500, "无权操作该直播课");
        }
        return lc;
    }

    private void liveRoom() {
        on("/online/live/queryLiveRooms", r -> {
            if (!r.any("courseId").isEmpty()) {
                JsonObject lc = need("liveCourses", r.any("courseId"), "直播课");
                return db.byId("liveRooms", str(lc, "roomId"));
            }
            return page(r, filter(db.rows("liveRooms"), x -> has(x, "name", r.any("name")) || has(x, "nickName", r.any("name"))));
        });
        on("/online/live/queryLiveCourses", r -> {
            String userId = r.any("userId").isEmpty() ? uid(me(r)) : r.any("userId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject lc : newestFirst(db.where("liveCourses", "userId", userId))) {
                out.add(liveCourse(lc, r.user));
            }
            JsonObject p = page(r, out);
            JsonObject room = db.find("liveRooms", "userId", userId);
            p.add("liveRoom", room == null ? JsonNull.INSTANCE : room);
            return p;
        });
        on("/online/live/queryLiveCoursesDetails", r -> liveCourse(need("liveCourses", r.any("id"), "直播课"), r.user));
        on("/online/live/browsersMaintain", r -> {
            JsonObject lc = need("liveCourses", r.any("id"), "直播课");
            lc.addProperty("browsers", num(lc, "browsers") + 1);
            return null;
        });
        on("/online/live/createLiveCourse", r -> {
            JsonObject u = me(r);
            if (!"Y".equals(str(u, "isTeacher"))) {
                throw new Req.Fail(500, "请先完成讲师认证");
            }
            JsonObject room = db.find("liveRooms", "userId", uid(u));
            if (room == null) {
                room = row("liveRooms", "userId", num(u, "id"), "name", str(u, "nickName"), "nickName", str(u, "nickName"),
                        "headUrl", str(u, "headUrl"));
            }
            JsonObject lc = row("liveCourses", "roomId", num(room, "id"), "userId", num(u, "id"), "name", r.need("name", "直播名称"),
                    "startTime", r.need("startTime", "开播时间"), "type", r.any("type").isEmpty() ? "FREE" : r.any("type"),
                    "money", r.d("money"), "shareDividePercent", r.any("shareDividePercent").isEmpty() ? "0" : r.any("shareDividePercent"),
                    "keyWord", r.any("keyWord"),
                    "status", "Y", "coverUrl", "/media/img/live.png", "introduceUrl", "", "introduce", "", "description", "",
                    "categoryId", 5, "isAllowComment", "Y");
            r.msg = "创建成功";
            return obj("id", num(lc, "id"), "roomId", num(room, "id"));
        });
        on("/online/live/updateLiveCourse", r -> {
            JsonObject lc = ownLiveCourse(me(r), r.need("id", "直播课"));
            for (Map.Entry<String, JsonElement> e : r.p.entrySet()) {
                if (!"token".equals(e.getKey()) && !"id".equals(e.getKey()) && !e.getValue().isJsonNull()
                        && !(e.getValue().isJsonPrimitive() && e.getValue().getAsString().isEmpty())) {
                    lc.add(e.getKey(), e.getValue());
                }
            }
            r.msg = "保存成功";
            return null;
        });
        on("/online/live/updateLiveRoom", r -> {
            JsonObject u = me(r);
            JsonObject room = db.find("liveRooms", "userId", uid(u));
            if (room == null) {
                throw new Req.Fail(500, "直播间不存在");
            }
            room.addProperty("name", r.need("name", "直播间名称"));
            r.msg = "保存成功";
            return null;
        });
        on("/online/live/validatorKey", r -> {
            JsonObject lc = need("liveCourses", r.any("courseId"), "直播课");
            if (!str(lc, "keyWord").equals(r.any("keyWord"))) {
                throw new Req.Fail(500, "密码错误");
            }
            return null;
        });
        on("/online/subscribe/subscribeCourse", r -> {
            JsonObject u = me(r);
            JsonObject lc = need("liveCourses", r.any("courseId"), "直播课");
            if ("COST".equals(str(lc, "type")) && !boughtLive(u, str(lc, "id")) && !Store.same(lc.get("userId"), uid(u))) {
                throw new Req.Fail(500, "请先购买该直播课");
            }
            if (subscription(u, str(lc, "id")) == null) {
                row("subscriptions", "userId", num(u, "id"), "courseId", num(lc, "id"), "fromUserId", r.i("fromUserId", 0),
                        "receiveCommentSwitch", "Y", "publishCommentSwitch", "Y");
            }
            r.msg = "预约成功";
            return null;
        });
        on("/online/subscribe/updateSubscribeInfo", r -> {
            JsonObject u = me(r);
            JsonObject lc = need("liveCourses", r.any("courseId"), "直播课");
            String who = r.any("userId").isEmpty() ? uid(u) : r.any("userId");
            if (!who.equals(uid(u)) && !Store.same(lc.get("userId"), uid(u))) {
                throw new Req.Fail(500, "无权操作");
            }
            JsonObject s = subscription(db.byId("users", who), str(lc, "id"));
            if (s == null) {
                s = row("subscriptions", "userId", Long.parseLong(who), "courseId", num(lc, "id"), "fromUserId", 0,
                        "receiveCommentSwitch", "Y", "publishCommentSwitch", "Y");
            }
            for (String f : new String[]{"receiveCommentSwitch", "publishCommentSwitch"}) {
                if (!r.any(f).isEmpty()) {
                    s.addProperty(f, r.any(f));
                }
            }
            return null;
        });
        on("/online/liveInvent/queryLiveInventDetail", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : newestFirst(db.where("subscriptions", "courseId", r.any("businessId")))) {
                if (Store.same(s.get("fromUserId"), r.any("fromUserId").isEmpty() ? uid(me(r)) : r.any("fromUserId"))) {
                    JsonObject to = db.byId("users", str(s, "userId"));
                    out.add(obj("toUserNickName", str(to, "nickName"), "toUserHeadUrl", str(to, "headUrl"), "createTime", str(s, "createTime")));
                }
            }
            return page(r, out);
        });
        on("/online/liveInvent/queryPopularRank", r -> {
            JsonObject u = me(r);
            Map<String, Integer> counts = new HashMap<>();
            for (JsonObject s : db.where("subscriptions", "courseId", r.any("businessId"))) {
                if (num(s, "fromUserId") > 0) {
                    counts.merge(str(s, "fromUserId"), 1, Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
            Collections.sort(sorted, (a, b) -> b.getValue() - a.getValue());
            List<JsonObject> list = new ArrayList<>();
            JsonObject myself = obj("sum", 0, "rowno", 0);
            for (int i = 0; i < sorted.size(); i++) {
                JsonObject who = db.byId("users", sorted.get(i).getKey());
                list.add(obj("fromUserId", sorted.get(i).getKey(), "sum", sorted.get(i).getValue(), "rowno", i + 1,
                        "headUrl", str(who, "headUrl"), "nickName", str(who, "nickName")));
                if (sorted.get(i).getKey().equals(uid(u))) {
                    myself = obj("sum", sorted.get(i).getValue(), "rowno", i + 1);
                }
            }
            JsonObject p = page(r, list);
            p.add("myself", myself);
            return p;
        });
        on("/online/message/sendMessage", r -> {
            JsonObject u = me(r);
            if ("CANCEL".equals(r.any("msgType"))) {
                // a recall: the named message itself turns CANCEL, in the store and in the rooms
                JsonObject recalled = need("messages", r.any("msgId"), "消息");
                if (!Store.same(recalled.get("courseId"), r.any("courseId")) || !Store.same(recalled.get("fromUserId"), uid(u))) {
                    throw new Req.Fail(500, "只能撤回自己的消息");
                }
                recalled.addProperty("status", "CANCEL");
                live.accept(recalled);
                return recalled;
            }
            JsonObject m = r.p.deepCopy();
            m.remove("token");
            m.remove("msgId");
            m.addProperty("fromUserId", num(u, "id"));
            m.addProperty("fromUserName", str(u, "nickName"));
            m.addProperty("fromHeadUrl", str(u, "headUrl"));
            m.addProperty("status", "Y");
            m.addProperty("createTime", Store.now());
            db.insert("messages", m);
            m.addProperty("msgId", num(m, "id"));
            live.accept(m);
            return m;
        });
        on("/online/message/queryMessageList", r -> {
            List<JsonObject> all = db.where("messages", "courseId", r.any("courseId"));
            Collections.sort(all, Comparator.comparingLong(x -> num(x, "id")));
            long last = r.i("lastId", 0);
            List<JsonObject> rest = last == 0 ? all : "DOWN".equals(r.any("operateType"))
                    ? filter(all, x -> num(x, "id") < last) : filter(all, x -> num(x, "id") > last);
            return page(r, rest, 20).getAsJsonArray("list");
        });
        on("/online/speech/recognizeRecordFile", r -> {
            me(r);
            // Speech-to-text is not done here: after the sign-in check, every call fails with 500.
            throw new Req.Fail(500, "暂不支持语音转文字");
        });
        on("/online/material/createMaterials", r -> {
            JsonObject u = me(r);
            JsonObject lc = ownLiveCourse(u, r.need("courseId", "直播课"));
            r.need("url", "素材");
            // The screens send the uploaded files' names: ["a.png", ...] for pictures, [["v.mp4", "cover.png"]] for videos.
            JsonElement urls = r.p.get("url");
            if (urls.isJsonPrimitive() && urls.getAsString().trim().startsWith("[")) {
                urls = new JsonParser().parse(urls.getAsString());
            }
            JsonArray items = urls.isJsonArray() ? urls.getAsJsonArray() : new JsonArray();
            if (!urls.isJsonArray()) {
                items.add(urls);
            }
            JsonObject m = null;
            for (JsonElement item : items) {
                JsonArray pair = item.isJsonArray() ? item.getAsJsonArray() : null;
                String url = pair != null ? pair.get(0).getAsString() : item.getAsString();
                String cover = pair != null && pair.size() > 1 ? pair.get(1).getAsString() : r.any("coverUrl");
                int next = db.where("materials", "courseId", str(lc, "id")).size() + 1;
                m = row("materials", "userId", num(u, "id"), "courseId", num(lc, "id"), "roomId", num(lc, "roomId"),
                        "url", materialPath(url), "type", r.any("type"), "priority", next, "coverUrl", materialPath(cover));
            }
            r.msg = "添加成功";
            return new JsonPrimitive(num(m, "id"));
        });
        on("/online/material/queryMaterials", r -> {
            List<JsonObject> ms = filter(db.rows("materials"), m -> (r.any("courseId").isEmpty() || Store.same(m.get("courseId"), r.any("courseId")))
                    && (r.any("roomId").isEmpty() || Store.same(m.get("roomId"), r.any("roomId")))
                    && (r.any("type").isEmpty() || r.any("type").equals(str(m, "type"))));
            Collections.sort(ms, Comparator.comparingLong(m -> num(m, "priority")));
            return page(r, ms);
        });
        on("/online/material/removeMaterials", r -> deleteOwn(me(r), "materials", r.list("materialId")));
        on("/online/material/updateMaterialOrder", r -> {
            JsonObject u = me(r);
            int priority = 1;
            for (String id : r.list("arrays")) {
                JsonObject m = db.byId("materials", id);
                if (m != null && Store.same(m.get("userId"), uid(u))) {
                    m.addProperty("priority", priority++);
                }
            }
            return null;
        });
        on("/online/courseWare/createPowerPoint", r -> savePpt(r, true));
        on("/online/courseWare/updatePowerPoint", r -> savePpt(r, false));
        on("/online/courseWare/queryPowerPoints", r -> {
            JsonObject ppt = db.find("powerPoints", "courseId", r.need("courseId", "直播课"));
            // no slides: no data, which the courseware screen shows as its empty state
            return ppt == null || str(ppt, "pptImages").isEmpty() ? null : obj("pptImages", str(ppt, "pptImages"));
        });
        on("/online/courseWare/removePowerPoint", r -> {
            ownLiveCourse(me(r), r.need("courseId", "直播课"));
            JsonObject ppt = db.find("powerPoints", "courseId", r.any("courseId"));
            if (ppt != null) {
                List<String> kept = new ArrayList<>();
                for (String img : str(ppt, "pptImages").split(",")) {
                    if (!img.isEmpty() && !img.equals(r.any("fileName")) && !img.endsWith("/" + r.any("fileName"))) {
                        kept.add(img);
                    }
                }
                ppt.addProperty("pptImages", String.join(",", kept));
            }
            return null;
        });
    }

    /** A material file named by its upload name lives in the "material/" upload folder. */
    private static String materialPath(String name) {
        return name.isEmpty() || name.startsWith("/") || name.startsWith("http") ? name : "/files/material/" + name;
    }

    private JsonElement savePpt(Req r, boolean create) {
        JsonObject lc = ownLiveCourse(me(r), r.need("courseId", "直播课"));
        JsonObject ppt = db.find("powerPoints", "courseId", str(lc, "id"));
        List<String> paths = new ArrayList<>();
        for (String image : r.list("pptImages")) {
            // The courseware screen sends the uploaded files' names; they live in the "ppt/" upload folder.
            paths.add(image.startsWith("/") || image.startsWith("http") ? image : "/files/ppt/" + image);
        }
        String images = String.join(",", paths);
        if (ppt == null) {
            ppt = row("powerPoints", "courseId", num(lc, "id"), "pptImages", "");
        }
        ppt.addProperty("pptImages", create && !str(ppt, "pptImages").isEmpty() ? str(ppt, "pptImages") + "," + images : images);
        return null;
    }

    // ---------------------------------------------------------------- settings, texts, help

    private JsonObject setting(String name) {
        JsonObject settings = db.object("settings");
        if (!settings.has(name)) {
            throw new Req.Fail(500, "未找到配置：" + name);
        }
        return obj("staticName", name, "staticValue", settings.get(name), "id", new ArrayList<>(settings.keySet()).indexOf(name) + 1);
    }

    private void misc() {
        on("/app-server/settings/getSetting", r -> setting(r.need("settingName", "配置名")));
        on("/app-server/wap/getSetting", r -> setting(r.need("settingName", "配置名")));
        on("/app-server/settings/queryConfigGroup", r -> {
            String group = r.any("groupName", "settingName");
            JsonObject settings = db.object("settings");
            JsonObject groups = db.object("configGroups");
            JsonObject out = new JsonObject();
            if (groups.has(group)) {
                for (JsonElement name : groups.getAsJsonArray(group)) {
                    if (settings.has(name.getAsString())) {
                        out.add(name.getAsString(), settings.get(name.getAsString()));
                    }
                }
            } else if (settings.has(group)) {
                out.add(group, settings.get(group));
            }
            return out;
        });
        on("/app-server/settings/getPosterBackground", r -> {
            JsonObject settings = db.object("settings");
            String name = r.any("settingName");
            return settings.has(name) ? settings.get(name) : settings.get("POSTER_BACKGROUND");
        });
        on("/app-server/wechat/createQrcode", r -> obj("url", "/media/img/qr-" + StandInServer.md5(
                r.any("sceneStr").getBytes(StandardCharsets.UTF_8)).substring(0, 12) + ".png"));
        on("/app-server/text/queryList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.where("texts", "type", r.any("type"))) {
                out.add(obj("content", str(t, "content"), "type", str(t, "type")));
            }
            return arr(out);
        });
        on("/app-server/text/getHelpCategory", r -> arr(db.rows("helpCategories")));
        on("/app-server/text/getQuestionAnswerList", r -> arr(db.where("questions", "parentId", r.any("parentId"))));
        Handler prizes = r -> pageList(r, db.rows("prizes"));
        on("/app/openBox/getUserPrizeList", prizes);
        on("/sample-app/openBox/getUserPrizeList", prizes);
    }
}
