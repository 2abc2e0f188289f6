/*
 * Holds the property values captured for one view during a transition, plus a list of transitions.
 */
package app.transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.text.ConfigHelper;

public final class TransitionValues {

    public final View view;

    public final HashMap values = new HashMap();

    public final ArrayList transitions = new ArrayList();

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TransitionValues)) {
            return false;
        }
        TransitionValues otherTransitionValues = (TransitionValues) other;
        // Equality needs the same view instance and equal value maps; the transitions list plays
        // no part. hashCode below combines the same two fields.
        return view == otherTransitionValues.view &&
                values.equals(otherTransitionValues.values);
    }

    @Override
    public int hashCode() {
        int result = 31 * view.hashCode();
        return (result + values.hashCode());
    }

    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        // The output is a header with the hash in hex, then the view, then a values heading from
        // ConfigHelper.appendSection, then one indented key: value line per entry.
        returnValue = ConfigHelper.appendSection(returnValue + "    view = " + view + "\n", "    values:");
        HashMap values = this.values;
        for (String key : (Set<String>) values.keySet()) {
            returnValue += "    " + key + ": " + values.get(key) + "\n";
        }
        return returnValue;
    }

    public TransitionValues(View view) {
        this.view = view;
    }
}
