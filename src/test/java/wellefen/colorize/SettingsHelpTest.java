/*
 * Exercises the settings screen as it is reached from ColorChooser, the theme choice and its
 * effect on night mode, and the help and credits screens. openSettings builds the chooser, selects
 * its settings item and captures the intent it started. It then builds PreferencesFragXML from
 * that intent, so a result can be delivered back to the same chooser. find and tapRow locate
 * preference rows by their title text, and chooseTheme answers the theme list dialog. AppCompat's
 * static delegate set is cleared before each test so earlier screens are not recreated.
 */
package wellefen.colorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.colorize.ui.HelpScreen;

@RunWith(RobolectricTestRunner.class)
public class SettingsHelpTest {
	/**
	 * Set by openSettings and read later, when the settings result is fed back to this chooser.
	 */
	ActivityController<ColorChooser> chooser;
	Intent settingsIntent;

	/** Screens of earlier tests stay in the app-wide delegate set (static), and a mode change would recreate them. */
	@Before
	public void forgetScreensOfEarlierTests() {
		androidx.appcompat.app.AppCompatDelegate.activityDelegates.clear();
	}

	/** Opens the settings from the chooser's menu, as a user does. */
	ActivityController<PreferencesFragXML> openSettings() {
		chooser = Robolectric.buildActivity(ColorChooser.class).setup();
		chooser.get().onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
		// The intent is kept because receiveResult must be given the same intent to match the
		// request.
		settingsIntent = shadowOf(chooser.get()).getNextStartedActivityForResult().intent;
		ActivityController<PreferencesFragXML> settings = Robolectric.buildActivity(PreferencesFragXML.class, settingsIntent).setup();
		// Idling lets the preference fragment's posted work add its rows before find searches
		// them.
		ShadowLooper.idleMainLooper();
		return settings;
	}

