/*
 * Declares how a ScanController is obtained from a plugin config, a callback and an optional asset
 * context, with a factory that holds one shared provider.
 */
package io.anyline2.di.scancontroller;

import io.anyline.plugin.config.PluginConfig;
import io.anyline2.core.AnylineException;
import io.anyline2.core.LicenseException;
import io.anyline2.core.PluginCallback;
import io.anyline2.core.ScanController;
import io.anyline2.legacy.trainer.AssetContext;

public interface ScanControllerProvider {

	ScanController provideScanController(final PluginConfig pluginConfig, final PluginCallback pluginCallback, final AssetContext assetContext) throws AnylineException, LicenseException;

	class Factory {
		private static ScanControllerProvider instance;

		public static ScanControllerProvider getInstance() {
			// The default implementation is created on first access and then cached; setInstance
			// replaces it.
			if (instance == null) {
				instance = new ScanControllerProviderImpl();
			}
			return instance;
		}

		public static void setInstance(final ScanControllerProvider instance) {
			Factory.instance = instance;
		}
	}
}
