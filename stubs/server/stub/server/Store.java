// Server stand-in: the in-memory state and the work of every REST call the app makes (base /fist-app/).
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {
    static final long DAY = 24 * 3600 * 1000L;
    static final String FILES = "http://www.app-server.example:8080/fist-app/file/download/";
    static final String[] NOTES = {"", "预约申请通知", "预约申请通过通知", "预约申请失败通知", "预约申请取消通知", "投放开始", "投放结束",
            "购买成功", "卖出成功", "回购广播通知", "退回现金", "退回资源", "系统通知"};

    /** A refused call: its message goes back as {code:500, msg}. */
    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, String> captchas = new ConcurrentHashMap<>();
    final Map<String, List<JSONObject>> days = new HashMap<>(), queue = new HashMap<>();
    final List<JSONObject> users = new ArrayList<>(), res = new ArrayList<>(), favs = new ArrayList<>(),
            comments = new ArrayList<>(), orders = new ArrayList<>(), asserts = new ArrayList<>(),
            trades = new ArrayList<>(), bills = new ArrayList<>(), appts = new ArrayList<>(),
            throwList = new ArrayList<>(), notes = new ArrayList<>(), chats = new ArrayList<>(), stats = new ArrayList<>();
    final AtomicLong seq = new AtomicLong(10000);
    JSONObject data;
    Im im;

    Store(String json) {
        data = JSON.parseObject(json);
        long today = day0(now());
        for (Object o : data.getJSONArray("users")) users.add(copy(o));
        for (Object o : data.getJSONArray("resources")) {
            JSONObject r = copy(o);
            long start = today + r.getLongValue("startDay") * DAY, end = today + r.getLongValue("endDay") * DAY;
            r.keySet().removeAll(Arrays.asList("startDay", "endDay"));
            r.putAll(o("startTime", "" + start, "endTime", "" + end, "createTime", "" + (start - DAY), "amount", (end - start) / DAY,
                    "resNum", "R" + r.get("id"), "homeUrl", r.getJSONArray("urls").get(0)));
            r.putIfAbsent("lastPrice", r.get("issuancePrice"));
            res.add(r);
            makeDays(r);
        }
        for (Object o : data.getJSONArray("assets")) asserts.add(copy(o).fluentPut("createTime", now()));
        for (Object o : data.getJSONArray("money")) {
            double cash = ((JSONObject) o).getDoubleValue("cash");
            money(((JSONObject) o).getString("userId"), ((JSONObject) o).getString("kind"), cash > 0 ? 1 : 2, cash);
        }
        for (Object o : data.getJSONArray("orders")) entrust((JSONObject) o, "buy".equals(((JSONObject) o).get("side")));
        for (Object o : data.getJSONArray("favorites")) addFavorite((JSONObject) o);
        for (Object o : data.getJSONArray("comments")) {
            Object cid = comment(copy(o)).get("id");
            for (Object r : ((JSONObject) o).getJSONArray("replies")) reply(copy(r).fluentPut("commentId", cid));
        }
        for (Object o : data.getJSONArray("buybacks")) broadcast(own(((JSONObject) o).getString("resId"), ((JSONObject) o).getString("uid")));
        for (Object o : data.getJSONArray("appointments")) {
            JSONObject a = copy(o);
            List<String> list = new ArrayList<>();
            for (Object d : a.getJSONArray("days")) list.add(day(today + ((Number) d).longValue() * DAY));
            String tid = createAppointment(o("resId", a.get("resId"), "applicant", a.get("applicant"), "applyDateList", list));
            if (a.getIntValue("status") != 1) passThrow(tid, a.getIntValue("status") == 3);
        }
        List<String> pics = new ArrayList<>(data.getJSONArray("banners").toJavaList(String.class));
        for (JSONObject r : res) pics.addAll(r.getJSONArray("urls").toJavaList(String.class));
        for (JSONObject u : users) if (u.getString("avatar") != null) pics.add(u.getString("avatar"));
        for (Object t : data.getJSONArray("resTypes")) pics.add(((JSONObject) t).getString("url"));
        for (String p : pics) files.put(p, StubServer.png(p));
    }

    // ---------------------------------------------------------------- helpers
    static long now() { return System.currentTimeMillis(); }

    String id() { return "" + seq.incrementAndGet(); }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static JSONObject copy(Object o) { return JSON.parseObject(JSON.toJSONString(o)); }

    static double m(double x) { return Math.round(x * 100) / 100.0; }

    static long day0(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String day(long t) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t)); }

    static long parseDay(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime();
        } catch (Exception e) {
            throw new Fail("日期格式错误: " + s);
        }
    }

    static long time(JSONObject o) { return o.get("createTime") == null ? 0 : Long.parseLong(o.getString("createTime")); }

    static JSONObject find(List<JSONObject> list, Predicate<JSONObject> p) {
        for (JSONObject o : list) if (p.test(o)) return o;
        return null;
    }

    static List<JSONObject> all(List<JSONObject> list, Predicate<JSONObject> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    static JSONObject byId(List<JSONObject> list, String id, String what) {
        JSONObject o = find(list, x -> x.getString("id").equals(id));
        if (o == null) throw new Fail(what + "不存在");
        return o;
    }

    JSONObject user(String id) { return byId(users, id, "用户"); }

    JSONObject userByName(String name) { return find(users, u -> u.getString("username").equals(name)); }

    JSONObject res(String id) { return byId(res, id, "资源"); }

    JSONObject own(String resId, String uid) {
        JSONObject r = res(resId);
        if (!r.getString("userId").equals(uid)) throw new Fail("不是该资源的发布者");
        return r;
    }

    JSONObject asset(String uid, String resId) {
        return find(asserts, a -> a.getString("userId").equals(uid) && a.getString("resId").equals(resId) && a.getIntValue("status") != 4);
    }

    static JSONObject pubUser(JSONObject u) {
        JSONObject c = copy(u);
        c.remove("password");
        c.remove("salt");
        c.remove("captcha");
        return c;
    }

    JSONObject city(String path) {
        String[] ids = String.valueOf(path).split(",");
        String last = ids.length == 0 ? "" : ids[ids.length - 1];
        for (Object c : data.getJSONArray("cities")) if (((JSONObject) c).getString("id").equals(last)) return (JSONObject) c;
        return null;
    }

    JSONObject pubRes(JSONObject r) {
        JSONObject c = copy(r);
        c.keySet().removeIf(k -> k.startsWith("_"));
        for (String k : new String[]{"amount", "sellAmount", "backAmount"}) c.put(k, (int) r.getDoubleValue(k));
        c.put("user", pubUser(user(r.getString("userId"))));
        c.put("cityDistrict", city(r.getString("city")));
        return c;
    }

    void makeDays(JSONObject r) {
        List<JSONObject> list = new ArrayList<>();
        for (long t = Long.parseLong(r.getString("startTime")); t < Long.parseLong(r.getString("endTime")); t += DAY) {
            list.add(o("id", id(), "resId", r.get("id"), "fromUserId", r.get("userId"), "currentDate", "" + t, "createTime", r.get("createTime"), "type", 1));
        }
        days.put(r.getString("id"), list);
    }

    /** Pages a list: sort by create time (asc, desc or des), pageNo from 1. */
    static JSONObject page(List<JSONObject> list, Map<String, String> q, String orderKey) {
        List<JSONObject> l = new ArrayList<>(list);
        l.sort(Comparator.comparingLong(Store::time));
        if (String.valueOf(q.get(orderKey)).startsWith("des")) Collections.reverse(l);
        int no = Math.max(1, Integer.parseInt(q.getOrDefault("pageNo", "1"))), size = Integer.parseInt(q.getOrDefault("pageSize", "10"));
        return o("total", l.size(), "records", l.subList(Math.min(l.size(), (no - 1) * size), Math.min(l.size(), no * size)));
    }

    void bill(String uid, String kind, int type, double cash, String remark) {
        String id = id();
        bills.add(o("id", id, "kind", kind, "type", type, "cash", m(cash), "remark", remark, "payNum", "P" + id, "userId", uid, "createTime", now()));
    }

    /** Stores a notification for the receiver and pushes it (msgType 5), or queues it for sync. */
    void note(String to, int type, JSONObject r, JSONObject extra) {
        JSONObject n = o("id", id(), "type", type, "senderId", "0", "senderName", "系统", "receiverId", to, "content", NOTES[type],
                "signFlag", 0, "createTime", now(), "resTitle", r.get("title"), "resNum", r.get("resNum"));
        n.putAll(extra);
        if (!extra.containsKey("senderName") && extra.containsKey("senderId")) n.put("senderName", user(n.getString("senderId")).get("nickname"));
        notes.add(n);
        deliver(to, 5, n);
    }

    void deliver(String to, int msgType, JSONObject payload) {
        if (im != null && im.push(to, msgType, payload)) return;
        synchronized (queue) {
            queue.computeIfAbsent(to, k -> new ArrayList<>()).add(o("t", msgType, "d", payload));
        }
    }

    String captcha(String purpose, String phone) {
        if (phone == null || phone.isEmpty()) throw new Fail("请输入手机号");
        String code = String.format("%06d", new Random().nextInt(1000000));
        captchas.put(purpose + ":" + phone, code);
        StubServer.log("captcha for " + phone + " (" + purpose + "): " + code);
        return "" + now();
    }

    void checkCaptcha(String purpose, String phone, String code) {
        if (code == null || !code.equals(captchas.get(purpose + ":" + phone))) throw new Fail("验证码错误");
    }

    // ---------------------------------------------------------------- REST
    /** One REST call: path is relative to /fist-app/, q holds query and multipart text parts, body the JSON body. */
    synchronized Object call(String method, String path, Map<String, String> q, JSONObject body, Map<String, byte[]> up) {
        Object d = body == null ? null : body.get("data"), out = route(method + " " + path, null, q, d, up);
        int i = path.lastIndexOf('/');
        if (out == NONE && i > 0) out = route(method + " " + path.substring(0, i + 1) + "*", path.substring(i + 1), q, d, up);
        if (out == NONE) throw new Fail("没有这个接口: " + method + " " + path);
        return out;
    }

    static final Object NONE = new Object();

    Object route(String key, String id, Map<String, String> q, Object body, Map<String, byte[]> up) {
        JSONObject d = body instanceof JSONObject ? (JSONObject) body : null;
        String uid = q.get("userId");
        switch (key) {
            case "GET captcha/register": return captcha("register", q.get("username"));
            case "GET captcha/reset":
                if (userByName(q.get("username")) == null) throw new Fail("该手机号未注册");
                return captcha("reset", q.get("username"));
            case "POST register/account": return register(q);
            case "POST reset/pwd/captcha/verify":
                checkCaptcha("reset", q.get("username"), q.get("captcha"));
                return "验证成功";
            case "POST reset/pwd": {
                checkCaptcha("reset", q.get("username"), q.get("captcha"));
                JSONObject u = userByName(q.get("username"));
                if (u == null) throw new Fail("该手机号未注册");
                u.put("password", q.get("password"));
                captchas.remove("reset:" + q.get("username"));
                return "密码已重置";
            }
            case "POST oss/file/upload/user": {
                JSONObject u = user(q.get("userId"));
                String name = "avatar_" + u.get("id") + "_" + now() + ".jpg";
                byte[] f = up.values().stream().findFirst().orElseThrow(() -> new Fail("没有文件"));
                files.put(name, f);
                u.put("avatar", name);
                return name;
            }
            case "GET resources": return page(all(res, r -> matches(r, q)
                    && (uid == null || !"".equals(q.get("city")) || r.getString("userId").equals(uid))).stream()
                    .map(this::pubRes).collect(Collectors.toList()), q, "order");
            case "GET resources/search": return search(q);
            case "GET resources/home": {
                List<JSONObject> l = all(res, r -> r.getIntValue("status") == 1);
                l.sort(Comparator.comparingLong(Store::time).reversed());
                return o("resList", l.stream().limit(10).map(this::pubRes).collect(Collectors.toList()),
                        "bannerPicList", data.getJSONArray("banners").stream().map(b -> FILES + b).collect(Collectors.toList()));
            }
            case "GET resources/*": return detail(id, uid);
            case "GET resources/item/*": return pubRes(res(id));
            case "POST resources": return saveRes(q, up, null);
            case "PUT resources": return saveRes(q, up, own(q.get("id"), uid));
            case "GET resources/editable/*": return editable(own(id, q.get("uid")));
            case "DELETE resources/cancel/*": own(id, q.get("uid")).put("status", 4); return "已取消";
            case "DELETE resources/unshelve/*": own(id, q.get("uid")).put("status", 5); return "已下架";
            case "GET favorites": return page(all(favs, f -> f.getString("userId").equals(uid)).stream()
                    .map(f -> copy(f).fluentPut("res", pubRes(res(f.getString("resId"))))).collect(Collectors.toList()), q, "order");
            case "POST favorites": return addFavorite(d);
            case "DELETE favorites/*": {
                String fid = id;
                if (!favs.removeIf(f -> f.getString("userId").equals(uid) && (f.getString("id").equals(fid) || f.getString("resId").equals(fid))))
                    throw new Fail("收藏不存在");
                return "已取消收藏";
            }
            case "GET comments": return page(all(comments, c -> c.getString("ownerId").equals(q.get("resId"))), q, "asc");
            case "POST comments": return comment(d);
            case "POST replies": return reply(d);
            case "POST entrust/buy": return entrust(d, true);
            case "POST entrust/sell": return entrust(d, false);
            case "GET entrusts": return page(all(orders, o -> o.getString("entrustUserId").equals(uid) && o.getIntValue("entrustTransactionStatus") == 1)
                    .stream().map(o -> copy(o).fluentPut("res", pubRes(res(o.getString("resId"))))).collect(Collectors.toList()), q, "order");
            case "DELETE entrust/*": return cancelOrder(byId(orders, id, "委托单"));
            case "PUT balance/recharge": return money(uid, "balance", 1, Double.parseDouble(q.get("cash")));
            case "PUT balance/withdraw": return money(uid, "balance", 2, -Double.parseDouble(q.get("cash")));
            case "PUT bail/recharge": return money(uid, "bail", 1, Double.parseDouble(q.get("cash")));
            case "PUT bail/withdraw": return money(uid, "bail", 2, -Double.parseDouble(q.get("cash")));
            case "GET bill/balance": return page(all(bills, b -> b.getString("userId").equals(uid) && b.get("kind").equals("balance")), q, "order");
            case "GET bill/Bail": return page(all(bills, b -> b.getString("userId").equals(uid) && b.get("kind").equals("bail")), q, "order");
            case "GET bill/transaction": return page(all(trades, t -> uid.equals(t.get("buyerId")) || uid.equals(t.get("sellerId"))), q, "order");
            case "GET assert": return userAsserts(q.get("uid"));
            case "GET sync/*": return userAsserts(id);
            case "GET buyback/info": return needCount(res(q.get("resId")));
            case "GET broadcast-buyback": return broadcast(own(q.get("resId"), q.get("uid")));
            case "GET cancel-buyback": return cancelBuyBack(own(q.get("resId"), q.get("uid")));
            case "GET agree-buyback": return agreeBuyBack(q.get("uid"), res(q.get("resId")));
            case "POST appointments": return createAppointment(d);
            case "GET appointments": return page(all(appts, a -> a.getString("applicant").equals(q.get("applicant"))
                    && status(a) == Integer.parseInt(q.get("status"))).stream().map(this::apptDto).collect(Collectors.toList()), q, "order");
            case "DELETE appointments/*": return cancelAppointment(byId(appts, id, "预约"));
            case "GET throws": return page(all(throwList, t -> t.getString("issuer").equals(q.get("applicant"))
                    && status(t) == Integer.parseInt(q.get("status"))).stream().map(this::throwDto).collect(Collectors.toList()), q, "order");
            case "PUT throws/pass/*": return passThrow(id, true);
            case "PUT throws/reject/*": return passThrow(id, false);
            case "GET notification": return page(all(notes, n -> n.getString("receiverId").equals(uid)), q, "asc");
            case "GET notification/reply": return page(replies(uid), q, "asc");
            case "GET chat/history": return history(q);
            case "GET offLineMsg/list.json": return queued(uid, 1, 2, 3, 4);
            case "GET versions": return versions(q);
            case "GET apk-version": return data.get("apkVersion");
            case "POST statistics":
                for (Object o : (List<?>) body) stats.add(copy(o));
                return "已记录";
        }
        return NONE;
    }

    String register(Map<String, String> q) {
        String name = q.get("username"), pwd = q.get("password");
        checkCaptcha("register", name, q.get("captcha"));
        if (userByName(name) != null) throw new Fail("该手机号已注册");
        if (pwd == null || pwd.isEmpty()) throw new Fail("请输入密码");
        JSONObject u = o("id", id(), "username", name, "mobile", name, "password", pwd, "nickname", "用户" + name.substring(Math.max(0, name.length() - 4)),
                "parentId", q.get("invitationCode"), "balance", 0, "bail", 0, "freezeBalance", 0, "freezeBail", 0, "createTime", now());
        users.add(u);
        captchas.remove("register:" + name);
        return u.getString("id");
    }

    boolean matches(JSONObject r, Map<String, String> q) {
        int type = Integer.parseInt(q.getOrDefault("type", "0"));
        String city = q.get("city");
        return (type == 0 || r.getIntValue("resType") == type) && r.getIntValue("status") == Integer.parseInt(q.getOrDefault("status", "1"))
                && (city == null || city.equals("0") || r.getString("city").startsWith(city));
    }

    Object search(Map<String, String> q) {
        String city = q.get("city");
        long from = Long.parseLong(q.getOrDefault("startTime", "0")), to = Long.parseLong(q.getOrDefault("endTime", "" + Long.MAX_VALUE));
        Map<String, String> q2 = new HashMap<>(q);
        q2.remove("city");
        return page(all(res, r -> matches(r, q2) && (city == null || city.isEmpty() || ("," + r.getString("city")).contains("," + city + ","))
                && Long.parseLong(r.getString("startTime")) <= to && Long.parseLong(r.getString("endTime")) >= from)
                .stream().map(this::pubRes).collect(Collectors.toList()), q, "order");
    }

    JSONObject detail(String id, String uid) {
        JSONObject r = res(id), c = city(r.getString("city"));
        List<JSONObject> ts = all(trades, t -> t.get("resId").equals(id));
        JSONObject d = o("resId", id, "issuePrice", r.get("issuancePrice"), "createTime", r.get("createTime"), "curPrice", r.get("lastPrice"),
                "cityCode", r.get("city"), "cityName", c == null ? null : c.get("name"), "issueAmount", r.get("amount"), "priceInterval", 1, "amountInterval", 1);
        long y = day0(now()) - DAY;
        DoubleSummaryStatistics s = ts.stream().filter(t -> day0(t.getLongValue("createTime")) == y)
                .mapToDouble(t -> t.getDoubleValue("price")).summaryStatistics();
        if (s.getCount() > 0) d.putAll(o("highestPrice", s.getMax(), "lowestPrice", s.getMin()));
        String[] fmt = {"dayChart", "MM-dd", "monthChart", "yyyy-MM", "yearChart", "yyyy"};
        for (int i = 0; i < 6; i += 2) {
            Map<String, Object> last = new LinkedHashMap<>();
            SimpleDateFormat f = new SimpleDateFormat(fmt[i + 1]);
            for (JSONObject t : ts) last.put(f.format(new Date(t.getLongValue("createTime"))), t.get("price"));
            d.put(fmt[i], last.entrySet().stream().map(e -> o("ctime", e.getKey(), "price", e.getValue()))
                    .collect(Collectors.toList()));
        }
        d.put("buyOffer", open(id, true).stream().map(this::offer).collect(Collectors.toList()));
        d.put("sellOffer", open(id, false).stream().map(this::offer).collect(Collectors.toList()));
        d.put("isFavorite", uid != null && find(favs, f -> f.get("userId").equals(uid) && f.get("resId").equals(id)) != null ? 1 : 0);
        return d;
    }

    JSONObject offer(JSONObject o) { return copy(o).fluentPut("amount", rest(o)); }

    static double rest(JSONObject o) { return o.getDoubleValue("amount") - o.getDoubleValue("transactionAmount"); }

    /** Open orders of one side, best price first, then oldest. */
    List<JSONObject> open(String resId, boolean buy) {
        List<JSONObject> l = all(orders, o -> o.get("resId").equals(resId) && o.getIntValue("entrustTransactionStatus") == 1
                && (o.getIntValue("entrustType") == 1) == buy);
        l.sort(Comparator.comparingDouble((JSONObject o) -> buy ? -o.getDoubleValue("price") : o.getDoubleValue("price"))
                .thenComparingLong(o -> o.getLongValue("createTime")));
        return l;
    }

    Object saveRes(Map<String, String> q, Map<String, byte[]> up, JSONObject r) {
        boolean create = r == null;
        if (create) {
            if (up.isEmpty()) throw new Fail("请上传图片");
            String id = id();
            r = o("id", id, "userId", user(q.get("userId")).get("id"), "status", 0, "resNum", "R" + id, "sellAmount", 0, "backAmount", 0, "createTime", "" + now());
        } else editable(r);
        for (String k : new String[]{"title", "description", "city", "address", "startTime", "endTime"}) if (q.get(k) != null) r.put(k, q.get(k));
        for (String k : new String[]{"issuancePrice", "longitude", "latitude"}) if (q.get(k) != null) r.put(k, Double.parseDouble(q.get(k)));
        for (String k : new String[]{"resType", "minThrowDays"}) if (q.get(k) != null) r.put(k, Integer.parseInt(q.get(k)));
        long start = day0(Long.parseLong(r.getString("startTime"))), end = day0(Long.parseLong(r.getString("endTime")));
        if (end <= start) throw new Fail("结束时间须晚于开始时间");
        r.putAll(o("startTime", "" + start, "endTime", "" + end, "amount", (end - start) / DAY, "lastPrice", r.get("issuancePrice"), "updateTime", "" + now()));
        if (create || !up.isEmpty()) {
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, byte[]> f : up.entrySet()) {
                String name = "r" + r.get("id") + "_" + f.getKey();
                files.put(name, f.getValue());
                urls.add(name);
            }
            r.putAll(o("urls", urls, "homeUrl", urls.get(0)));
        }
        if (create) res.add(r);
        makeDays(r);
        return r.getString("id");
    }

    String editable(JSONObject r) {
        String id = r.getString("id");
        if (find(orders, o -> o.get("resId").equals(id)) != null || find(asserts, a -> a.get("resId").equals(id)) != null)
            throw new Fail("资源已有交易，不能编辑");
        return "可以编辑";
    }

    String addFavorite(JSONObject d) {
        String uid = user(d.getString("userId")).getString("id"), rid = res(d.getString("resId")).getString("id");
        JSONObject f = find(favs, x -> x.get("userId").equals(uid) && x.get("resId").equals(rid));
        if (f == null) favs.add(f = o("id", id(), "userId", uid, "resId", rid, "createTime", now(), "updateTime", now()));
        return f.getString("id");
    }

    JSONObject comment(JSONObject d) {
        JSONObject r = res(d.getString("ownerId")), c = copy(d);
        c.putAll(o("id", id(), "type", 1, "likeNum", 0, "createTime", now(), "updateTime", now(), "replies", new JSONArray()));
        comments.add(c);
        if (!r.get("userId").equals(c.get("fromId"))) commentPush(r.getString("userId"), c);
        return c;
    }

    String reply(JSONObject d) {
        JSONObject c = byId(comments, d.getString("commentId"), "评论"), p = copy(d);
        p.putAll(o("id", id(), "resId", c.get("ownerId"), "createTime", now(), "updateTime", now()));
        c.getJSONArray("replies").add(p);
        if (p.getString("toId") != null) commentPush(p.getString("toId"), p);
        return p.getString("id");
    }

    void commentPush(String to, JSONObject c) {
        deliver(to, 6, o("id", c.get("id"), "senderId", c.get("fromId"), "senderName", c.get("fromName"), "receiverId", to,
                "content", c.get("content"), "createTime", c.get("createTime")));
    }

    List<JSONObject> replies(String uid) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : comments) {
            JSONObject r = res(c.getString("ownerId"));
            if (r.get("userId").equals(uid) && !uid.equals(c.get("fromId"))) l.add(replyDto(c, r, uid));
            for (Object p : c.getJSONArray("replies"))
                if (uid.equals(((JSONObject) p).get("toId"))) l.add(replyDto((JSONObject) p, r, uid));
        }
        return l;
    }

    JSONObject replyDto(JSONObject c, JSONObject r, String to) {
        JSONObject n = o("resId", r.get("id"), "toId", to, "createTime", c.getString("createTime"), "updateTime", c.getString("updateTime"),
                "signFlag", 0, "res", pubRes(r));
        for (String k : new String[]{"id", "fromId", "fromName", "fromAvatar", "toName", "toAvatar", "content"}) n.put(k, c.get(k));
        return n;
    }

    // ---------------------------------------------------------------- trading
    JSONObject entrust(JSONObject d, boolean buy) {
        JSONObject u = user(d.getString("entrustUserId")), r = res(d.getString("resId"));
        String uid = u.getString("id"), rid = r.getString("id");
        double amount = d.getDoubleValue("amount"), price = d.getDoubleValue("price");
        if (r.getIntValue("status") != 1) throw new Fail("该资源当前不能交易");
        if (amount <= 0 || price <= 0 || amount != Math.floor(amount)) throw new Fail("请输入正确的数值");
        int type = buy ? 1 : uid.equals(r.get("userId")) ? 3 : 2;
        if (buy) {
            double cost = m(amount * price);
            if (u.getDoubleValue("balance") < cost) throw new Fail("余额不足");
            u.put("balance", m(u.getDoubleValue("balance") - cost));
            u.put("freezeBalance", m(u.getDoubleValue("freezeBalance") + cost));
        } else if (type == 3) {
            double selling = all(orders, o -> o.get("resId").equals(rid) && o.getIntValue("entrustType") == 3
                    && o.getIntValue("entrustTransactionStatus") == 1).stream().mapToDouble(Store::rest).sum();
            if (amount > r.getDoubleValue("amount") - r.getDoubleValue("sellAmount") - selling) throw new Fail("可卖数量不足");
        } else {
            JSONObject a = asset(uid, rid);
            if (a == null || a.getIntValue("status") > 1 || amount > a.getDoubleValue("amount") - a.getDoubleValue("freezeAmount"))
                throw new Fail("可卖数量不足");
            a.put("freezeAmount", a.getDoubleValue("freezeAmount") + amount);
        }
        JSONObject o = o("id", id(), "resId", rid, "entrustUserId", uid, "entrustType", type, "entrustTransactionStatus", 1,
                "amount", amount, "transactionAmount", 0.0, "price", price, "createTime", now());
        orders.add(o);
        for (JSONObject c : open(rid, !buy)) {
            if (rest(o) <= 0 || (buy ? c.getDoubleValue("price") > price : c.getDoubleValue("price") < price)) break;
            if (!c.get("entrustUserId").equals(uid)) trade(buy ? o : c, buy ? c : o, Math.min(rest(o), rest(c)), c.getDoubleValue("price"));
        }
        JSONObject a = asset(uid, rid);
        if (a == null && type == 3) a = o("resId", rid, "userId", uid, "amount", r.getDoubleValue("amount") - r.getDoubleValue("sellAmount"));
        return o("anAssert", a, "balance", u.get("balance"));
    }

    void trade(JSONObject b, JSONObject s, double qty, double price) {
        JSONObject buyer = user(b.getString("entrustUserId")), seller = user(s.getString("entrustUserId")), r = res(b.getString("resId"));
        String rid = r.getString("id");
        buyer.put("freezeBalance", m(buyer.getDoubleValue("freezeBalance") - qty * b.getDoubleValue("price")));
        buyer.put("balance", m(buyer.getDoubleValue("balance") + qty * (b.getDoubleValue("price") - price)));
        seller.put("balance", m(seller.getDoubleValue("balance") + qty * price));
        if (s.getIntValue("entrustType") == 2) {
            JSONObject sa = asset(seller.getString("id"), rid);
            sa.put("amount", sa.getDoubleValue("amount") - qty);
            sa.put("freezeAmount", sa.getDoubleValue("freezeAmount") - qty);
        } else r.put("sellAmount", r.getDoubleValue("sellAmount") + qty);
        JSONObject ba = asset(buyer.getString("id"), rid);
        if (ba == null) {
            asserts.add(ba = o("id", id(), "resId", rid, "userId", buyer.get("id"), "amount", 0.0, "freezeAmount", 0.0, "appointmentAmount", 0,
                    "buyAveragePrice", 0.0, "assertType", 0, "status", 1, "createTime", now()));
        }
        double had = ba.getDoubleValue("amount");
        ba.put("buyAveragePrice", m((had * ba.getDoubleValue("buyAveragePrice") + qty * price) / (had + qty)));
        ba.put("amount", had + qty);
        r.put("lastPrice", price);
        for (JSONObject o : new JSONObject[]{b, s}) {
            o.put("transactionAmount", o.getDoubleValue("transactionAmount") + qty);
            if (rest(o) <= 0) o.put("entrustTransactionStatus", 2);
        }
        trades.add(o("id", id(), "resId", rid, "amount", qty, "price", price, "buyerId", buyer.get("id"), "sellerId", seller.get("id"),
                "type", s.get("entrustType"), "buyerEntrustId", b.get("id"), "sellerEntrustId", s.get("id"), "createTime", now()));
        JSONObject x = o("transactionAmount", (int) qty, "transactionPrice", price, "transactionTime", now());
        note(buyer.getString("id"), 7, r, x);
        note(seller.getString("id"), 8, r, x);
    }

    String cancelOrder(JSONObject o) {
        if (o.getIntValue("entrustTransactionStatus") != 1) throw new Fail("委托单已完成或已撤销");
        double left = rest(o);
        o.put("entrustTransactionStatus", 3);
        if (o.getIntValue("entrustType") == 1) {
            JSONObject u = user(o.getString("entrustUserId"));
            u.put("freezeBalance", m(u.getDoubleValue("freezeBalance") - left * o.getDoubleValue("price")));
            u.put("balance", m(u.getDoubleValue("balance") + left * o.getDoubleValue("price")));
        } else if (o.getIntValue("entrustType") == 2) {
            JSONObject a = asset(o.getString("entrustUserId"), o.getString("resId"));
            a.put("freezeAmount", a.getDoubleValue("freezeAmount") - left);
        }
        return "已撤销";
    }

    Double money(String uid, String kind, int type, double cash) {
        JSONObject u = user(uid);
        if (Math.abs(cash) <= 0) throw new Fail("请输入正确的金额");
        double now = u.getDoubleValue(kind) + cash;
        if (now < (kind.equals("bail") ? u.getDoubleValue("freezeBail") : 0)) throw new Fail(kind.equals("bail") ? "保证金不足" : "余额不足");
        u.put(kind, m(now));
        bill(uid, kind, type, Math.abs(cash), type == 1 ? "充值" : "提现");
        return m(now);
    }

    // ---------------------------------------------------------------- assets and buy-back
    JSONObject userAsserts(String uid) {
        JSONObject d = pubUser(user(uid));
        List<JSONObject> self = all(res, r -> r.get("userId").equals(uid) && (r.getIntValue("status") == 1 || r.getIntValue("status") == 6));
        List<JSONObject> inv = all(asserts, a -> a.get("userId").equals(uid) && a.getIntValue("status") != 4 && a.getDoubleValue("amount") > 0);
        double selfSum = self.stream().mapToDouble(r -> r.getDoubleValue("lastPrice") * (r.getDoubleValue("amount") - r.getDoubleValue("sellAmount"))).sum();
        double invSum = inv.stream().mapToDouble(a -> a.getDoubleValue("amount") * res(a.getString("resId")).getDoubleValue("lastPrice")).sum();
        d.putAll(o("selfAsserts", m(selfSum), "investAsserts", m(invSum), "selfAssertsList", self.stream().map(this::pubRes).collect(Collectors.toList()),
                "totalAssertsBalance", m(selfSum + invSum + d.getDoubleValue("balance") + d.getDoubleValue("freezeBalance") + d.getDoubleValue("bail"))));
        d.put("investmentAssertList", inv.stream().map(a -> {
            JSONObject r = res(a.getString("resId"));
            return copy(a).fluentPut("res", pubRes(r)).fluentPut("user", pubUser(user(r.getString("userId"))))
                    .fluentPut("subscribeDateList", days.get(r.getString("id")));
        }).collect(Collectors.toList()));
        return d;
    }

    List<JSONObject> holders(JSONObject r) {
        return all(asserts, a -> a.get("resId").equals(r.get("id")) && !a.get("userId").equals(r.get("userId"))
                && a.getIntValue("status") != 4 && a.getDoubleValue("amount") > 0);
    }

    Double needCount(JSONObject r) { return holders(r).stream().mapToDouble(a -> a.getDoubleValue("amount")).sum(); }

    String broadcast(JSONObject r) {
        if (r.getIntValue("status") != 1) throw new Fail("该资源不能发起回购");
        JSONObject u = user(r.getString("userId"));
        double need = m(needCount(r) * r.getDoubleValue("issuancePrice"));
        if (u.getDoubleValue("bail") - u.getDoubleValue("freezeBail") < need) throw new Fail("保证金不足，需要" + need + "元");
        u.put("freezeBail", m(u.getDoubleValue("freezeBail") + need));
        r.put("_backBail", need);
        r.put("status", 6);
        for (JSONObject a : holders(r)) {
            a.put("status", 3);
            note(a.getString("userId"), 9, r, o("backAmount", (int) a.getDoubleValue("amount"), "backMoney", m(a.getDoubleValue("amount") * r.getDoubleValue("issuancePrice"))));
        }
        return "已发起回购";
    }

    String cancelBuyBack(JSONObject r) {
        if (r.getIntValue("status") != 6) throw new Fail("该资源没有发起回购");
        JSONObject u = user(r.getString("userId"));
        u.put("freezeBail", m(u.getDoubleValue("freezeBail") - r.getDoubleValue("_backBail")));
        r.remove("_backBail");
        r.put("status", 1);
        for (JSONObject a : holders(r)) a.put("status", 1);
        return "已取消回购";
    }

    String agreeBuyBack(String uid, JSONObject r) {
        JSONObject a = asset(uid, r.getString("id")), h = user(uid), o = user(r.getString("userId"));
        if (r.getIntValue("status") != 6 || a == null || a.getIntValue("status") != 3) throw new Fail("没有待同意的回购");
        double amount = a.getDoubleValue("amount"), pay = m(amount * r.getDoubleValue("issuancePrice"));
        o.put("freezeBail", m(o.getDoubleValue("freezeBail") - pay));
        o.put("bail", m(o.getDoubleValue("bail") - pay));
        r.put("_backBail", m(r.getDoubleValue("_backBail") - pay));
        h.put("balance", m(h.getDoubleValue("balance") + pay));
        bill(o.getString("id"), "bail", 3, pay, "回购");
        bill(uid, "balance", 3, pay, "回购");
        a.put("status", 4);
        r.put("backAmount", r.getDoubleValue("backAmount") + amount);
        JSONObject x = o("backAmount", (int) amount, "backMoney", pay, "agreeBackTime", now());
        note(uid, 10, r, x);
        note(o.getString("id"), 11, r, x);
        return "已同意回购";
    }

    // ---------------------------------------------------------------- appointments and throws
    String createAppointment(JSONObject d) {
        JSONObject r = res(d.getString("resId")), u = user(d.getString("applicant"));
        String uid = u.getString("id");
        JSONObject a = asset(uid, r.getString("id"));
        List<String> want = d.getJSONArray("applyDateList").toJavaList(String.class);
        if (want.isEmpty()) throw new Fail("请选择日期");
        if (a == null || a.getIntValue("appointmentAmount") + want.size() > a.getDoubleValue("amount")) throw new Fail("可预约天数不足");
        List<JSONObject> picked = new ArrayList<>();
        for (String w : want) {
            String t = "" + parseDay(w);
            JSONObject day = find(days.get(r.getString("id")), x -> x.get("currentDate").equals(t) && x.getIntValue("type") == 1);
            if (day == null) throw new Fail(w + "不可预约");
            picked.add(day);
        }
        for (JSONObject day : picked) day.fluentPut("type", 6).put("toUserId", uid);
        LongSummaryStatistics s = picked.stream().mapToLong(x -> x.getLongValue("currentDate")).summaryStatistics();
        JSONObject ap = o("id", id(), "resId", r.get("id"), "applicant", uid, "appointmentType", 1, "appointmentStartTime", s.getMin(),
                "appointmentEndTime", s.getMax() + DAY - 1, "appointmentTimes", "" + picked.size(), "createTime", now(), "status", 1,
                "time", day(s.getMin()) + "~" + day(s.getMax()), "_days", picked.stream().map(x -> x.get("currentDate")).collect(Collectors.toList()));
        appts.add(ap);
        JSONObject t = o("id", id(), "resId", r.get("id"), "appointmentId", ap.get("id"), "issuer", r.get("userId"), "applicant", uid,
                "throwType", 1, "createTime", now(), "updateTime", now(), "status", 1);
        throwList.add(t);
        a.put("appointmentAmount", a.getIntValue("appointmentAmount") + picked.size());
        note(r.getString("userId"), 1, r, o("senderId", uid, "senderName", u.get("nickname"), "appointmentThrowDays", picked.size(), "appointmentThrowTime", s.getMin()));
        return t.getString("id");
    }

    /** Passed appointments (2) and throws (3) become throwing (4) and ended (5) as their days come and go. */
    static int status(JSONObject o, long start, long end, int passed) {
        int st = o.getIntValue("status");
        if (st != passed) return st;
        return now() > end ? 5 : now() >= start ? 4 : st;
    }

    int status(JSONObject o) {
        if (o.containsKey("appointmentTimes")) return status(o, o.getLongValue("appointmentStartTime"), o.getLongValue("appointmentEndTime"), 2);
        JSONObject a = byId(appts, o.getString("appointmentId"), "预约");
        return status(o, a.getLongValue("appointmentStartTime"), a.getLongValue("appointmentEndTime"), 3);
    }

    List<JSONObject> apptDays(JSONObject ap) {
        List<Object> ds = ap.getJSONArray("_days");
        return all(days.get(ap.getString("resId")), x -> ds.contains(x.get("currentDate")));
    }

    JSONObject apptDto(JSONObject ap) {
        JSONObject c = copy(ap).fluentPut("status", status(ap));
        c.remove("_days");
        c.put("res", pubRes(res(ap.getString("resId"))));
        c.put("subscribeDateList", apptDays(ap));
        return c;
    }

    JSONObject throwDto(JSONObject t) {
        return copy(t).fluentPut("status", status(t)).fluentPut("res", pubRes(res(t.getString("resId"))))
                .fluentPut("appointmentDto", apptDto(byId(appts, t.getString("appointmentId"), "预约")));
    }

    String cancelAppointment(JSONObject ap) {
        if (status(ap) > 2) throw new Fail("该预约不能取消");
        JSONObject r = res(ap.getString("resId")), t = find(throwList, x -> x.get("appointmentId").equals(ap.get("id")));
        release(ap);
        appts.remove(ap);
        throwList.remove(t);
        note(r.getString("userId"), 4, r, o("senderId", ap.get("applicant")));
        return "已取消预约";
    }

    void release(JSONObject ap) {
        for (JSONObject d : apptDays(ap)) {
            d.put("type", 1);
            d.remove("toUserId");
        }
        JSONObject a = asset(ap.getString("applicant"), ap.getString("resId"));
        if (a != null) a.put("appointmentAmount", Math.max(0, a.getIntValue("appointmentAmount") - ap.getJSONArray("_days").size()));
    }

    String passThrow(String id, boolean pass) {
        JSONObject t = byId(throwList, id, "投放申请"), ap = byId(appts, t.getString("appointmentId"), "预约"), r = res(t.getString("resId"));
        if (t.getIntValue("status") != 1) throw new Fail("该申请已处理");
        t.putAll(o("status", pass ? 3 : 2, "updateTime", now()));
        ap.putAll(o("status", pass ? 2 : 3, "reply", pass ? "通过" : "拒绝"));
        if (pass) for (JSONObject d : apptDays(ap)) d.put("type", 3);
        else release(ap);
        note(ap.getString("applicant"), pass ? 2 : 3, r, o("appointmentStatus", ap.get("status"), "appointmentPassTime", now(), "senderId", r.get("userId"),
                "appointmentThrowDays", ap.getJSONArray("_days").size(), "appointmentThrowTime", ap.get("appointmentStartTime")));
        return pass ? "已通过" : "已拒绝";
    }

    // ---------------------------------------------------------------- chat, sync, versions
    List<JSONObject> history(Map<String, String> q) {
        String uid = q.get("userId"), rid = q.get("resId");
        long before = Long.parseLong(q.getOrDefault("createTime", "" + Long.MAX_VALUE));
        List<JSONObject> l = all(chats, c -> c.get("resId").equals(rid) && (uid.equals(c.get("senderId")) || uid.equals(c.get("receiverId")))
                && c.getLongValue("createTime") < before);
        return l.subList(Math.max(0, l.size() - 20), l.size()).stream()
                .map(c -> c.get("fileUrl") == null ? c : copy(c).fluentPut("fileUrl", FILES + c.get("fileUrl"))).collect(Collectors.toList());
    }

    List<Object> queued(String uid, Integer... types) {
        List<Integer> ts = Arrays.asList(types);
        synchronized (queue) {
            return queue.getOrDefault(uid, Collections.emptyList()).stream().filter(e -> ts.contains(e.getInteger("t")))
                    .map(e -> e.get("d")).collect(Collectors.toList());
        }
    }

    JSONObject versions(Map<String, String> q) {
        JSONObject v = data.getJSONObject("versions"), apk = data.getJSONObject("apkVersion");
        JSONObject d = o("appVersion", apk.get("versionCode"), "appDownUrl", apk.get("downurl"), "resCategoryVersion", v.get("resCategoryVersion"),
                "cityCategoryVersion", v.get("cityCategoryVersion"));
        if (Integer.parseInt(q.getOrDefault("resCategoryVersion", "0")) < v.getIntValue("resCategoryVersion"))
            d.put("typeResList", data.get("resTypes"));
        if (Integer.parseInt(q.getOrDefault("cityVersion", "0")) < v.getIntValue("cityCategoryVersion"))
            d.put("cityDistrictList", data.get("cities"));
        return d;
    }
}
