// Stand-in for CameraX's CameraSelector: the lens facings it accepts.
package capture;

import config.LensFilter;

import java.util.LinkedHashSet;

public final class LensSelector {
    public final LinkedHashSet<LensFilter> filters;

    public LensSelector(LinkedHashSet<LensFilter> filters) {
        this.filters = filters;
    }

    /** A camera whose facing is not reported fits any selector. */
    public boolean accepts(Integer lensFacing) {
        if (lensFacing == null) {
            return true;
        }
        for (LensFilter filter : filters) {
            if (filter.lensFacing == lensFacing) {
                return true;
            }
        }
        return false;
    }
}