	/** The text view showing this text, under v. */
	static TextView find(View v, String text) {
		// The search is depth-first in child order and returns the first TextView whose whole text
		// equals the given text.
		if (v instanceof TextView) return text.equals(((TextView) v).getText().toString()) ? (TextView) v : null;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** Taps the settings row titled so. */
	static void tapRow(Activity settings, String title) {
		((View) find(settings.findViewById(R.id.preferencesFragment), title).getParent()).performClick();
	}

	/** Taps the theme row and picks entry `which` (0 auto, 1 light, 2 dark). */
	static void chooseTheme(Activity settings, int which) {
		// The row is taken as the matched title's parent, so a title that is not shown gives a
		// NullPointerException instead of a tap.
		tapRow(settings, "Theme");
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(which);
		ShadowLooper.idleMainLooper();
	}

	static SharedPreferences prefs() {
		return ColorChooserTest.prefs();
	}

	static int night(Activity a) {
		// Only the night bits of uiMode are kept, leaving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
		// UI_MODE_NIGHT_UNDEFINED.
		return a.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
	}

	@Test
	public void settingsListPreferencesWithVersion() {
		View list = openSettings().get().findViewById(R.id.preferencesFragment);
		assertNotNull(find(list, "Theme"));
		assertNotNull(find(list, "Color chooser mode"));
		assertNotNull(find(list, "1.0.2"));
	}

	@Test
	public void darkThemeReturnsOkAndChooserComesBackDark() {
		ActivityController<PreferencesFragXML> settings = openSettings();
		// Choosing dark stores "dark" and sets RESULT_OK, which is how the chooser learns that it
		// must change.
		chooseTheme(settings.get(), 2);
		assertEquals("dark", prefs().getString("theme", null));
		assertEquals(Activity.RESULT_OK, shadowOf(settings.get()).getResultCode());
		ColorChooser before = chooser.get();
		// Delivering the result and then running delayed UI tasks lets the chooser be recreated,
		// so chooser.get() returns a new instance in night mode.
		shadowOf(before).receiveResult(settingsIntent, Activity.RESULT_OK, null);
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		assertNotSame(before, chooser.get());
		assertEquals(Configuration.UI_MODE_NIGHT_YES, night(chooser.get()));
	}

	@Test
	public void autoThemeAppliesWithoutResult() {
		prefs().edit().putString("theme", "dark").commit();
		ActivityController<PreferencesFragXML> settings = openSettings();
		// Choosing auto leaves the result CANCELED, yet the chooser already shows NIGHT_NO, so
		// this choice is applied without going through the result.
		chooseTheme(settings.get(), 0);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings.get()).getResultCode());
		assertEquals(Configuration.UI_MODE_NIGHT_NO, night(chooser.get()));
	}

	@Test
	public void helpItemAndCreditsEntry() {
		PreferencesFragXML settings = openSettings().get();
		// The help item is taken from the settings toolbar's own menu, and the help screen it
		// opens must carry the extra "help".
		settings.onOptionsItemSelected(((android.widget.Toolbar) settings.findViewById(R.id.toolbar)).getMenu().findItem(R.id.help));
		Intent help = shadowOf(settings).getNextStartedActivity();
		assertEquals(ShowHelp.class.getName(), help.getComponent().getClassName());
		assertEquals("help", help.getStringExtra("help"));
		tapRow(settings, settings.getString(R.string.title_credits));
		assertEquals(ShowCredits.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void storedThemeAppliedToEveryScreenFromTheChooser() throws Exception {
		// -100 is AppCompatDelegate's MODE_NIGHT_UNSPECIFIED, so the stored "dark" theme must be
		// applied by the chooser itself.
		androidx.appcompat.app.AppCompatDelegate.defaultNightMode = -100; // a fresh process: no night mode set yet
		prefs().edit().putString("theme", "dark").commit();
		chooser = Robolectric.buildActivity(ColorChooser.class).setup();
		assertEquals(Configuration.UI_MODE_NIGHT_YES, night(chooser.get()));
		// Every screen opened from the chooser menu is built from its started intent and must
		// start dark; the class name labels any failure.
		for (int item : new int[] {R.id.action_gradient, R.id.action_palette, R.id.action_colorspaces, R.id.action_settings, R.id.action_help}) {
			chooser.get().onOptionsItemSelected(new RoboMenuItem(item));
			Intent opened = shadowOf(chooser.get()).getNextStartedActivity();
			Activity screen = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
			assertEquals(opened.getComponent().getClassName(), Configuration.UI_MODE_NIGHT_YES, night(screen));
		}
	}

	static ShowHelp help(String extra) {
		// visible() attaches the window so the pager lays out its pages, and idling runs the page
		// setup it posts.
		ShowHelp help = Robolectric.buildActivity(ShowHelp.class,
				new Intent().putExtra("help", extra)).setup().visible().get();
		ShadowLooper.idleMainLooper();
		return help;
	}

	static String pageNumber(ShowHelp help) {
		return ((TextView) help.findViewById(R.id.page_number)).getText().toString();
	}

	@Test
	public void helpOpensOnSectionIndicatorFollowsLinksTurnPages() {
		// The fragment after "#" picks the page; index 3 shows as "4/5" because the label counts
		// from 1 out of 5 pages.
		ShowHelp help = help("help#gradients");
		assertEquals(3, help.helpScreen.pager.getCurrentItem());
		assertEquals("4/5", pageNumber(help));
		ViewGroup indicator = help.findViewById(R.id.page_indicator);
		assertTrue(indicator.getChildAt(4).isSelected());
		help.helpScreen.pager.setCurrentItem(1, false);
		assertEquals("2/5", pageNumber(help));
		assertFalse(indicator.getChildAt(4).isSelected());
		// The pager's first child is its RecyclerView, whose first child is the page's WebView.
		WebView page = (WebView) ((RecyclerView) help.helpScreen.pager.getChildAt(0)).getChildAt(0);
		// A link to another page under PAGE_URL is handled in place, since it returns true and
		// turns to page 5.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, HelpScreen.PAGE_URL + "palettes.html"));
		assertEquals("5/5", pageNumber(help));
		// An outside link is not shown in the pager; it starts another activity with the link as
		// its data.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/");
		assertEquals(Uri.parse("https://example.org/"), shadowOf(help).getNextStartedActivity().getData());
	}

	@Test
	public void creditsShowTextWithLinksAndUpCloses() {
		ShowCredits credits = Robolectric.buildActivity(ShowCredits.class).setup().get();
		TextView text = credits.findViewById(R.id.main_text);
		assertTrue(text.getText().toString().startsWith("Credits"));
		URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
		// The credits text carries link spans, and the first one must point to a license page.
		assertTrue(links.length > 0 && links[0].getURL().contains("apache.org/licenses"));
		// The up (home) item finishes the credits screen.
		credits.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(credits.isFinishing());
	}

	@Test
	public void doubleTapShowsDumpWithoutBriciola() {
		// The briciola key is stored with a value, yet the dump must leave it out.
		prefs().edit().putString("theme", "light").putString("briciola", "secret").commit();
		ShowCredits credits = Robolectric.buildActivity(ShowCredits.class).setup().get();
		TextView text = credits.findViewById(R.id.main_text);
		long t = SystemClock.uptimeMillis();
		// Two taps 100 ms apart, each lifted after 20 ms, fall within the platform's double-tap
		// window.
		for (long at : new long[] {t, t + 100}) {
			text.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 5, 5, 0));
			text.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 5, 5, 0));
		}
		String dump = text.getText().toString();
		// The dump starts with the package name and version, then a device line, and lists stored
		// preferences as key=value lines.
		assertTrue(dump, dump.startsWith("wellefen.colorize-1.0.2\nDevice: "));
		assertTrue(dump, dump.contains("theme=light\n"));
		assertFalse(dump, dump.contains("briciola"));
	}
}
