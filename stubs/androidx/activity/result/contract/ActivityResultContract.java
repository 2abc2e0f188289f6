// Stand-in for AndroidX Activity's result contracts: 3 = StartActivityForResult, 1 = PickVisualMedia (one image, its Uri).
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import launch.LaunchResult;
import picker.ExtensionLevel;

public final class ActivityResultContract {
    public final int kind;

    public ActivityResultContract(int kind) {
        this.kind = kind;
    }

    public Intent createIntent(Context context, Object input) {
        if (kind == 3) return (Intent) input;
        boolean photoPicker = Build.VERSION.SDK_INT >= 33 || Build.VERSION.SDK_INT >= 30 && ExtensionLevel.get() >= 2;
        return new Intent(photoPicker ? MediaStore.ACTION_PICK_IMAGES : Intent.ACTION_OPEN_DOCUMENT).setType("image/*");
    }

    public Object parseResult(int resultCode, Intent data) {
        if (kind == 3) return new LaunchResult(resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) return null;
        if (data.getData() != null || data.getClipData() == null) return data.getData();
        return data.getClipData().getItemAt(0).getUri();
    }
}
