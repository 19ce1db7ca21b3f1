// Stand-in for youth Banner 1.4 BannerConfig: the indicator styles this app sets.
package com.youth.banner;

public class BannerConfig {
    /** No indicator. */
    public static final int NOT_INDICATOR = 0;
    /** Circle indicator (titles are never set here, so no title bar). */
    public static final int CIRCLE_INDICATOR_TITLE = 4;
}
