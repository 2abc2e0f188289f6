/*
 * Opens the system image picker on first creation and shows the chosen image in an ImageView with
 * a multi-mode touch listener, alongside cancel, use, hex-field, swatch and share controls. The
 * launcher is registered in the constructor and its result is handled by a TaskDispatcher built
 * with 5 and this activity; the bitmap and imageView fields are exposed to the listeners that are
 * given this activity.
 */
package wellefen.colorize;

import app.media.TaskDispatcher;

import app.colorize.ui.ButtonClickListener;
import app.colorize.ui.FilePickerClickListener;
import app.colorize.ui.MultiModeTouchListener;

import insets.InsetsListener;

import stats.StatsHolder;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;
import androidx.activity.result.contract.ActivityResultContract;

import result.MediaRequest;
import result.ResultLauncher;

import picker.DefaultMediaType;
import picker.ExtensionLevel;
import picker.ImageMediaType;
import picker.PickerOption;

import com.google.android.material.button.MaterialButton;

import base.AppContext;

import viewsupport.ViewHelper;

import imaging.BitmapDecoder;

public final class FilePicker extends AppContext
{
	public static final int DEFAULT_FLAG = 0;

	/**
	 * Not assigned in this file; it is exposed for the listeners and the dispatcher that receive
	 * this activity.
	 */
	public Bitmap bitmap;

	/**
	 * Set in onCreate before its touch listener is installed.
	 */
	public ImageView imageView;

	public final ResultLauncher pickerLauncher;

	public FilePicker()
	{
		// Registered at construction and unregistered in onDestroy.
		pickerLauncher = registerForResult(new TaskDispatcher(5, this), new ActivityResultContract(1));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The shared static counter rises on every creation, recreations included.
		StatsHolder.filePickerOpenCount++;
		BitmapDecoder.apply(this);

		if (Build.VERSION.SDK_INT >= 35) {
			EdgeToEdge.enable(this, SystemBarStyle.auto());
		}

		setContentView(R.layout.filepicker);
		imageView = findViewById(R.id.imageview);
		imageView.setOnTouchListener(new MultiModeTouchListener(0, this));

		if (Build.VERSION.SDK_INT >= 35) {
			final View rootView = getWindow().getDecorView();
			ViewHelper.setInsetsListener(rootView, new InsetsListener(11));
		}
		// The view with id txt_hexvalue holds the text given to each FilePickerClickListener,
		// which differ only in their number.
		final TextView textPath = findViewById(R.id.txt_hexvalue);
		textPath.setOnClickListener(new FilePickerClickListener(this, textPath, 0));
		final MaterialButton button_cancel = findViewById(R.id.button_cancel);

		if (button_cancel != null) {
			button_cancel.setOnClickListener(new ButtonClickListener(1, this));
		}
		final MaterialButton button_use = findViewById(R.id.button_use);

		if (button_use != null) {
			button_use.setOnClickListener(new FilePickerClickListener(this, textPath, 1));
		}
		final ImageView imgView = findViewById(R.id.current_color);
		imgView.setOnClickListener(new FilePickerClickListener(this, textPath, 2));
		final ImageButton button_share = findViewById(R.id.button_share);
		button_share.setOnClickListener(new FilePickerClickListener(this, textPath, 3));
		final DefaultMediaType defaultType = DefaultMediaType.INSTANCE;

		// This check covers API 33 and up, or API 30 and up with extension level 2 or more, where
		// MediaStore.getPickImagesMaxLimit can be called.
		if (Build.VERSION.SDK_INT >= 33 || Build.VERSION.SDK_INT >= 30 && ExtensionLevel.get() >= 2) {
			MediaStore.getPickImagesMaxLimit();
		}
		final PickerOption option = PickerOption.INSTANCE;
		final ImageMediaType imageType = ImageMediaType.INSTANCE;
		// The request's media type ends up as the image type, with the picker option set beside
		// it.
		final MediaRequest request = new MediaRequest();
		request.mediaType = defaultType;

		if (Build.VERSION.SDK_INT >= 33 || Build.VERSION.SDK_INT >= 30 && ExtensionLevel.get() >= 2) {
			MediaStore.getPickImagesMaxLimit();
		}
		request.mediaType = imageType;
		request.option = option;
		// The picker is launched from onCreate on the first creation only; a recreated screen
		// still gets its result. The result goes to the TaskDispatcher built with 5.
		if (savedInstanceState == null) {
			pickerLauncher.launch(request);
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// Unregistered after the base class is destroyed, pairing with the registration in the
		// constructor.
		pickerLauncher.unregister();
	}

}
