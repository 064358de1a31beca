/*
 * Thrown by the native core when a plug-in refuses a call in its state (e.g. reporting values it
 * can't take).
 */
package io.anyline2.core;

public class PluginException extends AnylineException {
    public PluginException(String reason) {
        super(reason);
    }
}
