/* Stand-in for the short-play SDK's video engine (not available here): no video is decoded. */
package com.ss.ttvideoengine;

/**
 * A video resolution the player can be set to.
 */
public enum Resolution {
    Standard,
    High,
    SuperHigh
}
