/*
 * Stand-in for the CRM server's customer side (crm/api/v1/users...): customer lists scoped by
 * role, search, create, detail and edit (also the detail of accounts and contacts: one id
 * space), avatars (imgUpdate / headImgs), contact titles, a customer's contacts, and its
 * relation network and competitors.
 */
package crmserver;

import crmserver.CrmServer.Binary;
import crmserver.CrmServer.Fail;
import crmserver.CrmServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.ids;
import static crmserver.CrmServer.obj;
import static crmserver.CrmServer.page;

class CustomerApi {
    static final Comparator<Db.Rec> NEWEST = (a, b) -> b.id - a.id;
    private final CrmServer srv;

    CustomerApi(CrmServer srv) {
        this.srv = srv;
        srv.route("GET", "users", "users", true, this::list);
        srv.route("POST", "users", null, true, this::create);
        srv.route("POST", "qryUsers", "users", true, this::query);
        srv.route("GET", "users/{}", null, true, this::detail);
        srv.route("PUT", "users/{}", null, true, this::update);
        srv.route("POST", "imgUpdate/{}", null, true, this::upload);
        srv.binary("headImgs/{}", true, this::avatar);
        srv.route("GET", "titles", null, true, r -> obj("titles", srv.db.titles));
        srv.route("GET", "users/{}/contacts", "contacts", true, r -> contacts(r, r.arg(0)));
        srv.route("POST", "users/{}/contacts", null, true, this::addContact);
        srv.route("GET", "users/{}/contacts/{}", null, true, this::contact);
        srv.route("PUT", "users/{}/contacts/{}", null, true, this::editContact);
        srv.route("POST", "qryContacts", "contacts", true, this::queryContacts);
        srv.route("GET", "users/{}/relations", "contacts", true, r -> relations(r, r.arg(0)));
        srv.route("POST", "qryRelations", "contacts", true, r -> relations(r, r.i("id", 0)));
        srv.route("POST", "users/{}/relations", null, true, this::link);
        srv.route("DELETE", "users/{}/relations/{}", null, true, this::unlink);
    }

    Map<String, Object> row(Db.Partner c) {
        return obj("user_id", c.id, "name", c.name, "is_company", c.is_company, "phone", c.phone, "mobile", c.mobile,
                "email", c.email, "location", c.location, "charge_id", c.charge_id, "charge_name", srv.db.nameOf(c.charge_id));
    }

    private List<Object> rows(List<Db.Partner> list) {
        list.sort(NEWEST);
        List<Object> rows = new ArrayList<>();
        for (Db.Partner c : list) rows.add(row(c));
        return rows;
    }

    /** GET users: the customers in charge of the role/id scope (own ones without role), by name. */
    private Object list(Req r) throws Fail {
        Set<Integer> scope = srv.db.scope(r.p("role"), r.i("id", 0), r.me);
        List<Db.Partner> found = new ArrayList<>();
        for (Db.Partner c : srv.db.customers) if (Db.in(scope, c.charge_id) && Db.match(c.name, r.p("name"))) found.add(c);
        return page(r, rows(found), "users", 20);
    }

    /**
     * qryUsers: every customer by name; with id and type, those that customer id has not yet linked
     * as type. The customer itself stays in the list: the app refuses it when it is ticked.
     */
    private Object query(Req r) throws Fail {
        int id = r.i("id", 0);
        String type = r.s("type");
        if (id > 0) checkType(type);
        List<Db.Partner> found = new ArrayList<>();
        for (Db.Partner c : srv.db.customers) {
            if (!Db.match(c.name, r.p("name"))) continue;
            if (id > 0 && linked(srv.db.relations, id, c.id, type)) continue;
            found.add(c);
        }
        return page(r, rows(found), "users", 20);
    }

    static void checkType(String type) throws Fail {
        if (!type.equals("competitor") && !type.equals("relation")) throw fail(21, "关联类型应为 competitor 或 relation");
    }

    static boolean linked(List<Db.Link> links, int ori, int dst, String type) {
        for (Db.Link l : links) if (l.ori_id == ori && l.dst_id == dst && l.type.equals(type)) return true;
        return false;
    }

    /** Adds one link per dst id; code 23 (and no change) when any of them exists already. */
    static List<Integer> addLinks(List<Db.Link> links, int ori, List<Integer> dsts, String type) throws Fail {
        for (int d : dsts) if (linked(links, ori, d, type)) throw fail(23, "已关联过，请勿重复关联");
        List<Integer> made = new ArrayList<>();
        for (int d : dsts) {
            Db.Link l = new Db.Link();
            l.id = Db.nextId(links);
            l.ori_id = ori;
            l.dst_id = d;
            l.type = type;
            links.add(l);
            made.add(l.id);
        }
        return made;
    }

