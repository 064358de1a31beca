/*
 * Runs one asset update for one asset context and forwards its outcome to an update delegate. The
 * constructor picks the controller's asset location from the kind of context, registers this entry
 * as the controller's asset delegate and immediately checks for updates. The controller's
 * callbacks then drive backup handling: they drop any old backup, back up existing assets before
 * updating, restore the backup on error and delete it once the update is finished.
 */
package io.anyline2.legacy.products;

import android.content.Context;

import io.anyline2.core.PluginType;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.legacy.trainer.AssetController;
import io.anyline2.legacy.trainer.IAssetDelegate;
import io.anyline2.legacy.trainer.ProjectContext;
import io.anyline2.legacy.util.AssetUtil;

final class UpdateEntry implements IAssetDelegate {

	private final AssetContext context;

	private final IAnylineUpdateDelegate delegate;

	private AssetController controller;

	public UpdateEntry(final Context context, AssetContext assetContext, final IAnylineUpdateDelegate updateDelegate, PluginType pluginType) {
		this.context = assetContext;

		// Product contexts use the plugin type's asset path, and project contexts use the app
		// files directory.
		if (assetContext instanceof ProductContext){
			String assetPath = AssetUtil.getAssetPathForPlugin(pluginType);
			controller = new AssetController(context.getApplicationContext(), assetPath);
		}
		if (assetContext instanceof ProjectContext){

			String path = context.getFilesDir().getPath();

			controller = new AssetController(context.getApplicationContext(), path);
		}

		this.delegate = updateDelegate;
		// This entry is registered as the delegate before the check starts, so the controller's
		// callbacks can reach it.
		controller.setupAssetUpdate(assetContext, this);
		controller.checkForUpdates();
	}

	public final AssetContext getContext() {
		return context;
	}

	public final AssetController getController() {
		return controller;
	}

	@Override
	public final void onAssetDownloadProgress(final String assetName, final float progress) {
		delegate.onUpdateProgress(assetName, progress);
	}

	@Override
	public final void onAssetUpdateAvailable(final boolean updateAvailable) {
		if (updateAvailable) {
			// Any old backup is removed first. The current assets are then backed up only if they
			// are present, which gives a failed update something to restore.
			controller.deleteBackup();
			if (controller.areLocalAssetsAvailable()) {
				controller.createBackup();
			}
			controller.updateAssets();
		} else {
			// When there is no update and no local assets exist, the update state is reset before
			// completion is reported.
			if(!controller.areLocalAssetsAvailable()){
				controller.resetAssetUpdate();
			}
			delegate.onUpdateFinished();
		}
	}

	@Override
	public final void onAssetUpdateError(String error) {
		// The backup is restored and then discarded. If assets are still missing, the update state
		// is reset before the error is passed on.
		controller.restoreBackup();
		controller.deleteBackup();

		if (!controller.areLocalAssetsAvailable()) {
			controller.resetAssetUpdate();
		}

		delegate.onUpdateError(error);
	}

	@Override
	public final void onAssetUpdateFinished() {
		controller.deleteBackup();
		delegate.onUpdateFinished();
	}
}
