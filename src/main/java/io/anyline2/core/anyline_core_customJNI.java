/*
 * Declares the native entry points behind PluginCallback: creating and destroying the native
 * callback object and connecting it to its Java object, through which the native core calls back
 * onResult, onInfo, onError, onVisualFeedback and onRunSkipped. The bodies come from the native
 * core (anylineCore), which AnylineSdk loads.
 */
package io.anyline2.core;

public class anyline_core_customJNI {
	public final static native long new_PluginCallback();
	public final static native void destroy_PluginCallback(long jarg1);
	public final static native void AnylineCoreCallbackConnector_init_PluginCallback(PluginCallback self, long cPtr, boolean memOwn, boolean weakGlobal);
}
