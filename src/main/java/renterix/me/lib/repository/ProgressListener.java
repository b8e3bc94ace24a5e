/*
 * Passed to DeviceRepository.scheduleSync and DeviceCallback.onSyncScheduled, it receives a
 * TransferState list with start and end indexes.
 */
package renterix.me.lib.repository;

import java.util.List;

import renterix.me.lib.model.TransferState;

public interface ProgressListener {

    void onProgress(List<TransferState> episodes, int startIndex, int endIndex);
}
