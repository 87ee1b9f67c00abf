// The small working replacement of the app's backend server: its data, loaded from seed.json.
package stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data, loaded from the seed file with Gson. Plain public objects: tests may read and
 * change them in-process (synchronize on the Db while the server runs).
 */
public class Db {
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** the day the seed's times were written for; on load every seed time moves by (today - seedDate) */
    public String seedDate = "";
    public List<Company> companies = new ArrayList<Company>();
    public List<Account> accounts = new ArrayList<Account>();
    public List<Plan> plans = new ArrayList<Plan>();
    public List<Customer> customers = new ArrayList<Customer>();
    public List<Note> notes = new ArrayList<Note>();
    public List<Trial> trials = new ArrayList<Trial>();
    /** verify token -> account id */
    public Map<String, String> tokens = new HashMap<String, String>();
    /** last id handed out; new ids are ++seq */
    public int seq;

    public static class Company {
        public String id, name;
    }

    public static class Account {
        /** password: lowercase hex MD5; roleCode "1" 商户 (owner), "0" 经理 (salesperson) */
        public String id, companyId, roleCode, name, phone, password;
    }

    public static class Plan {
        public String id, companyId, title;
    }

    public static class Customer {
        /** holderId: the account holding it, "" = in the pool (公海) */
        public String gid, companyId, holderId = "", planId = "";
        public String name = "", phone = "", sex = "0", birthday = "", province = "", city = "", company = "",
                position = "", remark = "", cateType = "1", levelType = "", callTime2 = "", times = "",
                hangUp = "0", tyep = "0", enterReason = "";
        /** the lines of the last call, in order */
        public List<Line> call = new ArrayList<Line>();
    }

    public static class Line {
        /** type "1": the plan's own line, "0": the customer's reply; state "-1" matched nothing, "0" matched */
        public String type = "1", title = "", state = "0", mached = "";
        public List<Other> other = new ArrayList<Other>();
    }

    public static class Other {
        public String value;
    }

    public static class Note {
        /** ownerId: the account whose note it is */
        public String id, ownerId, gid = "", phone = "", remark = "", time = "", notifyType = "0", color = "";
    }

    /** a trial-call request (addTest) */
    public static class Trial {
        public String planId, phone, accountId, time;
    }

    public static Db load(String path) throws Exception {
        Reader r = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8);
        Db db;
        try {
            db = new Gson().fromJson(r, Db.class);
        } finally {
            r.close();
        }
        if (db.seedDate != null && !db.seedDate.isEmpty()) {
            long days = ChronoUnit.DAYS.between(LocalDate.parse(db.seedDate), LocalDate.now());
            for (Customer c : db.customers) c.callTime2 = shift(c.callTime2, days);
            for (Note n : db.notes) n.time = shift(n.time, days);
            for (Trial t : db.trials) t.time = shift(t.time, days);
            db.seedDate = LocalDate.now().toString();
        }
        for (Account a : db.accounts) db.seq = Math.max(db.seq, num(a.id));
        for (Plan p : db.plans) db.seq = Math.max(db.seq, num(p.id));
        for (Customer c : db.customers) db.seq = Math.max(db.seq, num(c.gid));
        for (Note n : db.notes) db.seq = Math.max(db.seq, num(n.id));
        return db;
    }

    private static String shift(String time, long days) {
        if (time == null || time.length() < 19) return time;
        return LocalDateTime.parse(time, TIME).plusDays(days).format(TIME);
    }

    private static int num(String id) {
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {
            return 0;
        }
    }

    public String newId() {
        return String.valueOf(++seq);
    }

    public Account account(String id) {
        for (Account a : accounts) if (a.id.equals(id)) return a;
        return null;
    }

    public Plan plan(String id) {
        for (Plan p : plans) if (p.id.equals(id)) return p;
        return null;
    }

    public Customer customer(String gid) {
        for (Customer c : customers) if (c.gid.equals(gid)) return c;
        return null;
    }

    public Note note(String id) {
        for (Note n : notes) if (n.id.equals(id)) return n;
        return null;
    }
}
