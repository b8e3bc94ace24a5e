/*
 * Chooses the empty-list prompt after DirectoryScanTask found no directories. A non-zero count
 * from dirScanner.onCount selects no_video_resouse, while a null or zero count selects
 * no_video_scanpath_prompt; both use prompt model 3, which shows no buttons.
 */
package renterix.me.phone.browse;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.repository.callback.Callback;

final class ScanCountTask extends Callback<Integer> {

    final DirectoryScanTask scanTask;

    ScanCountTask(DirectoryScanTask scanTask) {
        this.scanTask = scanTask;
    }

    @Override
    public final void run() {
        if(value!=null&&value!=0){
            String noresultText = scanTask.controller.activity.getString(R.string.no_video_resouse);
            scanTask.controller.showPrompt(noresultText,3);
        }else{
            String noresultText = scanTask.controller.activity.getString(R.string.no_video_scanpath_prompt);
            scanTask.controller.showPrompt(noresultText,3);
        }
    }

}
