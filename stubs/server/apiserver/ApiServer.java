/*
 * Stand-in for the add-on's API server, which can't be had here: a small working replacement on
 * the JDK alone, serving the three calls that the add-on makes, and printing each request with its
 * answer. Start it with a port and each store code's state:
 *
 *   java stubs/server/apiserver/ApiServer.java 18080 20100=1 20200=2
 *
 * POST /udid/gameid/read   {"udid","storetype"}: the gameRegId for that udid and store, the same
 *                          one when asked again; a store given no state is not served.
 * GET  /appstate/<code>    the state that store was given at start.
 * POST /udid/eventid/set   {"udid","storetype","eventid","timestamp"[,"evtToken"]}: records the
 *                          registration when this server issued that eventid.
 * A success answers code 0; a body that lacks a field gets 400, an unknown store or eventid 404.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    private static final int CODE_BAD_REQUEST = 400;
    private static final int CODE_NOT_FOUND = 404;

    /** One "key": value pair of a flat JSON object; the value is a string or a bare literal. */
    private static final Pattern FIELD =
            Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))");

    private final HttpServer server;
    private final Map<String, Integer> states;
    /** "udid/storetype" to the gameRegId issued for it. */
    private final Map<String, String> gameRegIds = new ConcurrentHashMap<>();
    private final List<String> registrations = new CopyOnWriteArrayList<>();
    private final List<String> log = new CopyOnWriteArrayList<>();

    /**
     * @param storeStates - "storecode=state" for each store served
     */
    public static ApiServer start(int port, String... storeStates) throws IOException {
        Map<String, Integer> states = new HashMap<>();
        for (String storeState : storeStates) {
            String[] pair = storeState.split("=", 2);
            states.put(pair[0], Integer.parseInt(pair[1]));
        }
        return new ApiServer(port, states);
    }

    private ApiServer(int port, Map<String, Integer> states) throws IOException {
        this.states = states;
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/udid/gameid/read", respond(this::readGameRegId));
        server.createContext("/appstate/", respond(this::appState));
        server.createContext("/udid/eventid/set", respond(this::setEventId));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies of the registrations recorded, oldest first. */
    public List<String> registrations() {
        return registrations;
    }

    /** Each request with its answer, as printed. */
    public List<String> log() {
        return log;
    }

    private String readGameRegId(String path, Map<String, String> body) {
        String udid = body.get("udid");
        String store = body.get("storetype");
        if (udid == null || store == null) {
            return code(CODE_BAD_REQUEST);
        }
        if (!states.containsKey(store)) {
            return code(CODE_NOT_FOUND);
        }
        String gameRegId = gameRegIds.computeIfAbsent(udid + "/" + store,
                key -> String.valueOf(100001 + gameRegIds.size()));
        return "{\"code\":0,\"data\":{\"gameRegId\":\"" + gameRegId + "\"}}";
    }

    private String appState(String path, Map<String, String> body) {
        Integer state = states.get(path.substring("/appstate/".length()));
        if (state == null) {
            return code(CODE_NOT_FOUND);
        }
        return "{\"code\":0,\"osversioninfo\":{\"nState\":" + state + "}}";
    }

    private String setEventId(String path, Map<String, String> body) {
        for (String field : new String[] {"udid", "storetype", "eventid", "timestamp"}) {
            if (!body.containsKey(field)) {
                return code(CODE_BAD_REQUEST);
            }
        }
        if (!gameRegIds.containsValue(body.get("eventid"))) {
            return code(CODE_NOT_FOUND);
        }
        registrations.add(body.toString());
        return code(0);
    }

    private static String code(int code) {
        return "{\"code\":" + code + "}";
    }

    private interface Call {
        String answer(String path, Map<String, String> body);
    }

    private HttpHandler respond(Call call) {
        return (HttpExchange exchange) -> {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> body = new HashMap<>();
            Matcher m = FIELD.matcher(text);
            while (m.find()) {
                body.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
            }
            String path = exchange.getRequestURI().getPath();
            String answer = call.answer(path, body);

            String line = exchange.getRequestMethod() + " " + path + " " + text + " -> " + answer;
            log.add(line);
            System.out.println(line);

            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        };
    }

    public static void main(String[] args) throws IOException {
        String[] storeStates = new String[args.length - 1];
        System.arraycopy(args, 1, storeStates, 0, storeStates.length);
        start(Integer.parseInt(args[0]), storeStates);
        System.out.println("API server stand-in on port " + args[0]);
    }
}
