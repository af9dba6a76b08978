/*
 * Replacement of the maker's HTTP API server, which can't be had: a small working server on this
 * machine (the JDK's com.sun.net.httpserver) that the app's host setting, the string resource
 * mars__api_server, points at. The tests and the start command start it in-process, on the port
 * that this setting names, with start().
 *
 * It does the work from the path alone, with data in memory:
 * - the collection is the path's last folder: /api/open/v3/admin/coach-student/create.htm holds
 *   its records in "coach-student";
 * - the action is read from the file name: create, update, save, add, edit (alone or joined with
 *   "-": create-or-update, update-student-label) store the parameters sent as a record, updating
 *   the record whose id is sent (an update or submit that sends none: the first record, the
 *   user's own), or each object of a list sent as a record of its own (option each), or in another
 *   collection, marked with the saved record's id (option apart; the objects may keep their
 *   records' ids);
 *   list (list-by-jiaxiao, my-route-list) returns the records that
 *   match the parameters they hold, paged, or grouped under the records of another collection
 *   (option groups); view, detail, get, info return one (by id, else the
 *   first that matches); delete, remove remove that one. Any other GET answers the
 *   document stored under its path; any other POST merges its parameters into the record with
 *   the id sent.
 * - endpoints.txt, beside this file, sets the action, collection, list shape, id name or reply
 *   of a path that its name doesn't tell, a list's scope, time window, flags kept, order (also
 *   by a flag: FIELD&BIT), rank and join, the records of another collection beside it, and the
 *   fields of the user's own record that a read's document carries, or that record of a list;
 *   seed.json holds the records and documents that no job creates.
 * - the action qrcode (endpoints.txt) answers a PNG QR code that names the user's own record,
 *   and a read's option link the address of such a path on this server;
 * - an image posted as the body of /api/open/v3/upload/image.htm (MarsImageUploader) is kept in
 *   memory and served back from /images/; the answer's data holds its url, width and height. A
 *   file (a name with an extension other than .htm) that it does not hold answers 404.
 *
 * Envelope: {"success":true,"errorCode":0,"message":"","data":...}; under /jiakao/, the second
 * program's host (its setting jiakao__api_server), {"result":...,"data":...,"message":...} with
 * result true when the call gave data. Lists add
 * "paging":{"page","limit","total","hasMore","cursor"}; with the option items the data is instead an
 * object {"itemList":[...]} holding the same paging fields and the path's document. Parameters
 * come from the query and from a form, multipart form (a file is kept like an uploaded image) or
 * JSON object body (gzip allowed); "sign" and names starting
 * with "_" are the client's common parameters, neither stored nor matched.
 */
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

public final class ApiServer {

    /** Folder of endpoints.txt and seed.json, from the project's root (the tests' working folder). */
    private static final File DATA_DIR = new File("stubs/apiserver");
    /** the paths that answer in the second program's envelope */
    private static final String RESULT_ROOT = "/jiakao/";

    private static final Pattern DELETE = Pattern.compile("(^|-)(delete|remove)(-|$)");
    private static final Pattern SAVE = Pattern.compile("(^|-)(create|update|save|add|edit)(-|$)");
    private static final Pattern LIST = Pattern.compile("(^|-)list(-|$)");
    private static final List<String> PAGING = Arrays.asList("page", "limit", "pageSize", "size", "cursor", "from");
    private static final Pattern VIEW = Pattern.compile("^(view|detail|get|info)(-|$)|-(view|detail)$");

    /** collection name to its records by id, in the order they were created */
    private static final Map<String, Map<Long, JSONObject>> collections = new HashMap<>();
    /** path to the document its reads answer */
    private static final Map<String, Object> documents = new HashMap<>();
    /** path to its line of endpoints.txt: action, then options as name=value */
    private static final Map<String, Map<String, String>> endpoints = new HashMap<>();
    private static long lastId;
    /** The image store: an upload's body is kept under a new name and served back from IMAGE_ROOT. */
    private static final String UPLOAD_PATH = "/api/open/v3/upload/image.htm";
    private static final String IMAGE_ROOT = "/images/";
    private static final Map<String, byte[]> images = new HashMap<>();
    /** the address this server answers on, the app's host setting (the option link) */
    private static String host;

    private ApiServer() {
    }

    /** Starts the server on the host that the app's setting mars__api_server names. */
    public static void start() throws IOException {
        String values = new String(Files.readAllBytes(new File("src/main/res/values/strings.xml").toPath()), StandardCharsets.UTF_8);
        Matcher host = Pattern.compile("name=\"mars__api_server\"[^>]*>([^<]+)<").matcher(values);
        if (!host.find()) {
            throw new IOException("no mars__api_server in src/main/res/values/strings.xml");
        }
        start(host.group(1).trim());
    }

