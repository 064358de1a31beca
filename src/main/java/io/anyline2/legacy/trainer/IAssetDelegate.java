/*
 * Receives the progress of an asset update that an AssetController runs: download progress,
 * whether an update is available, errors and the end of the update.
 */
package io.anyline2.legacy.trainer;

public interface IAssetDelegate {
    void onAssetDownloadProgress(String assetName, float progress);

    void onAssetUpdateAvailable(boolean updateAvailable);

    void onAssetUpdateError(String error);

    void onAssetUpdateFinished();
}
