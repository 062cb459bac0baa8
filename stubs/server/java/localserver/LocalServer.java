// Local stand-in for the app's backend (development and tests only; not the real service).
// One HTTP server on 127.0.0.1 that answers every call the app makes (endpoints.md) from its own
// state: the dealer API (.aspx paths), the CMS banner feed, the update host (release/dynamic/...),
// the app's web pages and the images its data names; plus the update FTP folder on the HTTP port + 1.
// The app sends its requests here when the system property centralavenue.server holds this
// server's base URL (it keeps each URL's path and query, so this server dispatches on the path).
//
// Start:  java -cp <test classes>:<gson>:<ftpserver-core, ftplet-api, mina-core, slf4j-api> \
//              localserver.LocalServer <port> [data dir]      (data dir default: stubs/server/data)
// Tests:  LocalServer s = new LocalServer().start(0); ... s.baseUrl(); s.log(); s.stop();
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * start() binds HTTP first, then tries FTP one port above; on port 0, a taken FTP port leads to a
 * retry with a new free port, failing on the 21st failed try. port() and baseUrl() need a started
 * server. handle() merges query, form body and token/password headers into each request's
 * parameters, then route() dispatches on the lowercased path to Dealer and Accounts for JSON
 * replies or to small HTML pages, turning any exception into a 500 reply. log() and
 * lastCodeSentTo() read the shared line log.
 */
public final class LocalServer {

    /** System property naming the data directory (default stubs/server/data, from the project root). */
    public static final String DATA_PROPERTY = "centralavenue.server.data";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern CODE = Pattern.compile("^(?:e-mail|text) to (\\S+): your validation code is (\\d+)$");

    private final Path data;
    private final Accounts accounts;
    private final Dealer dealer;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private ExecutorService pool;
    private FtpFolder ftp;

    public LocalServer() {
        this(Paths.get(System.getProperty(DATA_PROPERTY, "stubs/server/data")));
    }

