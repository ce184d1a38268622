// Stand-in for the game SDK's own server (ML_URL and Ext_URL): a small HTTPS server on localhost that
// keeps accounts, codes, tokens and orders in memory and answers the paths the client code posts to.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer {
    public static final int PORT = 8443;
    private static SdkServer instance;

    /** Init flag bits handed out by /v2/Init (0x100 notices, 0x200 float menu, 0x400 consent). */
    public volatile int initFlag = Integer.decode(System.getProperty("sdkserver.initFlag", "0"));
    /** Result code of /v2/Init; anything but 200 makes the client show its init failure dialog. */
    public volatile int initResult = Integer.decode(System.getProperty("sdkserver.initResult", "200"));
    /** Result code of /v2/Pay/Order: 200 (Google purchase), 301 (web pay page), else refused. */
    public volatile int orderResult = Integer.decode(System.getProperty("sdkserver.orderResult", "200"));
    /** realNameFlag of the login and order replies for an account not yet verified by /v2/User/RealName. */
    public volatile int realNameFlag = Integer.decode(System.getProperty("sdkserver.realNameFlag", "0"));
    /** Reply of /v2/Ping: 200 (next ping), 301 (notice page) or 302 (notice dialog). */
    public volatile int pingResult = Integer.decode(System.getProperty("sdkserver.pingResult", "200"));
    /** Child channel that the ext init reply names in its top-level extData; none when empty. */
    public volatile String extChildChannel = System.getProperty("sdkserver.extChildChannel", "");
    /** Google Play's public key for the app's purchases, which sendGift checks signatures with; none matches while unset. */
    public volatile PublicKey storeKey;
    public final List<String> requests = new ArrayList<>();
    public final List<JSONObject> notices = new ArrayList<>();

    private final KeyPair keyPair;
    private final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int nextUserId = 100001;

    /** Starts the server once per class loader; later calls return the running one. */
    public static synchronized SdkServer start() throws Exception {
        if (instance == null) {
            instance = new SdkServer();
        }
        return instance;
    }

    private SdkServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
        JSONObject notice = new JSONObject();
        notice.put("Title", "Welcome");
        notice.put("Content", "<p>Server maintenance on Friday.</p>");
        notices.add(notice);

        char[] password = System.getProperty("sdkserver.keystorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("sdkserver.keystore", "target/localhost.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The last verification code sent to an account (a player reads it from the server's log). */
    public String codeFor(String account) {
        return codes.get(account);
    }

    private void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> p = parseForm(readAll(exchange.getRequestBody()));
            synchronized (requests) {
                requests.add(path);
            }
            JSONObject reply = answer(path, p);
            System.out.println("[server] " + path + " " + p + " -> " + reply);
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> p) throws Exception {
        boolean ext = path.startsWith("/ext/");
        path = path.replaceFirst("^/ext", "");
        if (path.equals("/v2/Init")) {
            if (initResult != 200) {
                return result(initResult, "init refused");
            }
            JSONObject reply = ok(new JSONObject().put("time", System.currentTimeMillis())
                    .put("publicKey", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()))
                    .put("extInfo", "").put("flag", initFlag).put("gameUrl", ""));
            return ext && !extChildChannel.isEmpty() ? reply.put("extData", new JSONObject().put("channelId", extChildChannel)) : reply;
        }
        if (path.equals("/v2/User/Register")) {
            String name = first(p, "userName", "username", "account");
            String password = decrypt(first(p, "password"));
            if (name.isEmpty() || password == null) {
                return result(400, "user name and password required");
            }
            if (!p.getOrDefault("vcode", "").isEmpty() && !p.get("vcode").equals(codes.get(name))) {
                return result(403, "wrong verification code");
            }
            if (accounts.containsKey(name)) {
                if (name.startsWith("guest_") && password.equals(accounts.get(name).get("password"))) {
                    return login(accounts.get(name), 0);
                }
                return result(409, "user name already taken");
            }
            Map<String, String> account = new HashMap<>();
            account.put("userName", name);
            account.put("password", password);
            account.put("userId", String.valueOf(nextUserId++));
            account.put("guestFlag", name.startsWith("guest_") ? "1" : "0");
            accounts.put(name, account);
            account.put("fresh", "1");
            return login(account, 1).put("msg", "Account registered");
        }
        if (path.equals("/v2/User/Login")) {
            Map<String, String> account = accounts.get(first(p, "userName", "username", "account", "userId"));
            if (account == null) {
                account = findById(first(p, "userId", "userName", "account"));
            }
            String password = decrypt(first(p, "password"));
            if (account == null || password == null || !password.equals(account.get("password"))) {
                return result(401, "wrong user name or password");
            }
            return login(account, 0);
        }
        if (path.equals("/v2/User/AutoLogin")) {
            Map<String, String> account = byToken(p.get("refreshToken"));
            return account == null ? result(401, "login expired") : login(account, 0);
        }
        if (path.equals("/v2/User/Passwd")) {
            Map<String, String> account = accounts.get(first(p, "userName", "username"));
            String old = decrypt(first(p, "password"));
            String fresh = decrypt(first(p, "npassword"));
            if (account == null || old == null || !old.equals(account.get("password"))) {
                return result(401, "wrong user name or password");
            }
            if (fresh == null || fresh.isEmpty()) {
                return result(400, "new password required");
            }
            account.put("password", fresh);
            return login(account, 0);
        }
        if (path.equals("/v2/User/SendCode")) {
            String target = first(p, "account", "userName", "username", "phone", "email");
            if (target.isEmpty()) {
                return result(400, "account required");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(target, code);
            System.out.println("[server] verification code for " + target + ": " + code);
            return result(200, "code sent");
        }
        if (path.equals("/v2/User/ResetPasswd")) {
            String name = first(p, "account", "userName", "username");
            Map<String, String> account = accounts.get(name);
            if (account == null) {
                return result(404, "no such account");
            }
            if (!first(p, "vcode").equals(codes.get(name))) {
                return result(403, "wrong verification code");
            }
            String password = decrypt(first(p, "password"));
            if (password == null || password.isEmpty()) {
                return result(400, "password required");
            }
            codes.remove(name);
            account.put("password", password);
            return login(account, 0).put("msg", "Password reset");
        }
        if (path.equals("/v2/User/SmsLogin")) {
            String phone = first(p, "phone", "account", "userName");
            if (phone.isEmpty() || !first(p, "vcode").equals(codes.get(phone))) {
                return result(403, "wrong verification code");
            }
            codes.remove(phone);
            Map<String, String> account = accounts.get(phone);
            int reg = 0;
            if (account == null) {
                account = new HashMap<>();
                account.put("userName", phone);
                account.put("password", UUID.randomUUID().toString());
                account.put("userId", String.valueOf(nextUserId++));
                account.put("guestFlag", "0");
                accounts.put(phone, account);
                account.put("fresh", "1");
                reg = 1;
            }
            return login(account, reg);
        }
        if (path.equals("/v2/User/VerifyChannel")) {
            Map<String, String> account = byToken(first(p, "ch_accessToken", "ch_userToken", "ch_refreshToken", "accessToken"));
            if (account == null && p.containsKey("ch_LoginSuc")) {
                JSONObject data = new JSONObject(p.get("ch_LoginSuc"));
                account = byToken(data.optString("accessToken", data.optString("userToken")));
            }
            if (account == null) {
                return result(401, "login verification failed");
            }
            JSONObject reply = login(account, account.remove("fresh") != null ? 1 : 0);
            reply.getJSONObject("data").put("chUserId", account.get("userId"))
                    .put("sdkUserId", account.get("userId")).put("realNameFlag", realNameFlag(account))
                    .put("extData", new JSONObject());
            return reply;
        }
        if (path.equals("/v2/User/RealName")) {
            Map<String, String> account = byToken(p.get("accessToken"));
            if (account == null) {
                return result(401, "not logged in");
            }
            if (first(p, "name", "realName").isEmpty() || first(p, "idCard", "idNumber", "idNo", "card").isEmpty()) {
                return result(400, "name and ID number required");
            }
            account.put("realName", "1");
            return result(200, "verified");
        }
        if (path.equals("/v2/Notice")) {
            return new JSONObject().put("result", 200).put("msg", "").put("data", new JSONArray(notices));
        }
        if (path.equals("/v2/Ping")) {
            JSONObject data = new JSONObject().put("nextPing", 180000).put("title", "Notice")
                    .put("url", "https://localhost:" + PORT + "/Info/notice").put("closeFlag", 0);
            return result(pingResult, pingResult == 302 ? "Server maintenance soon" : "").put("data", data);
        }
        if (path.equals("/v2/Role/Check")) {
            return ok(new JSONObject().put("payment", 0));
        }
        if (path.equals("/v2/Pay/Order")) {
            Map<String, String> account = byToken(p.get("accessToken"));
            if (account == null) {
                return result(401, "not logged in");
            }
            if (orderResult != 200 && orderResult != 301) {
                return result(orderResult, "order refused");
            }
            String orderId = "O" + System.nanoTime();
            orders.put(orderId, p);
            JSONObject data = new JSONObject().put("orderId", orderId);
            if (orderResult == 301) {
                return result(301, "").put("data", data.put("payUrl", "/v2/pay/page?orderId=" + orderId));
            }
            data.put("extData", new JSONObject().put("productId", p.get("productId")).put("orderId", orderId).toString());
            return ok(data).put("realNameFlag", realNameFlag(account));
        }
        if (path.startsWith("/v2/Pay/Callback/")) {
            Map<String, String> order = orders.get(first(p, "orderId"));
            if (order == null || first(p, "data").isEmpty()) {
                return result(404, "unknown order");
            }
            boolean first = orders.values().stream().noneMatch(o -> "true".equals(o.get("paid")));
            order.put("paid", "true");
            return ok(new JSONObject().put("amount", Integer.parseInt(order.getOrDefault("amount", "0")))
                    .put("currency", order.getOrDefault("currency", "CNY"))).put("firstFLag", first);
        }
        if (path.equals("/v2/User/Bind")) {
            Map<String, String> account = byToken(p.get("accessToken"));
            if (account == null) {
                return result(401, "not logged in");
            }
            if (p.keySet().stream().anyMatch(key -> key.startsWith("ch_"))) {
                account.put("guestFlag", "0");
                return result(200, "bind success");
            }
            return "0".equals(account.get("guestFlag")) ? result(200, "bound") : result(404, "not bound");
        }
        if (path.matches("/v2/api/[^/]+/sendGift")) {
            if (!signedByStore(first(p, "data"), first(p, "signature"))) {
                return result(403, "purchase signature does not match");
            }
            if (!knownProduct(new JSONObject(p.get("data")).optString("productId"))) {
                return result(404, "unknown product");
            }
            if (first(p, "roleId").isEmpty() || findById(first(p, "userId")) == null) {
                return result(400, "role and user required");
            }
            return result(200, "gift sent");
        }
        if (path.matches("/v2/User/updateDeviceToken|/v2/Log|/gameEvent/.+")) {
            return result(200, "");
        }
        return result(404, "unknown path " + path);
    }

    public boolean isPaid(String orderId) {
        Map<String, String> order = orders.get(orderId);
        return order != null && "true".equals(order.get("paid"));
    }

    private JSONObject login(Map<String, String> account, int regFlag) throws Exception {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, account.get("userName"));
        tokens.put(refresh, account.get("userName"));
        return ok(new JSONObject().put("userId", account.get("userId")).put("userName", account.get("userName"))
                .put("accessToken", access).put("userToken", access).put("refreshToken", refresh)
                .put("guestFlag", Integer.parseInt(account.get("guestFlag"))).put("regFlag", regFlag).put("regDays", 0));
    }

    private int realNameFlag(Map<String, String> account) {
        return account.containsKey("realName") ? 0 : realNameFlag;
    }

    private Map<String, String> byToken(String token) {
        String name = token == null ? null : tokens.get(token);
        return name == null ? null : accounts.get(name);
    }

    private Map<String, String> findById(String userId) {
        for (Map<String, String> account : accounts.values()) {
            if (account.get("userId").equals(userId)) {
                return account;
            }
        }
        return null;
    }

    private boolean signedByStore(String data, String signature) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(storeKey);
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(signature));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean knownProduct(String productId) throws Exception {
        try (InputStream in = SdkServer.class.getResourceAsStream("/billing_products.json")) {
            JSONArray products = new JSONArray(readAll(in));
            for (int i = 0; i < products.length(); i++) {
                if (products.getJSONObject(i).getString("productId").equals(productId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String key : keys) {
            String value = p.get(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return result(200, "").put("data", data);
    }

    private static JSONObject result(int code, String msg) throws Exception {
        return new JSONObject().put("result", code).put("msg", msg);
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
