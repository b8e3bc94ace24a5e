/*
 * Receives the scan paths that VideoController.refreshVideos requested through
 * dirScanner.onFileList. With at least one path it starts the scan service on them. With none, or
 * null, it shows the no-scan-path prompt and stops the refresh spinner.
 */
package renterix.me.phone.browse;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;

final class ScanPathListTask extends Callback<List<String>> {

    final VideoController controller;

    ScanPathListTask(VideoController controller) {
        this.controller = controller;
    }


    @Override
    public final void run() {
      if(value!=null&&value.size()>0){
        controller.startScan(value, true);
      }else{
        String noresultText = controller.activity.getString(R.string.no_video_scanpath_prompt);
        controller.showPrompt(noresultText,3);
        controller.hideRefreshAnimation();
      }
    }

}
