/*
 * Supplies the AnylineUpdater, which keeps the asset controllers of the plug-ins whose assets are
 * being updated. The factory's default is the SDK's AnylineUpdater; setInstance replaces it.
 */
package io.anyline2.di.anylineupdater;

import io.anyline2.legacy.products.AnylineUpdater;

public interface AnylineUpdaterProvider {

	AnylineUpdater provideAnylineUpdater();

	class Factory {
		private static AnylineUpdaterProvider instance;

		public static AnylineUpdaterProvider getInstance() {
			if (instance == null) {
				instance = AnylineUpdater::new;
			}
			return instance;
		}

		public static void setInstance(final AnylineUpdaterProvider instance) {
			Factory.instance = instance;
		}
	}
}
