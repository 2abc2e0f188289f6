// Stand-in for AndroidX AppCompat's AppCompatDelegate: the app-wide night mode and the delegates of live screens.
package f;

public abstract class m_2 {
    /** Default night mode: -100 unset, -1 follow the system, 1 light, 2 dark. */
    public static int N = -100;
    /** WeakReferences to the delegates of created screens, guarded by T. */
    public static final S.g S = new S.g();
    public static final Object T = new Object();
}
