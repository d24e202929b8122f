/*
 * Local stand-in for the ad service's servers (remote config, cross-promotion list, house ads)
 * and the app maker's content server, which are not reachable here. It answers from the files of
 * a data folder (stubs/server-data):
 *   GET  /config?appCode=..   config.json, "E."-prefixed string values encrypted, the whole reply
 *                             encrypted as RxCipher decrypts it (AES/ECB/PKCS5, key = URL-safe
 *                             Base64 appCode, reply URL-safe Base64)
 *   GET  /cross?p=<placement> cross/<placement>.json, or [] when there is none
 *   POST /googleplay/total_store_ads/total_ads_api.php   house-ads.json
 *   GET  /<any path>          that file of the data folder, else 404
 * "${server}" in a JSON file is replaced by this server's base URL.
 * Run: mvn -q exec:java -Dexec.mainClass=com.dalrezo.richads.standin.StandInServer
 *      [-Dexec.args="stubs/server-data 8790"]
 */
package com.dalrezo.richads.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    public static final String HOUSE_ADS_PATH = "/googleplay/total_store_ads/total_ads_api.php";

    private final File dataDir;
    private final HttpServer server;

    public StandInServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/server-data");
        StandInServer s = new StandInServer(dir, args.length > 1 ? Integer.parseInt(args[1]) : 8790);
        System.out.println("Stand-in server at " + s.getBaseUrl() + " serving " + dir);
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if (path.equals("/config")) {
                String appCode = query.get("appCode");
                if (appCode == null) {
                    send(ex, 400, "appCode missing");
                    return;
                }
                JsonObject config = new JsonParser().parse(readJson("config.json")).getAsJsonObject();
                encryptMarkedValues(config, appCode);
                send(ex, 200, encrypt(config.toString(), appCode));
            } else if (path.equals("/cross")) {
                String placement = query.getOrDefault("p", "");
                File file = new File(dataDir, "cross/" + placement + ".json");
                send(ex, 200, placement.matches("[A-Za-z0-9_-]+") && file.isFile() ? readJson("cross/" + placement + ".json") : "[]");
            } else if (path.equals(HOUSE_ADS_PATH) && ex.getRequestMethod().equals("POST")) {
                send(ex, 200, readJson("house-ads.json"));
            } else {
                File file = new File(dataDir, path).getCanonicalFile();
                if (!file.toPath().startsWith(dataDir.toPath()) || !file.isFile()) {
                    send(ex, 404, "not found");
                    return;
                }
                send(ex, 200, Files.readAllBytes(file.toPath()));
            }
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e));
        }
    }

    private String readJson(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return text.replace("${server}", getBaseUrl());
    }

    /** String values written "E.plain" are sent as "E." + the encrypted plain text. */
    private static void encryptMarkedValues(JsonObject object, String appCode) throws Exception {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonObject()) {
                encryptMarkedValues(value.getAsJsonObject(), appCode);
            } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                    && value.getAsString().startsWith("E.")) {
                entry.setValue(new JsonPrimitive("E." + encrypt(value.getAsString().substring(2), appCode)));
            }
        }
    }

    public static String encrypt(String plain, String appCode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getUrlDecoder().decode(appCode), "AES"));
        return Base64.getUrlEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
