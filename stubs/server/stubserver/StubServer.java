// Stand-in for the app's server: answers RequestService's calls on 127.0.0.1, keeping its data in memory (seeded from stubs/server/seed.json).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final Charset RAW = StandardCharsets.ISO_8859_1;
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final JsonObject seed;
    private final Map<Long, JsonObject> pupils = new LinkedHashMap<>();
    private final Map<String, byte[]> photos = new LinkedHashMap<>();
    private long lastPremNumber;

    /** Port 0 picks a free port; read it with port(). */
    public StubServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement pupil : seed.getAsJsonArray("pupils")) {
            long premNumber = pupil.getAsJsonObject().get("id").getAsLong();
            pupils.put(premNumber, pupil.getAsJsonObject());
            lastPremNumber = Math.max(lastPremNumber, premNumber);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.createContext("/prem_data/photos/", this::photo);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8089);
        StubServer stub = new StubServer(port);
        stub.start();
        System.out.println("Stub server at " + stub.url() + " (run the app with -Dprem.server.url=" + stub.url()
                + " -Dprem.picture.url=http://127.0.0.1:" + stub.port() + "/prem_data/photos/)");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public synchronized JsonObject pupil(long premNumber) {
        JsonObject pupil = pupils.get(premNumber);
        return pupil == null ? null : pupil.deepCopy();
    }

    /** Uploaded photos by file name. */
    public synchronized Map<String, byte[]> photos() {
        return new LinkedHashMap<>(photos);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
        byte[] body = readAll(exchange.getRequestBody());
        JsonElement answer;
        try {
            switch (path[0]) {
                case "login": answer = login(json(body)); break;
                case "regions":
                case "districts":
                case "schools": answer = changed(seed.getAsJsonArray(path[0]), multipart(exchange, body), null); break;
                case "pupils":
                    Map<String, Part> form = multipart(exchange, body);
                    answer = changed(pupils.values(), form, form.get("school_id").text());
                    break;
                case "register": answer = register(json(body)); break;
                case "editpupil": answer = edit(json(body)); break;
                case "confirm": answer = confirm(Long.parseLong(path[1]), Integer.parseInt(path[2])); break;
                case "delete": answer = delete(Long.parseLong(path[1])); break;
                case "upload-image": answer = upload(multipart(exchange, body).get("pupil_photo")); break;
                default:
                    send(exchange, 404, message("No such endpoint"));
                    return;
            }
        } catch (RuntimeException e) {
            send(exchange, 400, message("Bad request: " + e));
            return;
        }
        send(exchange, 200, answer);
    }

    /** Serves an uploaded photo by file name, ignoring case: the app uploads "<id>.JPG" and asks for "<id>.jpg". */
    private synchronized void photo(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/prem_data/photos/".length());
        for (Map.Entry<String, byte[]> photo : photos.entrySet()) {
            if (photo.getKey().equalsIgnoreCase(name)) {
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                exchange.sendResponseHeaders(200, photo.getValue().length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(photo.getValue());
                }
                return;
            }
        }
        send(exchange, 404, message("No photo " + name));
    }

    /** Users log in with their phone number; wrong credentials give a user whose id is 0. */
    private JsonObject login(JsonObject login) {
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("phone_number").equals(login.get("username")) && user.get("password").equals(login.get("password"))) {
                JsonObject answer = user.deepCopy();
                answer.remove("password");
                return answer;
            }
        }
        JsonObject nobody = new JsonObject();
        nobody.addProperty("id", 0);
        return nobody;
    }

    /** Rows modified after last_sync (all when it is empty), of one school when schoolId is given. */
    private static JsonArray changed(Iterable<? extends JsonElement> rows, Map<String, Part> form, String schoolId) {
        String lastSync = form.containsKey("last_sync") ? form.get("last_sync").text() : "";
        JsonArray changed = new JsonArray();
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            if ((schoolId == null || schoolId.equals(row.get("school_id").getAsString()))
                    && row.get("modified").getAsString().compareTo(lastSync) > 0) {
                changed.add(row);
            }
        }
        return changed;
    }

    private JsonObject register(JsonObject pupil) {
        if (missingNames(pupil)) return premResponse(400, "first_name and surname are required", null);
        long premNumber = ++lastPremNumber;
        pupil.addProperty("id", premNumber);
        pupil.addProperty("prem_number", String.valueOf(premNumber));
        if (!pupil.has("created")) pupil.addProperty("created", now());
        pupil.addProperty("modified", now());
        pupils.put(premNumber, pupil);
        return premResponse(201, "Pupil registered", premNumber);
    }

    private JsonObject edit(JsonObject changes) {
        JsonObject pupil = changes.has("id") ? pupils.get(changes.get("id").getAsLong()) : null;
        if (pupil == null) return premResponse(404, "No pupil with this id", null);
        if (missingNames(changes)) return premResponse(400, "first_name and surname are required", null);
        for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
            if (!entry.getKey().equals("prem_number")) pupil.add(entry.getKey(), entry.getValue());
        }
        pupil.addProperty("modified", now());
        return premResponse(201, "Pupil updated", pupil.get("id").getAsLong());
    }

    private JsonObject confirm(long premNumber, int localId) {
        JsonObject pupil = pupils.get(premNumber);
        if (pupil == null) return premResponse(404, "No pupil with this PREM number", null);
        pupil.addProperty("is_confirmed", 1);
        pupil.addProperty("local_id", localId);
        pupil.addProperty("modified", now());
        return premResponse(201, "Pupil confirmed", premNumber);
    }

    private JsonObject delete(long premNumber) {
        if (pupils.remove(premNumber) == null) return premResponse(0, "No pupil with this PREM number", null);
        return premResponse(1, "Pupil deleted", premNumber);
    }

    private JsonObject upload(Part photo) {
        if (photo == null || photo.filename == null) return message("No pupil_photo file received");
        photos.put(photo.filename, photo.data);
        return message("Photo " + photo.filename + " uploaded");
    }

    private static boolean missingNames(JsonObject pupil) {
        for (String name : new String[]{"first_name", "surname"}) {
            JsonElement value = pupil.get(name);
            if (value == null || value.isJsonNull() || value.getAsString().trim().isEmpty()) return true;
        }
        return false;
    }

    private static JsonObject premResponse(int status, String message, Long premNumber) {
        JsonObject response = message(message);
        response.addProperty("status", status);
        if (premNumber != null) response.addProperty("prem_number", premNumber);
        return response;
    }

    private static JsonObject message(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("message", message);
        return response;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static class Part {
        String filename;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** multipart/form-data parts by field name; the body is scanned as ISO-8859-1 so bytes survive. */
    private static Map<String, Part> multipart(HttpExchange exchange, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        Matcher boundary = BOUNDARY.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find()) return parts;
        String delimiter = "\r\n--" + boundary.group(1);
        String raw = "\r\n" + new String(body, RAW);
        for (int at = raw.indexOf(delimiter); ; ) {
            int start = raw.indexOf("\r\n\r\n", at + delimiter.length());
            int end = raw.indexOf(delimiter, at + delimiter.length());
            if (start < 0 || end < 0 || start > end) return parts;
            String headers = raw.substring(at, start);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (name.find()) {
                Part part = new Part();
                part.filename = filename.find() ? filename.group(1) : null;
                part.data = raw.substring(start + 4, end).getBytes(RAW);
                parts.put(name.group(1), part);
            }
            at = end;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, JsonElement answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
