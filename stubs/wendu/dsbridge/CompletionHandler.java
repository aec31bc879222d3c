/* Stand-in for DSBridge (not served here): the answer channel of an asynchronous page call. */
package wendu.dsbridge;

/**
 * Given to an asynchronous JavaScript method (one taking (Object, CompletionHandler)); the method
 * answers the page by calling complete once, from any thread.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);
}
