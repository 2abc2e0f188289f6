// Stand-in for AndroidX Core's MenuHostHelper (the menu providers of a toolbar).
package app.actionbar;

import java.util.concurrent.CopyOnWriteArrayList;

import androidx.fragment.app.FragmentMenuProvider;

public final class MenuHostHelper {
    public final CopyOnWriteArrayList<FragmentMenuProvider> menuProviders = new CopyOnWriteArrayList<>();
}
