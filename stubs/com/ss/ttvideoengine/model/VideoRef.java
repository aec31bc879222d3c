/* Stand-in for the short-play SDK's video engine (not available here): no video is decoded. */
package com.ss.ttvideoengine.model;

/**
 * A reference to a video's streams. The app only imports it.
 */
public class VideoRef {
}
