/*
 * Hosts HelpScreen under a toolbar with an up arrow, picks the starting page from the saved state
 * or from the "help" extra, and saves the current page so a recreated screen can restore it.
 */
package wellefen.colorize;

import android.os.Bundle;
import android.view.MenuItem;

import app.colorize.ui.HelpScreen;
import base.AppContext;

/**
 * Help, opened on the section named by the "help" extra ("help", "help#colchooser", ...).
 */
public final class ShowHelp extends AppContext {
    public HelpScreen helpScreen;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_help);
        setSupportActionBar(findViewById(R.id.toolbar));
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        // The HelpScreen constructor sets the pager's adapter, so setCurrentItem below has pages
        // to move to.
        helpScreen = new HelpScreen(this, findViewById(R.id.pager), findViewById(R.id.page_indicator));
        // A recreated screen stays on the page it showed.
        final int page = savedInstanceState != null ? savedInstanceState.getInt("page") : HelpScreen.pageOf(getIntent().getStringExtra("help"));
        // false jumps without the scroll animation, e.g. the extra "help#palettes" opens page 4
        // directly.
        helpScreen.pager.setCurrentItem(page, false);
    }

    @Override
    protected final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentPage holds the last index passed to onPageSelected.
        outState.putInt("page", helpScreen.currentPage);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this activity, which returns to the screen below it instead of starting
            // a parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
