/*
 * Allocates a null-filled Integer array of the requested length, as an IntFunction.
 */
package colorpicker;

import java.util.function.IntFunction;

public final class IntegerArrayFactory implements IntFunction {

    @Override
    public final Object apply(int length) {
        return new Integer[length];
    }
}
