package wellefen.colorize;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import G0.PreferencesName;

@RunWith(RobolectricTestRunner.class)
public class ColorChooserTest {

	static ColorChooser start() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), ColorChooser.class);
		return Robolectric.buildActivity(ColorChooser.class, main).setup().get();
	}

	static android.content.SharedPreferences prefs() {
		Context app = RuntimeEnvironment.getApplication();
		return app.getSharedPreferences(PreferencesName.get(app), Context.MODE_PRIVATE);
	}

	@Test
	public void opensWithStoredColour() {
		prefs().edit().putInt("user_color", 0xFF336699).commit();
		ColorChooser chooser = start();
		assertEquals(0xFF336699, ((ColorDrawable) chooser.findViewById(R.id.current_color).getBackground()).getColor());
		assertEquals("#336699", ((TextView) chooser.findViewById(R.id.txt_hexvalue)).getText().toString());
	}
}
