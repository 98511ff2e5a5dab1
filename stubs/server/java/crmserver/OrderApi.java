/*
 * Stand-in for the CRM server's sales side: orders (quotations "draft" and contracts "sale")
 * listed for the caller's scope, an order's detail looked up by its number (contact_no), the
 * contract PDF rendered from the order's fields, and the global search (qryGlobal).
 */
package crmserver;

import crmserver.CrmServer.Binary;
import crmserver.CrmServer.Fail;
import crmserver.CrmServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.obj;
import static crmserver.CrmServer.page;

class OrderApi {
    private final CrmServer srv;

    OrderApi(CrmServer srv) {
        this.srv = srv;
        srv.route("GET", "orders", "orders", true, this::list);
        srv.route("POST", "qryOrders", "orders", true, this::list);
        srv.route("GET", "orders/{}", null, true, r -> detail(byNumber(r.args.get(0))));
        srv.binary("/report/pdf/sale.report_direct_salecontractdraft_template/{}", false, this::pdf);
        srv.route("POST", "qryGlobal", "items", true, this::search);
    }

    static double round2(double v) { return Math.round(v * 100) / 100.0; }

    static double sub(Db.Line l) { return round2(l.price * l.qty * l.discount); }

    /** {untaxed, tax, total} of an order, from its lines. */
    static double[] amounts(Db.Order o) {
        double untaxed = 0, tax = 0;
        for (Db.Line l : o.lines) {
            untaxed += sub(l);
            tax += sub(l) * l.tax / 100;
        }
        return new double[]{round2(untaxed), round2(tax), round2(untaxed + tax)};
    }

    private Db.Order byNumber(String no) throws Fail {
        for (Db.Order o : srv.db.orders) if (o.contact_no.equals(no)) return o;
        throw fail(22, "订单不存在: " + no);
    }

    private String customerName(Db.Order o) { return srv.db.nameOf(o.customer_id); }

    /** orders?type&name: the orders of the caller's scope in that state, by number or customer name; 10 a page. */
    private Object list(Req r) throws Fail {
        String type = r.s("type");
        if (!type.isEmpty() && !type.equals("draft") && !type.equals("sale")) throw fail(21, "type 应为 draft 或 sale");
        Set<Integer> scope = srv.db.ownScope(r.me);
        List<Db.Order> found = new ArrayList<>();
        for (Db.Order o : srv.db.orders)
            if (Db.in(scope, o.sale_id) && (type.isEmpty() || o.state.equals(type))
                    && (Db.match(o.contact_no, r.p("name")) || Db.match(customerName(o), r.p("name")))) found.add(o);
        found.sort((a, b) -> a.order_date.equals(b.order_date) ? b.id - a.id : b.order_date.compareTo(a.order_date));
        List<Object> rows = new ArrayList<>();
        for (Db.Order o : found)
            rows.add(obj("id", o.id, "contact_no", o.contact_no, "state", o.state, "order_date", o.order_date,
                    "confirm_date", o.confirm_date, "customer", customerName(o), "customer_id", o.customer_id,
                    "sale", srv.db.nameOf(o.sale_id), "total", amounts(o)[2], "invoice_status", o.invoice_status));
        return page(r, rows, "orders", 10);
    }

    private String address(Db.Order o, String given) {
        Db.Partner c = srv.db.customer(o.customer_id);
        return !given.isEmpty() || c == null ? given : c.location;
    }