    /**
     * Starts the server on the port of hostUrl (e.g. "http://localhost:18731"), once per JVM: a
     * second call, also from another Robolectric sandbox, finds it running and returns; so does a
     * call that finds the port taken by another process.
     */
    public static synchronized void start(String hostUrl) throws IOException {
        String key = "apiserver.running";
        if (hostUrl.equals(System.getProperty(key))) {
            return;
        }
        URI uri = URI.create(hostUrl);
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort()), 0);
        } catch (BindException e) {
            // the tests of another checkout on this machine serve it already: their server answers
            System.err.println("apiserver: " + hostUrl + " is served by another process");
            System.setProperty(key, hostUrl);
            return;
        }
        host = hostUrl;
        load();
        server.createContext("/", ApiServer::handle);
        server.createContext(UPLOAD_PATH, exchange -> upload(exchange, hostUrl));
        // a small file (a voice message, MarsSmallFileUploadApi) is kept like an image
        server.createContext("/api/open/v3/upload/file.htm", exchange -> upload(exchange, hostUrl));
        server.createContext(IMAGE_ROOT, ApiServer::image);
        server.start();
        System.setProperty(key, hostUrl);
    }

    /** Stores the image sent and answers its address and size in pixels (0 for what isn't an image). */
    private static void upload(HttpExchange exchange, String hostUrl) throws IOException {
        byte[] image = readAll(exchange.getRequestBody());
        JSONObject data = new JSONObject(true);
        synchronized (images) {
            String name = (images.size() + 1) + ".jpg";
            images.put(name, image);
            data.put("url", hostUrl + IMAGE_ROOT + name);
        }
        java.awt.image.BufferedImage decoded = javax.imageio.ImageIO.read(new ByteArrayInputStream(image));
        data.put("width", decoded == null ? 0 : decoded.getWidth());
        data.put("height", decoded == null ? 0 : decoded.getHeight());
        JSONObject envelope = new JSONObject(true);
        envelope.put("success", true);
        envelope.put("errorCode", 0);
        envelope.put("message", "");
        envelope.put("data", data);
        send(exchange, 200, "application/json;charset=utf-8", JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void image(HttpExchange exchange) throws IOException {
        byte[] image;
        // a size asked for after the name (N.jpg!328.240) is served by the whole image
        String name = exchange.getRequestURI().getPath().substring(IMAGE_ROOT.length()).replaceFirst("!.*$", "");
        synchronized (images) {
            image = images.get(name);
        }
        send(exchange, image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void load() throws IOException {
        File mapping = new File(DATA_DIR, "endpoints.txt");
        if (mapping.exists()) {
            for (String line : Files.readAllLines(mapping.toPath(), StandardCharsets.UTF_8)) {
                String[] words = line.trim().split("\\s+");
                if (words.length < 2 || words[0].startsWith("#")) {
                    continue;
                }
                Map<String, String> endpoint = new HashMap<>();
                endpoint.put("action", words[1]);
                for (int i = 2; i < words.length; i++) {
                    String[] option = words[i].split("=", 2);
                    endpoint.put(option[0], option.length > 1 ? option[1] : "");
                }
                endpoints.put(words[0], endpoint);
            }
        }
        File seed = new File(DATA_DIR, "seed.json");
        if (seed.exists()) {
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                if (entry.getKey().startsWith("/")) {
                    documents.put(entry.getKey(), entry.getValue());
                } else {
                    for (Object record : (JSONArray) entry.getValue()) {
                        save(entry.getKey(), (JSONObject) record);
                    }
                }
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath();
        if (file.matches(".*\\.(?!htm$)[a-z0-9]+$") && !file.startsWith(RESULT_ROOT) && !documents.containsKey(file)) {
            // a file (a recording, a picture) that the server does not hold
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> endpoint = endpoints.getOrDefault(file, Collections.emptyMap());
        if ("qrcode".equals(endpoint.get("action"))) {
            String[] text = option(endpoint, "text");
            String[] parts = file.split("/");
            Map<String, Object> asked = new LinkedHashMap<>();
            readQuery(exchange.getRequestURI().getRawQuery(), asked);
            // the record whose FIELD the query names, else the user's own
            List<JSONObject> held = records(endpoint.getOrDefault("in", parts[parts.length - 2]));
            JSONObject own = held.stream().filter(record -> asked.containsKey(text[1]) && String.valueOf(record.get(text[1])).equals(String.valueOf(asked.get(text[1])))).findFirst().orElse(held.get(0));
            send(exchange, 200, "image/png", qrCode(text[0] + "?" + text[1] + "=" + own.get(text[1])));
            return;
        }
        JSONObject envelope = new JSONObject(true);
        try {
            Map<String, Object> params = new LinkedHashMap<>();
            readQuery(exchange.getRequestURI().getRawQuery(), params);
            readBody(exchange.getRequestBody(), exchange.getRequestHeaders().getFirst("Content-Type"), params);
            envelope.put("success", true);
            envelope.put("errorCode", 0);
            envelope.put("message", "");
            answer(exchange.getRequestURI().getPath(), "POST".equals(exchange.getRequestMethod()), params, envelope);
        } catch (RuntimeException e) {
            envelope.put("success", false);
            envelope.put("errorCode", 400);
            envelope.put("message", String.valueOf(e.getMessage()));
        }
        if (exchange.getRequestURI().getPath().startsWith(RESULT_ROOT)) {
            envelope = resultEnvelope(envelope);
        }
        // a record shown twice (a list's item and the asker's best) is written out twice
        byte[] body = JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The second program's envelope: result is true when the call succeeded with data. */
    private static JSONObject resultEnvelope(JSONObject envelope) {
        Object data = envelope.get("data");
        JSONObject answer = new JSONObject(true);
        answer.put("result", envelope.getBooleanValue("success") && data != null && !Boolean.FALSE.equals(data));
        answer.put("data", data);
        answer.put("message", envelope.getString("message"));
        return answer;
    }

    private static void answer(String path, boolean post, Map<String, Object> params, JSONObject envelope) {
        // the user's school, which MarsApplication adds to every request: a common parameter too
        params.keySet().removeIf(key -> key.equals("schoolName") || key.equals("schoolCode"));
        String[] parts = path.split("/");
        String name = parts[parts.length - 1].replaceFirst("\\.[a-z]+$", "");
        Map<String, String> endpoint = endpoints.getOrDefault(path, new HashMap<>());
        String collection = endpoint.getOrDefault("in", parts.length > 2 ? parts[parts.length - 2] : "");
        String action = endpoint.get("action");
        if (action == null) {
            action = DELETE.matcher(name).find() ? "delete" : SAVE.matcher(name).find() ? "save"
                    : LIST.matcher(name).find() ? "list" : VIEW.matcher(name).find() ? "view"
                    : post ? "act" : "read";
        }
        Map<String, Object> fields = new LinkedHashMap<>(params);
        fields.keySet().removeIf(key -> key.startsWith("_") || key.equals("sign"));
        for (String pair : endpoint.getOrDefault("as", "").split(",")) {
            String[] as = pair.split(":", 2);
            if (as.length == 2 && fields.containsKey(as[0])) {
                fields.put(as[1], fields.remove(as[0]));
            }
        }
        String[] kind = option(endpoint, "kind");
        if (kind != null) {
            // PARAM:VALUE=COLLECTION,..., the value sent for PARAM names the collection read
            collection = pairs(kind[1]).getOrDefault(String.valueOf(fields.remove(kind[0])), collection);
        }
        for (String rule : endpoint.getOrDefault("record", "").split(";")) {
            // FIELD:COLLECTION:KEY[:OTHER], the record of COLLECTION (one of them, comma-joined) whose id was sent as KEY (its OTHER, "" when none is)
            String[] from = rule.split(":");
            if (from.length > 2) {
                JSONObject found = Arrays.stream(from[1].split(",")).map(held -> collection(held).get((long) number(fields.get(from[2]), 0)))
                        .filter(one -> one != null).findFirst().orElse(null);
                fields.put(from[0], from.length < 4 ? found : found != null ? found.get(from[3]) : "");
            }
        }
        JSONObject original = endpoint.containsKey("clone") ? collection(collection).get(id(fields)) : null;
        if (original != null) {
            // a copy: a new record holding the fields of the record whose id is sent
            fields.putAll(original);
            fields.keySet().removeAll(Arrays.asList("id", "createTime"));
        }
        Object data;
        switch (action) {
            case "save":
                String each = endpoint.get("each");
                String[] joined = option(endpoint, "split");
                if (each != null && joined != null && fields.containsKey(joined[0])) {
                    // the comma-joined FIELD sent is the list that each stores a record of each value of
                    fields.put(joined[1], Arrays.asList(String.valueOf(fields.remove(joined[0])).split(",")));
                }
                if (each == null) {
                    data = store(collection, name, fields, endpoint);
                    break;
                }
                JSONArray ids = new JSONArray();
                for (Map<String, Object> one : combinations(fields, each.split(","))) {
                    JSONObject record = store(collection, name, one, endpoint);
                    ids.add(endpoint.getOrDefault("reply", "").startsWith("record:") ? record : record.get("id"));
                }
                data = ids;
                break;
            case "list":
                list(path, where(records(collection), endpoint), fields, endpoint, envelope);
                return;
            case "view":
                // by=FIELD: the record found by that field alone, which it must hold
                String[] by = option(endpoint, "by");
                data = by == null ? view(where(records(collection), endpoint), fields) : where(records(collection), endpoint).stream()
                        .filter(record -> record.containsKey(by[0]) && String.valueOf(fields.get(by[0])).equals(String.valueOf(record.get(by[0])))).findFirst().orElse(null);
                String[] spend = option(endpoint, "spend");
                if (spend != null && data != null && !spend((JSONObject) data, spend, endpoint, envelope)) {
                    return;
                }
                if (data == null) {
                    data = documents.get(path);
                } else if (endpoint.containsKey("total") || endpoint.containsKey("has") || endpoint.containsKey("all") || endpoint.containsKey("one") || endpoint.containsKey("join") || endpoint.containsKey("show")) {
                    data = figures((JSONObject) data, endpoint);
                }
                String[] field = option(endpoint, "field");
                if (field != null) {
                    data = new JSONObject(Collections.singletonMap(field[1], data == null ? null : ((JSONObject) data).get(field[0])));
                }
                break;
            case "delete":
                JSONObject found = view(records(collection), fields);
                data = found != null && collection(collection).remove(id(found)) != null;
                break;
            case "take":
                // uses up the first record of in=, and hands the user (owner=) the first record of
                // hand= that where= and order= pick, with set=; none=CODE:MESSAGE;CODE:MESSAGE, the
                // errors when in= or hand= holds none
                List<JSONObject> handed = where(records(endpoint.get("hand")), endpoint);
                sort(handed, endpoint.get("order"));
                String[] none = endpoint.get("none").split(";");
                String[] error = records(collection).isEmpty() ? none[0].split(":", 2) : handed.isEmpty() ? none[1].split(":", 2) : null;
                if (error != null) {
                    envelope.put("success", false);
                    envelope.put("errorCode", Integer.parseInt(error[0]));
                    envelope.put("message", error[1]);
                    return;
                }
                collection(collection).remove(id(records(collection).get(0)));
                String[] holder = option(endpoint, "owner");
                pairs(holder[1]).forEach((key, other) -> handed.get(0).put(other, records(holder[0]).get(0).get(key)));
                pairs(endpoint.getOrDefault("set", "")).forEach((key, value) -> handed.get(0).put(key, JSON.parse(value)));
                data = true;
                break;
            case "act":
                JSONObject target = collection(collection).get(id(fields));
                String[] flag = option(endpoint, "flag");
                if (flag != null && target != null) {
                    // FIELD:BIT:PARAM, the record's FIELD (a number of flags) with BIT set when PARAM is sent true, else cleared
                    String[] bit = flag[1].split(":");
                    int flags = number(target.get(flag[0]), 0);
                    fields.put(flag[0], "true".equals(String.valueOf(fields.remove(bit[1]))) ? flags | Integer.parseInt(bit[0]) : flags & ~Integer.parseInt(bit[0]));
                }
                String into = endpoint.get("into");
                if (into != null && target != null) {
                    // the record's field holds a JSON object as text: the fields sent go in there
                    JSONObject text = target.containsKey(into) ? JSON.parseObject(target.getString(into)) : new JSONObject(true);
                    fields.remove("id");
                    text.putAll(fields);
                    target.put(into, text.toJSONString());
                    pairs(endpoint.getOrDefault("set", "")).forEach((key, value) -> target.put(key, JSON.parse(value)));
                    data = target;
                    break;
                }
                when(fields, endpoint);
                copy(fields, endpoint);
                String[] log = option(endpoint, "log");
                if (log != null && target != null) {
                    // log=COLLECTION:KEY, the fields sent kept as a new record of COLLECTION too, its KEY the record's id
                    JSONObject entry = new JSONObject(new LinkedHashMap<>(fields));
                    entry.remove("id");
                    save(log[0], entry.fluentPut(log[1], target.get("id")));
                }
                data = save(target != null ? collection : path, new JSONObject(fields));
                break;
            case "places":
                String[] places = option(endpoint, "places");
                List<String> order = Arrays.asList(String.valueOf(fields.get(places[0])).split(","));
                for (JSONObject record : Arrays.stream(collection.split(",")).flatMap(part -> records(part).stream()).collect(Collectors.toList())) {
                    int place = order.indexOf(String.valueOf(record.get("id")));
                    if (place >= 0) {
                        record.put(places[1], place + 1);
                    }
                }
                data = true;
                break;
            case "clean":
                String text = String.valueOf(fields.get(endpoint.get("param")));
                data = !(documents.get(path) instanceof List) || ((List<?>) documents.get(path)).stream().noneMatch(word -> text.contains(String.valueOf(word)));
                break;
            case "stat":
                data = stat(records(collection), number(fields.get("dateType"), 1));
                break;
            case "lessons":
                data = lessons(fields);
                break;
            case "refuse":
                envelope.put("data", false);
                envelope.put("message", "refused");
                return;
            default:
                data = documents.get(path);
                String[] link = option(endpoint, "link");
                if (link != null) {
                    // FIELD:PATH, the address of PATH on this server, asked with the parameters sent
                    String query = fields.entrySet().stream().map(sent -> sent.getKey() + "=" + sent.getValue()).collect(Collectors.joining("&"));
                    data = new JSONObject(Collections.singletonMap(link[0], host + link[1] + (query.isEmpty() ? "" : "?" + query)));
                }
                String[] passes = option(endpoint, "passes");
                if (passes != null && data instanceof JSONObject) {
                    data = new JSONObject(new LinkedHashMap<>((JSONObject) data));
                    ((JSONObject) data).put(passes[0], passes(records(passes[1])));
                }
                if (endpoint.containsKey("ranks") && data instanceof JSONObject) {
                    // NAME=PATH?QUERY,...: the asker's own record of the list that PATH answers to QUERY
                    data = new JSONObject(new LinkedHashMap<>((JSONObject) data));
                    for (Map.Entry<String, String> rank : pairs(endpoint.get("ranks")).entrySet()) {
                        String[] asked = rank.getValue().split("\\?", 2);
                        Map<String, Object> query = new LinkedHashMap<>();
                        readQuery(asked.length > 1 ? asked[1] : "", query);
                        JSONObject listed = new JSONObject();
                        answer(asked[0], false, query, listed);
                        ((JSONObject) data).put(rank.getKey(), listed.getJSONObject("data").get(option(endpoints.get(asked[0]), "asker")[1]));
                    }
                }
                String[] owner = option(endpoint, "owner");
                if (owner != null && data instanceof JSONObject && !records(owner[0]).isEmpty()) {
                    // the user's own fields under the names the document's readers read
                    JSONObject own = records(owner[0]).get(0);
                    data = new JSONObject(new LinkedHashMap<>((JSONObject) data));
                    for (Map.Entry<String, String> pair : pairs(owner[1]).entrySet()) {
                        ((JSONObject) data).put(pair.getValue(), own.get(pair.getKey()));
                    }
                }
        }
        String reply = endpoint.getOrDefault("reply", action.matches("save|view|read|stat|lessons") ? "record" : "true");
        if (reply.equals("id") && data instanceof JSONObject) {
            // the new record's id alone
            data = ((JSONObject) data).get("id");
            reply = "record";
        }
        Object answer = reply.startsWith("record") || data instanceof Boolean ? data : data != null;
        reply = reply.replaceFirst("^record:", "");
        envelope.put("data", reply.matches("record|true") ? answer : new JSONObject(Collections.singletonMap(reply, answer)));
    }

    /**
     * A save's record: an update or submit that sends no id updates the first record, the user's
     * own, and so does a save that the endpoint sets values for or marks own; the endpoint's key finds the
     * record to update, its id names a second id field, its copy stores a field sent under
     * other names too, and its split stores a comma-joined field as a list under another name.
     */
    private static JSONObject store(String collection, String name, Map<String, Object> fields, Map<String, String> endpoint) {
        List<JSONObject> stored = records(collection);
        if (endpoint.containsKey("set")) {
            pairs(endpoint.get("set")).forEach((field, value) -> fields.put(field, JSON.parse(value)));
        }
        if (!fields.containsKey("id") && !endpoint.containsKey("key") && (name.startsWith("update") || name.startsWith("submit") || endpoint.containsKey("set") || endpoint.containsKey("own")) && !stored.isEmpty()) {
            fields.put("id", stored.get(0).get("id"));
        }
        when(fields, endpoint);
        String[] fallback = option(endpoint, "default");
        if (fallback != null && number(fields.get(fallback[0]), 0) == 0) {
            // FIELD:COLLECTION:KEY, a FIELD sent as 0 or not at all: that of the record of COLLECTION whose id is the KEY sent
            String[] from = fallback[1].split(":");
            JSONObject found = collection(from[0]).get((long) number(fields.get(from[1]), 0));
            if (found != null) {
                fields.put(fallback[0], found.get(fallback[0]));
            }
        }
        names(fields, endpoint);
        String key = endpoint.get("key");
        if (key != null && !fields.containsKey("id")) {
            // also=COLLECTION: each record of COLLECTION with the same FIELD is updated too (a day's courses beside the day)
            String also = endpoint.get("also");
            for (JSONObject other : also == null ? Collections.<JSONObject>emptyList() : records(also)) {
                if (String.valueOf(other.get(key)).equals(String.valueOf(fields.get(key)))) {
                    save(also, new JSONObject(new LinkedHashMap<>(fields)).fluentPut("id", other.get("id")));
                }
            }
            stored.removeIf(old -> !String.valueOf(old.get(key)).equals(String.valueOf(fields.get(key))));
            if (!stored.isEmpty()) {
                fields.put("id", stored.get(0).get("id"));
            }
        }
        if (!fields.containsKey("id")) {
            pairs(endpoint.getOrDefault("new", "")).forEach((field, value) -> fields.put(field, JSON.parse(value)));
            String[] owner = option(endpoint, "owner");
            if (owner != null && !records(owner[0]).isEmpty()) {
                pairs(owner[1]).forEach((field, other) -> {
                    Object value = records(owner[0]).get(0).get(field);
                    if (other.contains(".")) {
                        // author.name: the field of an object the record holds
                        String[] path = other.split("\\.", 2);
                        ((JSONObject) fields.computeIfAbsent(path[0], absent -> new JSONObject())).put(path[1], value);
                    } else {
                        fields.put(other, value);
                    }
                });
            }
        }
        String[] fill = option(endpoint, "fill");
        if (fill != null && fields.get(fill[0]) instanceof List) {
            String[] from = fill[1].split(":");
            for (Object entry : (List<?>) fields.get(fill[0])) {
                JSONObject found = collection(from[0]).get((long) number(((JSONObject) entry).get(from[1]), 0));
                if (found != null) {
                    found.forEach(((JSONObject) entry)::putIfAbsent);
                }
            }
        }
        String[] count = option(endpoint, "count");
        if (count != null && fields.get(count[0]) instanceof List) {
            fields.put(count[1], ((List<?>) fields.get(count[0])).size());
        }
        String[] length = option(endpoint, "length");
        if (length != null && fields.get(length[0]) instanceof List) {
            fields.put(length[1], Math.round(length((List<?>) fields.get(length[0]))));
        }
        copy(fields, endpoint);
        String[] split = option(endpoint, "split");
        if (split != null && fields.containsKey(split[0])) {
            fields.put(split[1], new JSONArray(new ArrayList<>(Arrays.asList(String.valueOf(fields.get(split[0])).split(",")))));
        }
        String[] apart = option(endpoint, "apart");
        Object held = apart == null ? null : apart[1].split(":").length > 2 ? fields.get(apart[0]) : fields.remove(apart[0]);
        JSONObject record = save(collection, new JSONObject(fields));
        if (endpoint.containsKey("id")) {
            record.put(endpoint.get("id"), record.get("id"));
        }
        if (held instanceof List) {
            // apart=FIELD:COLLECTION:KEY[:ID], each object sent in FIELD a record of COLLECTION, its KEY the saved record's id;
            // with ID, the object stays and holds in ID its record's id (one it holds already: that record)
            String[] into = apart[1].split(":");
            for (Object entry : (List<?>) held) {
                JSONObject part = new JSONObject(new LinkedHashMap<>((JSONObject) entry));
                if (into.length > 2) {
                    part.put("id", part.remove(into[2]));
                }
                JSONObject saved = save(into[0], part.fluentPut(into[1], record.get("id")));
                if (into.length > 2) {
                    ((JSONObject) entry).put(into[2], saved.get("id"));
                }
            }
        }
        return record;
    }

    /** when=PARAM=VALUE:FIELD=JSON,...;...: the values stored when PARAM was sent as VALUE. */
    private static void when(Map<String, Object> fields, Map<String, String> endpoint) {
        for (String rule : endpoint.getOrDefault("when", "").split(";")) {
            String[] when = rule.split(":", 2);
            if (when.length == 2 && when[0].equals(when[0].split("=")[0] + "=" + fields.get(when[0].split("=")[0]))) {
                pairs(when[1]).forEach((field, value) -> fields.put(field, JSON.parse(value)));
            }
        }
    }

    /** copy=FIELD:OTHER,...;...: the value of FIELD sent stored under each OTHER too (OBJECT.NAME: in the object OBJECT). */
    private static void copy(Map<String, Object> fields, Map<String, String> endpoint) {
        for (String pair : endpoint.getOrDefault("copy", "").split(";")) {
            String[] copy = pair.split(":", 2);
            if (copy.length == 2 && fields.containsKey(copy[0])) {
                for (String other : copy[1].split(",")) {
                    String[] path = other.split("\\.", 2);
                    if (path.length == 2) {
                        ((JSONObject) fields.computeIfAbsent(path[0], absent -> new JSONObject(true))).put(path[1], fields.get(copy[0]));
                    } else {
                        fields.put(other, fields.get(copy[0]));
                    }
                }
            }
        }
    }

    /**
     * names=[LIST.]FIELD:NAME:COLLECTION;...: stores in NAME (of each entry of LIST) the names of
     * COLLECTION's records whose code the FIELD sent holds (a list: each), joined by 、; all of
     * them when it holds none.
     */
    private static void names(Map<String, Object> fields, Map<String, String> endpoint) {
        for (String rule : endpoint.getOrDefault("names", "").split(";")) {
            String[] name = rule.split(":");
            String[] path = name[0].split("\\.", 2);
            Object list = fields.get(path[0]);
            for (Object entry : name.length < 3 ? Collections.emptyList() : path.length == 1 ? Collections.singletonList(fields)
                    : list instanceof List ? (List<?>) list : Collections.emptyList()) {
                @SuppressWarnings("unchecked") Map<String, Object> one = (Map<String, Object>) entry;
                Object sent = one.get(path[path.length - 1]);
                List<String> codes = (sent instanceof List ? (List<?>) sent : sent == null || "".equals(sent) ? Collections.emptyList()
                        : Collections.singletonList(sent)).stream().map(String::valueOf).collect(Collectors.toList());
                one.put(name[1], records(name[2]).stream().filter(record -> codes.isEmpty() || codes.contains(String.valueOf(record.get("code"))))
                        .map(record -> record.getString("name")).collect(Collectors.joining("、")));
            }
        }
    }

    /**
     * spend=PRICE:PATH:FIELD:CODE:MESSAGE: a record with a PRICE above 0 that doesn't hold the
     * values of set yet (not bought) takes its PRICE off the number FIELD of PATH's document, then
     * the values of set and the fields of the user's own record that owner names; false, the
     * answer error CODE with MESSAGE, when FIELD holds less.
     */
    private static boolean spend(JSONObject record, String[] spend, Map<String, String> endpoint, JSONObject envelope) {
        Map<String, String> set = pairs(endpoint.getOrDefault("set", ""));
        int price = number(record.get(spend[0]), 0);
        if (price <= 0 || set.entrySet().stream().allMatch(one -> JSON.parse(one.getValue()).equals(record.get(one.getKey())))) {
            return true;
        }
        String[] from = spend[1].split(":", 4);
        JSONObject balance = (JSONObject) documents.get(from[0]);
        if (number(balance.get(from[1]), 0) < price) {
            envelope.put("success", false);
            envelope.put("errorCode", Integer.parseInt(from[2]));
            envelope.put("message", from[3]);
            return false;
        }
        balance.put(from[1], number(balance.get(from[1]), 0) - price);
        set.forEach((key, value) -> record.put(key, JSON.parse(value)));
        String[] owner = option(endpoint, "owner");
        if (owner != null && !records(owner[0]).isEmpty()) {
            pairs(owner[1]).forEach((key, other) -> record.put(other, records(owner[0]).get(0).get(key)));
        }
        return true;
    }

    /** A QR code of the text, as a PNG of 300 by 300 pixels. */
    private static byte[] qrCode(String text) throws IOException {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(matrix.getWidth(), matrix.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    /** Stores fields as a new record, or merges them into the record whose id they carry. */
    private static JSONObject save(String collection, JSONObject fields) {
        Map<Long, JSONObject> records = collection(collection);
        long id = id(fields);
        JSONObject record = records.get(id);
        if (record == null) {
            id = id > 0 ? id : lastId + 1;
            lastId = Math.max(lastId, id);
            record = new JSONObject(true);
            record.put("id", id);
            record.put("createTime", System.currentTimeMillis());
            records.put(id, record);
        }
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (!"id".equals(field.getKey())) {
                record.put(field.getKey(), field.getValue());
            }
        }
        return record;
    }

    /**
     * A copy of the record shown with the endpoint's figures: total=FIELD=COLLECTION,... the number
     * of records COLLECTION holds (COLLECTION:KEY, of those whose KEY is the record's id),
     * all=FIELD=COLLECTION,... those records, one=FIELD=COLLECTION,... the first of them (null when
     * none is); then has=FIELD=OTHER,... whether the record's OTHER is
     * set (not empty, 0 or false; !OTHER: not set); then join takes the fields it lacks from another
     * collection's record, as a list's does; show=FIELD=JSON,... sets these values.
     */
    private static JSONObject figures(JSONObject record, Map<String, String> endpoint) {
        JSONObject shown = new JSONObject(new LinkedHashMap<>(record));
        pairs(endpoint.getOrDefault("total", "")).forEach((field, counted) -> shown.put(field, held(record, counted, endpoint).size()));
        pairs(endpoint.getOrDefault("all", "")).forEach((field, held) -> shown.put(field, held(record, held, endpoint)));
        pairs(endpoint.getOrDefault("one", "")).forEach((field, held) -> shown.put(field, held(record, held, endpoint).stream().findFirst().orElse(null)));
        if (endpoint.containsKey("has")) {
            pairs(endpoint.get("has")).forEach((field, other) -> {
                Object value = shown.get(other.replaceFirst("^!", ""));
                shown.put(field, other.startsWith("!") != (value != null && !"".equals(value) && !Boolean.FALSE.equals(value)
                        && !(value instanceof Number && ((Number) value).doubleValue() == 0)));
            });
        }
        String[] join = option(endpoint, "join");
        if (join != null) {
            join(shown, join);
        }
        pairs(endpoint.getOrDefault("show", "")).forEach((field, value) -> shown.put(field, JSON.parse(value)));
        return shown;
    }

    /**
     * COLLECTION[:KEY[:OTHER=VALUE]]: the records of COLLECTION (with KEY, those whose KEY is the
     * record's id; with OTHER=VALUE, those whose OTHER is VALUE) in the endpoint's order.
     */
    private static List<JSONObject> held(JSONObject record, String held, Map<String, String> endpoint) {
        String[] of = held.split(":");
        List<JSONObject> found = records(of[0]);
        if (of.length > 1) {
            found.removeIf(other -> !String.valueOf(other.get(of[1])).equals(String.valueOf(record.get("id"))));
        }
        where(found, of.length > 2 ? Collections.singletonMap("where", of[2]) : Collections.emptyMap());
        sort(found, endpoint.get("order"));
        for (int i = 0; endpoint.containsKey("rank") && i < found.size(); i++) {
            // rank=FIELD: each carries its place, from 1
            found.set(i, new JSONObject(new LinkedHashMap<>(found.get(i))).fluentPut(endpoint.get("rank"), i + 1));
        }
        return found;
    }

    /**
     * The records created in the period that dateType names (1: the last 7 days, 2: 30 days, 3: 13
     * weeks, 4: 6 months, ending today) counted: in all, paid and labelled 1 (有意向); in each day,
     * week or month (countStat); by labelName (labelStat, a bar in the app's sample colours) and by
     * sourceName (sourceStat, with the paid ones).
     */
    private static JSONObject stat(List<JSONObject> records, int dateType) {
        ChronoUnit unit = dateType == 3 ? ChronoUnit.WEEKS : dateType == 4 ? ChronoUnit.MONTHS : ChronoUnit.DAYS;
        int points = dateType == 2 ? 30 : dateType == 3 ? 13 : dateType == 4 ? 6 : 7;
        LocalDate first = LocalDate.now().minus(points - 1, unit);
        int[] counts = new int[points];
        Map<String, JSONObject> labels = new LinkedHashMap<>();
        Map<String, JSONObject> sources = new LinkedHashMap<>();
        JSONObject stat = new JSONObject(true);
        stat.put("dateType", dateType);
        int total = 0;
        for (JSONObject record : records) {
            long index = unit.between(first, Instant.ofEpochMilli(record.getLongValue("createTime")).atZone(ZoneId.systemDefault()).toLocalDate());
            if (index < 0 || index >= points) {
                continue;
            }
            counts[(int) index]++;
            total++;
            int paid = record.getBooleanValue("paid") ? 1 : 0;
            stat.put("totalPaidCount", stat.getIntValue("totalPaidCount") + paid);
            stat.put("totalHasIntentionCount", stat.getIntValue("totalHasIntentionCount") + (record.getIntValue("label") == 1 ? 1 : 0));
            if (record.containsKey("labelName")) {
                JSONObject label = labels.computeIfAbsent(record.getString("labelName"), name -> new JSONObject(true).fluentPut("labelName", name)
                        .fluentPut("startColor", "#00E0E5").fluentPut("endColor", "#0086FA"));
                label.put("count", label.getIntValue("count") + 1);
            }
            if (record.containsKey("sourceName")) {
                JSONObject source = sources.computeIfAbsent(record.getString("sourceName"), name -> new JSONObject(true).fluentPut("sourceName", name));
                source.put("offerCount", source.getIntValue("offerCount") + 1);
                source.put("paidCount", source.getIntValue("paidCount") + paid);
            }
        }
        stat.put("totalOfferCount", total);
        for (JSONObject label : labels.values()) {
            label.put("totalCount", total);
        }
        JSONArray countStat = new JSONArray();
        for (int i = 0; i < points; i++) {
            LocalDate day = first.plus(i, unit);
            JSONObject date = new JSONObject(true).fluentPut("year", day.getYear()).fluentPut("month", day.getMonthValue()).fluentPut("day", day.getDayOfMonth());
            countStat.add(new JSONObject(true).fluentPut("offerCount", counts[i]).fluentPut("date", date));
        }
        stat.put("countStat", countStat);
        stat.put("labelStat", new ArrayList<>(labels.values()));
        stat.put("sourceStat", new ArrayList<>(sources.values()));
        return stat;
    }

    /**
     * The class hours of the coach's bookings not refused, each its course's minutes over the
     * template's classTime (60 when unset), rounded, at least 1: with studentId, that student's
     * bookings of subject 2 and 3 (courses of type 0 count for both: bookingCount, classHour and
     * limitClassHour, the template's subjectNClassHour); else those of the day, month or year
     * (countType 1, 2, 3) of countDate: totalCount (classHour, classTime in minutes, studentNum)
     * and countList, a row per student, per week of the month (from its 1st) or per month.
     */
    private static JSONObject lessons(Map<String, Object> fields) {
        JSONObject template = records("coach-booking-course-template").stream().findFirst().orElse(new JSONObject());
        int classTime = template.getIntValue("classTime") > 0 ? template.getIntValue("classTime") : 60;
        List<JSONObject> lessons = new ArrayList<>();
        for (JSONObject booking : records("course-booking")) {
            JSONObject course = collection("coach-booking-course").get((long) number(booking.get("courseId"), 0));
            if (course != null && number(booking.get("confirmStatus"), 0) != 3 && String.valueOf(course.get("courseDate")).matches("\\d{4}-\\d{2}-\\d{2}")) {
                JSONObject lesson = new JSONObject(new LinkedHashMap<>(course));
                lesson.putAll(booking);
                // the student's name, phone and avatar, for a booking the coach made
                JSONObject student = collection("coach-student").get((long) number(booking.get("studentId"), 0));
                if (student != null) {
                    student.forEach(lesson::putIfAbsent);
                }
                int minutes = minutes(course.getString("endTime")) - minutes(course.getString("startTime"));
                lesson.put("classTime", minutes);
                lesson.put("classHour", Math.max(1, Math.round(minutes / (float) classTime)));
                lessons.add(lesson);
            }
        }
        JSONObject data = new JSONObject(true);
        if (fields.containsKey("studentId")) {
            for (int subject : new int[]{2, 3}) {
                List<JSONObject> taken = lessons.stream().filter(lesson -> String.valueOf(lesson.get("studentId")).equals(String.valueOf(fields.get("studentId")))
                        && (number(lesson.get("trainType")) == subject || number(lesson.get("trainType")) == 0)).collect(Collectors.toList());
                data.put("subject" + subject, new JSONObject(true).fluentPut("bookingCount", taken.size())
                        .fluentPut("classHour", taken.stream().mapToInt(lesson -> lesson.getIntValue("classHour")).sum())
                        .fluentPut("limitClassHour", template.getIntValue("subject" + subject + "ClassHour")));
            }
            return data;
        }
        int type = number(fields.get("countType"), 2);
        LocalDate date = LocalDate.parse(String.valueOf(fields.get("countDate")));
        Map<String, List<JSONObject>> rows = new TreeMap<>();
        lessons.removeIf(lesson -> {
            LocalDate on = LocalDate.parse(lesson.getString("courseDate"));
            return on.getYear() != date.getYear() || type < 3 && on.getMonth() != date.getMonth() || type == 1 && !on.equals(date);
        });
        for (JSONObject lesson : lessons) {
            LocalDate on = LocalDate.parse(lesson.getString("courseDate"));
            rows.computeIfAbsent(type == 1 ? String.valueOf(lesson.get("studentId")) : type == 2
                    ? on.withDayOfMonth((on.getDayOfMonth() - 1) / 7 * 7 + 1).toString() : on.withDayOfMonth(1).toString(), key -> new ArrayList<>()).add(lesson);
        }
        JSONArray countList = new JSONArray();
        rows.forEach((key, taken) -> {
            JSONObject row = counted(taken);
            JSONObject first = taken.get(0);
            if (type == 1) {
                row.fluentPut("studentId", first.get("studentId")).fluentPut("studentName", first.get("name")).fluentPut("studentPhone", first.get("phone"))
                        .fluentPut("avatar", first.get("avatar")).fluentPut("subject", first.get("trainType")).fluentPut("subjectName", first.get("trainTypeName"));
            } else {
                LocalDate start = LocalDate.parse(key);
                LocalDate end = type == 3 || start.plusDays(6).getMonth() != start.getMonth() ? start.withDayOfMonth(start.lengthOfMonth()) : start.plusDays(6);
                row.fluentPut("weekNum", (start.getDayOfMonth() - 1) / 7 + 1).fluentPut("startDate", millis(start))
                        .fluentPut("endDate", millis(end)).fluentPut("countDate", millis(start));
            }
            countList.add(row);
        });
        data.put("totalCount", counted(lessons));
        data.put("countList", countList);
        data.put("close", records("booking-status").stream().anyMatch(record -> record.getBooleanValue("close")));
        return data;
    }

    /** The lessons' class hours and minutes summed, and the number of their students. */
    private static JSONObject counted(List<JSONObject> lessons) {
        return new JSONObject(true).fluentPut("classHour", lessons.stream().mapToInt(lesson -> lesson.getIntValue("classHour")).sum())
                .fluentPut("classTime", lessons.stream().mapToInt(lesson -> lesson.getIntValue("classTime")).sum())
                .fluentPut("studentNum", lessons.stream().map(lesson -> String.valueOf(lesson.get("studentId"))).distinct().count());
    }

    /** "HH:mm" in minutes from midnight; 0 for anything else. */
    private static int minutes(String time) {
        return time != null && time.matches("\\d{1,2}:\\d{2}") ? Integer.parseInt(time.split(":")[0]) * 60 + Integer.parseInt(time.split(":")[1]) : 0;
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static JSONObject view(List<JSONObject> found, Map<String, Object> fields) {
        if (fields.containsKey("id")) {
            return found.stream().filter(record -> id(record) == id(fields)).findFirst().orElse(null);
        }
        Map<String, Object> given = new HashMap<>(fields);
        // a parameter sent empty names nothing to match (the app sends the fields its user lacks so)
        given.values().removeIf(value -> "".equals(value));
        found.removeIf(record -> !matches(record, given));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The records whose FIELD is VALUE (!VALUE: isn't) for each FIELD=VALUE of the endpoint's where. */
    private static List<JSONObject> where(List<JSONObject> records, Map<String, String> endpoint) {
        pairs(endpoint.getOrDefault("where", "")).forEach((field, value) -> records.removeIf(record ->
                value.startsWith("!") == value.replaceFirst("^!", "").equals(String.valueOf(record.get(field)))));
        return records;
    }

    /**
     * Pages the records that match: "cursor" or "from" is the offset to start at, else "page"
     * counts from 1; "limit", "pageSize" or "size" is the page's size, all when none is sent. The id
     * sent to a list names its owner, not the records, and isn't matched. The endpoint's options
     * (endpoints.txt) may choose the field matched, the time window, the order and the rank, join
     * each record with another collection's, and name the asker's best record.
     */
    private static void list(String path, List<JSONObject> records, Map<String, Object> fields, Map<String, String> endpoint, JSONObject envelope) {
        Map<String, Object> filter = new HashMap<>(fields);
        filter.remove("id");
        String[] asker = option(endpoint, "asker");
        if (asker != null) {
            filter.remove(asker[0]);
        }
        // mine=COLLECTION: the scope's field and the asker not sent are the user's own record's
        String[] mine = option(endpoint, "mine");
        JSONObject user = mine == null || records(mine[0]).isEmpty() ? null : records(mine[0]).get(0);
        String[] scope = option(endpoint, "scope");
        if (scope != null) {
            Map<String, String> scoped = pairs(scope[1]);
            filter.keySet().removeAll(scoped.values());
            String field = scoped.get(String.valueOf(fields.get(scope[0])));
            if (field != null) {
                filter.put(field, fields.containsKey(field) || user == null ? fields.get(field) : user.get(field));
            }
        }
        String[] owner = option(endpoint, "owner");
        if (owner != null) {
            List<JSONObject> own = records(owner[0]);
            pairs(owner[1]).forEach((field, other) -> filter.put(other, own.isEmpty() ? null : own.get(0).get(field)));
        }
        String[] bits = option(endpoint, "bits");
        String bit = bits == null ? null : pairs(bits[1]).get(String.valueOf(fields.get(bits[0])));
        if (bit != null) {
            // bits=PARAM:VALUE=FIELD&BIT,...: that value keeps the records whose FIELD has BIT set, and isn't matched
            filter.remove(bits[0]);
        }
        records.removeIf(record -> !matches(record, filter) || bit != null && value(record, bit) == 0);
        String[] among = option(endpoint, "among");
        if (among != null) {
            List<String> wanted = Arrays.asList(String.valueOf(fields.get(among[0])).split(","));
            records.removeIf(record -> !wanted.contains(String.valueOf(record.get(among[1]))));
        }
        String[] below = option(endpoint, "below");
        if (below != null && fields.containsKey(below[0])) {
            // a cursor of ids, newest first: the records whose id is below the one sent, from the first
            long bound = (long) Double.parseDouble(String.valueOf(fields.remove(below[0])));
            records.removeIf(record -> id(record) >= bound);
        }
        String[] outside = option(endpoint, "outside");
        if (outside != null) {
            records.removeIf(record -> collection(outside[0]).containsKey(id(record)));
        }
        String[] like = option(endpoint, "like");
        if (like != null) {
            String[] byField = like[1].split(":");
            JSONObject own = records.stream().filter(record -> String.valueOf(record.get("id")).equals(String.valueOf(fields.get(like[0])))).findFirst().orElse(null);
            Object value = own == null ? null : own.get(byField[0]);
            records.removeIf(record -> record == own || value == null || !value.equals(record.get(byField[0])));
        }
        String[] contains = option(endpoint, "contains");
        if (contains != null && fields.containsKey(contains[0])) {
            String word = String.valueOf(fields.get(contains[0]));
            records.removeIf(record -> Arrays.stream(contains[1].split(",")).noneMatch(field -> String.valueOf(record.get(field)).contains(word)));
        }
        String[] kinds = option(endpoint, "kinds");
        if (kinds != null) {
            // kinds=FIELD:VALUE=NAME,...: data {NAME: the records whose FIELD is VALUE}
            JSONObject data = new JSONObject(true);
            List<JSONObject> kept = records;
            pairs(kinds[1]).forEach((value, name) -> data.put(name, kept.stream().filter(record -> value.equals(String.valueOf(record.get(kinds[0])))).collect(Collectors.toList())));
            envelope.put("data", data);
            return;
        }
        String[] groups = option(endpoint, "groups");
        if (groups != null) {
            String[] names = groups[1].split(":");
            List<JSONObject> grouped = groups(records, groups[0], names, option(endpoint, "join"));
            if (endpoint.containsKey("first")) {
                grouped.removeIf(group -> !matches(group, filter));
                envelope.put("data", grouped.isEmpty() ? null : grouped.get(0));
                return;
            }
            if (!endpoint.containsKey("items")) {
                envelope.put("data", endpoint.containsKey("days") ? days(grouped, endpoint.get("days").split(":"), endpoint) : grouped);
                String[] values = option(endpoint, "values");
                if (values != null) {
                    envelope.getJSONObject("data").put(values[0], grouped.stream().flatMap(group -> ((List<?>) group.get(names[1])).stream())
                            .map(member -> ((JSONObject) member).get(values[1])).collect(Collectors.toList()));
                }
                pairs(endpoint.getOrDefault("beside", "")).forEach((field, held) -> envelope.getJSONObject("data").put(field, records(held)));
                return;
            }
            grouped.removeIf(group -> ((List<?>) group.get(names[1])).isEmpty());
            records = grouped;
        }
        if (endpoint.containsKey("tally")) {
            envelope.put("data", new JSONObject(Collections.singletonMap(endpoint.get("tally"), (Object) records.size())));
            return;
        }
        String[] since = option(endpoint, "since");
        if (since != null) {
            long start = startOf(pairs(since[1]).get(String.valueOf(fields.get(since[0]))));
            records.removeIf(record -> ((Number) record.get("createTime")).longValue() < start);
        }
        sort(records, endpoint.get("order"));
        String[] join = groups == null ? option(endpoint, "join") : null;
        String[] due = option(endpoint, "due");
        for (int i = 0; i < records.size(); i++) {
            JSONObject record = new JSONObject(new LinkedHashMap<>(records.get(i)));
            if (endpoint.containsKey("rank")) {
                put(record, endpoint.get("rank"), i + 1);
            }
            if (due != null && record.getLongValue(due[0]) > 0) {
                // due=FIELD:NAME, 1, 2 or 3 in NAME as the day of the time FIELD is before today, today or later
                LocalDate day = Instant.ofEpochMilli(record.getLongValue(due[0])).atZone(ZoneId.systemDefault()).toLocalDate();
                record.put(due[1], 2 + Integer.signum(day.compareTo(LocalDate.now())));
            }
            if (join != null) {
                join(record, join);
            }
            if (endpoint.containsKey("total") || endpoint.containsKey("has")) {
                record = figures(record, endpoint);
            }
            records.set(i, record);
        }
        int limit = number(fields.getOrDefault("limit", fields.getOrDefault("pageSize", fields.get("size"))), records.size());
        int page = Math.max(1, number(fields.get("page"), 1));
        int offset = Math.max(0, number(fields.getOrDefault("cursor", fields.get("from")), (page - 1) * limit));
        int end = Math.min(records.size(), offset + Math.max(limit, 0));
        List<JSONObject> shown = new ArrayList<>(records.subList(Math.min(offset, end), end));
        JSONObject paging = new JSONObject(true);
        paging.put("page", page);
        paging.put("limit", limit);
        paging.put("total", records.size());
        paging.put("hasMore", end < records.size());
        paging.put("cursor", end < records.size() ? String.valueOf(end) : null);
        String items = endpoint.get("items");
        if (items != null) {
            JSONObject data = new JSONObject(true);
            Object document = documents.get(path);
            if (document instanceof JSONObject) {
                data.putAll((JSONObject) document);
            }
            data.putAll(paging);
            pairs(endpoint.getOrDefault("beside", "")).forEach((field, held) -> data.put(field, records(held)));
            // echo=PARAM,...: the list says which of its kinds it answers (the tab's targetMode)
            Arrays.stream(endpoint.getOrDefault("echo", "").split(",")).filter(fields::containsKey).forEach(name -> data.put(name, fields.get(name)));
            data.put(items.isEmpty() ? "itemList" : items, endpoint.containsKey("ids")
                    ? shown.stream().map(record -> record.get("id")).collect(Collectors.toList()) : shown);
            if (asker != null) {
                Object asking = fields.containsKey(asker[0]) || user == null ? fields.get(asker[0]) : user.get(asker[0]);
                records.removeIf(record -> !String.valueOf(record.get(asker[0])).equals(String.valueOf(asking)));
                data.put(asker[1], records.isEmpty() ? null : records.get(0));
            }
            envelope.put("data", data);
        } else {
            envelope.put("data", shown);
        }
        envelope.put("paging", paging);
    }

    /** order=FIELD[-],...: sorted by those numbers (FIELD&BIT: that number's bit BIT), "-" for descending. */
    private static void sort(List<JSONObject> records, String order) {
        if (order != null) {
            records.sort((a, b) -> {
                for (String key : order.split(",")) {
                    boolean descending = key.endsWith("-");
                    key = descending ? key.substring(0, key.length() - 1) : key;
                    int compared = Double.compare(value(a, key), value(b, key));
                    if (compared != 0) {
                        return descending ? -compared : compared;
                    }
                }
                return 0;
            });
        }
    }

    /**
     * Each record of the collection groups, holding under names[1] the records whose field
     * names[0] has its value, each joined with the record of another collection if join names one,
     * and under names[2], if named, the newest one's id (0 when there is none).
     */
    private static List<JSONObject> groups(List<JSONObject> records, String groups, String[] names, String[] join) {
        List<JSONObject> answer = new ArrayList<>();
        for (JSONObject group : records(groups)) {
            JSONObject shown = new JSONObject(new LinkedHashMap<>(group));
            List<JSONObject> members = new ArrayList<>();
            for (JSONObject record : records) {
                if (String.valueOf(record.get(names[0])).equals(String.valueOf(group.get(names[0])))) {
                    JSONObject member = new JSONObject(new LinkedHashMap<>(record));
                    if (join != null) {
                        join(member, join);
                    }
                    members.add(member);
                }
            }
            shown.put(names[1], members);
            if (names.length > 2) {
                shown.put(names[2], members.stream().mapToLong(ApiServer::id).max().orElse(0));
            }
            answer.add(shown);
        }
        return answer;
    }

    /**
     * The record takes the fields it lacks from each record of the collection join[0] whose field
     * join[1] has the same value; "FIELD:OTHER" matches the record's FIELD with the other's OTHER.
     */
    private static void join(JSONObject record, String[] join) {
        String[] fields = join[1].split(":");
        for (JSONObject other : records(join[0])) {
            if (String.valueOf(other.get(fields[fields.length - 1])).equals(String.valueOf(record.get(fields[0])))) {
                other.forEach(record::putIfAbsent);
            }
        }
    }

    /**
     * The fields once for each combination of the entries sent in the named fields: an object
     * entry adds its fields, any other entry stands under the field's name; a value that isn't a
     * list is a list of one, a field not sent a list of none.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> combinations(Map<String, Object> fields, String[] names) {
        List<Map<String, Object>> combined = Collections.singletonList(fields);
        for (String name : names) {
            Object sent = fields.get(name);
            List<?> entries = sent instanceof List ? (List<?>) sent : sent == null ? Collections.emptyList() : Collections.singletonList(sent);
            List<Map<String, Object>> next = new ArrayList<>();
            for (Map<String, Object> one : combined) {
                for (Object entry : entries) {
                    Map<String, Object> record = new LinkedHashMap<>(one);
                    record.remove(name);
                    if (entry instanceof Map) {
                        record.putAll((Map<String, Object>) entry);
                    } else {
                        record.put(name, entry);
                    }
                    next.add(record);
                }
            }
            combined = next;
        }
        return combined;
    }

    /**
     * The records as data {names[2]: [...]}, one object a value of their field names[0] in the
     * order of those values (dates by date), holding that value and under names[1] the records
     * that have it.
     */
    private static JSONObject days(List<JSONObject> records, String[] names, Map<String, String> endpoint) {
        String[] count = option(endpoint, "count");
        Map<String, JSONObject> days = new TreeMap<>();
        for (JSONObject record : records) {
            JSONObject day = days.computeIfAbsent(String.valueOf(record.get(names[0])), value -> {
                JSONObject shown = new JSONObject(true);
                shown.put(names[0], record.get(names[0]));
                shown.put(names[1], new JSONArray());
                return shown;
            });
            day.getJSONArray(names[1]).add(record);
            if (count != null) {
                // count=LIST:FIELD: the day carries in FIELD the number of entries of LIST its records hold
                day.put(count[1], day.getIntValue(count[1]) + ((List<?>) record.getOrDefault(count[0], Collections.emptyList())).size());
            }
        }
        for (JSONObject day : days.values()) {
            // day=FIELD,...: the day carries each FIELD of its own record, the one of the collection names[2] with its date
            for (JSONObject own : records(names[2])) {
                for (String field : endpoint.getOrDefault("day", "").split(",")) {
                    if (String.valueOf(own.get(names[0])).equals(String.valueOf(day.get(names[0]))) && own.containsKey(field)) {
                        day.put(field, own.get(field));
                    }
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put(names[2], new ArrayList<>(days.values()));
        return data;
    }

    /**
     * For subjects 1 and 4 (kemu1, kemu4) and the records of today, the last 7 and the last 30 days
     * by their lastExamTime (day0, day7, day30): the number and share in per cent of those whose
     * avgScore passes (90 or more, code 1) and of the others (code 0).
     */
    private static JSONObject passes(List<JSONObject> records) {
        JSONObject subjects = new JSONObject(true);
        for (int subject : new int[]{1, 4}) {
            JSONObject days = new JSONObject(true);
            for (int back : new int[]{0, 7, 30}) {
                long start = LocalDate.now().minusDays(back).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                List<JSONObject> taken = records.stream().filter(record -> number(record.get("subject")) == subject
                        && number(record.get("lastExamTime")) >= start).collect(Collectors.toList());
                long passed = taken.stream().filter(record -> number(record.get("avgScore")) >= 90).count();
                JSONArray shares = new JSONArray();
                long[] counts = {passed, taken.size() - passed};
                for (int i = 0; i < 2; i++) {
                    JSONObject share = new JSONObject(true);
                    share.put("code", 1 - i);
                    share.put("name", i == 0 ? "合格" : "不合格");
                    share.put("count", counts[i]);
                    share.put("ratio", taken.isEmpty() ? 0 : counts[i] * 100f / taken.size());
                    shares.add(share);
                }
                days.put("day" + back, shares);
            }
            subjects.put("kemu" + subject, days);
        }
        return subjects;
    }

    /** The length in metres of the path through the points (latitude, longitude) of the list, in order. */
    private static double length(List<?> points) {
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            JSONObject a = (JSONObject) points.get(i - 1);
            JSONObject b = (JSONObject) points.get(i);
            double lat1 = Math.toRadians(number(a.get("latitude")));
            double lat2 = Math.toRadians(number(b.get("latitude")));
            double dLng = Math.toRadians(number(b.get("longitude")) - number(a.get("longitude")));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            metres += 2 * 6371000 * Math.asin(Math.sqrt(h));
        }
        return metres;
    }

    /** An option "name=first:second" of the endpoint as {first, second}, or null. */
    private static String[] option(Map<String, String> endpoint, String name) {
        return endpoint.containsKey(name) ? endpoint.get(name).split(":", 2) : null;
    }

    /** "a=x,b=y" as a map; "" as an empty one. */
    private static Map<String, String> pairs(String text) {
        Map<String, String> pairs = new HashMap<>();
        for (String pair : text.isEmpty() ? new String[0] : text.split(",")) {
            String[] nameValue = pair.split("=", 2);
            pairs.put(nameValue[0], nameValue[1]);
        }
        return pairs;
    }

    /** The start of this day, week or month in milliseconds; 0 for any other unit. */
    private static long startOf(String unit) {
        LocalDate today = LocalDate.now();
        LocalDate first = "day".equals(unit) ? today : "week".equals(unit) ? today.with(DayOfWeek.MONDAY)
                : "month".equals(unit) ? today.withDayOfMonth(1) : null;
        return first == null ? 0 : first.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A record matches when each parameter that it holds has the value sent; paging ones aside. */
    private static boolean matches(JSONObject record, Map<String, Object> fields) {
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            String key = field.getKey();
            // author.userId: the field of an object the record holds
            Object value = key.contains(".") ? JSONPath.eval(record, "$." + key) : record.get(key);
            if ((value != null || record.containsKey(key)) && !PAGING.contains(key) && !String.valueOf(value).equals(String.valueOf(field.getValue()))) {
                return false;
            }
        }
        return true;
    }

    /** The record's number FIELD (OBJECT.FIELD: the field of an object it holds); with FIELD&BIT, that number's bit BIT. */
    private static double value(JSONObject record, String key) {
        String[] bit = key.split("&");
        return bit.length > 1 ? (int) number(record.get(bit[0])) & Integer.parseInt(bit[1])
                : number(key.contains(".") ? JSONPath.eval(record, "$." + key) : record.get(key));
    }

    /** Stores the value in the record's FIELD; OBJECT.FIELD: in a copy of the object it holds (a new one if it holds none). */
    private static void put(JSONObject record, String key, Object value) {
        String[] path = key.split("\\.", 2);
        if (path.length > 1) {
            JSONObject held = new JSONObject(new LinkedHashMap<>(record.containsKey(path[0]) ? record.getJSONObject(path[0]) : new JSONObject()));
            put(held, path[1], value);
            value = held;
        }
        record.put(path[0], value);
    }

    private static Map<Long, JSONObject> collection(String name) {
        return collections.computeIfAbsent(name, key -> new LinkedHashMap<>());
    }

    private static List<JSONObject> records(String collection) {
        return new ArrayList<>(collection(collection).values());
    }

    private static long id(Map<String, Object> fields) {
        return number(fields.get("id"), 0);
    }

    private static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : number(value, 0);
    }

    private static int number(Object value, int fallback) {
        try {
            return value == null ? fallback : (int) Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void readQuery(String query, Map<String, Object> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            try {
                params.put(URLDecoder.decode(nameValue[0], "UTF-8"),
                        value(nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : ""));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A form body, a multipart form or a JSON object body; either may come gzipped. */
    private static void readBody(InputStream in, String type, Map<String, Object> params) throws IOException {
        byte[] bytes = readAll(in);
        if (bytes.length > 2 && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b) {
            bytes = readAll(new GZIPInputStream(new ByteArrayInputStream(bytes)));
        }
        Matcher boundary = Pattern.compile("^multipart/.*boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (boundary.find()) {
            readParts(new String(bytes, StandardCharsets.ISO_8859_1), "--" + boundary.group(1), params);
            return;
        }
        String body = new String(bytes, StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            params.putAll(JSON.parseObject(body));
        } else if (body.contains("=")) {
            readQuery(body, params);
        }
    }

    /**
     * A multipart form's fields: a text field is a parameter, a file is kept in the image store
     * (served back from IMAGE_ROOT) and its parameter is the file's path there.
     */
    private static void readParts(String body, String boundary, Map<String, Object> params) {
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            String headers = split < 0 ? "" : part.substring(0, split);
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"[^\"]*?(\\.[^.\"]*)?\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (file.find()) {
                synchronized (images) {
                    String stored = (images.size() + 1) + (file.group(1) == null ? "" : file.group(1));
                    images.put(stored, content.getBytes(StandardCharsets.ISO_8859_1));
                    params.put(name.group(1), IMAGE_ROOT + stored);
                }
            } else {
                params.put(name.group(1), value(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
            }
        }
    }

    /** A value sent as JSON text (an image list, say) is stored as that JSON. */
    private static Object value(String text) {
        if (text.startsWith("[") || text.startsWith("{")) {
            try {
                return JSON.parse(text);
            } catch (RuntimeException e) {
                return text;
            }
        }
        return text;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
