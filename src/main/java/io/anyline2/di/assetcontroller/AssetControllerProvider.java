/*
 * Supplies the AssetController of a plug-in: where its model files live on disk and, with an
 * asset context, how they are updated. The factory's default is AssetControllerProviderImpl;
 * setInstance replaces it.
 */
package io.anyline2.di.assetcontroller;

import io.anyline.plugin.config.PluginConfig;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.legacy.trainer.AssetController;

public interface AssetControllerProvider {

	AssetController provideAssetController(final PluginConfig pluginConfig, final AssetContext assetContext);

	class Factory {
		private static AssetControllerProvider instance;

		public static AssetControllerProvider getInstance() {
			if (instance == null) {
				instance = new AssetControllerProviderImpl();
			}
			return instance;
		}

		public static void setInstance(final AssetControllerProvider instance) {
			Factory.instance = instance;
		}
	}
}
