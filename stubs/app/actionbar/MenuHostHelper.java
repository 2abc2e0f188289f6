// Stand-in for AndroidX Core's MenuHostHelper (the menu providers of a toolbar).
package app.actionbar;

import java.util.concurrent.CopyOnWriteArrayList;

import androidx.fragment.app.z_2;

public final class MenuHostHelper {
    public final CopyOnWriteArrayList<z_2> O = new CopyOnWriteArrayList<>();
}
