/*
 * Holds a shared default mode constant, fixed at zero by a static initializer.
 */
package app.media2;

public abstract class ConstantsBase extends BaseConstants {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

}
