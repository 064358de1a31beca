/*
 * Picks the AssetController used for a plugin configuration. A controller that the updater already
 * holds for the plugin id always wins. Otherwise a new controller is built on a path taken from
 * the asset context when one is given, or else from the plugin type's asset path. The three
 * collaborators are fetched from their factories once, when this object is constructed.
 */
package io.anyline2.di.assetcontroller;

import io.anyline.plugin.config.PluginConfig;
import io.anyline2.core.PluginType;
import io.anyline2.di.anylineupdater.AnylineUpdaterProvider;
import io.anyline2.di.assetutil.AssetUtilProvider;
import io.anyline2.di.context.ContextProvider;
import io.anyline2.di.plugintype.PluginTypeProvider;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.legacy.trainer.AssetController;
import io.anyline2.sdk.extension.PluginConfigExtensionKt;

public class AssetControllerProviderImpl implements AssetControllerProvider {

	private final AssetUtilProvider assetUtilProvider;
	private final AnylineUpdaterProvider anylineUpdaterProvider;
	private final PluginTypeProvider pluginTypeProvider;

	public AssetControllerProviderImpl() {
		this.assetUtilProvider = AssetUtilProvider.Factory.getInstance();
		this.anylineUpdaterProvider = AnylineUpdaterProvider.Factory.getInstance();
		this.pluginTypeProvider = PluginTypeProvider.Factory.getInstance();
	}

	@Override
	public AssetController provideAssetController(final PluginConfig pluginConfig, AssetContext assetContext) {
		final String pluginId = pluginConfig.getId();
		final io.anyline2.legacy.trainer.AssetController activeController = anylineUpdaterProvider.provideAnylineUpdater().getControllerForPluginId(pluginId);
		// The controller registered by the updater for this plugin id is reused, so no second
		// controller is created for the same plugin.
		if (activeController != null) {
			return activeController;
		}
		// The plugin type is derived from the config serialized to JSON, and it is computed even
		// when an asset context overrides the path below.
		final PluginType pluginType = pluginTypeProvider.providePluginType(PluginConfigExtensionKt.toJsonObject(pluginConfig).toString());
		final String assetPath = assetUtilProvider.provideAssetUtil().getAssetPathForPlugin(pluginType);
		String path;
		if (assetContext != null) {
			// With an asset context, the assets live in a folder named by the asset id inside the
			// app files directory, e.g. filesDir + "/" + id.
			path = ContextProvider.getInstance().getFilesDir() + "/" + assetContext.getAssetId();
		} else {
			path = assetPath;
		}
		return new AssetController(ContextProvider.getInstance(), path);
	}
}
