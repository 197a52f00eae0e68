package com.dranenor.speedtest.sdk.config;

import com.dranenor.speedtest.sdk.model.ServerSelection;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Receives the progress and outcome of ValidatedConfig.validate from the native engine.
 */
public interface ConfigHandler {
    void onConfigFetchStarted();

    void onServerSelectionStarted();

    void onSelectionFinished(ArrayList<ServerSelection> result);

    void onSelectionFailed(ArrayList<ServerSelection> result);

    void onConfigFetchFinished(ValidatedConfig config);

    /**
     * The failure as JSON of the DranenorError schema.
     */
    void onConfigFetchFailedBinary(ByteBuffer error);
}
