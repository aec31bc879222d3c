/*
 * Abstract base joining Android's Handler.Callback with a raw Comparator, leaving handleMessage
 * and compare to subclasses.
 */
package app.device;

import android.os.Handler;

import java.util.Comparator;

public abstract class CallbackComparator implements Handler.Callback, Comparator {
}
