// Stand-in for the view that owns a double-tap gesture listener (Material's gesture owner).
package touch;

public interface GestureHost {
}
