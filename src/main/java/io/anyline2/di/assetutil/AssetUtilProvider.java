/*
 * Supplies the AssetUtil that tells where a plug-in type's model files are copied to. The
 * factory's default is AssetUtilImpl; setInstance replaces it.
 */
package io.anyline2.di.assetutil;

import io.anyline2.AssetUtil;
import io.anyline2.AssetUtilImpl;

public interface AssetUtilProvider {

	AssetUtil provideAssetUtil();

	class Factory {
		private static AssetUtilProvider instance;

		public static AssetUtilProvider getInstance() {
			if (instance == null) {
				instance = AssetUtilImpl::new;
			}
			return instance;
		}

		public static void setInstance(final AssetUtilProvider instance) {
			Factory.instance = instance;
		}
	}
}
