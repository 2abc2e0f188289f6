// Stand-in for AndroidX Preference's PreferenceInflater.
package androidx.preference;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

// Reads PreferenceScreen, PreferenceCategory, any other tag as a Preference, and <intent> children.
public final class PreferenceInflater {
    public final Context context;

    public PreferenceInflater(Context context, PreferenceManager manager) {
        // In this stub the manager argument is ignored, unlike AndroidX's inflater, which keeps it
        // to attach what it inflates.
        this.context = context;
    }

    public PreferenceGroup inflate(XmlPullParser parser) {
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            }
            if (type != XmlPullParser.START_TAG) throw new InflateException("No start tag found");
            PreferenceGroup root = (PreferenceGroup) create(parser);
            inflateChildren(parser, root);
            return root;
        } catch (XmlPullParserException | IOException e) {
            throw new InflateException(e);
        }
    }

    private Preference create(XmlPullParser parser) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        switch (parser.getName()) {
            case "PreferenceScreen":
                return new PreferenceScreen(context, attrs);
            case "PreferenceCategory":
                return new PreferenceGroup(context, attrs);
            // Any tag not matched above becomes a plain Preference here, unlike AndroidX, which
            // creates the class the tag names.
            default:
                return new Preference(context, attrs);
        }
    }

    private void inflateChildren(XmlPullParser parser, Preference parent) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) continue;
            if ("intent".equals(parser.getName())) {
                // Only the intent's target package and class are read here, unlike AndroidX, which
                // also reads its action, data and nested extra tags.
                parent.intent = new Intent().setClassName(
                        parser.getAttributeValue(Preference.ANDROID_NS, "targetPackage"),
                        parser.getAttributeValue(Preference.ANDROID_NS, "targetClass"));
            } else {
                Preference child = create(parser);
                ((PreferenceGroup) parent).addPreference(child);
                inflateChildren(parser, child);
            }
        }
    }
}
