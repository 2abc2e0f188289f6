// Stand-in for an AndroidX constants base class (holds no members of its own).
package app.media2;

public abstract class BaseConstants {
}
