/* Stand-in for DSBridge (not served here): receives what a page's handler returned. */
package wendu.dsbridge;

/** Gets the value a page handler called with DWebView.callHandler returned. */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
