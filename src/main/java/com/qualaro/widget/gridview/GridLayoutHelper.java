package com.qualaro.widget.gridview;

/**
 * Sizes for the product grid, set once the screen is measured.
 */
public class GridLayoutHelper {

    /** Half the screen width in px: one grid cell. */
    public static int halfScreenWidth;
}