    private Object create(Req r) throws Fail {
        Db.Partner c = new Db.Partner();
        apply(c, r, true);
        c.id = srv.db.newPartnerId();
        c.charge_id = r.me.id;
        srv.db.customers.add(c);
        return obj("id", c.id);
    }

    private Object update(Req r) throws Fail {
        Db.Partner c = srv.db.customer(r.arg(0));
        if (c == null) throw fail(22, "客户不存在");
        apply(c, r, false);
        return obj("id", c.id);
    }

    /** Copies the customer fields that were sent, checking them first. */
    private void apply(Db.Partner c, Req r, boolean create) throws Fail {
        if ((create || r.has("name")) && r.s("name").isEmpty()) throw fail(21, "请输入名称");
        String co = r.s("is_company");
        if (r.has("is_company") && !co.matches("t|f|true|false")) throw fail(21, "is_company 应为 t 或 f");
        Integer province = r.opt("province");
        if (province != null && province != 0 && Db.byId(srv.db.provinces, province) == null) throw fail(21, "省份不存在: " + province);
        if (!r.s("partner_type").matches("(partner_type([1-9]|1[0-2]))?")) throw fail(21, "客户类型无效: " + r.s("partner_type"));
        if (!r.s("partner_category").matches("(partner_category[124]|partner_classify3)?")) throw fail(21, "公司类型无效: " + r.s("partner_category"));
        String birthday = r.s("crm_birthday");
        if (!birthday.isEmpty() && !NoteApi.isDate(birthday)) throw fail(21, "生日格式应为 yyyy-MM-dd");
        if (r.has("name")) c.name = r.s("name");
        if (r.has("is_company")) c.is_company = co.startsWith("t");
        if (province != null) c.province = province;
        if (r.has("phone")) c.phone = r.s("phone");
        if (r.has("mobile")) c.mobile = r.s("mobile");
        if (r.has("email")) c.email = r.s("email");
        if (r.has("website")) c.website = r.s("website");
        if (r.has("location")) c.location = r.s("location");
        if (r.has("comment")) c.comment = r.s("comment");
        if (r.has("partner_type")) c.partner_type = r.s("partner_type");
        if (r.has("partner_category")) c.partner_category = r.s("partner_category");
        if (r.has("crm_weixin")) c.crm_weixin = r.s("crm_weixin");
        if (r.has("crm_qq")) c.crm_qq = r.s("crm_qq");
        if (r.has("crm_birthday")) c.crm_birthday = birthday;
    }

    /** users/{id}: any partner (customer, account or contact); every string non-null. */
    private Object detail(Req r) throws Fail {
        Db db = srv.db;
        Db.Partner p = db.partner(r.arg(0));
        if (p == null) throw fail(22, "用户不存在");
        int teamOf = db.account(p.id) != null ? p.team_id : db.account(p.charge_id) != null ? db.account(p.charge_id).team_id : 0;
        return obj("user_id", p.id, "name", p.name, "is_company", p.is_company ? "t" : "f", "phone", p.phone,
                "mobile", p.mobile, "email", p.email, "website", p.website, "crm_weixin", p.crm_weixin, "crm_qq", p.crm_qq,
                "crm_birthday", p.crm_birthday, "location", p.location, "province", db.named(db.provinces, p.province),
                "province_id", p.province, "partner_type", p.partner_type, "partner_category", p.partner_category,
                "comment", p.comment, "charge_id", p.charge_id > 0 ? String.valueOf(p.charge_id) : "",
                "charge_name", db.nameOf(p.charge_id), "team_name", db.teamName(teamOf), "role", p.role,
                "parent_id", p.parent_id, "parent_name", db.nameOf(p.parent_id));
    }

    private Object upload(Req r) throws Fail {
        int id = r.arg(0);
        if (srv.db.partner(id) == null) throw fail(22, "用户不存在");
        if (r.file == null || r.file.length == 0) throw fail(21, "请上传图片 (file)");
        Db.Avatar a = new Db.Avatar();
        a.bytes = r.file;
        a.type = r.fileType;
        srv.db.avatars.put(id, a);
        return obj("user_id", id, "size", r.file.length);
    }

    private Object avatar(Req r) throws Fail {
        Db.Avatar a = srv.db.avatars.get(r.arg(0));
        if (a == null) throw fail(22, "没有头像");
        return new Binary(a.bytes, a.type, null);
    }

    // ---- contacts of a customer

    private Db.Partner customer(int id) throws Fail {
        Db.Partner c = srv.db.customer(id);
        if (c == null) throw fail(22, "客户不存在");
        return c;
    }

    private Map<String, Object> contactRow(Db.Partner c) {
        return obj("user_id", c.id, "name", c.name, "function", c.function, "email", c.email, "phone", c.phone,
                "mobile", c.mobile, "parent_id", c.parent_id, "parent_name", srv.db.nameOf(c.parent_id));
    }

