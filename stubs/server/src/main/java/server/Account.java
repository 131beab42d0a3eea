// Part of the backend stand-in for local runs and tests: devices, events, SMS codes, login and
// users, protocol pages, the home banner, VIP plans and unpaid orders, and the test control calls.
package server;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;
import static server.Main.*;

class Account {
    /** Serialized as the client's UserDTO; openid is kept out of the answer. */
    static class User {
        String user_id, nick, avatar, phone = "", vip_type = "";
        int type, pay_num;
        long vip_endtime;
        transient String openid;
    }

    record Plan(int id, String title, String price, String save_money, String price_desc, String market_price,
                String discount_price_desc, int discount_status, boolean is_max, boolean is_economize,
                String open_unit, List<String> pay_method) {}

    static class Order {
        String id, payType;
        User user;
        Plan plan;
        boolean paid;
        int created = now();
    }

    static final Map<String, String> DEVICES = new ConcurrentHashMap<>();   // authorization -> device JSON
    static final Map<String, String> SMS = new ConcurrentHashMap<>();       // phone -> last code
    static final Map<String, User> TOKENS = new ConcurrentHashMap<>();      // user token -> user
    static final List<User> USERS = new CopyOnWriteArrayList<>();
    static final List<Order> ORDERS = new CopyOnWriteArrayList<>();
    static final AtomicInteger SEQ = new AtomicInteger(10000);
    static final List<String> PAY = List.of("appwxpay", "appalipay");
    static final List<Plan> PLANS = List.of(
            new Plan(1, "1天会员", "6.00", "0", "体验全部功能1天", "12.00", "限时5折", 1, false, false, "day", PAY),
            new Plan(2, "月度会员", "28.00", "20.00", "每天不到1元", "48.00", "立省20元", 1, false, false, "month", PAY),
            new Plan(3, "年度会员", "98.00", "478.00", "每天仅需0.27元", "576.00", "立省478元", 1, true, true, "year", PAY),
            new Plan(4, "永久会员", "198.00", "400.00", "一次购买永久使用", "598.00", "立省400元", 1, false, true, "eternal", PAY));
    static final Map<String, String[]> PAGES = Map.of(
            "protocol", new String[]{"用户协议", "本应用为本地测试环境提供的用户协议页面。使用本应用即表示您同意本协议。"},
            "privacy", new String[]{"隐私政策", "本地测试环境不收集任何个人信息；数据只保存在本机的测试服务器内存中。"},
            "youth", new String[]{"青少年个人信息保护规则", "未满十四周岁的未成年人应在监护人的陪同下使用本应用。"},
            "vip", new String[]{"会员服务协议", "会员权益以购买的套餐为准。本地测试环境中不会产生任何实际扣款。"},
            "about", new String[]{"关于我们", "录音转文字助手：录音、转写、翻译、文字识别与配音工具。"});

    static void register() throws Exception {
        png("banner-vip.png", 0xF2A93B);
        png("banner-tools.png", 0x3B7BF2);
        png("avatar.png", 0x9AA5B1);

        route("POST", "/v1/event.start", r -> {
            String auth = "dev-" + hex(16);
            DEVICES.put(auth, r.json == null ? "{}" : r.json.toString());
            return map("authorization", auth, "pop_open", true, "tryout_open", true);
        });
        route("POST", "/v1/event.page", r -> { log("event page " + r.p("page") + " flag " + r.p("flag")); return null; });
        route("POST", "/v1/event.click", r -> { log("event click " + r.p("fun")); return null; });

        // No SMS is sent. The six-digit code is only logged and kept for checkCode and
        // /control/sms, and a new request replaces the last code kept for that phone.
        route("POST", "/v1/passport.smscode", r -> {
            String phone = phone(r.p("phone"));
            String code = String.format("%06d", RND.nextInt(1_000_000));
            SMS.put(phone, code);
            log("SMS code for " + phone + ": " + code);
            return null;
        });
        route("POST", "/v1/passport.login", Account::login);
        route("POST", "/v1/passport.regBind", Account::regBind);
        route("GET", "/v1/user.info", Account::user);
        route("POST", "/v1/user.info", r -> {
            User u = user(r);
            String nick = r.p("nick"), avatar = r.p("avatar");
            if (nick != null && !nick.isBlank()) u.nick = nick.trim();
            if (avatar != null && !avatar.isBlank()) u.avatar = avatar.trim();
            return u;
        });
        route("POST", "/v1/user.cancel", r -> { delete(user(r)); return null; });

        route("GET", "/v1/page.youthProtocol", r -> map("body", page("youth")));
        route("GET", "/v1/page.vipProtocol/*", r -> map("body", page("vip")));
        route("GET", "/v1/page.aboutUs", r -> map("body", page("about")));
        route("GET", "/v1/page.protocol/*", r -> map("body", page(PAGES.containsKey(r.tail) ? r.tail : "protocol")));
        route("GET", "/pages/*", r -> {
            String[] p = PAGES.get(r.tail.replaceFirst("\\.html$", ""));
            if (p == null) return new Raw(404, "text/plain", "not found".getBytes(UTF_8));
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p[0] + "</title></head>"
                    + "<body><h2>" + p[0] + "</h2><p>" + p[1] + "</p></body></html>";
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(UTF_8));
        });
        route("GET", "/v1/page.home", r -> map("id", 1, "name", "home", "slide", List.of(
                map("id", 1, "title", "开通会员", "page_type", "app", "page_path", "VipActivity",
                        "thumbnail", BASE + "/files/banner-vip.png", "sortrank", 1),
                map("id", 2, "title", "语音转文字", "page_type", "app", "page_path", "",
                        "thumbnail", BASE + "/files/banner-tools.png", "sortrank", 2))));

