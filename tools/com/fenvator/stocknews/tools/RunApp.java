package com.fenvator.stocknews.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app in its host, Robolectric, from SplashActivity, with the backend
 * stand-in, and plays the steps given (see AppScript). Usage: RunApp "step;step;...", or with no
 * steps it reads them from standard input, one a line.
 */
public class RunApp {
    public static void main(String[] args) {
        // An empty first argument counts as none, so the steps are then read from standard input.
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("app.steps", args[0]);
        }
        System.setProperty("backend.log", "true");
        Result result = new JUnitCore().run(AppScript.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits 1 if any step failed, 0 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
