/*
 * Launches the app the way a home screen would, then dumps what is visible and saves a picture of
 * it. The launcher activity is found by querying the package manager, not named in the test.
 * Robolectric builds that activity from the same explicit intent. Its decor view then goes first
 * to the recursive print helper and then into a full-size ARGB bitmap that is written out as a
 * PNG.
 */
package wellefen.colorize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as a launcher does (the manifest's MAIN/LAUNCHER activity), prints the views on
 * screen and writes target/screenshot.png. Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		// setPackage limits the query to this app, so only its own MAIN/LAUNCHER activities come
		// back.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// Only the first match is used; if the app had no launcher activity, get(0) would throw
		// IndexOutOfBoundsException.
		String name = found.get(0).activityInfo.name;
		// Making the intent explicit lets the built activity receive the same action and category
		// a launcher would send.
		main.setClassName(RuntimeEnvironment.getApplication(), name);
		// setup() drives the activity through create, start and resume until it is visible, so the
		// decor view has a laid-out size below.
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
		System.out.println("Started " + name + ", title: " + activity.getTitle());
		View root = activity.getWindow().getDecorView();
		print(root, "");
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// directory does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}

	/**
	 * Prints one line per visible view, with its class, its id entry name and any text, indented
	 * two spaces per level; an invisible or gone view is skipped along with its whole subtree.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Views without an id (View.NO_ID is -1) or with id 0 print no id, so getResourceEntryName
		// is only asked about positive ids.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
