/* Stand-in for AutoSize (not served here): the per-screen design size an activity or fragment
   declares. Nothing here rescales the display; the values are only declared. */
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    /** true: the design size is a width; false: it is a height. */
    boolean isBaseOnWidth();

    /** The design width or height, in dp. */
    float getSizeInDp();
}
