// Stand-in for AndroidX ViewPager2's ViewPager2.OnPageChangeCallback.
package app.pager;

/**
 * Only onPageSelected exists here, unlike ViewPager2, which also has onPageScrolled and
 * onPageScrollStateChanged.
 */
public abstract class PageChangeCallback {
    public void onPageSelected(int position) {
    }
}
