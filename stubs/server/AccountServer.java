// A plain stand-in for the account sign-in service, which can't be had here. It keeps accounts,
// tokens, SMS codes and captchas in memory and answers the app's POST calls with JSON.
// Run: java stubs/server/AccountServer.java [port]   (data: stubs/server, or -Daccount.server.data=DIR)

package com.transsion.xuanniao.account;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AccountServer {
    static { System.setProperty("java.awt.headless", "true"); }

    /** A key and the start of its value; string values are then scanned by hand (long base64 would overflow a regex). */
    private static final Pattern PAIR = Pattern.compile("\"([^\"\\\\]*)\"\\s*:\\s*(\"|[-+0-9.eE]+|true|false|null)");
    private static final Pattern ESCAPE = Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)");
    /** The fields of an accounts.txt line after countryCode|phone. */
    private static final String[] SEED = {"password", "nickname", "email", "captcha", "upgraded", "merged"};
    /** The AccountRes string fields, in answer order. */
    private static final String[] SHOWN = {"username", "nickname", "phone", "email", "countryCode", "avatarUrl", "xuanniaoId"};
    /** Seven-segment strokes (x1, y1, x2, y2 in cell units) and the segments lit for each digit. */
    private static final int[][] SEGMENTS = {{0, 0, 1, 0}, {1, 0, 1, 1}, {1, 1, 1, 2}, {0, 2, 1, 2},
            {0, 1, 0, 2}, {0, 0, 0, 1}, {0, 1, 1, 1}};
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, String>> accounts = new LinkedHashMap<>(); // phone -> fields
    private final Map<String, String> tokens = new HashMap<>();   // token -> phone
    private final Map<String, String> smsCodes = new HashMap<>(); // phone -> code still good
    private final Map<String, String> sentCodes = new HashMap<>(); // phone -> last code sent
    private final Map<String, String> captchas = new HashMap<>(); // captchaId -> digits
    private final Map<String, byte[]> avatars = new HashMap<>();  // username-n -> picture bytes
    private final String countries, cloudConfig; // data files as they are
    private final HttpServer server;
    private final ExecutorService pool;
    private String lastCaptcha;
    private int nextId = 1;

    /** An error answer: code != 0 and a message. */
    @SuppressWarnings("serial")
    private static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message, null, false, false); this.code = code; }
    }

    /** Loads the data files and starts serving on 127.0.0.1:port (0 = a free port). */
    private AccountServer(int port) throws IOException {
        Path dir = Path.of(System.getProperty("account.server.data", "stubs/server"));
        countries = Files.readString(dir.resolve("countries.json")).trim();
        cloudConfig = Files.readString(dir.resolve("cloud-config.json")).trim();
        for (String line : Files.readAllLines(dir.resolve("accounts.txt"))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = (line.trim() + "||||||||").split("\\|", -1);
            Map<String, String> a = newAccount(f[0], f[1]);
            for (int i = 0; i < SEED.length; i++) a.put(SEED[i], f[i + 2]);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "account-server"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = a free one). */
    public static AccountServer start(int port) throws IOException { return new AccountServer(port); }

    /** Command line: java stubs/server/AccountServer.java [port], default 8080. */
    public static void main(String[] args) throws IOException {
        AccountServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Account server on http://127.0.0.1:" + s.port());
    }

    /** The port the server listens on. */
    public int port() { return server.getAddress().getPort(); }

    /** Stops the server at once. */
    public void stop() { server.stop(0); pool.shutdownNow(); }

    /** The last SMS code "sent" to this phone (still returned after it has been used), or null. */
    public synchronized String lastSmsCode(String phone) { return sentCodes.get(phone); }

    /** The digits of the last captcha handed out, or null. */
    public synchronized String lastCaptcha() { return lastCaptcha; }

    /** A copy of the stored account for this phone (keys as in accounts.txt plus username, xuanniaoId...), or null. */
    public synchronized Map<String, String> account(String phone) {
        return accounts.containsKey(phone) ? new LinkedHashMap<>(accounts.get(phone)) : null;
    }

    /** Serves one exchange: avatars and legal pages by GET, the /app/ calls as JSON. */
    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            if (path.startsWith("/avatar/") && path.endsWith(".png")) {
                byte[] png;
                synchronized (this) { png = avatars.get(path.substring(8, path.length() - 4)); }
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
            } else if (path.startsWith("/legal/")) {
                String name = path.substring(7).replace("&", "&amp;").replace("<", "&lt;");
                send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>" + name
                        + "</title></head><body><h1>" + name + "</h1><p>Stand-in page.</p></body></html>").getBytes(UTF_8));
            } else if (path.startsWith("/app/")) {
                String body;
                try {
                    if (!"POST".equals(ex.getRequestMethod())) throw new Fail(1, "POST only");
                    String data = api(path, parse(new String(ex.getRequestBody().readAllBytes(), UTF_8)), base);
                    body = "{\"code\":0,\"message\":\"ok\",\"data\":" + data + "}";
                } catch (Fail f) {
                    body = "{\"code\":" + f.code + ",\"message\":\"" + esc(f.getMessage()) + "\",\"data\":null}";
                } catch (RuntimeException | IOException e) {
                    body = "{\"code\":1,\"message\":\"" + esc("bad request: " + e) + "\",\"data\":null}";
                }
                send(ex, 200, "application/json; charset=utf-8", body.getBytes(UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            }
        }
    }

    /** Sends a status, content type and body. */
    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** Answers one /app/ call with the JSON for "data", or throws Fail. */
    private synchronized String api(String path, Map<String, String> q, String base) throws IOException {
        return switch (path) {
            case "/app/country/list" -> countries;
            case "/app/cloud/config" -> {
                String head = cloudConfig.substring(0, cloudConfig.lastIndexOf('}')).trim();
                yield head + (head.endsWith("{") ? "" : ",") + "\"sysTime\":" + System.currentTimeMillis() + "}";
            }
            case "/app/captcha" -> {
                String id = hex(8), digits = String.format("%04d", random.nextInt(10000));
                captchas.put(id, digits);
                lastCaptcha = digits;
                yield "{\"captchaId\":\"" + id + "\",\"image\":\"" + Base64.getEncoder().encodeToString(captchaPng(digits)) + "\"}";
            }
            case "/app/sms/send" -> {
                String phone = need(q, "account");
                if (accounts.containsKey(phone) && "true".equals(accounts.get(phone).get("captcha"))) {
                    String want = captchas.remove(q.getOrDefault("captchaId", ""));
                    if (want == null || !want.equals(q.get("captchaCode"))) throw new Fail(1001, "captcha required or wrong");
                }
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(phone, code);
                sentCodes.put(phone, code);
                System.out.println("SMS to +" + q.getOrDefault("countryCode", "") + " " + phone + ": " + code);
                yield "{}";
            }
            case "/app/login/sms" -> {
                String phone = need(q, "account");
                if (!need(q, "code").equals(smsCodes.get(phone))) throw new Fail(1002, "wrong SMS code");
                smsCodes.remove(phone);
                Map<String, String> a = accounts.get(phone);
                yield login(a != null ? a : newAccount(q.getOrDefault("countryCode", ""), phone));
            }
            case "/app/login/password" -> {
                Map<String, String> a = accounts.get(need(q, "account"));
                String password = need(q, "password");
                if (a == null || !a.get("password").equals(password)) throw new Fail(1003, "wrong password or unknown account");
                yield login(a);
            }
            case "/app/policy" -> {
                String type = URLEncoder.encode(need(q, "type"), UTF_8), lang = q.getOrDefault("language", "");
                lang = lang.isEmpty() ? "en" : URLEncoder.encode(lang, UTF_8);
                yield "{\"url\":\"" + esc(base + "/legal/" + type + "-" + lang + ".html") + "\",\"version\":\"1\"}";
            }
            case "/app/user/info" -> accountJson(user(q));
            case "/app/user/update" -> {
                Map<String, String> a = user(q);
                String nickname = q.get("nickname");
                if (nickname != null && nickname.isBlank()) throw new Fail(1, "empty nickname");
                if (nickname != null) a.put("nickname", nickname.trim());
                yield accountJson(a);
            }
            case "/app/user/password" -> {
                Map<String, String> a = user(q);
                String password = need(q, "password");
                if (password.length() < 6 || password.length() > 32) throw new Fail(1005, "password must be 6 to 32 characters");
                a.put("password", password);
                yield accountJson(a);
            }
            case "/app/user/logout" -> {
                user(q);
                tokens.remove(q.get("token"));
                yield "{}";
            }
            case "/app/user/avatar" -> {
                Map<String, String> a = user(q);
                String name = a.get("username") + "-" + avatars.size();  // a new URL for each picture
                avatars.put(name, Base64.getMimeDecoder().decode(need(q, "image")));
                a.put("avatarUrl", base + "/avatar/" + URLEncoder.encode(name, UTF_8) + ".png");
                yield accountJson(a);
            }
            default -> throw new Fail(1, "unknown path " + path);
        };
    }

    /** Issues a token and builds LoginRes; merged names and the upgraded flag show on the first login only. */
    private String login(Map<String, String> a) {
        String token = hex(16);
        tokens.put(token, a.get("phone"));
        boolean first = a.put("loggedIn", "true") == null;
        StringBuilder third = new StringBuilder();
        for (String name : first ? a.get("merged").split(",") : new String[0]) {
            if (!name.isBlank()) third.append(third.length() > 0 ? "," : "").append("{\"displayName\":\"")
                    .append(esc(name.trim())).append("\"}");
        }
        return "{\"token\":\"" + token + "\",\"account\":" + accountJson(a) + ",\"loginedThird\":[" + third
                + "],\"upgraded\":" + (first && "true".equals(a.get("upgraded"))) + "}";
    }

    /** Stores a new account (username = phone, no password, no nickname) and returns it. */
    private Map<String, String> newAccount(String countryCode, String phone) {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("username", phone);
        a.put("phone", phone);
        a.put("countryCode", countryCode);
        a.put("xuanniaoId", "XN" + (100000 + nextId++));
        for (String k : SEED) a.put(k, k.equals("captcha") || k.equals("upgraded") ? "false" : "");
        accounts.put(phone, a);
        return a;
    }

    /** The account behind the request's token, or Fail 1004. */
    private Map<String, String> user(Map<String, String> q) {
        String phone = tokens.get(q.getOrDefault("token", ""));
        if (phone == null) throw new Fail(1004, "bad or expired token");
        return accounts.get(phone);
    }

    /** AccountRes JSON: the non-empty string fields plus existPassword. */
    private static String accountJson(Map<String, String> a) {
        StringBuilder b = new StringBuilder("{");
        for (String k : SHOWN) {
            String v = a.get(k);
            if (v != null && !v.isEmpty()) b.append('"').append(k).append("\":\"").append(esc(v)).append("\",");
        }
        return b.append("\"existPassword\":").append(!a.get("password").isEmpty()).append('}').toString();
    }

    /** A required non-empty field, or Fail 1. */
    private static String need(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new Fail(1, "missing " + key);
        return v;
    }

    /** n random bytes as hex, for ids and tokens. */
    private String hex(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** Reads a flat JSON object into key -> value text (strings unescaped, numbers/booleans as written, nulls left out). */
    static Map<String, String> parse(String json) {
        Map<String, String> m = new HashMap<>();
        Matcher x = PAIR.matcher(json);
        while (x.find()) {
            int end = x.end();
            if (x.group(2).equals("\"")) {
                while (end < json.length() && json.charAt(end) != '"') end += json.charAt(end) == '\\' ? 2 : 1;
                m.put(x.group(1), unesc(json.substring(x.end(), Math.min(end, json.length()))));
                x.region(Math.min(end + 1, json.length()), json.length());
            } else if (!x.group(2).equals("null")) {
                m.put(x.group(1), x.group(2));
            }
        }
        return m;
    }

    /** Undoes JSON string escapes, \\uXXXX included (Gson writes '=' as \\u003d). */
    private static String unesc(String s) {
        return ESCAPE.matcher(s).replaceAll(m -> {
            String e = m.group(1);
            int k = "nrtbf".indexOf(e);
            String c = e.length() == 5 ? String.valueOf((char) Integer.parseInt(e.substring(1), 16))
                    : k >= 0 ? "\n\r\t\b\f".substring(k, k + 1) : e;
            return Matcher.quoteReplacement(c);
        });
    }

    /** Escapes a string for a JSON answer (quotes, backslashes, control characters). */
    static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.toString();
    }

    /** A 120x44 PNG with the digits drawn as seven-segment figures over noise lines (needs no fonts). */
    private byte[] captchaPng(String digits) throws IOException {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(240, 240, 232));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < digits.length(); i++) {
            int x = 14 + i * 26, y = 8 + random.nextInt(5), lit = DIGITS[digits.charAt(i) - '0'];
            g.setColor(new Color(random.nextInt(100), random.nextInt(100), random.nextInt(140)));
            for (int[] p : SEGMENTS) {
                if ((lit & 1) != 0) g.drawLine(x + p[0] * 14, y + p[1] * 14, x + p[2] * 14, y + p[3] * 14);
                lit >>= 1;
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
