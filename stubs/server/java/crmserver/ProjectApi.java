/*
 * Stand-in for the CRM server's project side (crm/api/v1/projects...): project lists scoped by
 * role, projects related to a customer, stages and build types, create/detail/edit, and the
 * contacts, relations and competitors linked to a project.
 */
package crmserver;

import crmserver.CrmServer.Fail;
import crmserver.CrmServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.ids;
import static crmserver.CrmServer.obj;
import static crmserver.CrmServer.page;

class ProjectApi {
    static final List<String> STATES = Arrays.asList("start", "require", "plan", "already", "upcoming", "win");
    static final String[] UNITS = {"main_unit", "construction_unit", "design_unit", "manufacturer_unit"};
    private final CrmServer srv;

    ProjectApi(CrmServer srv) {
        this.srv = srv;
        // literal paths before projects/{}
        srv.route("GET", "projects/stages", null, true, r -> obj("cur_page", 1, "psize", 1, "size", srv.db.stages.size(), "stages", srv.db.stages));
        srv.route("GET", "projects/buildTypes", null, true, r -> obj("cur_page", 1, "psize", 1, "size", srv.db.buildTypes.size(), "buildTypes", srv.db.buildTypes));
        srv.route("GET", "projects", "projects", true, this::list);
        srv.route("POST", "projects", null, true, this::create);
        srv.route("POST", "qryProjectByUser", "projects", true, this::byUser);
        srv.route("GET", "projects/{}", null, true, r -> detail(project(r.arg(0))));
        srv.route("PUT", "projects/{}", null, true, this::update);
        srv.route("GET", "projects/{}/contacts", "contacts", true, r -> contacts(r, r.arg(0), true));
        srv.route("POST", "qryProContacts", "contacts", true, r -> contacts(r, r.i("id", 0), false));
        srv.route("POST", "projects/{}/contacts", null, true, this::addContacts);
        srv.route("GET", "projects/{}/relations", "items", true, this::relations);
        srv.route("POST", "qryProRelationUsers", "items", true, this::candidates);
        srv.route("POST", "projects/{}/relations", null, true, this::link);
        srv.route("DELETE", "projects/{}/relations/{}", null, true, this::unlink);
    }

    private Db.Project project(int id) throws Fail {
        Db.Project p = Db.byId(srv.db.projects, id);
        if (p == null) throw fail(22, "项目不存在");
        return p;
    }

    private List<Object> rows(List<Db.Project> list) {
        list.sort(CustomerApi.NEWEST);
        List<Object> rows = new ArrayList<>();
        for (Db.Project p : list)
            rows.add(obj("pro_id", p.id, "name", p.name, "charge_id", p.charge_id, "charge_name", srv.db.nameOf(p.charge_id),
                    "location", p.location, "project_state", p.project_state, "create_date", p.create_date));
        return rows;
    }

    private Object list(Req r) throws Fail {
        Set<Integer> scope = srv.db.scope(r.p("role"), r.i("id", 0), r.me);
        List<Db.Project> found = new ArrayList<>();
        for (Db.Project p : srv.db.projects) if (Db.in(scope, p.charge_id) && Db.match(p.name, r.p("name"))) found.add(p);
        return page(r, rows(found), "projects", 20);
    }

    private static int[] units(Db.Project p) {
        return new int[]{p.main_unit, p.construction_unit, p.design_unit, p.manufacturer_unit};
    }

    /** Projects related to partner user_id: as a unit, a linked relation/competitor, by a linked contact, or in charge. */
    private Object byUser(Req r) throws Fail {
        Db db = srv.db;
        int uid = r.i("user_id", 0);
        if (db.partner(uid) == null) throw fail(22, "客户不存在");
        List<Db.Project> found = new ArrayList<>();
        for (Db.Project p : db.projects) {
            boolean rel = p.charge_id == uid;
            for (int u : units(p)) rel |= u == uid;
            for (Db.Link l : db.project_relations) rel |= l.ori_id == p.id && l.dst_id == uid;
            for (Db.Link l : db.project_contacts) {
                Db.Partner c = db.contact(l.dst_id);
                rel |= l.ori_id == p.id && c != null && (c.id == uid || c.parent_id == uid);
            }
            if (rel) found.add(p);
        }
        return page(r, rows(found), "projects", 20);
    }

