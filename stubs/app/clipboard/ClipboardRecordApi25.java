// Stand-in for AndroidX core's InputContentInfoCompat API 25 implementation (platform InputContentInfo).
package app.clipboard;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

import inputcontent.ContentInfoAccess;

public final class ClipboardRecordApi25 implements ContentInfoAccess {
    public final InputContentInfo info;

    public ClipboardRecordApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
        info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public Uri getContentUri() {
        return info.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    @Override
    public void requestPermission() {
        info.requestPermission();
    }

    @Override
    public Object unwrap() {
        return info;
    }
}
