/*
 * Stand-in for the CRM server's database. The records live in memory: they are read from the
 * seed file (stubs/server/seed.json) at start, and the API classes change them in place. The
 * transient fields hold what the server gathers while running (sessions, uploaded avatars,
 * SMS codes, packages); a reset builds a fresh Db from the seed, so they go too.
 */
package crmserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Db {
    /** Every record has an id, unique within its list. */
    static class Rec { int id; }

    /** One id space for sales accounts, customers (companies or persons) and customers' contacts. */
    static class Partner extends Rec {
        String name = "", phone = "", mobile = "", email = "", comment = "";
        // accounts
        int uid, team_id;
        String login = "", password = "", role = "";
        // customers: charge_id is the responsible salesperson (0: none, a company we only track)
        boolean is_company;
        int charge_id, province;
        String website = "", crm_weixin = "", crm_qq = "", crm_birthday = "", location = "";
        String partner_type = "", partner_category = "";
        // contacts: parent_id is the customer, title a Named id
        int parent_id, title;
        String function = "";
    }

    static class Named extends Rec { String name = ""; }

    static class Team extends Rec { String name = ""; int leader_id; }

    /** A link: customer relation (ori customer, dst customer), project contact (ori project,
     *  dst contact) or project relation (ori project, dst customer); type competitor/relation. */
    static class Link extends Rec { int ori_id, dst_id; String type = ""; }

    static class Project extends Rec {
        int project_stage, building_type, charge_id;
        int main_unit, construction_unit, design_unit, manufacturer_unit;
        String name = "", location = "", comment = "", project_state = "", unify = "False";
        String covered_area = "0", planned_revenue = "0", total_points = "0";
        String finish_date = "", min_date = "", create_date = "";
        String[] points = {"", "", "", "", "", ""}, brands = {"", "", "", "", "", ""};
    }

    static class Line {
        String product = "", subsection = "", unit = "", explain = "";
        int qty, delivered, invoiced;
        double price, discount = 1, tax;  // tax: percent
    }

    static class Order extends Rec {
        int customer_id, sale_id;
        String contact_no = "", state = "draft", order_date = "", confirm_date = "";
        String invoice_address = "", delivery_address = "", payment_provision = "false";
        String price_list = "CNY", invoice_status = "no", warehouse = "", delivered_strategy = "direct";
        boolean trade_terms;
        List<Line> lines = new ArrayList<>();
    }

    /** A comment (note, trace) by author_id on a customer (type user) or project (type project). */
    static class Note extends Rec { int author_id, res_id; String type = "user", msg = "", time = ""; }

    static class Version extends Rec { int code; String type = "android", name = "", file = ""; boolean flag; }

    static class Session { String token, session_id; int user_id; long expires; boolean ended; }

    static class Sms { String phone, code, unix; long expires; }

    static class Pack extends Rec { int owner_id; String name, time; List<String> children; }

    static class Avatar { byte[] bytes; String type; }

    // ---- records from the seed
    String company = "";
    List<Named> provinces = new ArrayList<>(), titles = new ArrayList<>();
    List<Named> stages = new ArrayList<>(), buildTypes = new ArrayList<>();
    List<Version> versions = new ArrayList<>();
    List<Team> teams = new ArrayList<>();
    List<Partner> accounts = new ArrayList<>(), customers = new ArrayList<>(), contacts = new ArrayList<>();
    List<Link> relations = new ArrayList<>(), project_contacts = new ArrayList<>(), project_relations = new ArrayList<>();
    List<Project> projects = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Note> notes = new ArrayList<>();

    // ---- state gathered while running
    transient File dir;
    transient Map<String, Session> sessions = new HashMap<>();
    transient Map<Integer, Avatar> avatars = new HashMap<>();
    transient List<Sms> sms = new ArrayList<>();
    transient List<String[]> smsLog = new ArrayList<>();   // {phone, code}: the SMS gateway's log
    transient Map<String, Long> verifiedPhones = new HashMap<>();
    transient List<Pack> packs = new ArrayList<>();

    static Db load(File seed) throws IOException {
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        Db db = new Gson().fromJson(text, Db.class);
        db.dir = seed.getAbsoluteFile().getParentFile();  // transient fields keep their initial values
        for (Note n : db.notes) n.time = relativeTime(n.time);
        return db;
    }

    /** Seed note times may be written "T-2 09:30:00": two days before today, at 09:30 (never later than now). */
    static String relativeTime(String t) {
        if (!t.startsWith("T")) return t;
        int sp = t.indexOf(' ');
        int days = sp > 1 ? Integer.parseInt(t.substring(1, sp)) : 0;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        String time = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + t.substring(sp < 0 ? t.length() : sp);
        return time.compareTo(now()) > 0 ? now() : time;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()); }

    static String today() { return now().substring(0, 10); }

    // ---- look-ups (the data is small: plain scans)
    static <T extends Rec> T byId(List<T> list, int id) {
        for (T t : list) if (t.id == id) return t;
        return null;
    }

    Partner account(int id) { return byId(accounts, id); }

    Partner customer(int id) { return byId(customers, id); }

    Partner contact(int id) { return byId(contacts, id); }

    Partner partner(int id) {
        Partner p = account(id);
        if (p == null) p = customer(id);
        return p != null ? p : contact(id);
    }

    String nameOf(int partnerId) {
        Partner p = partner(partnerId);
        return p == null ? "" : p.name;
    }

    String named(List<Named> list, int id) {
        Named n = byId(list, id);
        return n == null ? "" : n.name;
    }

    String teamName(int teamId) {
        Team t = byId(teams, teamId);
        return t == null ? "" : t.name;
    }

    Set<Integer> members(int teamId) {
        Set<Integer> ids = new HashSet<>();
        for (Partner a : accounts) if (a.team_id == teamId) ids.add(a.id);
        return ids;
    }

    int newPartnerId() {
        return Math.max(nextId(accounts), Math.max(nextId(customers), nextId(contacts)));
    }

    static int nextId(List<? extends Rec> list) {
        int max = 0;
        for (Rec r : list) max = Math.max(max, r.id);
        return max + 1;
    }

    /**
     * The salespeople whose records a role scope covers: saleman = that account, salegroup =
     * that team's members, salemanager = everybody (null); no role = the caller alone.
     */
    Set<Integer> scope(String role, int id, Partner me) throws CrmServer.Fail {
        if (role == null || role.isEmpty()) return Collections.singleton(me.id);
        switch (role) {
            case "saleman":
                return Collections.singleton(id > 0 ? id : me.id);
            case "salegroup":
                if (byId(teams, id > 0 ? id : me.team_id) == null) throw CrmServer.fail(22, "销售团队不存在");
                return members(id > 0 ? id : me.team_id);
            case "salemanager":
                return null;
            default:
                throw CrmServer.fail(21, "未知角色: " + role);
        }
    }

    /** The scope of the caller's own role: what a caller may see with no role/id sent. */
    Set<Integer> ownScope(Partner me) throws CrmServer.Fail {
        return scope(me.role, "salegroup".equals(me.role) ? me.team_id : me.id, me);
    }

    static boolean in(Set<Integer> scope, int salesId) { return scope == null || scope.contains(salesId); }

    /** Empty or absent query = no filter; otherwise a case-insensitive "contains". */
    static boolean match(String text, String q) {
        return q == null || q.trim().isEmpty() || text.toLowerCase().contains(q.trim().toLowerCase());
    }
}
