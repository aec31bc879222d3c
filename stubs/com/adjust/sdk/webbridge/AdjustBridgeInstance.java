/* Stand-in for the Adjust web bridge (not available here): registers nothing, tracks nothing. */
package com.adjust.sdk.webbridge;

/**
 * The bridge handed back by AdjustBridge.registerAndGetInstance. It does nothing.
 */
public class AdjustBridgeInstance {

    AdjustBridgeInstance() {
    }
}
