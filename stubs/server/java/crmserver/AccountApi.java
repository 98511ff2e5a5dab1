/*
 * Stand-in for the CRM server's account side: login/logout with tokens, password reset by SMS
 * (the SMS gateway is stood in for by stdout and a log), sales teams and their members, app
 * versions and the apk download, QR-code packages, and the /ticket.jsp news feed.
 */
package crmserver;

import crmserver.CrmServer.Bare;
import crmserver.CrmServer.Binary;
import crmserver.CrmServer.Fail;
import crmserver.CrmServer.Req;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.obj;
import static crmserver.CrmServer.page;

class AccountApi {
    static final long TOKEN_TTL = 7L * 24 * 3600 * 1000;   // a login lasts a week
    static final long SMS_TTL = 5 * 60 * 1000;             // a code is good for 5 minutes
    static final long VERIFIED_TTL = 10 * 60 * 1000;       // reset_password within 10 minutes of authSMS
    private static final SecureRandom RANDOM = new SecureRandom();

    private final CrmServer srv;

    AccountApi(CrmServer srv) {
        this.srv = srv;
        srv.route("POST", "login", null, false, this::login);
        srv.route("GET", "logout", null, true, this::logout);
        srv.route("POST", "sendSMS", null, false, this::sendSms);
        srv.route("POST", "authSMS", null, false, this::authSms);
        srv.route("POST", "reset_password", null, false, this::resetPassword);
        srv.route("GET", "teams", "teams", true, this::teams);
        srv.route("GET", "teams/{}/members", "members", true, this::members);
        srv.route("GET", "versions", null, false, this::version);
        srv.binary("versions/{}", false, this::apk);
        srv.route("POST", "/qrcode/api/v1/packages", null, true, this::pack);
        srv.route("POST", "/ticket.jsp", null, false, this::news);
    }

