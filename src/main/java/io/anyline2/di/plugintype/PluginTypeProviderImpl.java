/*
 * Resolves the plugin type by handing the JSON config string straight to ScanController's static
 * lookup.
 */
package io.anyline2.di.plugintype;

import io.anyline2.core.PluginType;
import io.anyline2.core.ScanController;

public class PluginTypeProviderImpl implements PluginTypeProvider {

	@Override
	public PluginType providePluginType(String jsonPluginConfig) {
		return ScanController.getPluginTypeForJsonConfig(jsonPluginConfig);
	}
}
