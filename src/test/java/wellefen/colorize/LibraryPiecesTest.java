/*
 * Checks small library classes one at a time under Robolectric: locale comparison, a LocaleList
 * wrapper, a listener dispatcher gated by a started flag, a parcel field-header writer that also
 * reads, and transition value records. Each test builds its object directly and checks only its
 * outward contract. The tests share no state and can run in any order.
 */
package wellefen.colorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.LocaleList;
import android.os.Parcel;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.locale.LocaleChangeListener;
import app.locale.LocaleListWrapper;
import app.locale.LocaleUtils;
import app.locale.SerialDispatcher;
import app.transition.TransitionValues;
import parcel.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

	@Test
	public void isSameLocaleMatchesLanguageAndScript() {
		// These expectations show that region alone does not separate locales. A region tied to
		// another script does, since zh-CN is Simplified while zh-TW and zh-HK are Traditional.
		// The pseudo-locale region XA counts as distinct.
		assertTrue(LocaleUtils.isSameLocale(Locale.forLanguageTag("en"), Locale.forLanguageTag("en-GB")));
		assertTrue(LocaleUtils.isSameLocale(Locale.forLanguageTag("zh-TW"), Locale.forLanguageTag("zh-HK")));
		assertFalse(LocaleUtils.isSameLocale(Locale.forLanguageTag("zh-TW"), Locale.forLanguageTag("zh-CN")));
		assertFalse(LocaleUtils.isSameLocale(Locale.forLanguageTag("en"), Locale.forLanguageTag("en-XA")));
		assertFalse(LocaleUtils.isSameLocale(Locale.forLanguageTag("en"), Locale.forLanguageTag("fr")));
	}

	@Test
	public void localeListWrapperPassesCallsToTheList() {
		LocaleListWrapper wrapper = new LocaleListWrapper(LocaleList.forLanguageTags("de-DE,fr"));
		assertEquals(2, wrapper.size());
		// Locale.FRENCH is the language-only "fr" locale, so the second entry, which has no
		// region, must equal it.
		assertEquals(Locale.FRENCH, wrapper.get(1));
		// The tags come back in the order they were given, which shows the wrapper keeps list
		// order.
		assertEquals("de-DE,fr", wrapper.toLanguageTags());
		LocaleListWrapper same = new LocaleListWrapper(LocaleList.forLanguageTags("de-DE,fr"));
		// Two wrappers built separately are equal and share a hash code, so equality follows the
		// wrapped list's contents rather than identity.
		assertEquals(same, wrapper);
		assertEquals(same.hashCode(), wrapper.hashCode());
		assertNotEquals(new LocaleListWrapper(LocaleList.getEmptyLocaleList()), wrapper);
	}

	@Test
	public void serialDispatcherNotifiesNewListenersOnceStarted() {
		List<String> calls = new ArrayList<>();
		LocaleChangeListener a = () -> calls.add("a");
		LocaleChangeListener b = () -> calls.add("b");
		// The started flag is a plain field here, so the test can flip it between dispatches
		// without any lifecycle.
		SerialDispatcher dispatcher = new SerialDispatcher();
		dispatcher.dispatch(a);
		dispatcher.started = true;
		dispatcher.dispatch(a);
		dispatcher.dispatch(b);
		dispatcher.dispatch(b);
		// Trace of the expected result: a is dispatched before start and is not called; a again
		// after start is still not called; b's first dispatch calls it; b's second does not. So
		// each listener is notified at most once, and only if it was first dispatched after start.
		assertEquals(List.of("b"), calls);
	}

	@Test
	public void parcelWriterFindsTheFieldsItWrote() {
		Parcel parcel = Parcel.obtain();
		ParcelWriter writer = new ParcelWriter(parcel);
		// Each int value follows its own field header; the ids used are 1, 3 and 10.
		writer.writeFieldHeader(1);
		parcel.writeInt(11);
		writer.writeFieldHeader(3);
		parcel.writeInt(33);
		writer.writeFieldHeader(10);
		parcel.writeInt(1010);
		// The position is rewound so that a second ParcelWriter over the same parcel can act as
		// the reader.
		parcel.setDataPosition(0);
		ParcelWriter reader = new ParcelWriter(parcel);
		assertTrue(reader.hasField(1));
		assertEquals(11, parcel.readInt());
		// Field 2 was never written. hasField must return false without using up header 3, because
		// the next check still finds field 3 and readInt then yields 33.
		assertFalse(reader.hasField(2));
		assertTrue(reader.hasField(3));
		assertEquals(33, parcel.readInt());
		// The jump from id 3 to id 10 shows that ids need not be consecutive.
		assertTrue(reader.hasField(10));
		assertEquals(1010, parcel.readInt());
		parcel.recycle();
	}

	@Test
	public void transitionValuesCompareByViewAndValues() {
		View view = new View(RuntimeEnvironment.getApplication());
		// Both records wrap the same view, which the equality below depends on.
		TransitionValues first = new TransitionValues(view);
		TransitionValues second = new TransitionValues(view);
		first.values.put("alpha", 0.5f);
		second.values.put("alpha", 0.5f);
		// Only the second record gets a transition name, yet the two stay equal, so equals and
		// hashCode ignore the transitions list.
		second.transitions.add("fade");
		assertEquals(first, second);
		assertEquals(first.hashCode(), second.hashCode());
		// toString puts the view on an indented "view = " line and each value on its own "key:
		// value" line.
		assertTrue(first.toString().contains("    view = " + view + "\n"));
		assertTrue(first.toString().contains("    alpha: 0.5\n"));
		// A different view makes records unequal even when neither holds any values.
		assertNotEquals(first, new TransitionValues(new View(RuntimeEnvironment.getApplication())));
	}
}
