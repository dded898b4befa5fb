package com.galvotia.nplan.host;

import com.galvotia.nplan.server.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app's launcher activity under Robolectric, outside surefire:
 *   mvn -q test-compile exec:exec@app [-Dhost.seconds=3] [-Dhost.graphics=auto|native|legacy]
 * The pom's "app" execution forks java with the test class path and runs this main. It starts the
 * backend replacement (stubs/server) on a free port of 127.0.0.1, points the app at it through the
 * system property nplan.api, then runs {@link AppHostRun} with JUnitCore (Robolectric's sandbox is
 * set up by its test runner). host.graphics: native = Robolectric's NATIVE graphics (real pixels);
 * legacy = LEGACY graphics, the screenshot then is an AWT drawing of the laid-out view tree; auto
 * (default) = native, and legacy if the native run fails.
 */
public final class AppHost {
    public static void main(String[] args) {
        String api = BackendServer.start();
        System.setProperty("nplan.api", api);
        System.out.println("[host] backend replacement at " + api);
        String mode = System.getProperty("host.graphics", "auto");
        boolean ok = mode.equals("legacy") ? run("LEGACY") : run("NATIVE");
        if (!ok && mode.equals("auto")) {
            System.out.println("[host] NATIVE graphics failed, running again with LEGACY graphics");
            ok = run("LEGACY");
        }
        System.exit(ok ? 0 : 1);
    }

    private static boolean run(String graphicsMode) {
        // Robolectric reads robolectric.<configurer> system properties, here robolectric.graphicsMode.
        System.setProperty("robolectric.graphicsMode", graphicsMode);
        System.out.println("[host] graphics=" + graphicsMode + " os.arch=" + System.getProperty("os.arch"));
        Result result = new JUnitCore().run(AppHostRun.class);
        for (Failure f : result.getFailures()) {
            System.out.println("[host] FAILED: " + f.getTrace());
        }
        return result.wasSuccessful();
    }
}
