package app.colorize.ui;

import wellefen.colorize.ColorChooser;

import stats.StatsHolder;

/**
 * Deferred chooser work posted through a Handler. Action 0 recreates the activity. Any other value
 * reapplies the preferences and increments StatsHolder.chooserStatsLoadCount.
 */
public final class ChooserTask implements Runnable {

    public final ColorChooser chooser;
    public final int action;

    public ChooserTask(ColorChooser chooser, int action) {
        this.action = action;
        this.chooser = chooser;
    }

    @Override
    public final void run() {

        final ColorChooser chooser = this.chooser;

        switch (action) {
            case 0:
                chooser.recreate();
                return;
            default:
                chooser.loadStats(chooser.preferences, chooser.getPackageName());
                StatsHolder.chooserStatsLoadCount++;
        }
    }
}
