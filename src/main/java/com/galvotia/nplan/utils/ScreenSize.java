/*
 * Screen width and height copied once from App when the class first loads.
 */
package com.galvotia.nplan.utils;

import com.galvotia.nplan.App;

public class ScreenSize {
    public static int screenWidth;
    public static int screenHeight;

    static{
        screenWidth = App.getScreenWidth();
        screenHeight = App.getScreenHeight();
    }

}
