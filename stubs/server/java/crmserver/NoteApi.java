/*
 * Stand-in for the CRM server's notes ("infoTracks"): comments written by salespeople on a
 * customer (type user) or a project (type project). Traces of one customer or project, notes
 * by author scope (role/id), notes by date range, one note's detail, single and batch create.
 */
package crmserver;

import crmserver.CrmServer.Fail;
import crmserver.CrmServer.Req;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.ids;
import static crmserver.CrmServer.obj;
import static crmserver.CrmServer.page;

class NoteApi {
    private final CrmServer srv;

    NoteApi(CrmServer srv) {
        this.srv = srv;
        srv.route("GET", "infoTracks", "msgs", true, this::byAuthors);
        srv.route("GET", "infoTracks/{}", "msgs", true, this::traces);
        srv.route("GET", "infoTracks/{}/details", null, true, r -> row(note(r.arg(0))));
        srv.route("POST", "infoTracks", null, true, this::create);
        srv.route("POST", "batchTracks", null, true, this::batch);
        srv.route("POST", "qryAllLogByTime", "msgs", true, this::byTime);
    }

    static boolean isDate(String s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            return s.length() == 10 && f.parse(s) != null;
        } catch (ParseException e) {
            return false;
        }
    }

    private Db.Note note(int id) throws Fail {
        Db.Note n = Db.byId(srv.db.notes, id);
        if (n == null) throw fail(22, "日志不存在");
        return n;
    }

    /** The name of a note's subject; null when the customer or project does not exist. */
    private String subject(String type, int id) {
        if ("project".equals(type)) {
            Db.Project p = Db.byId(srv.db.projects, id);
            return p == null ? null : p.name;
        }
        Db.Partner c = "user".equals(type) ? srv.db.partner(id) : null;
        return c == null ? null : c.name;
    }

    private Map<String, Object> row(Db.Note n) {
        String subject = subject(n.type, n.res_id);
        return obj("id", n.id, "author_id", n.author_id, "name", srv.db.nameOf(n.author_id), "time", n.time, "msg", n.msg,
                "subject_name", subject == null ? "" : subject, "type", n.type, "res_id", n.res_id);
    }

    /** Newest first; each row made by `traces` (author id as id) or as a note row. */
    private Object paged(Req r, List<Db.Note> found, boolean traces) throws Fail {
        found.sort((a, b) -> a.time.equals(b.time) ? b.id - a.id : b.time.compareTo(a.time));
        List<Object> rows = new ArrayList<>();
        for (Db.Note n : found) {
            Map<String, Object> m = row(n);
            if (traces) {
                m.put("msg_id", n.id);
                m.put("id", n.author_id);  // the app loads the avatar by this id
            }
            rows.add(m);
        }
        return page(r, rows, "msgs", 20);
    }

    private static boolean comment(Req r) {
        return r.s("message_type").isEmpty() || r.s("message_type").equals("comment");
    }

    /** infoTracks/{id}?type=user|project: the comments on that customer or project. */
    private Object traces(Req r) throws Fail {
        String type = r.has("type") ? r.s("type") : "user";
        int id = r.arg(0);
        if (subject(type, id) == null) throw fail(22, "project".equals(type) ? "项目不存在" : "客户不存在");
        List<Db.Note> found = new ArrayList<>();
        for (Db.Note n : srv.db.notes) if (n.type.equals(type) && n.res_id == id && comment(r)) found.add(n);
        return paged(r, found, true);
    }

    /** infoTracks?id&role&type: the comments written by the role/id scope (own ones without role). */
    private Object byAuthors(Req r) throws Fail {
        Set<Integer> scope = srv.db.scope(r.p("role"), r.i("id", 0), r.me);
        String type = r.s("type");
        List<Db.Note> found = new ArrayList<>();
        for (Db.Note n : srv.db.notes)
            if (Db.in(scope, n.author_id) && (type.isEmpty() || type.equals("all") || type.equals(n.type)) && comment(r)) found.add(n);
        return paged(r, found, false);
    }

    /** qryAllLogByTime: the comments of the caller's scope written from s_time to e_time (days, inclusive). */
    private Object byTime(Req r) throws Fail {
        String from = r.has("s_time") ? r.s("s_time") : Db.today(), to = r.has("e_time") ? r.s("e_time") : Db.today();
        if (!isDate(from) || !isDate(to)) throw fail(21, "日期格式应为 yyyy-MM-dd");
        if (from.compareTo(to) > 0) throw fail(21, "请设置正确的时间段");
        Set<Integer> scope = srv.db.ownScope(r.me);
        List<Db.Note> found = new ArrayList<>();
        for (Db.Note n : srv.db.notes) {
            String day = n.time.substring(0, Math.min(10, n.time.length()));
            if (Db.in(scope, n.author_id) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) found.add(n);
        }
        return paged(r, found, false);
    }

    private int add(Db.Partner author, String type, int id, String body) {
        Db.Note n = new Db.Note();
        n.id = Db.nextId(srv.db.notes);
        n.author_id = author.id;
        n.type = type;
        n.res_id = id;
        n.msg = body;
        n.time = Db.now();
        srv.db.notes.add(n);
        return n.id;
    }

    private Object create(Req r) throws Fail {
        String type = r.s("type"), body = r.p("body") == null ? "" : r.p("body");
        if (body.trim().isEmpty()) throw fail(21, "请输入内容");
        if (!type.equals("user") && !type.equals("project")) throw fail(21, "type 应为 user 或 project");
        List<Integer> ids = ids(r.p("id"));
        if (ids.size() != 1 || subject(type, ids.get(0)) == null) throw fail(22, "关联的客户或项目不存在");
        return obj("msg_id", add(r.me, type, ids.get(0), body));
    }

    private Object batch(Req r) throws Fail {
        String body = r.p("body") == null ? "" : r.p("body");
        if (body.trim().isEmpty()) throw fail(21, "请输入内容");
        List<Integer> users = ids(r.p("user_ids")), projects = ids(r.p("pro_ids"));
        if (users.isEmpty() && projects.isEmpty()) throw fail(21, "请选择关联客户或项目");
        for (int u : users) if (subject("user", u) == null) throw fail(22, "客户不存在: " + u);
        for (int p : projects) if (subject("project", p) == null) throw fail(22, "项目不存在: " + p);
        List<Integer> made = new ArrayList<>();
        for (int u : users) made.add(add(r.me, "user", u, body));
        for (int p : projects) made.add(add(r.me, "project", p, body));
        return obj("msg_ids", made);
    }
}
