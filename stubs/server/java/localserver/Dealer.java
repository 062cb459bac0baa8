// Local stand-in for the app's backend (development and tests only; not the real service):
// the dealer's data - preferred dealers, banner feed, link pages, gas and EV stations near a position,
// inventory, the connected car (status, alert settings, fences, fired alerts), service records,
// photo and claim uploads, and the update folder. Reads its JSON files from the data directory on
// every request; what the app sends (fences, service records, uploads, claims) is kept in memory.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Dealer {

    static final class Fence {
        double radiusMiles, lat, lon;
        Date setAt;
    }

    static final class ServiceRecord {
        Date date;
        String description, vin, mileage;
    }

    static final class Upload {
        String contentType;
        byte[] bytes;
    }

    private static final double EARTH_RADIUS_MILES = 3958.8;

    private final LocalServer server;
    private final Path data;
    private final Map<String, Map<String, Fence>> fences = new LinkedHashMap<>();
    private final List<ServiceRecord> services = new ArrayList<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final List<JsonObject> claims = new ArrayList<>();

    Dealer(LocalServer server, Path data) throws IOException {
        this.server = server;
        this.data = data;
        for (JsonElement e : read("services.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            addService(s(o, "Date"), s(o, "Description"), s(o, "VIN"), s(o, "Mileage"));
        }
    }

    JsonElement read(String name) throws IOException {
        try (Reader r = Files.newBufferedReader(data.resolve(name), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r);
        }
    }

    // ---------------------------------------------------------------- dealers, banner, links

    /**
     * GetPreferredDealer.aspx -> InboxResponse: the dealer's locations and its popups still running,
     * each with the coordinates and address of its location (DlfId).
     */
    Map<String, Object> preferredDealers() throws IOException {
        JsonObject d = read("dealers.json").getAsJsonObject();
        JsonArray popups = running(d.getAsJsonArray("PopupItemList"));
        for (JsonElement e : popups) {
            JsonObject place = location(s(e.getAsJsonObject(), "DlfId"));
            for (String key : new String[] {"Latitude", "Longitude", "StreetAddress"}) {
                e.getAsJsonObject().add(key, place.get(key));
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("InboxList", d.getAsJsonArray("InboxList"));
        r.put("PopupItemList", popups);
        return r;
    }

    /** feedTextBanner.aspx -> GolfBannerDataResponse: the banner lines still running. */
    Map<String, Object> banner() throws IOException {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ItemList", running(read("banner.json").getAsJsonObject().getAsJsonArray("ItemList")));
        return r;
    }

    /** The location with this DlfId, else the main location. */
    JsonObject location(String dlfId) throws IOException {
        JsonObject main = null;
        for (JsonElement e : read("dealers.json").getAsJsonObject().getAsJsonArray("InboxList")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "DlfId").equals(dlfId)) {
                return o;
            }
            if (main == null && (s(o, "AlternateLocation").isEmpty() || s(o, "AlternateLocation").equals("0"))) {
                main = o;
            }
        }
        return main;
    }

    /** GetLink.aspx?type=...: title and text of the link page, or null for an unknown type. */
    String[] link(String type) throws IOException {
        for (Map.Entry<String, JsonElement> e : read("links.json").getAsJsonObject().entrySet()) {
            if (e.getKey().equalsIgnoreCase(type)) {
                JsonObject o = e.getValue().getAsJsonObject();
                return new String[] {s(o, "Title"), s(o, "Text")};
            }
        }
        return null;
    }

    private JsonArray running(JsonArray items) {
        String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            String expires = s(e.getAsJsonObject(), "ExpirationDate").replaceAll("[\\s:-]", "");
            if (expires.isEmpty() || expires.compareTo(now) > 0) {
                out.add(e);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- gas stations

    /**
     * The file's stations (stations.json: gas, chargers.json: charging) within the radius of
     * (lat, lon), nearest first -> GasStationResponse.
     */
    Map<String, Object> stations(String file, double lat, double lon, double radiusMiles) throws IOException {
        JsonObject d = read(file).getAsJsonObject();
        double radius = radiusMiles > 0 ? radiusMiles : d.get("RadiusMiles").getAsDouble();
        List<Object[]> near = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("Stations")) {
            JsonObject o = e.getAsJsonObject();
            double miles = miles(lat, lon, Double.parseDouble(s(o, "Lat")), Double.parseDouble(s(o, "Lng")));
            if (miles <= radius) {
                near.add(new Object[] {miles, o});
            }
        }
        near.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] n : near) {
            JsonObject o = (JsonObject) n[1];
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Station", s(o, "Station") + " (" + String.format(Locale.US, "%.1f", (Double) n[0]) + " mi)");
            m.put("Lat", s(o, "Lat"));
            m.put("Lng", s(o, "Lng"));
            list.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("StationsList", list);
        return r;
    }

    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
    }

    // ---------------------------------------------------------------- inventory

    /** GetInvStyles.aspx -> MakeModelResponse: one entry per body style, with the models in stock. */
    Map<String, Object> styles() throws IOException {
        Map<String, Set<String>> styles = new LinkedHashMap<>();
        for (JsonElement e : read("inventory.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            styles.computeIfAbsent(s(o, "Style"), k -> new LinkedHashSet<>()).add(s(o, "Model"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Set<String>> st : styles.entrySet()) {
            List<Map<String, Object>> models = new ArrayList<>();
            for (String model : st.getValue()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Title", model);
                models.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Title", st.getKey());
            m.put("ModelList", models);
            list.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("MakesDataList", list);
        return r;
    }

    /**
     * GetInventory.aspx -> SearchCarResponse: the cars of the style, or of the make, model and
     * condition given (an empty or "null" filter matches every car).
     */
    Map<String, Object> inventory(String style, String make, String model, String condition) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : read("inventory.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            boolean match = style != null
                    ? s(o, "Style").equalsIgnoreCase(style)
                    : matches(s(o, "Make"), make) && matches(s(o, "Model"), model) && matches(s(o, "Condition"), condition);
            if (match) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String key : new String[] {"Condition", "Make", "Model", "Year", "EngineType", "Vin", "Price", "Photos"}) {
                    m.put(key, s(o, key));
                }
                list.add(m);
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("InventoryList", list);
        return r;
    }

    private static boolean matches(String value, String filter) {
        return filter == null || filter.isEmpty() || filter.equals("null") || value.equalsIgnoreCase(filter);
    }

    // ---------------------------------------------------------------- connected car

    /** GetVehicleStatus.aspx -> VehicleStatusResponse; the icons follow the levels. */
    Map<String, Object> vehicleStatus() throws IOException {
        JsonObject v = read("vehicle.json").getAsJsonObject();
        double fuel = v.get("FuelLevel").getAsDouble();
        double battery = v.get("BatteryLevel").getAsDouble();
        String codes = s(v, "ActiveCodes");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("VehicleRunning", s(v, "VehicleRunning"));
        m.put("ActiveCodes", codes.isEmpty() ? "None" : codes);
        m.put("BatteryLevel", battery);
        m.put("FuelLevel", fuel);
        m.put("CurrentLatitude", s(v, "CurrentLatitude"));
        m.put("CurrentLongitude", s(v, "CurrentLongitude"));
        m.put("FuelLevelIcon", fuel < v.get("LowFuelPercent").getAsDouble() ? "iconGasPumpRed.png" : "iconGasPumpGreen.png");
        m.put("BatteryLevelIcon", battery < v.get("LowBatteryVolts").getAsDouble() ? "iconBatteryRed.png" : "iconBatteryGreen.png");
        m.put("ActiveCodesIcon", codes.isEmpty() ? "iconEngineGreen.png" : "iconEngineRed.png");
        List<Object> list = new ArrayList<>();
        list.add(m);
        return success("VehicleStatusList", list);
    }

    /** GetVehicleAlertsCC.aspx -> ManageAlertsResponse: the alerts set for the car and the user's fences. */
    synchronized Map<String, Object> manageAlerts(String user) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        Set<String> types = new LinkedHashSet<>();
        for (JsonElement e : read("vehicle.json").getAsJsonObject().getAsJsonArray("ManagedAlerts")) {
            types.add(e.getAsString());
        }
        types.addAll(fences.getOrDefault(user, new LinkedHashMap<>()).keySet());
        for (String t : types) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("AlertType", t);
            list.add(m);
        }
        return success("ManageAlert", list);
    }

    /** SetVehicleFence.aspx (val miles 1-5, lat, lon, t HOME/INSTANT); false = refused. */
    synchronized boolean setFence(String user, String type, String val, String lat, String lon) {
        Fence f = new Fence();
        try {
            f.radiusMiles = Double.parseDouble(val);
            f.lat = Double.parseDouble(lat);
            f.lon = Double.parseDouble(lon);
        } catch (NumberFormatException e) {
            return false;
        }
        if (!(type.equals("HOME") || type.equals("INSTANT")) || f.radiusMiles < 1 || f.radiusMiles > 5) {
            return false;
        }
        f.setAt = new Date();
        fences.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(type, f);
        server.log("fence " + type + " set for user " + user + ": " + val + " mi around " + lat + "," + lon);
        return true;
    }

    /**
     * GetFiredAlerts.aspx -> AlertsResponse: the car's alert history, then what its status fires
     * now: a fence the car is outside of, low fuel, low battery, engine codes.
     */
    synchronized Map<String, Object> firedAlerts(String user) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : read("alerts.json").getAsJsonArray()) {
            list.add(e);
        }
        JsonObject v = read("vehicle.json").getAsJsonObject();
        double carLat = Double.parseDouble(s(v, "CurrentLatitude"));
        double carLon = Double.parseDouble(s(v, "CurrentLongitude"));
        String now = format.format(new Date());
        for (Map.Entry<String, Fence> f : fences.getOrDefault(user, new LinkedHashMap<>()).entrySet()) {
            double away = miles(f.getValue().lat, f.getValue().lon, carLat, carLon);
            if (away > f.getValue().radiusMiles) {
                list.add(alert("fence-" + f.getKey(), f.getKey(), String.format(Locale.US,
                        "Outside the %s fence: %.1f mi from its centre", f.getKey(), away),
                        format.format(f.getValue().setAt), "alert_fence.png"));
            }
        }
        if (v.get("FuelLevel").getAsDouble() < v.get("LowFuelPercent").getAsDouble()) {
            list.add(alert("fuel", "FUEL", "Fuel low: " + v.get("FuelLevel").getAsString() + "%", now, "iconGasPumpRed.png"));
        }
        if (v.get("BatteryLevel").getAsDouble() < v.get("LowBatteryVolts").getAsDouble()) {
            list.add(alert("battery", "BATTERY", "Battery low: " + v.get("BatteryLevel").getAsString() + " V", now, "iconBatteryRed.png"));
        }
        if (!s(v, "ActiveCodes").isEmpty()) {
            list.add(alert("codes", "DTC", "Engine codes: " + s(v, "ActiveCodes"), now, "iconEngineRed.png"));
        }
        return success("AlertList", list);
    }

    private static Map<String, Object> alert(String id, String type, String title, String date, String icon) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("AlertID", id);
        m.put("AlertType", type);
        m.put("AlertTitle", title);
        m.put("AlertFiredLabel", "Fired");
        m.put("AlertFiredDate", date);
        m.put("AlertIcon", icon);
        return m;
    }

    private static Map<String, Object> success(String listKey, List<?> list) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Status", "success");
        r.put("Message", "");
        r.put(listKey, list);
        return r;
    }

    // ---------------------------------------------------------------- service records

    /** PostService.aspx (sd y-M-d, d, v, m); false = refused. */
    synchronized boolean addService(String date, String description, String vin, String mileage) {
        ServiceRecord r = new ServiceRecord();
        try {
            SimpleDateFormat f = new SimpleDateFormat("y-M-d", Locale.ROOT);
            f.setLenient(false);
            r.date = f.parse(date);
        } catch (ParseException e) {
            return false;
        }
        if (description.trim().isEmpty()) {
            return false;
        }
        r.description = description.trim();
        r.vin = vin;
        r.mileage = mileage.trim();
        services.add(r);
        return true;
    }

    /** FeedService.aspx -> RecallResponse: the service records, newest first. */
    synchronized Map<String, Object> serviceFeed() {
        List<ServiceRecord> sorted = new ArrayList<>(services);
        sorted.sort((a, b) -> b.date.compareTo(a.date));
        List<Object> list = new ArrayList<>();
        for (ServiceRecord r : sorted) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Title", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(r.date) + " - " + r.description
                    + (r.mileage.isEmpty() ? "" : " - " + r.mileage + " mi"));
            m.put("ShowIconType", "service_icon.png");
            list.add(m);
        }
        return success("ItemList", list);
    }

    synchronized List<String> serviceLines() {
        List<String> lines = new ArrayList<>();
        for (Object o : (List<?>) serviceFeed().get("ItemList")) {
            lines.add((String) ((Map<?, ?>) o).get("Title"));
        }
        return lines;
    }

    // ---------------------------------------------------------------- uploads and claims

    /** PostPhoto.aspx: keeps the picture and answers {"Items": [{"imageURL", "title"}]}. */
    synchronized Map<String, Object> savePhoto(String fileName, String contentType, byte[] bytes, String title, String base) {
        String name = (uploads.size() + 1) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "");
        Upload u = new Upload();
        u.contentType = contentType == null || contentType.isEmpty() ? "application/octet-stream" : contentType;
        u.bytes = bytes;
        uploads.put(name, u);
        server.log("photo stored: " + name + " (" + bytes.length + " bytes)");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("imageURL", base + "/uploads/" + name);
        item.put("title", title.isEmpty() ? fileName : title);
        List<Object> items = new ArrayList<>();
        items.add(item);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Items", items);
        return r;
    }

    synchronized Upload upload(String name) {
        return uploads.get(name);
    }

    /** The claim form -> SubmitResponse. */
    synchronized Map<String, Object> submitClaim(JsonObject form) {
        Map<String, Object> r = new LinkedHashMap<>();
        List<String> missing = new ArrayList<>();
        for (String key : new String[] {"FirstName", "LastName", "Vin"}) {
            if (s(form, key).trim().isEmpty()) {
                missing.add(key);
            }
        }
        if (!missing.isEmpty()) {
            r.put("Response", "failure");
            r.put("Message", "Missing: " + String.join(", ", missing));
            return r;
        }
        int photos = 0;
        try {
            JsonElement images = new JsonParser().parse(s(form, "images").isEmpty() ? "[]" : s(form, "images"));
            for (JsonElement i : images.getAsJsonArray()) {
                String url = i.getAsString();
                if (uploads.containsKey(url.substring(url.lastIndexOf('/') + 1))) {
                    photos++;
                }
            }
        } catch (RuntimeException e) {
            r.put("Response", "failure");
            r.put("Message", "The list of images is not readable.");
            return r;
        }
        claims.add(form);
        int number = 1000 + claims.size();
        server.log("claim " + number + " received for VIN " + s(form, "Vin") + " with " + photos + " photo(s)");
        r.put("Response", "success");
        r.put("Message", "Your claim #" + number + " has been received with " + photos + " photo(s).");
        return r;
    }

    synchronized List<String> claimLines() {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < claims.size(); i++) {
            JsonObject c = claims.get(i);
            lines.add("Claim #" + (1001 + i) + " - " + s(c, "Year") + " " + s(c, "Make") + " " + s(c, "Model") + " (" + s(c, "Vin") + ")");
        }
        return lines;
    }

    // ---------------------------------------------------------------- update folder

    /** The package's update folder under release/dynamic/, or null. */
    Path updateFolder(String pkg) {
        if (pkg.isEmpty() || pkg.contains("/") || pkg.contains("\\") || pkg.startsWith(".")) {
            return null;
        }
        Path dir = data.resolve("release").resolve("dynamic").resolve(pkg);
        return Files.isDirectory(dir) ? dir : null;
    }

    /**
     * _update.json -> CheckUpdateResponse: the version of the folder's manifest and the JSON files
     * the folder holds, or no files when the manifest says the update comes as the archive.
     */
    Map<String, Object> updateCheck(Path dir) throws IOException {
        JsonObject manifest;
        try (Reader r = Files.newBufferedReader(dir.resolve("_update.json"), StandardCharsets.UTF_8)) {
            manifest = new JsonParser().parse(r).getAsJsonObject();
        }
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("VersionNumber", s(manifest, "VersionNumber"));
        List<Object> items = new ArrayList<>();
        items.add(version);
        List<String> files = new ArrayList<>();
        if (!(manifest.has("Archive") && manifest.get("Archive").getAsBoolean())) {
            for (String name : updateFiles(dir)) {
                if (name.endsWith(".json")) {
                    files.add(name);
                }
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ItemList", items);
        r.put("FileList", files);
        return r;
    }

    /** update.zip: every file of the folder but the manifest. */
    byte[] updateArchive(Path dir) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : updateFiles(dir)) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(Files.readAllBytes(dir.resolve(name)));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static Set<String> updateFiles(Path dir) throws IOException {
        Set<String> names = new TreeSet<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir)) {
            for (Path p : ds) {
                String name = p.getFileName().toString();
                if (Files.isRegularFile(p) && !name.equals("_update.json") && !name.equals("update.zip")) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
