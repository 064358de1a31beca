/*
 * Hands corrected results (user corrected readings, for training) to the native trainer utilities
 * over the SDK's network interface: the asset context's JSON names the project, the blob key the
 * scan, and the correction is a JSON map. Returns the trainer's answer.
 */
package io.anyline2;

import io.anyline2.core.TrainerUtil;
import io.anyline2.di.reporting.NetworkInterfaceProvider;

final class TrainerUtilAdapter {

    private static TrainerUtilAdapter instance;

    private TrainerUtilAdapter() {
    }

    static synchronized TrainerUtilAdapter getInstance() {
        if (instance == null) {
            instance = new TrainerUtilAdapter();
        }
        return instance;
    }

    String reportCorrectedResult(String assetContextJson, String blobId, String correctionJson) {
        return TrainerUtil.reportCorrectedResult(
                TrainerUtil.parseContext(assetContextJson),
                blobId,
                correctionJson,
                NetworkInterfaceProvider.INSTANCE.provideNetworkInterface());
    }
}
