/*
 * The SDK's listener type: one method that receives the event's payload. The SDK's classes keep
 * their listeners in public fields of this type (resultReceived, errorReceived ...), which callers
 * set to a lambda.
 */
package io.anyline2;

@FunctionalInterface
public interface Event<T> {
    void eventReceived(T data);
}
