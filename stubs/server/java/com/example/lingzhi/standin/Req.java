// Part of the stand-in for the app's backend (see StandInServer): one request as the handlers see
// it. Parameters come from the query string and from the body, whichever form the body has: a JSON
// object, url-encoded form fields (the callers label these application/json too), or multipart parts.
package com.example.lingzhi.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

final class Req {

    /** A failed request: the handler stops and the server answers {code, msg}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One multipart part. */
    static final class Part {
        String name;
        String fileName;
        String type;
        byte[] bytes;
    }

    final String method;
    final String path;
    final JsonObject p = new JsonObject();
    final Map<String, Part> parts = new LinkedHashMap<>();
    final byte[] body;
    final String contentType;
    String token;
    /** The signed-in user, when the token is known. */
    JsonObject user;
    /** Message of a successful answer. */
    String msg = "成功";

    Req(String method, HttpUrl url, String contentType, String tokenHeader, byte[] body) {
        this.method = method;
        this.path = url.encodedPath();
        this.contentType = contentType == null ? "" : contentType;
        this.body = body == null ? new byte[0] : body;
        for (String name : url.queryParameterNames()) {
            p.addProperty(name, url.queryParameter(name));
        }
        parseBody();
        token = tokenHeader != null && !tokenHeader.isEmpty() ? tokenHeader : s("token");
    }

    private void parseBody() {
        if (body.length == 0) {
            return;
        }
        if (contentType.startsWith("multipart/")) {
            parseMultipart();
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                p.add(e.getKey(), e.getValue());
            }
        } else if (text.startsWith("[")) {
            p.add("list", new JsonParser().parse(text));
        } else {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
    }

    private void parseMultipart() {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            Part part = new Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition")) {
                    part.name = attr(line, "name");
                    part.fileName = attr(line, "filename");
                } else if (lower.startsWith("content-type")) {
                    part.type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int dataEnd = next - 2; // CRLF before the next delimiter
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(body, headerEnd + 4, Math.max(0, dataEnd - headerEnd - 4));
            part.bytes = out.toByteArray();
            if (part.name != null) {
                parts.put(part.name, part);
                if (part.fileName == null) {
                    p.addProperty(part.name, new String(part.bytes, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String line, String name) {
        int i = line.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = line.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 3;
        int end = line.indexOf('"', start);
        return end < 0 ? null : line.substring(start, end);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** A parameter as text, or null when absent or null. */
    String s(String name) {
        JsonElement e = p.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first of several parameter names that has a non-empty value, or "". */
    String any(String... names) {
        for (String n : names) {
            String v = s(n);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return "";
    }

    /** A required parameter; a missing one fails with code 500. */
    String need(String name, String what) {
        String v = any(name);
        if (v.isEmpty()) {
            throw new Fail(500, what + "不能为空");
        }
        return v;
    }

    int i(String name, int def) {
        String v = any(name);
        try {
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double d(String name) {
        String v = any(name);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A list parameter: a JSON array, a JSON array in a string, or comma-separated text. */
    List<String> list(String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = p.get(name);
        if (e != null && e.isJsonPrimitive()) {
            String text = e.getAsString().trim();
            if (text.startsWith("[")) {
                e = new JsonParser().parse(text);
            } else {
                for (String part : text.split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(part.trim());
                    }
                }
                return out;
            }
        }
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) {
                out.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
            }
        }
        return out;
    }
}
