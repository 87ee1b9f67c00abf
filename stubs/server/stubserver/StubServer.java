// The small working replacement of the app's backend server (see the class comment).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.Db.Account;
import stubserver.Db.Customer;
import stubserver.Db.Line;
import stubserver.Db.Note;
import stubserver.Db.Other;
import stubserver.Db.Plan;

/**
 * The small working replacement of the app's backend server, used for running and testing the app.
 * No canned answers: every reply is computed from the in-memory data, which is loaded from
 * stubs/server/seed.json (relative to the working directory, the project root) and changed by the calls.
 * <p>
 * Every API call is POST /&lt;method&gt; with a form-urlencoded UTF-8 body (plus "verify", the login token);
 * the reply is {"error":0,"msg":"","data":{...}} or {"error":1,"msg":"..."}. GET /ad.png serves the ad
 * image, GET /voice/&lt;gid&gt;/&lt;index&gt;.wav a short silent recording of a call line.
 */
public class StubServer {
    public static final String SEED = "stubs/server/seed.json";
    public static final String AD = "stubs/server/ad.png";

    public final Db db;
    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** an error reply with this message */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String msg) {
            super(msg);
        }
    }

    /** one call: its params and the caller (null before login) */
    private static class Call {
        Map<String, String> p;
        Account me;
        String host;

        String p(String name) {
            String v = p.get(name);
            return v == null ? "" : v;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("StubServer listening on http://127.0.0.1:" + s.port() + "/");
    }

    public static StubServer start(int port) throws Exception {
        return new StubServer(Db.load(SEED), port);
    }

    private StubServer(Db db, int port) throws Exception {
        this.db = db;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/ad.png")) {
                send(ex, 200, "image/png", Files.readAllBytes(Paths.get(AD)));
            } else if (path.startsWith("/voice/")) {
                String[] s = path.substring(7).replace(".wav", "").split("/");
                boolean ok;
                synchronized (db) {
                    Customer c = s.length == 2 ? db.customer(s[0]) : null;
                    ok = c != null && s[1].matches("\\d{1,4}") && Integer.parseInt(s[1]) < c.call.size();
                }
                if (ok) send(ex, 200, "audio/wav", wav());
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                Call c = new Call();
                c.p = params(ex);
                String host = ex.getRequestHeaders().getFirst("Host");
                c.host = host == null || host.isEmpty() ? "127.0.0.1:" + port() : host;
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                try {
                    Object data;
                    synchronized (db) {
                        data = api(path.substring(1), c);
                    }
                    out.put("error", 0);
                    out.put("msg", "");
                    out.put("data", data);
                } catch (Fail f) {
                    out.put("error", 1);
                    out.put("msg", f.getMessage());
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                ex.close();
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream o = ex.getResponseBody();
        o.write(body);
        o.close();
    }

    /** the form params of the body, and of the query string if any */
    private static Map<String, String> params(HttpExchange ex) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        String q = ex.getRequestURI().getRawQuery();
        String all = (q == null ? "" : q + "&") + new String(b.toByteArray(), StandardCharsets.UTF_8);
        Map<String, String> p = new HashMap<String, String>();
        for (String kv : all.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    /** 0.2 s of 8 kHz 8-bit mono silence */
    static byte[] wav() {
        int n = 1600;
        byte[] w = new byte[44 + n];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(w).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(n);
        for (int i = 44; i < w.length; i++) w[i] = (byte) 0x80;
        return w;
    }

    // ---------------------------------------------------------------- APIs

    private Object api(String method, Call c) {
        if (method.equals("login")) return login(c);
        // the ad shows before login
        if (method.equals("focusList")) return list(Collections.singletonList(map("img", "http://" + c.host + "/ad.png")));
        String id = db.tokens.get(c.p("verify"));
        c.me = id == null ? null : db.account(id);
        if (c.me == null) throw new Fail("请先登录");
        Account me = c.me;
        if (method.equals("getUser")) {
            return map("id", me.id, "name", me.name, "phone", me.phone, "isManager", owner(me) ? 1 : 0);
        } else if (method.equals("customListNew")) {
            return customList(c);
        } else if (method.equals("getCompanyCustom")) {
            return customJson(custom(c));
        } else if (method.equals("editCompanyCustom")) {
            return editCustom(c);
        } else if (method.equals("classification")) {
            Customer cu = custom(c);
            if (c.p("cateType").isEmpty()) throw new Fail("请选择分类");
            setCate(cu, c.p("cateType"), c.p("enterReason"));
            return ret(cu.gid);
        } else if (method.equals("addCompanyCustom")) {
            Customer cu = custom(c);
            if (!cu.holderId.isEmpty()) throw new Fail("该客户已被领取");
            cu.holderId = me.id;
            cu.cateType = "1";
            cu.enterReason = "";
            return ret(cu.gid);
        } else if (method.equals("planList")) {
            List<Object> l = new ArrayList<Object>();
            for (Plan p : db.plans)
                if (p.companyId.equals(me.companyId) && p.title.contains(c.p("key")))
                    l.add(map("id", p.id, "title", p.title));
            return list(page(l, c));
        } else if (method.equals("noteList")) {
            List<Note> l = new ArrayList<Note>();
            for (Note n : db.notes)
                if (n.ownerId.equals(me.id) && (c.p("gid").isEmpty() || c.p("gid").equals(n.gid))) l.add(n);
            Collections.sort(l, new Comparator<Note>() {
                public int compare(Note a, Note b) {
                    return b.time.compareTo(a.time);
                }
            });
            List<Object> out = new ArrayList<Object>();
            for (Note n : page(l, c)) out.add(noteJson(n));
            return list(out);
        } else if (method.equals("noteDetail")) {
            return noteJson(note(c));
        } else if (method.equals("editNote")) {
            return editNote(c);
        } else if (method.equals("delNote")) {
            db.notes.remove(note(c));
            return ret(c.p("id"));
        } else if (method.equals("addTest")) {
            Plan p = db.plan(c.p("planId"));
            if (p == null || !p.companyId.equals(me.companyId)) throw new Fail("方案不存在");
            if (c.p("phone").trim().isEmpty()) throw new Fail("请输入手机号");
            Db.Trial t = new Db.Trial();
            t.planId = p.id;
            t.phone = c.p("phone").trim();
            t.accountId = me.id;
            t.time = now();
            db.trials.add(t);
            return ret(String.valueOf(db.trials.size()));
        } else if (method.equals("voiceList")) {
            Customer cu = custom(c);
            List<Object> l = new ArrayList<Object>();
            for (int i = 0; i < cu.call.size(); i++) {
                Line ln = cu.call.get(i);
                List<Object> other = new ArrayList<Object>();
                for (Other o : ln.other) other.add(map("value", s(o.value)));
                l.add(map("type", s(ln.type), "title", s(ln.title), "state", s(ln.state), "mached", s(ln.mached),
                        "url", "http://" + c.host + "/voice/" + cu.gid + "/" + i + ".wav", "other", other));
            }
            return list(l);
        } else if (method.equals("employeeList")) {
            List<Object> l = new ArrayList<Object>();
            for (Account a : db.accounts)
                if (a.companyId.equals(me.companyId) && "0".equals(a.roleCode))
                    l.add(map("id", a.id, "name", a.name, "phone", a.phone));
            return list(page(l, c));
        } else if (method.equals("setEmployee")) {
            if (!owner(me)) throw new Fail("无权操作");
            Customer cu = custom(c);
            Account emp = db.account(c.p("empId"));
            if (emp == null || !emp.companyId.equals(me.companyId) || !"0".equals(emp.roleCode))
                throw new Fail("员工不存在");
            if (cu.holderId.isEmpty()) {
                cu.cateType = "1";
                cu.enterReason = "";
            }
            cu.holderId = emp.id;
            return ret(cu.gid);
        }
        throw new Fail("未知接口: " + method);
    }

    private Object login(Call c) {
        String phone = c.p("phone").trim();
        for (Account a : db.accounts) {
            if (!a.phone.equals(phone)) continue;
            if (!a.password.equalsIgnoreCase(c.p("password"))) break;
            if (!c.p("roleCode").isEmpty() && !c.p("roleCode").equals(a.roleCode)) throw new Fail("账号类型不正确");
            String verify = UUID.randomUUID().toString().replace("-", "");
            db.tokens.put(verify, a.id);
            return map("id", a.id, "verify", verify, "companyId", a.companyId, "roleCode", a.roleCode);
        }
        throw new Fail("账号或密码错误");
    }

    private Object customList(Call c) {
        boolean pool = c.p("type").equals("0");
        String cate = c.p("cateType");
        List<Customer> l = new ArrayList<Customer>();
        for (Customer cu : db.customers) {
            if (!cu.companyId.equals(c.me.companyId)) continue;
            if (pool ? !cu.holderId.isEmpty()
                    : cu.holderId.isEmpty() || !owner(c.me) && !cu.holderId.equals(c.me.id)) continue;
            String k = c.p("keyword");
            if (!k.isEmpty() && !cu.name.contains(k) && !cu.phone.contains(k)) continue;
            if (!c.p("empId").isEmpty() && !c.p("empId").equals(cu.holderId)) continue;
            if (!cate.isEmpty() && !(!pool && cate.equals("0")) && !cate.equals(cu.cateType)) continue;
            if (!c.p("levelType").isEmpty() && !c.p("levelType").equals(cu.levelType)) continue;
            if (!c.p("hangUp").isEmpty() && !c.p("hangUp").equals(cu.hangUp)) continue;
            if (!c.p("planName").isEmpty() && !c.p("planName").equals(planName(cu))) continue;
            l.add(cu);
        }
        Collections.sort(l, new Comparator<Customer>() {
            public int compare(Customer a, Customer b) {
                if (a.callTime2.isEmpty() != b.callTime2.isEmpty()) return a.callTime2.isEmpty() ? 1 : -1;
                return b.callTime2.compareTo(a.callTime2);
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (Customer cu : page(l, c)) out.add(customJson(cu));
        return list(out);
    }

    private Object editCustom(Call c) {
        String phone = c.p("phone").trim();
        if (phone.isEmpty()) throw new Fail("请输入手机号");
        Customer cu;
        if (c.p("gid").isEmpty()) {
            cu = new Customer();
            cu.gid = db.newId();
            cu.companyId = c.me.companyId;
            cu.holderId = c.me.id;
            cu.tyep = "1";
            cu.callTime2 = now();
            db.customers.add(cu);
        } else {
            cu = custom(c);
        }
        cu.name = c.p("name").trim();
        cu.phone = phone;
        cu.sex = c.p("sex").isEmpty() ? "0" : c.p("sex");
        String b = c.p("birthday").trim();
        cu.birthday = b.length() > 10 ? b.substring(0, 10) : b;
        cu.province = c.p("province");
        cu.city = c.p("city");
        cu.company = c.p("company");
        cu.position = c.p("position");
        cu.remark = c.p("remark");
        if (!c.p("cateType").isEmpty()) setCate(cu, c.p("cateType"), c.p("enterReason"));
        return ret(cu.gid);
    }

    private Object editNote(Call c) {
        Note n;
        if (c.p("id").isEmpty()) {
            n = new Note();
            n.id = db.newId();
            n.ownerId = c.me.id;
            db.notes.add(n);
        } else {
            n = note(c);
        }
        n.gid = c.p("gid");
        Customer cu = db.customer(n.gid);
        n.phone = c.p("phone").isEmpty() && cu != null ? cu.phone : c.p("phone");
        n.time = c.p("time").isEmpty() ? now() : c.p("time");
        n.notifyType = c.p("notifyType").isEmpty() ? "0" : c.p("notifyType");
        n.remark = c.p("remark");
        String col = c.p("color").trim().replace("#", "").toUpperCase();
        n.color = col.isEmpty() ? "" : "#" + col;
        return ret(n.id);
    }

    // ---------------------------------------------------------------- helpers

    private static boolean owner(Account a) {
        return "1".equals(a.roleCode);
    }

    /** the customer gid of the caller's company */
    private Customer custom(Call c) {
        Customer cu = db.customer(c.p("gid"));
        if (cu == null || !cu.companyId.equals(c.me.companyId)) throw new Fail("客户不存在");
        return cu;
    }

    /** the note id of the caller */
    private Note note(Call c) {
        Note n = db.note(c.p("id"));
        if (n == null || !n.ownerId.equals(c.me.id)) throw new Fail("便签不存在");
        return n;
    }

    /** sets the category; 0 无效 and -1 无意向 move the customer into the pool with the reason */
    private static void setCate(Customer cu, String cate, String reason) {
        cu.cateType = cate;
        if (cate.equals("0") || cate.equals("-1")) {
            cu.holderId = "";
            cu.enterReason = reason;
        }
    }

    private String planName(Customer cu) {
        Plan p = db.plan(cu.planId);
        return p == null ? "" : p.title;
    }

    private Map<String, Object> customJson(Customer cu) {
        Account h = db.account(cu.holderId);
        return map("gid", cu.gid, "name", cu.name, "phone", cu.phone, "sex", cu.sex, "birthday", cu.birthday,
                "province", cu.province, "city", cu.city, "company", cu.company, "position", cu.position,
                "remark", cu.remark, "cateType", cu.cateType, "levelType", cu.levelType, "planName", planName(cu),
                "callTime", daysAgo(cu.callTime2), "callTime2", cu.callTime2, "times", cu.times,
                "hangUp", cu.hangUp, "tyep", cu.tyep, "empName", h == null ? "" : h.name,
                "enterReason", cu.enterReason);
    }

    private Map<String, Object> noteJson(Note n) {
        Customer cu = db.customer(n.gid);
        return map("id", n.id, "gid", n.gid, "phone", n.phone, "empName", cu == null ? "" : cu.name,
                "planName", cu == null ? "" : planName(cu), "remark", n.remark, "time", n.time,
                "notifyType", n.notifyType, "color", n.color);
    }

    /** "今天" for today (or later), else "N天前"; "" without a time */
    public static String daysAgo(String time) {
        if (time == null || time.length() < 10) return "";
        long d = ChronoUnit.DAYS.between(LocalDate.parse(time.substring(0, 10)), LocalDate.now());
        return d <= 0 ? "今天" : d + "天前";
    }

    public static String now() {
        return LocalDateTime.now().format(Db.TIME);
    }

    /** that page of l (page from 1); no limit given: all of it */
    private static <T> List<T> page(List<T> l, Call c) {
        int page = Math.max(1, toInt(c.p("page"), 1)), limit = toInt(c.p("limit"), 0);
        if (limit <= 0) return l;
        int from = (int) Math.min(l.size(), (long) (page - 1) * limit);
        return l.subList(from, Math.min(l.size(), from + limit));
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static String s(String v) {
        return v == null ? "" : v;
    }

    private static Map<String, Object> ret(String id) {
        return map("id", id);
    }

    private static Map<String, Object> list(List<?> l) {
        return map("list", l);
    }

    /** a field whose value is null is left out, as a value the server does not have */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
