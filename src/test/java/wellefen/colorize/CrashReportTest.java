/*
 * Checks that crashes and failed saves are sent as reports to an in-process HTTP server. The
 * server's handler, ReportServer::receive, prints each report to System.out, which the test
 * captures and parses back into field maps. serve() must run before the code under test, because
 * it sets the report URL property the app reads. tearDown puts back stdout, that property, the
 * default uncaught handler and BitmapDecoder.crashCount, since all four are JVM-wide and would
 * otherwise carry over into later tests. The first-crash test reruns itself in a child JVM because
 * the handler may end the process; the parent only checks the exit code and the printed report.
 */
package wellefen.colorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.color.CrashHandler;
import convert.ColorConverter;
import dialogs.AlertDialogHost;
import imaging.BitmapDecoder;
import reportserver.ReportServer;
import stats.StatsHolder;
import wellefen.colorize.UI.GradientPanel;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	/**
	 * System property that tells the first-crash test it is running inside the child JVM, so it
	 * takes the crashing branch instead of spawning another child.
	 */
	private static final String CHILD = "colorize.crash.child";
	/**
	 * Taken when the test instance is built, before any screen installs its CrashHandler, so
	 * tearDown can restore the handler that was there before the test.
	 */
	private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
	private final PrintStream out = System.out;
	/**
	 * Collects everything printed after serve(). reports() reparses it from the start on each
	 * call, so counts always cover the whole test.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private HttpServer server;

	/** The media store refuses every insert. */
	public static final class RefusingMediaStore extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * Every save that inserts into the media store fails here.
		 * failedSaveIsReportedInBackground expects the report key to name this class.
		 */
		@Override public Uri insert(Uri uri, ContentValues values) { throw new SecurityException("refused"); }
		/**
		 * The remaining operations are inert; only insert matters to the tests.
		 */
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Child JVM entry: runs the first-crash test there, where the handler may end the process. */
	public static final class Child {
		public static void main(String[] args) {
			// Runs just the one test method in this JVM.
			new JUnitCore().run(Request.method(CrashReportTest.class, "firstCrashIsReportedOnceThenTheProcessEnds"));
			// Reached only if the JUnit run returns, meaning nothing ended the process. The parent
			// expects exit code 0, so an exit code of 2 fails it.
			System.exit(2);
		}
	}

	@After
	public void tearDown() {
		// stop(0) closes the server at once, without waiting for exchanges still in progress.
		if (server != null) server.stop(0);
		System.setOut(out);
		System.clearProperty(ColorConverter.REPORT_URL);
		Thread.setDefaultUncaughtExceptionHandler(original);
		// The counter is static and is raised by sent reports;
		// sentReportSuppressesFurtherSaveReports needs it to start at 0.
		BitmapDecoder.crashCount = 0;
	}

	/** Runs the report-server stand-in on a free loopback port, collects what it prints, points the app at it. */
	private String serve() throws Exception {
		// Autoflush pushes each printed line into the buffer as soon as it is written, because the
		// server prints on its own thread while the test polls.
		System.setOut(new PrintStream(printed, true));
		// Port 0 lets the system choose a free port; a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ReportServer::receive);
		server.start();
		String url = "http://localhost:" + server.getAddress().getPort() + "/";
		System.setProperty(ColorConverter.REPORT_URL, url);
		return url;
	}

	/** The reports the server printed, field by field. */
	private List<Map<String, String>> reports() {
		List<Map<String, String>> list = new ArrayList<>();
		// A line starting with "report " opens a new map; each following line that starts with two
		// spaces adds a field. For example, "  s = abc" becomes s → "abc". Names end at the first
		// " = ", so values may contain " = " but names may not. Indented lines seen before any
		// report line are dropped.
		for (String line : printed.toString().split("\n")) {
			if (line.startsWith("report ")) list.add(new HashMap<>());
			else if (line.startsWith("  ") && !list.isEmpty())
				list.get(list.size() - 1).put(line.substring(2, line.indexOf(" = ")), line.substring(line.indexOf(" = ") + 3));
		}
		return list;
	}

	private List<Map<String, String>> awaitReports(int count) throws InterruptedException {
		// Polls at most 200 × 50 ms = 10 s, then returns whatever has arrived, so callers still
		// assert the count themselves.
		for (int i = 0; i < 200 && reports().size() < count; i++) Thread.sleep(50);
		return reports();
	}

	private static <T extends Activity> T start(Class<T> screen) {
		// setup() drives the screen to resumed; by then it has installed its CrashHandler as the
		// default handler (see unreportedAndLaterCrashesGoToThePreviousHandler).
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Opens a screen, then drops its crash handler: with a server set, a stray crash would end the test JVM. */
	private static <T extends Activity> T open(Class<T> screen) {
		T activity = start(screen);
		Thread.setDefaultUncaughtExceptionHandler(null);
		return activity;
	}

	/** Throws e uncaught on a thread of its own and waits until the handlers are done with it. */
	private static void crash(RuntimeException e) throws InterruptedException {
		// Throwing on a separate thread sends the exception to the default uncaught handler
		// instead of the test. The handler runs on that dying thread, so join() returns only after
		// it has finished.
		Thread thread = new Thread(() -> { throw e; });
		thread.start();
		thread.join();
	}

	/** Save from the menu, naming the file in the dialog. */
	private static void save(Activity screen, int item) {
		screen.onOptionsItemSelected(new RoboMenuItem(item));
		// Runs the work posted to the main looper so the name dialog is shown.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_text)).setText("colours");
		((AlertDialogHost) dialog).controller.positiveButton.performClick();
		// Runs the click's posted work. The save itself continues in the background, which is why
		// callers wait with awaitReports.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstCrashIsReportedOnceThenTheProcessEnds() throws Exception {
		// In the parent JVM the property is unset, so execution goes on to spawn the child.
		if (Boolean.getBoolean(CHILD)) {
			start(ColorChooser.class);
			crash(new IllegalStateException("boom"));
			// A second crash in the same process must not produce a second report; the parent
			// asserts exactly one.
			crash(new IllegalStateException("again"));
			return; // not reached when the process ends after the report
		}
		String url = serve();
		File log = File.createTempFile("crash-child", ".log");
		// The child uses the same java binary and classpath, gets the report URL by -D instead of
		// by serve(), and writes its combined output to the log.
		Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-D" + CHILD + "=true",
				"-D" + ColorConverter.REPORT_URL + "=" + url, "-Drobolectric.usePreinstrumentedJars=false",
				Child.class.getName()).redirectErrorStream(true).redirectOutput(log).start();
		// waitFor returns false on timeout, which fails the test.
		assertTrue(child.waitFor(5, TimeUnit.MINUTES));
		// The child's log is the failure message. Exit code 0, rather than Child's 2, shows the
		// process was ended before the JUnit run returned.
		assertEquals(new String(Files.readAllBytes(log.toPath())), 0, child.exitValue());
		log.delete();
		List<Map<String, String>> reports = awaitReports(1);
		assertEquals(1, reports.size());
		Map<String, String> report = reports.get(0);
		// The key names the exception class and the class where it was thrown, here the lambda
		// inside crash().
		assertTrue(report.get("key"), report.get("key").startsWith("java.lang.IllegalStateException in " + getClass().getName()));
		// The message is the exception text, followed by stack frames after "<br>".
		assertTrue(report.get("msg"), report.get("msg").startsWith("java.lang.IllegalStateException: boom<br>at "));
		assertEquals("wellefen.colorize-1.0.2", report.get("s"));
		assertEquals("en", report.get("l"));
		assertFalse(report.get("uid").isEmpty());
	}

	@Test
	public void unreportedAndLaterCrashesGoToThePreviousHandler() throws Exception {
		// Copy-on-write list, because the handler adds to it from the crashing thread while the
		// test thread reads it.
		List<Throwable> forwarded = new CopyOnWriteArrayList<>();
		// Installed before the first screen starts, so the CrashHandler that screen installs keeps
		// this one as its previous handler.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> forwarded.add(e));
		start(ColorChooser.class);
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(handler instanceof CrashHandler);
		start(Palette.class);
		// A second screen keeps the same handler instance instead of wrapping the handler again.
		assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

		RuntimeException unsent = new IllegalStateException("no server set");
		// No report URL is set yet, so this crash can only be forwarded.
		crash(unsent);
		serve();
		RuntimeException later = new IllegalStateException("second");
		crash(later);
		// Both crashes reach the previous handler in order, and setting a URL after the first
		// crash still produces no report.
		assertEquals(List.of(unsent, later), forwarded);
		assertEquals(0, reports().size());
	}

	@Test
	public void malformedStatIsReported() throws Exception {
		serve();
		// In the stored stat, the first field, 5, is read into cameraPaletteOpenCount, while "x"
		// fails to parse; that failure is reported instead of crashing the screen.
		ColorChooserTest.prefs().edit().putString("stat", "5|x").commit();
		ColorChooserTest.ready(ColorChooserTest.controller().setup(), -99);
		// Drops the handler the screen installed during setup, for the reason given on open().
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals(5, StatsHolder.cameraPaletteOpenCount);
		List<Map<String, String>> reports = awaitReports(1);
		assertEquals(1, reports.size());
		assertTrue(reports.get(0).get("key"), reports.get(0).get("key").startsWith("java.lang.NumberFormatException in "));
		assertTrue(reports.get(0).get("msg"), reports.get(0).get("msg").startsWith("java.lang.NumberFormatException: For input string: \"x\"<br>at "));
	}

	@Test
	public void failedSaveIsReportedInBackground() throws Exception {
		serve();
		// Puts the refusing provider under the media store authority, so the save's insert throws
		// SecurityException.
		Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
		save(open(Palette.class), R.id.save_palette);
		List<Map<String, String>> reports = awaitReports(1);
		assertEquals(1, reports.size());
		assertEquals("java.lang.SecurityException in " + RefusingMediaStore.class.getName(), reports.get(0).get("key"));
		assertTrue(reports.get(0).get("msg").startsWith("java.lang.SecurityException: refused<br>at "));
		assertEquals("wellefen.colorize-1.0.2", reports.get(0).get("s"));
		// The uid field carries the app's BitmapDecoder.deviceId.
		assertEquals(BitmapDecoder.deviceId(RuntimeEnvironment.getApplication()), reports.get(0).get("uid"));
	}

	@Test
	public void gradientWithoutBitmapIsReported() throws Exception {
		serve();
		Gradient gradient = open(Gradient.class);
		((GradientPanel) gradient.findViewById(R.id.panel)).gradientBitmap = null;
		save(gradient, R.id.save_gradient);
		List<Map<String, String>> reports = awaitReports(1);
		assertEquals(1, reports.size());
		assertEquals(Gradient.class.getName(), reports.get(0).get("key"));
		assertEquals("bitmap is null", reports.get(0).get("msg"));
		assertEquals("wellefen.colorize-1.0.2", reports.get(0).get("s"));
	}

	@Test
	public void sentReportSuppressesFurtherSaveReports() throws Exception {
		serve();
		Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
		Gradient gradient = open(Gradient.class);
		save(gradient, R.id.save_gradient);
		awaitReports(1);
		// The server may print the report before crashCount is raised, so the test waits up to 5 s
		// for the counter on its own.
		for (int i = 0; i < 100 && BitmapDecoder.crashCount == 0; i++) Thread.sleep(50);
		assertEquals(1, BitmapDecoder.crashCount);
		// This save fails the same way, but with crashCount at 1 no report may follow; the 500 ms
		// sleep gives a late report time to appear.
		save(gradient, R.id.save_gradient);
		Thread.sleep(500);
		assertEquals(1, reports().size());
	}
}