        route("GET", "/v1/page.userPaymentType", r -> map("list", PLANS));
        route("GET", "/v1/page.userPaymentComment", r -> map("list", List.of(
                map("avatar", BASE + "/files/avatar.png", "nick", "张**", "content", "会议录音转文字很准，省了很多时间。"),
                map("avatar", BASE + "/files/avatar.png", "nick", "李**", "content", "文字转语音的声音很自然，做视频配音够用了。"),
                map("avatar", BASE + "/files/avatar.png", "nick", "王**", "content", "拍照识别文字速度快，学习资料整理方便。"))));
        route("POST", "/v1/trades.payment", Account::payment);

        route("POST", "/control/pay", Account::markPaid);
        route("GET", "/control/sms", r -> {
            String code = SMS.get(r.need("phone"));
            if (code == null) throw new ApiError(1001, "没有验证码");
            return map("phone", r.p("phone"), "code", code);
        });
        route("GET", "/control/orders", r -> {
            User u = TOKENS.get(r.p("token") != null ? r.p("token") : String.valueOf(r.header("token")));
            if (u == null) throw new ApiError(401, "请先登录");
            List<Object> out = new ArrayList<>();
            for (Order o : ORDERS) if (o.user == u)
                out.add(0, map("order_id", o.id, "goods_id", o.plan.id(), "open_unit", o.plan.open_unit(),
                        "pay_type", o.payType, "paid", o.paid, "create_time", o.created));
            return map("list", out);
        });
    }

    static Object login(Main.Req r) {
        JsonObject b = r.json != null ? r.json : new JsonObject();
        JsonObject c = b.has("code") && b.get("code").isJsonObject() ? b.getAsJsonObject("code") : new JsonObject();
        switch (str(b, "type")) {
            case "phone" -> {
                String phone = phone(str(c, "phone"));
                checkCode(phone, str(c, "code"));
                return issue(byPhone(phone), "finish");
            }
            // The access_token is only checked for being non-empty, and the openid is taken as
            // sent. Nothing is confirmed with WeChat, which a real WeChat login would need.
            case "wechat" -> {
                String openid = str(c, "openid");
                if (str(c, "access_token").isEmpty() || openid.isEmpty()) throw new ApiError(1003, "微信授权无效");
                User u = USERS.stream().filter(x -> openid.equals(x.openid)).findFirst().orElse(null);
                if (u == null) {
                    u = newUser("微信用户");
                    u.openid = openid;
                }
                return issue(u, u.phone.isEmpty() ? "bind" : "finish");
            }
            // The token carries the phone number itself after "umv-", so any such string logs in.
            // A real one-click login token is opaque and must be exchanged with the provider for
            // the number.
            case "umeng" -> {
                String t = str(c, "token");
                if (!t.startsWith("umv-")) throw new ApiError(1003, "一键登录凭证无效");
                return issue(byPhone(phone(t.substring(4))), "finish");
            }
            default -> throw new ApiError(1001, "不支持的登录方式");
        }
    }

    static Object regBind(Main.Req r) {
        String phone = phone(r.p("phone"));
        checkCode(phone, r.p("code"));
        String token = r.header("token");
        User me = token == null ? null : TOKENS.get(token);
        User owner = USERS.stream().filter(x -> phone.equals(x.phone)).findFirst().orElse(null);
        if (me == null) return issue(owner != null ? owner : byPhone(phone), "finish");
        if (owner != null && owner != me) {           // the phone has an account already: join the two
            if (me.openid != null) owner.openid = me.openid;
            delete(me);
            return issue(owner, "finish");
        }
        me.phone = phone;
        return issue(me, "finish");
    }

    static Object payment(Main.Req r) {
        User u = user(r);
        int goods = r.i("goods_id", -1);
        Plan plan = PLANS.stream().filter(p -> p.id() == goods).findFirst().orElseThrow(() -> new ApiError(1001, "商品不存在"));
        String payType = String.valueOf(r.p("pay_type"));
        if (!plan.pay_method().contains(payType)) throw new ApiError(1001, "不支持的支付方式");
        Order o = new Order();
        o.id = "VIP" + System.currentTimeMillis() + hex(2);
        o.user = u;
        o.plan = plan;
        o.payType = payType;
        ORDERS.add(o);
        log("order " + o.id + " for user " + u.user_id + ": " + plan.open_unit() + " via " + payType + " (unpaid)");
        // The order string has a placeholder app_id and a random hex sign in place of an RSA2
        // signature over the parameters, so it cannot open a real Alipay payment. Orders here are
        // paid only through /control/pay.
        if (payType.equals("appalipay")) {
            String biz = GSON.toJson(map("out_trade_no", o.id, "total_amount", plan.price(), "subject", plan.title(),
                    "product_code", "QUICK_MSECURITY_PAY"));
            return map("body", "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, UTF_8)
                    + "&charset=utf-8&format=json&method=alipay.trade.app.pay&out_trade_no=" + o.id
                    + "&total_amount=" + plan.price() + "&sign_type=RSA2&timestamp=" + now() + "&version=1.0&sign=" + hex(32));
        }
        // This answer has placeholder appid and partnerid, a prepayid built from the order id in
        // place of one from WeChat Pay's order call, and a random sign. A real WeChat Pay SDK
        // cannot complete a payment with it.
        return map("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + o.id,
                "noncestr", hex(16), "package", "Sign=WXPay", "timestamp", now(), "sign", hex(16).toUpperCase());
    }

    /** Plays the payment provider's notice for an order: the user is raised per the plan. */
    static Object markPaid(Main.Req r) {
        String id = r.need("order_id");
        Order o = ORDERS.stream().filter(x -> x.id.equals(id)).findFirst().orElseThrow(() -> new ApiError(1001, "订单不存在"));
        if (o.paid) throw new ApiError(1001, "订单已支付");
        if (!USERS.contains(o.user)) throw new ApiError(1001, "用户已注销");
        o.paid = true;
        User u = o.user;
        String unit = o.plan.open_unit();
        if (unit.equals("eternal")) u.type = 99;
        else if (u.type != 99) {
            long days = unit.equals("day") ? 1 : unit.equals("month") ? 30 : 365;
            u.vip_endtime = Math.max(now(), u.vip_endtime) + days * 86400;
            u.type = 1;
        }
        u.pay_num++;
        u.vip_type = unit;
        log("order " + id + " paid: user " + u.user_id + " type " + u.type + " until " + u.vip_endtime);
        return map("order_id", id, "paid", true, "user", u);
    }

    static User user(Main.Req r) {
        String token = r.header("token");
        User u = token == null ? null : TOKENS.get(token);
        if (u == null) throw new ApiError(401, "请先登录");
        return u;
    }

    static Map<String, Object> issue(User u, String status) {
        String token = "tk-" + hex(16);
        TOKENS.put(token, u);
        return map("token", token, "status", status);
    }

    static User byPhone(String phone) {
        User u = USERS.stream().filter(x -> phone.equals(x.phone)).findFirst().orElse(null);
        if (u == null) {
            u = newUser("用户" + phone.substring(7));
            u.phone = phone;
        }
        return u;
    }

    static User newUser(String nick) {
        User u = new User();
        u.user_id = String.valueOf(SEQ.incrementAndGet());
        u.nick = nick;
        u.avatar = BASE + "/files/avatar.png";
        USERS.add(u);
        return u;
    }

    static void delete(User u) {
        USERS.remove(u);
        TOKENS.values().removeIf(x -> x == u);
    }

    static String phone(String p) {
        if (p == null || !p.trim().matches("1\\d{10}")) throw new ApiError(1002, "手机号格式不正确");
        return p.trim();
    }

    static void checkCode(String phone, String code) {
        String kept = SMS.get(phone);
        if (kept == null || !kept.equals(code == null ? "" : code.trim())) throw new ApiError(1004, "验证码错误");
    }

    static String page(String name) { return BASE + "/pages/" + name + ".html"; }

    static String str(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString().trim() : "";
    }

    /** A small solid-colour PNG kept among the served files. */
    static void png(String key, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(690, 260, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        java.nio.file.Files.write(files.resolve(key), out.toByteArray());
    }
}
