// Stand-in for Material's drop-down end icon, as its touch listener uses it.
package w1;

public class j_2 {
    /** Set by a release; cleared when the next release comes more than 300 ms later. */
    public boolean m;
    /** Uptime (ms) of the last release. */
    public long o;

    /** Shows or hides the drop-down; there is none here. */
    public void u() {
    }
}