    private Object create(Req r) throws Fail {
        Db.Project p = new Db.Project();
        apply(p, r, true);
        p.id = Db.nextId(srv.db.projects);
        if (!r.has("charge_id")) p.charge_id = r.me.id;
        p.create_date = Db.today();
        srv.db.projects.add(p);
        return obj("id", p.id);
    }

    private Object update(Req r) throws Fail {
        Db.Project p = project(r.arg(0));
        apply(p, r, false);
        return obj("id", p.id);
    }

    private static String number(Req r, String key, String old) throws Fail {
        if (!r.has(key)) return old;
        String v = r.s(key);
        if (v.isEmpty()) return "0";
        try {
            Double.parseDouble(v);
            return v;
        } catch (NumberFormatException e) {
            throw fail(21, "数值格式错误: " + key + "=" + v);
        }
    }

    private int ref(Req r, String key, int old, List<Db.Named> table, boolean customer) throws Fail {
        Integer id = r.opt(key);
        if (id == null) return old;
        if (id != 0 && (customer ? srv.db.customer(id) == null : Db.byId(table, id) == null)) throw fail(22, "不存在的 " + key + ": " + id);
        return id;
    }

    private static String date(Req r, String key, String old) throws Fail {
        if (!r.has(key)) return old;
        if (!r.s(key).isEmpty() && !NoteApi.isDate(r.s(key))) throw fail(21, key + " 格式应为 yyyy-MM-dd");
        return r.s(key);
    }

    /** Copies the project fields that were sent, all checked before any is changed. */
    private void apply(Db.Project p, Req r, boolean create) throws Fail {
        if ((create || r.has("name")) && r.s("name").isEmpty()) throw fail(21, "请输入项目名称");
        if ((create || r.has("location")) && r.s("location").isEmpty()) throw fail(21, "请输入项目地址");
        if (r.has("project_state") && !r.s("project_state").isEmpty() && !STATES.contains(r.s("project_state")))
            throw fail(21, "项目状态无效: " + r.s("project_state"));
        Integer charge = r.opt("charge_id");
        if (charge != null && charge != 0 && srv.db.partner(charge) == null) throw fail(22, "负责人不存在: " + charge);
        String area = number(r, "covered_area", p.covered_area), revenue = number(r, "planned_revenue", p.planned_revenue);
        String points = number(r, "total_points", p.total_points);
        String finish = date(r, "finish_date", p.finish_date), min = date(r, "min_date", p.min_date);
        int stage = ref(r, "project_stage", p.project_stage, srv.db.stages, false);
        int type = ref(r, "building_type", p.building_type, srv.db.buildTypes, false);
        int[] units = units(p);
        for (int k = 0; k < 4; k++) units[k] = ref(r, UNITS[k], units[k], null, true);

        if (r.has("name")) p.name = r.s("name");
        if (r.has("location")) p.location = r.s("location");
        if (r.has("comment")) p.comment = r.s("comment");
        if (r.has("project_state")) p.project_state = r.s("project_state");
        if (r.has("unify")) p.unify = r.s("unify");
        if (charge != null) p.charge_id = charge;
        p.covered_area = area;
        p.planned_revenue = revenue;
        p.total_points = points;
        p.finish_date = finish;
        p.min_date = min;
        p.project_stage = stage;
        p.building_type = type;
        p.main_unit = units[0];
        p.construction_unit = units[1];
        p.design_unit = units[2];
        p.manufacturer_unit = units[3];
        for (int k = 0; k < 6; k++) {
            if (r.has("points" + (k + 1))) p.points[k] = r.s("points" + (k + 1));
            if (r.has("brand" + (k + 1))) p.brands[k] = r.s("brand" + (k + 1));
        }
    }

    /** The detail: every value a String, "" when empty; stage and build type by name. */
    private Map<String, Object> detail(Db.Project p) {
        Db db = srv.db;
        Map<String, Object> m = obj("pro_id", String.valueOf(p.id), "name", p.name, "location", p.location,
                "covered_area", p.covered_area, "planned_revenue", p.planned_revenue, "total_points", p.total_points,
                "comment", p.comment, "project_state", p.project_state, "project_stage", db.named(db.stages, p.project_stage),
                "building_type", db.named(db.buildTypes, p.building_type),
                "charge_id", p.charge_id > 0 ? String.valueOf(p.charge_id) : "", "charge_name", db.nameOf(p.charge_id),
                "finish_date", p.finish_date, "min_date", p.min_date, "create_date", p.create_date, "unify", p.unify);
        int[] units = units(p);
        for (int k = 0; k < 4; k++) {
            m.put(UNITS[k], db.nameOf(units[k]));
            m.put(UNITS[k] + "_id", units[k] > 0 ? String.valueOf(units[k]) : "");
        }
        for (int k = 0; k < 6; k++) {
            m.put("points" + (k + 1), p.points[k]);
            m.put("brand" + (k + 1), p.brands[k]);
        }
        return m;
    }

