/*
 * Declares the native calls behind the monitoring controller: getting its address, reading and
 * setting its connection state as an int, and initializing and resetting it.
 */
package io.anyline2.core;

public class monitoring_controllerJNI {
	public final static native int MonitoringController_getConnectionState(long jarg1, MonitoringController jarg1_);
	public final static native void MonitoringController_setConnectionState(long jarg1, MonitoringController jarg1_, int jarg2);
	/**
	 * The two overloads differ only by the trailing boolean; either may throw PluginException or
	 * LicenseException.
	 */
	public final static native void MonitoringController_initialize__SWIG_0(long jarg1, MonitoringController jarg1_, long jarg2, boolean jarg3, boolean jarg4) throws PluginException, LicenseException;
	public final static native void MonitoringController_initialize__SWIG_1(long jarg1, MonitoringController jarg1_, long jarg2, boolean jarg3) throws PluginException, LicenseException;
	public final static native void MonitoringController_reset(long jarg1, MonitoringController jarg1_);
	public final static native long MonitoringController_getInstance();
}
