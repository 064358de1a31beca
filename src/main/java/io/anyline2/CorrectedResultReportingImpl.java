/*
 * Validates a correction report, wraps the license key in a project context, and forwards that
 * context, the blob id and the corrected values as JSON strings to the native trainer adapter.
 */
package io.anyline2;

import io.anyline2.di.context.ContextProvider;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.legacy.trainer.ProjectContext;

import java.util.Map;

public class CorrectedResultReportingImpl implements CorrectedResultReporting {

    static {
        // Runs once when the class initializes, loading the OpenCV library before anylineCore.
        System.loadLibrary("opencv_java3_al");
        // Load anylineCore lib
        System.loadLibrary("anylineCore");
    }

    @Override
    public String reportCorrectedResult(String blobId, Map<String, String> correctedResults, String licenseKey) throws IllegalArgumentException {
        // Only empty inputs are rejected here; a null blobId or map throws NullPointerException
        // from isEmpty instead.
        if (blobId.isEmpty()) {
            throw new IllegalArgumentException("BLOB key cannot be empty.");
        }
        if (correctedResults.isEmpty()) {
            throw new IllegalArgumentException("The corrected results cannot be empty");
        }
        final AssetContext assetContext = new ProjectContext(
                ContextProvider.getInstance(),
                "-",
                null,
                licenseKey);
        return TrainerUtilAdapter.getInstance().reportCorrectedResult(
                assetContext.toJSONObject().toString(),
                blobId,
                JsonParser.getInstance().createJSONFromMap(correctedResults).toString());
    }

    @Override
    public String reportCorrectedResult(String blobId, Map<String, String> correctedResults) throws IllegalArgumentException {
        // A null license key is passed through to the project context.
        return reportCorrectedResult(blobId, correctedResults,null);
    }
}
