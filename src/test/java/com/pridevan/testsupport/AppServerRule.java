/*
 * JUnit rule that starts AppServer on port 0, so the system picks a free port, serving files under
 * stubs/server/data, and points AppState.serverUrl at it for the test; after clears that setting
 * and stops the server.
 */
package com.pridevan.testsupport;

import java.io.File;

import org.junit.rules.ExternalResource;

import com.camera.util.AppState;

import appserver.AppServer;

/**
 * Starts the server stand-in (stubs/server) on a free port of this machine for a test class or
 * test, points the app's server setting at it, and stops it afterwards.
 */
public class AppServerRule extends ExternalResource {

	public AppServer server;

	@Override
	protected void before() throws Throwable {
		server = AppServer.start(0, new File("stubs/server/data"));
		AppState.serverUrl = "http://127.0.0.1:" + server.port() + "/";
	}

	@Override
	protected void after() {
		AppState.serverUrl = null;
		server.stop();
	}
}
