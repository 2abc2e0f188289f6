/*
 * Marks the indicator for the selected page and forwards the selection to the help screen.
 */
package app.colorize.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.pager.PageChangeCallback;

public final class PageIndicatorListener extends PageChangeCallback {

    public final HelpScreen host;
    public final LinearLayout indicatorLayout;

    public PageIndicatorListener(HelpScreen host, LinearLayout indicatorLayout) {
        this.host = host;
        this.indicatorLayout = indicatorLayout;
    }
    @Override
    public void onPageSelected(int index){
        // Child 0 of the layout is skipped and child i stands for page i - 1, so selecting page 2
        // marks only child 3 as selected.
        for (int i = 1; i < indicatorLayout.getChildCount(); i++) {
            View pageIndicator = indicatorLayout.getChildAt(i);
            pageIndicator.setSelected(i - 1 == index);
        }
        host.onPageSelected(index);
    }
}
