/*
 * Builds a ScanController in three steps. It first obtains an AssetController for the plugin. It
 * then constructs the scan controller from the config as JSON, the asset controller's asset and
 * schema paths, and the callback. Finally, it attaches any reporting values that the asset
 * controller holds.
 */
package io.anyline2.di.scancontroller;

import io.anyline.plugin.config.PluginConfig;
import io.anyline2.core.AnylineException;
import io.anyline2.core.LicenseException;
import io.anyline2.core.PluginCallback;
import io.anyline2.core.ScanController;
import io.anyline2.di.assetcontroller.AssetControllerProvider;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.legacy.trainer.AssetController;
import io.anyline2.sdk.extension.PluginConfigExtensionKt;

public class ScanControllerProviderImpl implements ScanControllerProvider {

	private final AssetControllerProvider assetControllerProvider;

	public ScanControllerProviderImpl() {
		// The asset controller provider is captured once here, so a later setInstance on its
		// factory does not affect this object.
		this.assetControllerProvider = AssetControllerProvider.Factory.getInstance();
	}

	@Override
	public ScanController provideScanController(final PluginConfig pluginConfig, final PluginCallback pluginCallback, final AssetContext assetContext) throws AnylineException, LicenseException {
		final AssetController assetController = assetControllerProvider.provideAssetController(pluginConfig, assetContext);
		final ScanController currentScanController = new ScanController(PluginConfigExtensionKt.toJsonObject(pluginConfig).toString(), assetController.getPath(), assetController.getSchemaPath(), pluginCallback);

		final String reportingValues = assetController.getReportingValues();
		// Reporting values are optional; when they are null, nothing is added to the scan
		// controller.
		if (reportingValues != null){
			currentScanController.addReportingValues(reportingValues);
		}

		return currentScanController;
	}
}
