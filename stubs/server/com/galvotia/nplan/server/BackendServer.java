// Stand-in for the app's REST backend (not the real server): a small HTTP server on 127.0.0.1
// (JDK com.sun.net.httpserver + Gson) with an in-memory model that does the work of every endpoint
// the app's api/ApiService calls. No SMS gateway exists: SMS codes are printed to stdout and given
// to callers in the same JVM by smsCode(mobile).
package com.galvotia.nplan.server;

import com.galvotia.nplan.server.Http.Req;
import com.galvotia.nplan.server.Http.Resp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The backend replacement. Each {@link #start()} starts a new server on a free port with fresh
 * state (its own accounts, posts, files, ...); servers started in one JVM are independent, except
 * that {@link #smsCode(String)} answers the latest code any of them issued for a mobile.
 */
public final class BackendServer {

    private static final Map<String, String> LATEST_SMS = new ConcurrentHashMap<String, String>();
    private static final Map<String, BackendServer> RUNNING = new ConcurrentHashMap<String, BackendServer>();

    private final HttpServer http;
    private final Api api;
    private final String baseUrl;
    private final boolean log;

    private BackendServer(int port, boolean log) throws IOException {
        this.log = log;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        api = new Api(new Model(baseUrl));
        ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-" + baseUrl);
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    /**
     * Starts a fresh server (fresh state) on a free port of 127.0.0.1 and returns its base URL,
     * "http://127.0.0.1:PORT/". Its threads are daemons, so it never keeps a JVM alive.
     */
    public static String start() {
        try {
            final BackendServer s = new BackendServer(0, Boolean.getBoolean("nplan.server.log"));
            // the dispatcher thread inherits daemon status from the thread that starts it
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    s.http.start();
                }
            }, "backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            RUNNING.put(s.baseUrl, s);
            return s.baseUrl;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend replacement failed to start", e);
        }
    }

    /** The latest SMS code issued for mobile (by any server of this JVM), or null. */
    public static String smsCode(String mobile) {
        return mobile == null ? null : LATEST_SMS.get(mobile.trim());
    }

    /**
     * Drops every access token issued to mobile (by any server of this JVM), as when they expire, so
     * that the user's next call gets HTTP 401.
     */
    public static void dropTokens(String mobile) {
        for (BackendServer s : RUNNING.values()) {
            synchronized (s.api) {
                Model.User u = s.api.m.byMobile.get(mobile);
                if (u != null) {
                    s.api.m.tokens.values().removeAll(java.util.Collections.singleton(u.id));
                }
            }
        }
    }

    /**
     * Locks the account of mobile (on every server of this JVM), as an administrator does: it can no
     * longer log in, and address books show it as unusable (UserFlag false).
     */
    public static void lock(String mobile) {
        for (BackendServer s : RUNNING.values()) {
            synchronized (s.api) {
                Model.User u = s.api.m.byMobile.get(mobile);
                if (u != null) {
                    u.enabled = false;
                }
            }
        }
    }

    /** The feedback texts the account of mobile sent (to any server of this JVM), oldest first. */
    public static java.util.List<String> feedback(String mobile) {
        java.util.List<String> out = new java.util.ArrayList<String>();
        for (BackendServer s : RUNNING.values()) {
            synchronized (s.api) {
                Model.User u = s.api.m.byMobile.get(mobile);
                for (Model.Feedback f : s.api.m.feedback) {
                    if (u != null && f.uId == u.id) {
                        out.add(f.content);
                    }
                }
            }
        }
        return out;
    }

    /** Runs alone: {@code java ... BackendServer [port]} (default 18080), logging every request. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer s = new BackendServer(port, true);
        s.http.start();
        System.out.println("[backend] stand-in REST backend listening on " + s.baseUrl);
    }

    static void logSms(String mobile, String purpose, String code) {
        LATEST_SMS.put(mobile, code);
        System.out.println("[backend] SMS to " + mobile + " (" + purpose + "): " + code);
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req(ex);
            synchronized (api) {
                resp = api.handle(req);
            }
            if (log) {
                System.out.println("[backend] " + req.method + " /" + req.path
                        + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery())
                        + " -> " + resp.status);
            }
        } catch (RuntimeException e) {
            StringWriter w = new StringWriter();
            e.printStackTrace(new PrintWriter(w));
            System.out.println("[backend] error on " + ex.getRequestURI() + ": " + w);
            resp = Resp.json(500, Http.env(500, "服务器内部错误: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean noBody = ex.getRequestMethod().equalsIgnoreCase("HEAD") || resp.body.length == 0;
        ex.sendResponseHeaders(resp.status, noBody ? -1 : resp.body.length);
        if (!noBody) {
            OutputStream out = ex.getResponseBody();
            out.write(resp.body);
            out.close();
        }
        ex.close();
    }
}
