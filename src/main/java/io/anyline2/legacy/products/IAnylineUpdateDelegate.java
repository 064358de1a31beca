/*
 * Receives the course of an asset update started with AnylineUpdater.update: progress per asset,
 * the end, or an error.
 */
package io.anyline2.legacy.products;

public interface IAnylineUpdateDelegate {
    void onUpdateProgress(String assetName, float progress);

    void onUpdateFinished();

    void onUpdateError(String error);
}
