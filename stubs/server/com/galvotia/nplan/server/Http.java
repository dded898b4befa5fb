// Stand-in for the app's REST backend (not the real server): request/response plumbing of the
// backend replacement (query, form, JSON and multipart bodies; JSON envelopes).
package com.galvotia.nplan.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Http() {
    }

    /** One request: path without leading/trailing '/', case-insensitive query names. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        final String authorization;
        final String contentType;
        final byte[] body;
        private Map<String, String> form;
        private Multipart multipart;
        private JsonObject json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getPath();
            while (p.startsWith("/")) {
                p = p.substring(1);
            }
            while (p.endsWith("/")) {
                p = p.substring(0, p.length() - 1);
            }
            path = p;
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
            authorization = ex.getRequestHeaders().getFirst("Authorization");
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            contentType = ct == null ? "" : ct;
            body = readAll(ex.getRequestBody());
        }

        String q(String name) {
            return query.get(name);
        }

        int qi(String name, int def) {
            return toInt(query.get(name), def);
        }

        Map<String, String> form() {
            if (form == null) {
                form = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                parseUrlEncoded(new String(body, UTF8), form);
            }
            return form;
        }

        Multipart multipart() {
            if (multipart == null) {
                multipart = Multipart.parse(contentType, body);
            }
            return multipart;
        }

        JsonObject json() {
            if (json == null) {
                json = new JsonObject();
                try {
                    JsonElement e = new JsonParser().parse(new String(body, UTF8));
                    if (e != null && e.isJsonObject()) {
                        json = e.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // not JSON: treated as an empty object
                }
            }
            return json;
        }
    }

    /** One response. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(int status, Object o) {
            return new Resp(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(UTF8));
        }

        static Resp text(String s) {
            return new Resp(200, "text/plain; charset=utf-8", s.getBytes(UTF8));
        }
    }

    /** {"code":code,"msg":msg} */
    static Map<String, Object> env(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    /** {"code":code,"msg":msg,"result":result}; a null result is left out. */
    static Map<String, Object> env(int code, String msg, Object result) {
        Map<String, Object> m = env(code, msg);
        if (result != null) {
            m.put("result", result);
        }
        return m;
    }

    /** Builds an ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static int toInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** First of keys present in o, as int (numbers or numeric strings). */
    static int ji(JsonObject o, int def, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) {
                JsonPrimitive p = e.getAsJsonPrimitive();
                if (p.isNumber()) {
                    return p.getAsNumber().intValue();
                }
                int v = toInt(p.getAsString(), Integer.MIN_VALUE);
                if (v != Integer.MIN_VALUE) {
                    return v;
                }
            }
        }
        return def;
    }

    /** First of keys present in o, as string. */
    static String js(JsonObject o, String def, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString();
            }
        }
        return def;
    }

    static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** A multipart/form-data body: text parts and file parts (those with a filename). */
    static final class Multipart {
        static final class Part {
            String name;
            String filename;
            byte[] data;

            String text() {
                return new String(data, UTF8);
            }
        }

        final List<Part> parts = new ArrayList<Part>();
        private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
        private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
        private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);

        /** The text of the first non-file part called name, or null. */
        String text(String name) {
            for (Part p : parts) {
                if (p.filename == null && name.equalsIgnoreCase(p.name)) {
                    return p.text();
                }
            }
            return null;
        }

        /** File parts, in order; name null = any name. */
        List<Part> files(String name) {
            List<Part> l = new ArrayList<Part>();
            for (Part p : parts) {
                if (p.filename != null && (name == null || name.equalsIgnoreCase(p.name))) {
                    l.add(p);
                }
            }
            return l;
        }

        static Multipart parse(String contentType, byte[] body) {
            Multipart m = new Multipart();
            Matcher bm = BOUNDARY.matcher(contentType);
            if (!contentType.toLowerCase().startsWith("multipart/") || !bm.find()) {
                return m;
            }
            byte[] delim = ("--" + bm.group(1)).getBytes(UTF8);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                    start += 2;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
                if (headEnd < 0) {
                    break;
                }
                int next = indexOf(body, delim, headEnd + 4);
                if (next < 0) {
                    break;
                }
                int dataEnd = next;
                if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                    dataEnd -= 2;
                }
                Part part = new Part();
                for (String line : new String(body, start, headEnd - start, UTF8).split("\r\n")) {
                    int c = line.indexOf(':');
                    if (c < 0) {
                        continue;
                    }
                    String hn = line.substring(0, c).trim();
                    String hv = line.substring(c + 1).trim();
                    if (hn.equalsIgnoreCase("Content-Disposition")) {
                        Matcher nm = NAME.matcher(hv);
                        if (nm.find()) {
                            part.name = nm.group(1);
                        }
                        Matcher fm = FILENAME.matcher(hv);
                        if (fm.find()) {
                            part.filename = fm.group(1);
                        }
                    }
                }
                part.data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, part.data, 0, part.data.length);
                m.parts.add(part);
                pos = next;
            }
            return m;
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
    }
}
