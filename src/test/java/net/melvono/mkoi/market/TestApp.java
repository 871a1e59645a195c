/*
 * Common setup for the Robolectric tests. stub starts StubServer at most once and points HTTP at
 * it through useAsProxy on every call. firstLaunch mounts external storage, runs mkoi, and waits
 * for its mThread and the main looper before handing back the controller.
 */
package net.melvono.mkoi.market;

import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;

import stubs.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: starts the stand-in hosts once, and runs mkoi's first launch as the program does. */
public class TestApp {
	/**
	 * Zero means StubServer has not yet been started here. After that it holds the port that start
	 * returned, so later calls skip start.
	 */
	static int port;

	/** Starts the stand-in hosts (once) and points HTTP at them. */
	public static void stub() throws IOException {
		if (port == 0)
			port = StubServer.start(0);
		StubServer.useAsProxy(port);
	}

	/** mkoi's first launch with an SD card in: installs the databases, then leaves the notice dialog open. */
	public static ActivityController<mkoi> firstLaunch() throws Exception {
		stub();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<mkoi> controller = Robolectric.buildActivity(mkoi.class).setup();
		controller.get().mThread.join();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return controller;
	}
}
