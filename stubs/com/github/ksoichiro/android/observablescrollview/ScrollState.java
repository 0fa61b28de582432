// Stand-in for the Android-ObservableScrollView library's scroll direction at the end of a touch.
package com.github.ksoichiro.android.observablescrollview;

public enum ScrollState {
    STOP, UP, DOWN
}
