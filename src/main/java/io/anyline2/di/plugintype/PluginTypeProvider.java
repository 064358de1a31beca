/*
 * Resolves a PluginType from a JSON plugin config, behind a factory whose instance can be
 * replaced.
 */
package io.anyline2.di.plugintype;

import io.anyline2.core.PluginType;

public interface PluginTypeProvider {
	PluginType providePluginType(String jsonPluginConfig);

	class Factory {
		private static PluginTypeProvider instance;

		public static PluginTypeProvider getInstance() {
			// Until setInstance stores a provider, each call builds a new PluginTypeProviderImpl
			// and does not keep it.
			if (instance == null) {
				return new PluginTypeProviderImpl();
			}
			return instance;
		}

		public static void setInstance(final PluginTypeProvider instance) {
			Factory.instance = instance;
		}
	}
}