    private Object contacts(Req r, int uid) throws Fail {
        customer(uid);
        List<Object> rows = new ArrayList<>();
        for (Db.Partner c : srv.db.contacts) if (c.parent_id == uid && Db.match(c.name, r.p("name"))) rows.add(contactRow(c));
        return page(r, rows, "contacts", 20);
    }

    /** qryContacts: contacts by name (of customer id when sent), and the customers by that name. */
    private Object queryContacts(Req r) throws Fail {
        int id = r.i("id", 0);
        List<Object> rows = new ArrayList<>(), users = new ArrayList<>();
        for (Db.Partner c : srv.db.contacts)
            if ((id == 0 || c.parent_id == id) && Db.match(c.name, r.p("name"))) rows.add(contactRow(c));
        for (Db.Partner c : srv.db.customers) if (Db.match(c.name, r.p("name"))) users.add(contactRow(c));
        Map<String, Object> out = page(r, rows, "contacts", 20);
        out.put("users", users);
        return out;
    }

    /** One contact by its own id; a customer id of 0 means any customer. */
    private Object contact(Req r) throws Fail {
        Db.Partner c = srv.db.contact(r.arg(1));
        if (c == null || (r.arg(0) != 0 && c.parent_id != r.arg(0))) throw fail(22, "联系人不存在");
        Map<String, Object> out = contactRow(c);
        out.put("title", srv.db.named(srv.db.titles, c.title));
        out.put("title_id", c.title);
        out.put("comment", c.comment);
        return out;
    }

    private Object addContact(Req r) throws Fail {
        Db.Partner c = new Db.Partner();
        c.parent_id = customer(r.arg(0)).id;
        applyContact(c, r, true);
        c.id = srv.db.newPartnerId();
        srv.db.contacts.add(c);
        return obj("id", c.id);
    }

    private Object editContact(Req r) throws Fail {
        Db.Partner c = srv.db.contact(r.arg(1));
        if (c == null || (r.arg(0) != 0 && c.parent_id != r.arg(0))) throw fail(22, "联系人不存在");
        applyContact(c, r, false);
        return obj("id", c.id);
    }

    private void applyContact(Db.Partner c, Req r, boolean create) throws Fail {
        if ((create || r.has("name")) && r.s("name").isEmpty()) throw fail(21, "请输入联系人姓名");
        Integer title = r.opt("title");
        if (title != null && title != 0 && Db.byId(srv.db.titles, title) == null) throw fail(21, "称谓不存在: " + title);
        if (r.has("name")) c.name = r.s("name");
        if (title != null) c.title = title;
        if (r.has("function")) c.function = r.s("function");
        if (r.has("email")) c.email = r.s("email");
        if (r.has("phone")) c.phone = r.s("phone");
        if (r.has("mobile")) c.mobile = r.s("mobile");
        if (r.has("comment")) c.comment = r.s("comment");
    }

    // ---- relation network and competitors of a customer

    private Object relations(Req r, int uid) throws Fail {
        Db db = srv.db;
        Db.Partner ori = customer(uid);
        String type = r.s("type");
        if (!type.isEmpty()) checkType(type);
        List<Db.Link> links = new ArrayList<>(db.relations);
        links.sort(NEWEST);
        List<Object> rows = new ArrayList<>();
        for (Db.Link l : links) {
            Db.Partner d = db.partner(l.dst_id);
            if (l.ori_id != uid || d == null || !(type.isEmpty() || l.type.equals(type)) || !Db.match(d.name, r.p("name"))) continue;
            rows.add(obj("id", String.valueOf(l.id), "type", l.type, "ori_id", String.valueOf(uid), "ori_name", ori.name,
                    "dst_id", String.valueOf(d.id), "dst_name", d.name, "dst_email", d.email,
                    "is_customer", d.charge_id > 0, "parent_id", String.valueOf(uid)));
        }
        return page(r, rows, "contacts", 20);
    }

    private Object link(Req r) throws Fail {
        int uid = customer(r.arg(0)).id;
        String type = r.s("type");
        checkType(type);
        List<Integer> dsts = ids(r.p("dst_id"));
        if (dsts.isEmpty()) throw fail(21, "请选择要关联的客户");
        for (int d : dsts) {
            if (d == uid) throw fail(21, "不能关联自身");
            if (srv.db.customer(d) == null) throw fail(22, "客户不存在: " + d);
        }
        return obj("ids", addLinks(srv.db.relations, uid, dsts, type));
    }

    private Object unlink(Req r) throws Fail {
        Db.Link l = Db.byId(srv.db.relations, r.arg(1));
        if (l == null || l.ori_id != r.arg(0)) throw fail(22, "关联不存在");
        srv.db.relations.remove(l);
        return null;
    }
}
