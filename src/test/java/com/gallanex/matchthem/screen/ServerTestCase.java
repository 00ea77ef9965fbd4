package com.gallanex.matchthem.screen;

import com.gallanex.matchthem.NetworkUtil;
import com.gallanex.server.GameServer;

import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the stand-in server where the matchthem.server setting points, and the app's AsyncTasks inline.
 */
public abstract class ServerTestCase {
	protected GameServer server;

	@Before
	public void startServer() throws Exception {
		// The port is taken from SERVER_URL, 8080 by default, so the server listens where the app
		// fetches.
		server = new GameServer(new URL(NetworkUtil.SERVER_URL).getPort());
		// AsyncTasks run on the calling thread, so their results are posted by the time the looper
		// idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