    /** The account behind a token: 11 when none or unknown, 12 when logged out or expired. */
    static Db.Partner caller(Db db, String token) throws Fail {
        Db.Session s = token == null ? null : db.sessions.get(token);
        if (s == null) throw fail(11, "未登录或登录凭证无效，请先登录");
        if (s.ended || s.expires < System.currentTimeMillis()) throw fail(12, "登录已失效，请重新登录");
        Db.Partner me = db.account(s.user_id);
        if (me == null) throw fail(11, "账号不存在，请重新登录");
        return me;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private Object login(Req r) throws Fail {
        String login = r.s("login"), password = r.p("password");
        if (login.isEmpty() || password == null || password.isEmpty()) throw fail(21, "请输入账号和密码");
        for (Db.Partner a : srv.db.accounts) {
            if (a.login.equals(login) && a.password.equals(password)) {
                Db.Session s = new Db.Session();
                s.token = randomHex(16);
                s.session_id = randomHex(20);
                s.user_id = a.id;
                s.expires = System.currentTimeMillis() + TOKEN_TTL;
                srv.db.sessions.put(s.token, s);
                return obj("token", s.token, "session_id", s.session_id, "user_id", a.id, "uid", a.uid,
                        "roles", a.role, "team_id", a.team_id);
            }
        }
        throw fail(25, "账号或密码错误");
    }

    private Object logout(Req r) {
        srv.db.sessions.get(r.token).ended = true;
        return null;
    }

    private Db.Partner accountByPhone(String phone) throws Fail {
        if (phone.isEmpty()) throw fail(21, "请输入手机号");
        for (Db.Partner a : srv.db.accounts) if (a.phone.equals(phone)) return a;
        throw fail(22, "该手机号未绑定账号");
    }

    private Object sendSms(Req r) throws Fail {
        String phone = r.s("phone");
        accountByPhone(phone);
        Db.Sms s = new Db.Sms();
        s.phone = phone;
        s.code = String.format("%06d", RANDOM.nextInt(1000000));
        s.unix = String.valueOf(System.currentTimeMillis());
        s.expires = System.currentTimeMillis() + SMS_TTL;
        srv.db.sms.add(s);
        srv.db.smsLog.add(new String[]{phone, s.code});
        System.out.println("[sms] to " + phone + ": 您的验证码是 " + s.code + "，5分钟内有效。");
        return obj("unix", s.unix);
    }

    private Object authSms(Req r) throws Fail {
        String phone = r.s("phone"), code = r.s("code"), unix = r.s("unix");
        if (code.isEmpty()) throw fail(21, "请输入验证码");
        for (Db.Sms s : srv.db.sms) {
            if (s.phone.equals(phone) && s.unix.equals(unix) && s.code.equals(code) && s.expires > System.currentTimeMillis()) {
                srv.db.sms.remove(s);
                srv.db.verifiedPhones.put(phone, System.currentTimeMillis() + VERIFIED_TTL);
                return null;
            }
        }
        throw fail(26, "验证码错误或已过期");
    }

    private Object resetPassword(Req r) throws Fail {
        String phone = r.s("phone"), password = r.s("password");
        Db.Partner a = accountByPhone(phone);
        Long until = srv.db.verifiedPhones.get(phone);
        if (until == null || until < System.currentTimeMillis()) throw fail(27, "请先完成短信验证");
        if (password.length() < 6) throw fail(21, "密码至少6位");
        a.password = password;
        srv.db.verifiedPhones.remove(phone);
        for (Db.Session s : srv.db.sessions.values()) if (s.user_id == a.id) s.ended = true;
        return null;
    }

    private Object teams(Req r) throws Fail {
        List<Object> rows = new ArrayList<>();
        for (Db.Team t : srv.db.teams) {
            if (Db.match(t.name, r.p("name")))
                rows.add(obj("team_id", t.id, "team_name", t.name, "leader_id", t.leader_id,
                        "leader_name", srv.db.nameOf(t.leader_id), "member_count", srv.db.members(t.id).size()));
        }
        return page(r, rows, "teams", 20);
    }

    private Object members(Req r) throws Fail {
        Db.Team t = Db.byId(srv.db.teams, r.arg(0));
        if (t == null) throw fail(22, "销售团队不存在");
        List<Object> rows = new ArrayList<>();
        for (Db.Partner a : srv.db.accounts) {
            if (a.team_id == t.id && Db.match(a.name, r.p("name")))
                rows.add(obj("user_id", a.id, "user_name", a.name, "role", a.role, "phone", a.phone, "email", a.email));
        }
        return page(r, rows, "members", 20);
    }

    private Object version(Req r) throws Fail {
        String type = r.has("type") ? r.s("type") : "android";
        List<Object> rows = new ArrayList<>();
        Db.Version latest = null;
        for (Db.Version v : srv.db.versions) {
            if (!v.type.equals(type)) continue;
            rows.add(versionRow(v));
            if (latest == null || v.code > latest.code) latest = v;
        }
        if (latest == null) throw fail(22, "暂无可用版本");
        return "false".equals(r.p("latest")) ? obj("versions", rows) : versionRow(latest);
    }

    private static Map<String, Object> versionRow(Db.Version v) {
        return obj("code", v.code, "res_id", String.valueOf(v.id), "flag", v.flag, "name", v.name, "type", v.type);
    }

    private Object apk(Req r) throws Fail {
        Db.Version v = Db.byId(srv.db.versions, r.arg(0));
        File f = v == null || v.file.isEmpty() ? null : new File(srv.db.dir, v.file);
        if (f == null || !f.isFile()) throw fail(22, "安装包不存在");
        try {
            return new Binary(Files.readAllBytes(f.toPath()), "application/vnd.android.package-archive", f.getName());
        } catch (IOException e) {
            throw fail(22, "安装包读取失败");
        }
    }

    private Object pack(Req r) throws Fail {
        String name = r.s("name");
        List<String> children = new ArrayList<>();
        for (String c : r.s("child_ids").split("\\|")) if (!c.trim().isEmpty() && !children.contains(c.trim())) children.add(c.trim());
        if (name.isEmpty()) throw fail(21, "请添加外包装编码");
        if (children.isEmpty()) throw fail(21, "请添加内部编码");
        for (Db.Pack p : srv.db.packs) {
            if (p.name.equals(name) || p.children.contains(name)) throw fail(24, "编码 " + name + " 已被打包");
            for (String c : children) if (p.name.equals(c) || p.children.contains(c)) throw fail(24, "编码 " + c + " 已被打包");
        }
        Db.Pack p = new Db.Pack();
        p.id = Db.nextId(srv.db.packs);
        p.name = name;
        p.children = children;
        p.owner_id = r.me.id;
        p.time = Db.now();
        srv.db.packs.add(p);
        return obj("id", p.id, "name", name, "child_ids", children);
    }

    /** The unused news feed: the newest projects, as a bare NewsBean (no data wrapper). */
    private Object news(Req r) {
        List<Db.Project> ps = new ArrayList<>(srv.db.projects);
        ps.sort((a, b) -> b.create_date.compareTo(a.create_date));
        List<Object> rows = new ArrayList<>();
        for (Db.Project p : ps.subList(0, Math.min(5, ps.size())))
            rows.add(obj("createTime", p.create_date + " 00:00:00", "gutsId", p.location, "title", p.id,
                    "type", Arrays.asList("already", "upcoming", "win").contains(p.project_state) ? 1 : 0));
        return new Bare(obj("gutsList", rows));
    }
}
