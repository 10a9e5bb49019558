package com.renrirex.chargeman.server;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command (mvn -B -q test-compile exec:java@start): starts the stand-in server on 127.0.0.1 (port
 * from the first argument, else a free one), points the app at it and runs the app under Robolectric, the host here,
 * from its launcher screen to the map screen (StartScreens). Exits 0 when the map screen drew its stations.
 */
public class StartApp {
	public static void main(String[] args) throws Exception {
		String url = new ChargeServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.setProperty("chargeman.server", url);
		System.out.println("ChargeServer: " + url);
		Result result = JUnitCore.runClasses(StartScreens.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Robolectric's looper threads never end: exit here
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