    private Map<String, Object> detail(Db.Order o) {
        Db db = srv.db;
        List<Object> lines = new ArrayList<>();
        for (Db.Line l : o.lines)
            lines.add(obj("productName", l.product, "subsection", l.subsection, "orderQuantity", l.qty, "volumeUnit", l.unit,
                    "price", l.price, "discount", l.discount, "subTotal", sub(l), "tax", fmt(l.tax) + "%",
                    "tax_name", fmt(l.tax) + "%", "deliveredQuantity", l.delivered, "invoiceQuantity", l.invoiced, "explain", l.explain));
        double[] a = amounts(o);
        Db.Partner sale = db.account(o.sale_id);
        return obj("contactId", String.valueOf(o.id), "contactName", o.contact_no, "customName", customerName(o),
                "state", o.state, "dateOrder", o.order_date, "confirmDate", o.confirm_date,
                "invoiceAddress", address(o, o.invoice_address), "deliveryAddress", address(o, o.delivery_address),
                "paymentProvision", o.payment_provision, "priceList", o.price_list,
                "taxFreeAmount", a[0], "taxAmount", a[1], "totalAmount", a[2], "orders", lines,
                "deliveryInfo", obj("warehouse", o.warehouse, "tradeTerms", o.trade_terms, "deliveredStrategy", o.delivered_strategy),
                "invoice", obj("invoiceStatus", o.invoice_status),
                "saleInfo", obj("salePersonName", db.nameOf(o.sale_id), "company", db.company,
                        "saleTeam", sale == null ? "" : db.teamName(sale.team_id)));
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    // ---- contract PDF

    private Object pdf(Req r) throws Fail {
        Db.Order o = Db.byId(srv.db.orders, CrmServer.toInt("id", r.args.get(0).replaceAll("\\D", ""), 0));
        if (o == null) throw fail(22, "合同不存在");
        double[] a = amounts(o);
        List<String> text = new ArrayList<>();
        text.add((o.state.equals("sale") ? "销售合同" : "报价单") + "  " + o.contact_no);
        text.add("");
        text.add("供方: " + srv.db.company);
        text.add("需方: " + customerName(o));
        text.add((o.state.equals("sale") ? "确认日期: " + o.confirm_date : "订购日期: " + o.order_date));
        text.add("销售员: " + srv.db.nameOf(o.sale_id));
        text.add("发票地址: " + address(o, o.invoice_address));
        text.add("发货地址: " + address(o, o.delivery_address));
        text.add("");
        text.add("产品 / 规格 / 数量 / 单价 / 折扣 / 税率 / 小计");
        for (Db.Line l : o.lines)
            text.add(l.product + " / " + l.subsection + " / " + l.qty + l.unit + " / " + fmt(l.price) + " / "
                    + fmt(l.discount) + " / " + fmt(l.tax) + "% / " + fmt(sub(l)));
        text.add("");
        text.add("未含税: " + fmt(a[0]) + "  税: " + fmt(a[1]) + "  总计: " + fmt(a[2]) + " " + o.price_list);
        text.add("付款条款: " + ("false".equals(o.payment_provision) ? "" : o.payment_provision));
        return new Binary(Pdf.page(text), "application/pdf", o.id + ".pdf");
    }

    /** A minimal one-page PDF: text lines in the standard Chinese font STSong-Light (not embedded). */
    static class Pdf {
        static byte[] page(List<String> lines) {
            StringBuilder c = new StringBuilder("BT /F1 12 Tf 16 TL 50 790 Td\n");
            for (String line : lines.subList(0, Math.min(lines.size(), 46))) {
                c.append('<');
                for (char ch : line.toCharArray()) c.append(String.format("%04X", Character.isSurrogate(ch) ? (int) '?' : (int) ch));
                c.append("> Tj T*\n");
            }
            String content = c.append("ET").toString();
            String[] objs = {
                    "<< /Type /Catalog /Pages 2 0 R >>",
                    "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                    "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                    "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                    "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >>"
                            + " /FontDescriptor 7 0 R /DW 1000 /W [1 95 500] >>",
                    "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0"
                            + " /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>"};
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            int[] offsets = new int[objs.length];
            for (int k = 0; k < objs.length; k++) {
                offsets[k] = pdf.length();  // all ASCII: chars = bytes
                pdf.append(k + 1).append(" 0 obj\n").append(objs[k]).append("\nendobj\n");
            }
            int xref = pdf.length();
            pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
            for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
            pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
            return pdf.toString().getBytes(StandardCharsets.US_ASCII);
        }
    }

    // ---- global search

    /** qryGlobal: customers (0), contacts (1), quotations (2), contracts (3) and projects (4) of the role/id scope, by name. */
    private Object search(Req r) throws Fail {
        Db db = srv.db;
        String q = r.s("name");
        if (q.isEmpty()) throw fail(21, "请输入搜索内容");
        Set<Integer> scope = db.scope(r.p("role"), r.i("id", 0), r.me);
        List<Object> items = new ArrayList<>();
        for (Db.Partner c : db.customers)
            if (Db.in(scope, c.charge_id) && Db.match(c.name, q)) items.add(item(0, c.id, c.name));
        for (Db.Partner c : db.contacts) {
            Db.Partner cpy = db.customer(c.parent_id);
            if (cpy != null && Db.in(scope, cpy.charge_id) && Db.match(c.name, q)) items.add(item(1, c.id, c.name));
        }
        for (Db.Order o : db.orders)
            if (Db.in(scope, o.sale_id) && (Db.match(o.contact_no, q) || Db.match(customerName(o), q)))
                items.add(item(o.state.equals("sale") ? 3 : 2, o.id, o.contact_no));
        for (Db.Project p : db.projects)
            if (Db.in(scope, p.charge_id) && Db.match(p.name, q)) items.add(item(4, p.id, p.name));
        return page(r, items, "items", 20);
    }

    private static Map<String, Object> item(int type, int id, String name) {
        return obj("item_type", type, "item_id", id, "item_name", name);
    }
}