    public LocalServer(Path dataDir) {
        data = dataDir;
        try {
            dealer = new Dealer(this, data);
            accounts = new Accounts(this, dealer.read("customers.json").getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------- public API

    /** Starts HTTP on 127.0.0.1:port (0 = a free port) and the FTP folder on port + 1. */
    public synchronized LocalServer start(int port) throws IOException {
        Path ftpRoot = data.resolve("release");
        for (int attempt = 0; http == null; attempt++) {
            HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            int bound = h.getAddress().getPort();
            try {
                ftp = new FtpFolder(ftpRoot, bound + 1);
            } catch (Exception e) {
                h.stop(0);
                if (port != 0 || attempt >= 20) {
                    throw new IOException("FTP port " + (bound + 1) + " is not free", e);
                }
                continue;
            }
            http = h;
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        log("listening on " + baseUrl() + " (FTP on port " + (port() + 1) + ")");
        return this;
    }

    public synchronized int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's setting centralavenue.server, e.g. http://127.0.0.1:8080. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            ftp.stop();
            http = null;
        }
    }

    /** Everything the server "sent" (one-time codes) and recorded, oldest first. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last one-time code the log shows sent to this e-mail address or phone (digits), or null. */
    public String lastCodeSentTo(String email) {
        String code = null;
        for (String line : log()) {
            Matcher m = CODE.matcher(line);
            if (m.matches() && m.group(1).equalsIgnoreCase(email.trim())) {
                code = m.group(2);
            }
        }
        return code;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: LocalServer <port> [data dir]");
            System.exit(2);
        }
        LocalServer server = args.length > 1 ? new LocalServer(Paths.get(args[1])) : new LocalServer();
        server.start(Integer.parseInt(args[0]));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("point the app at it with -Dcentralavenue.server=" + server.baseUrl());
        Object forever = new Object();
        synchronized (forever) {
            try {
                forever.wait();
            } catch (InterruptedException e) {
                server.stop();
            }
        }
    }

    void log(String line) {
        log.add(line);
        System.out.println("[local server] " + line);
    }

    // ---------------------------------------------------------------- requests

    private static final class Request {
        String method, path, lowerPath, base;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        String contentType = "";
        byte[] body;

        String q(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? "" : v.get(0);
        }

        List<String> all(String name) {
            return params.getOrDefault(name, new ArrayList<>());
        }

        boolean has(String name) {
            return params.containsKey(name);
        }
    }

    private static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Request req = new Request();
        try {
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath();
            req.lowerPath = req.path.toLowerCase(Locale.ROOT);
            String host = ex.getRequestHeaders().getFirst("Host");
            req.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            parseParams(ex.getRequestURI().getRawQuery(), req.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            req.contentType = type == null ? "" : type;
            req.body = readAll(ex.getRequestBody());
            if (req.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseParams(new String(req.body, StandardCharsets.UTF_8), req.params);
            }
            for (String header : new String[] {"token", "password"}) {     // ChangePW sends both as headers too
                String value = ex.getRequestHeaders().getFirst(header);
                if (value != null && !req.has(header)) {
                    req.params.computeIfAbsent(header, k -> new ArrayList<>()).add(value);
                }
            }
            reply = route(req);
        } catch (Exception e) {
            reply = json(500, message("Server error: " + e));
            e.printStackTrace();
        }
        System.out.println("[local server] " + req.method + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            ex.getResponseBody().write(reply.body);
        }
        ex.close();
    }

    private Reply route(Request r) throws IOException {
        String p = r.lowerPath;
        if (p.startsWith("/release/dynamic/")) {
            return update(r.path.substring("/release/dynamic/".length()));
        }
        if (p.startsWith("/img/")) {
            return file(data.resolve("img"), r.path.substring("/img/".length()));
        }
        if (p.startsWith("/uploads/")) {
            Dealer.Upload u = dealer.upload(r.path.substring("/uploads/".length()));
            return u == null ? json(404, message("No such upload.")) : bytes(200, u.contentType, u.bytes);
        }
        if (p.equals("/app/v1/portal/ws/claims/submit") && r.method.equals("POST")) {
            JsonObject form = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
            return json(200, dealer.submitClaim(form));
        }
        if (p.equals("/custom/provider/ws/feedtextbanner.aspx")) {
            return json(200, dealer.banner());
        }
        if (p.equals("/app/v1/postphoto.aspx") && r.method.equals("POST")) {
            return photo(r);
        }
        if ((p.startsWith("/app/") || p.startsWith("/content/") || p.startsWith("/custom/app/"))
                && !r.q("a").matches("\\d+")) {
            return json(400, message("The app id (a) is missing."));
        }
        switch (p) {
            case "/app/v2/getpreferreddealer.aspx":
                return json(200, dealer.preferredDealers());

            // accounts
            case "/app/v1/feedlogin.aspx":
                if (r.q("t").equals("login")) {
                    return json(200, accounts.login(r.q("e"), password(r.q("pw")), r.q("u")));
                }
                if (r.q("t").equals("resend")) {
                    Map<String, Object> sent = accounts.resend(r.q("e"));
                    return sent != null ? json(200, sent) : json(404, message("No account was found for " + r.q("e") + "."));
                }
                return json(400, message("Unknown request type."));
            case "/app/v2/newcustomer.aspx":
                return json(200, accounts.newCustomer(r.q("e"), r.q("p"), r.q("fn"), r.q("ln")));
            case "/app/v1/autoguard/agregister.aspx":
                return json(200, accounts.agRegister(r.q("e"), r.q("p"), r.q("fn"), r.q("ln")));
            case "/app/v2/forgotpw.aspx":
                return json(200, accounts.forgotPassword(r.q("e")));
            case "/app/v2/checkotp.aspx":
                return json(200, accounts.checkOtp(r.q("e"), r.q("otp")));
            case "/app/v2/changepw.aspx":
                return json(200, accounts.changePassword(r.q("e"), r.q("token"),
                        password(r.has("pw") ? r.q("pw") : r.q("password"))));
            case "/app/v1/auth/validatecode.aspx":
                return json(200, accounts.validateCode(r.q("e"), r.q("p"), r.q("otp")));
            case "/app/v1/auth/validatesetpw.aspx": {
                JsonObject body = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
                String done = accounts.setPasswordWithToken(Dealer.s(body, "Email"), Dealer.s(body, "Token"),
                        password(Dealer.s(body, "Password")));
                return done != null ? json(200, message(done)) : json(400, message("The validation token is not valid."));
            }
            case "/app/v2/feedpointsemail.aspx":
                return json(200, accounts.points(r.q("e"), r.all("cid"), r.q("v")));
            case "/app/v1/autoguard/agvalidate.aspx":
                return json(200, accounts.pointsByToken(r.q("t")));

            // connected car
            case "/app/v1/conx/getfiredalerts.aspx":
                return json(200, dealer.firedAlerts(r.q("u")));
            case "/app/v1/conx/getvehiclealertscc.aspx":
                return json(200, dealer.manageAlerts(r.q("u")));
            case "/app/v1/conx/setvehiclefence.aspx":
                return dealer.setFence(r.q("u"), r.q("t"), r.q("val"), r.q("lat"), r.q("lon"))
                        ? json(200, message("The " + r.q("t") + " fence has been set."))
                        : json(400, message("The fence needs t HOME or INSTANT, val 1 to 5 miles, lat and lon."));
            case "/app/v1/conx/getvehiclestatus.aspx":
                return json(200, dealer.vehicleStatus());

            // stations, inventory, service
            case "/app/v1/feedgasstations.aspx":
            case "/app/v2/feedgasstations.aspx":
                try {
                    return json(200, dealer.stations("stations.json", Double.parseDouble(r.q("lat")),
                            Double.parseDouble(r.q("lon")), r.q("r").isEmpty() ? 0 : Double.parseDouble(r.q("r"))));
                } catch (NumberFormatException e) {
                    return json(400, message("lat and lon must be numbers."));
                }
            case "/app/v1/inv/getinvstyles.aspx":
                return json(200, dealer.styles());
            case "/app/v1/inv/getinventory.aspx":
                return json(200, r.has("style")
                        ? dealer.inventory(r.q("style"), null, null, null)
                        : dealer.inventory(null, r.q("m"), r.q("mo"), r.q("c")));
            case "/app/v1/postservice.aspx":
                return dealer.addService(r.q("sd"), r.q("d"), r.q("v"), r.q("m"))
                        ? json(200, message("The service record has been saved."))
                        : json(400, message("The service record needs a date (y-M-d) and a description."));
            case "/app/v1/feedservice.aspx":
                return json(200, dealer.serviceFeed());

            // web pages
            case "/content/mycard/mycard.aspx":
                return myCard(r);
            case "/app/v1/getlink.aspx":
            case "/app/v2/getlink.aspx":
                return linkPage(r);
            case "/app/v1/showpoints.aspx":
                return showPoints(r);
            case "/app/v1/feedmydocuments.aspx":
                return documents();
            case "/custom/app/supportform/supportview":
                return support(r);
            default:
                return json(404, message("Not found: " + r.path));
        }
    }

    /** The app sends "&" inside a password as %2526 (SignInV3, PasswordActivity): read it back as "&". */
    private static String password(String pw) {
        return pw.replace("%2526", "&").replace("%26", "&");
    }

    // ---------------------------------------------------------------- update host

    private Reply update(String rest) throws IOException {
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return json(404, message("Not found."));
        }
        Path dir = dealer.updateFolder(rest.substring(0, slash));
        String name = rest.substring(slash + 1);
        if (dir == null) {
            return json(404, message("No update folder for " + rest.substring(0, slash) + "."));
        }
        if (name.equals("_update.json")) {
            return json(200, dealer.updateCheck(dir));
        }
        if (name.equals("update.zip")) {
            return bytes(200, "application/zip", dealer.updateArchive(dir));
        }
        return file(dir, name);
    }