    // ---- contacts linked to a project

    /** Linked (or, for qryProContacts, linkable) contacts; cpy_id is "" when the caller may not see that customer. */
    private Object contacts(Req r, int pid, boolean linkedOnes) throws Fail {
        Db db = srv.db;
        project(pid);
        Set<Integer> mine = db.ownScope(r.me);
        List<Object> rows = new ArrayList<>();
        List<Db.Partner> all = new ArrayList<>(db.contacts);
        all.sort(CustomerApi.NEWEST);
        for (Db.Partner c : all) {
            if (CustomerApi.linked(db.project_contacts, pid, c.id, "") != linkedOnes || !Db.match(c.name, r.p("name"))) continue;
            Db.Partner cpy = db.customer(c.parent_id);
            boolean visible = cpy != null && Db.in(mine, cpy.charge_id);
            rows.add(obj("user_id", String.valueOf(c.id), "name", c.name, "email", c.email, "phone", c.phone, "mobile", c.mobile,
                    "cpy_id", visible ? String.valueOf(cpy.id) : "", "cpy_name", db.nameOf(c.parent_id)));
        }
        return page(r, rows, "contacts", 20);
    }

    private Object addContacts(Req r) throws Fail {
        int pid = project(r.arg(0)).id;
        List<Integer> ids = ids(r.p("partner_id"));
        if (ids.isEmpty()) throw fail(21, "请选择联系人");
        for (int id : ids) if (srv.db.contact(id) == null) throw fail(22, "联系人不存在: " + id);
        return obj("ids", CustomerApi.addLinks(srv.db.project_contacts, pid, ids, ""));
    }

    // ---- relations and competitors of a project

    private Object relations(Req r) throws Fail {
        Db db = srv.db;
        int pid = project(r.arg(0)).id;
        String type = r.s("type");
        if (!type.isEmpty()) CustomerApi.checkType(type);
        List<Db.Link> links = new ArrayList<>(db.project_relations);
        links.sort(CustomerApi.NEWEST);
        List<Object> rows = new ArrayList<>();
        for (Db.Link l : links) {
            Db.Partner d = db.partner(l.dst_id);
            if (l.ori_id != pid || d == null || !(type.isEmpty() || l.type.equals(type)) || !Db.match(d.name, r.p("name"))) continue;
            rows.add(obj("rid", l.id, "type", l.type, "user_id", d.id, "user_name", d.name, "user_email", d.email,
                    "is_customer", d.charge_id > 0));
        }
        return page(r, rows, "items", 20);
    }

    /** Customers that project pid can still link as type. */
    private Object candidates(Req r) throws Fail {
        int pid = project(r.i("pid", 0)).id;
        String type = r.s("type");
        CustomerApi.checkType(type);
        List<Db.Partner> all = new ArrayList<>(srv.db.customers);
        all.sort(CustomerApi.NEWEST);
        List<Object> rows = new ArrayList<>();
        for (Db.Partner c : all)
            if (!CustomerApi.linked(srv.db.project_relations, pid, c.id, type) && Db.match(c.name, r.p("name")))
                rows.add(obj("user_id", c.id, "name", c.name, "email", c.email));
        return page(r, rows, "items", 20);
    }

    private Object link(Req r) throws Fail {
        int pid = project(r.arg(0)).id;
        String type = r.s("type");
        CustomerApi.checkType(type);
        List<Integer> ids = ids(r.p("dst_ids"));
        if (ids.isEmpty()) throw fail(21, "请选择要关联的客户");
        for (int id : ids) if (srv.db.customer(id) == null) throw fail(22, "客户不存在: " + id);
        return obj("ids", CustomerApi.addLinks(srv.db.project_relations, pid, ids, type));
    }

    private Object unlink(Req r) throws Fail {
        Db.Link l = Db.byId(srv.db.project_relations, r.arg(1));
        if (l == null || l.ori_id != r.arg(0)) throw fail(22, "关联不存在");
        srv.db.project_relations.remove(l);
        return null;
    }
}
