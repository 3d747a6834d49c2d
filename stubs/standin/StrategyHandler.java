package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the remote strategy server (com.dorbetor.sdk.fetch.StrategyFetcher), not the real service. It
 * reads the form fields data/pkey/sign, decodes and decrypts data (URL-safe Base64 of the Base64 AES cipher
 * text), checks sign = md5(key + json + key), keeps the request's phead, and answers
 * {res_status:{resp_code, req_id, z:2}, body} with body the encrypted and encoded config: the entries of
 * stubs/standin/strategy.json whose "id" is among the requested ids (xd; all when none). A bad request gets
 * resp_code 400.
 */
public class StrategyHandler implements HttpHandler {

    /** The placeholder key of the app's code. */
    static final String KEY = "YOUR_SECRET_KEY";
    private static final List<JSONObject> requests = new CopyOnWriteArrayList<JSONObject>();

    /** The phead of every valid request so far, oldest first. */
    public static List<JSONObject> requests() {
        return requests;
    }

    static Cipher cipher(int mode) throws Exception {
        byte[] raw = MessageDigest.getInstance("MD5").digest(KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(raw, "AES"));
        return cipher;
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static JSONObject answer(String form) throws Exception {
        String data = null, sign = null;
        for (String field : form.split("&")) {
            String[] kv = field.split("=", 2);
            if (kv.length == 2 && kv[0].equals("data")) {
                data = URLDecoder.decode(kv[1], "UTF-8");
            } else if (kv.length == 2 && kv[0].equals("sign")) {
                sign = URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        String cipherText = new String(Base64.getUrlDecoder().decode(data), StandardCharsets.UTF_8);
        String json = new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(cipherText)),
                StandardCharsets.UTF_8);
        JSONObject status = new JSONObject().put("req_id", System.currentTimeMillis()).put("z", 2);
        if (!md5(KEY + json + KEY).equals(sign)) {
            return new JSONObject().put("res_status", status.put("resp_code", 400));
        }
        JSONObject phead = new JSONObject(json).getJSONObject("phead");
        requests.add(phead);
        String ids = "," + phead.optString("xd") + ",";
        JSONArray all = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "standin", "strategy.json")),
                StandardCharsets.UTF_8)).getJSONArray("strategies");
        JSONArray chosen = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (ids.equals(",,") || ids.contains("," + all.getJSONObject(i).optInt("id") + ",")) {
                chosen.put(all.getJSONObject(i));
            }
        }
        String body = new JSONObject().put("strategies", chosen).toString();
        String encrypted = Base64.getEncoder().encodeToString(
                cipher(Cipher.ENCRYPT_MODE).doFinal(body.getBytes(StandardCharsets.UTF_8)));
        return new JSONObject().put("res_status", status.put("resp_code", 200)).put("body",
                Base64.getUrlEncoder().encodeToString(encrypted.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] body;
        try {
            body = answer(form).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            body = "{\"res_status\":{\"resp_code\":400}}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