    private Reply file(Path dir, String name) throws IOException {
        Path f = dir.resolve(name).normalize();
        if (name.isEmpty() || !f.startsWith(dir.normalize()) || !Files.isRegularFile(f)) {
            return json(404, message("Not found: " + name));
        }
        String n = name.toLowerCase(Locale.ROOT);
        String type = n.endsWith(".json") ? "application/json; charset=utf-8"
                : n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        return bytes(200, type, Files.readAllBytes(f));
    }

    // ---------------------------------------------------------------- photo upload (multipart)

    private Reply photo(Request r) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.contentType);
        if (!r.contentType.startsWith("multipart/form-data") || !b.find()) {
            return json(400, message("Send the photo as multipart/form-data."));
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(r.body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;                    // past the boundary and its CRLF
            int next = indexOf(r.body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(r.body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
                if (name.find() && name.group(1).equals("userfile") && file.find()) {
                    byte[] content = new byte[next - 2 - (headerEnd + 4)];     // the part ends with CRLF
                    System.arraycopy(r.body, headerEnd + 4, content, 0, content.length);
                    return json(200, dealer.savePhoto(file.group(1), type.find() ? type.group(1) : "",
                            content, r.q("title"), r.base));
                }
            }
            pos = next;
        }
        return json(400, message("The form has no userfile part."));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- web pages

    private Reply myCard(Request r) {
        Accounts.Account a = null;
        for (String cid : r.all("cid")) {
            a = a != null ? a : accounts.byCardId(cid);
        }
        if (a == null || a.password == null || (!r.q("cn").isEmpty() && !r.q("cn").equals(a.cardNumber))) {
            return page(404, "My Card", "<p>No card was found. Please sign in again.</p>");
        }
        StringBuilder cars = new StringBuilder();
        for (Accounts.Car c : a.cars) {
            cars.append("<li>").append(esc(c.year + " " + c.make + " " + c.model + " (" + c.vin + "): " + c.points + " points")).append("</li>");
        }
        return page(200, "My Card", "<h2>" + esc(accounts.programName()) + "</h2>"
                + "<p class=\"name\">" + esc(a.name()) + "</p>"
                + "<p class=\"card\">Card " + esc(a.cardNumber) + " - " + esc(accounts.level(a)) + "</p>"
                + "<p class=\"points\">" + accounts.totalPoints(a) + " points</p>"
                + (cars.length() > 0 ? "<ul>" + cars + "</ul>" : ""));
    }

    private Reply linkPage(Request r) throws IOException {
        String[] link = dealer.link(r.q("type"));
        if (link == null) {
            return page(404, "Not found", "<p>There is no page for " + esc(r.q("type")) + ".</p>");
        }
        JsonObject location = dealer.location(r.q("DFLID"));
        return page(200, link[0], "<p>" + esc(link[1]) + "</p>" + (r.q("type").equalsIgnoreCase("EVSTATIONS") ? chargers(r) : "")
                + (location == null ? "" : "<p class=\"dealer\">" + esc(Dealer.s(location, "Title")) + ", "
                + esc(Dealer.s(location, "StreetAddress")) + ", " + esc(Dealer.s(location, "PhoneNo")) + "</p>"));
    }

    /** The charging stations near the page's lat and lon, nearest first with their distance. */
    private String chargers(Request r) throws IOException {
        StringBuilder list = new StringBuilder();
        try {
            for (Object o : (List<?>) dealer.stations("chargers.json", Double.parseDouble(r.q("lat")),
                    Double.parseDouble(r.q("lon")), 0).get("StationsList")) {
                list.append("<li>").append(esc((String) ((Map<?, ?>) o).get("Station"))).append("</li>");
            }
        } catch (NumberFormatException e) {
            return "<p>Your position (lat and lon) is needed to list the stations near you.</p>";
        }
        return list.length() == 0 ? "<p>No charging stations nearby.</p>" : "<ul>" + list + "</ul>";
    }

    private Reply showPoints(Request r) {
        Accounts.Account a = accounts.byUserId(r.q("u"));
        if (a == null) {
            return page(200, "My Points", "<p>Please sign in in the app to see your points.</p>");
        }
        return page(200, "My Points", "<p class=\"name\">" + esc(a.name()) + "</p><p class=\"points\">"
                + accounts.totalPoints(a) + " points - " + esc(accounts.level(a)) + "</p>");
    }

    private Reply documents() {
        StringBuilder list = new StringBuilder();
        for (String line : dealer.serviceLines()) {
            list.append("<li>").append(esc(line)).append("</li>");
        }
        for (String line : dealer.claimLines()) {
            list.append("<li>").append(esc(line)).append("</li>");
        }
        return page(200, "My Documents", list.length() == 0 ? "<p>No documents yet.</p>" : "<ul>" + list + "</ul>");
    }

    private Reply support(Request r) throws IOException {
        JsonObject location = dealer.location(r.q("DFLID"));
        return page(200, "Contact support", "<p>To delete your account or for any other question, contact "
                + esc(Dealer.s(location, "Title")) + " at " + esc(Dealer.s(location, "Email")) + " or "
                + esc(Dealer.s(location, "PhoneNo")) + ".</p>");
    }

    // ---------------------------------------------------------------- helpers

    private static void parseParams(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;                    // a raw value with a stray '%'
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Message", text);
        return m;
    }

    private static Reply json(int status, Object body) {
        return bytes(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply bytes(int status, String type, byte[] body) {
        Reply r = new Reply();
        r.status = status;
        r.type = type;
        r.body = body;
        return r;
    }

    private static Reply page(int status, String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>"
                + "<body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return bytes(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
