/*
 * Handles one page of scan results for VideoListController. It clears the in-flight flags and
 * stores the page end and total. It then replaces or appends the adapter items and attaches the
 * footer and adapter on the first fill. The footer comes off once no page is left, and an empty
 * result shows the no-data prompt.
 */
package renterix.me.phone.browse;

import ikey.ayukyo.kuaidianxa.R;

import jsonrpc.api.result.PagedResult;

import renterix.me.lib.repository.callback.Callback;

final class VideoListCallback extends Callback<PagedResult> {
    final VideoListController owner;

    VideoListCallback(VideoListController controller) {
        this.owner = controller;
    }

    @Override
	public void run() {
        // Flags are cleared first, even for a null result, so loadVideos and loadMore can issue
        // the next request.
        if(owner.loading != false){
        	owner.loading = false;
        }
        if(owner.requesting != false){
            owner.requesting = false;
        }
        if(value != null){
            // end becomes the next offset: loadMore passes pageIndex to loadVideos.
            owner.pageIndex = value.end;
            owner.pageCount = value.total;
        }
        if(value != null && value.items != null && value.items.size() > 0){
            // start 0 is a first load or reload, so existing items are replaced instead of
            // appended.
            if(value.start == 0){
                owner.adapter.setItems(value.items, false);
            }else{
                owner.adapter.addItems(value.items);
            }
            if(owner.listView.getAdapter()==null){
                // The footer is added before setAdapter, the order older ListView versions require
                // for footers.
                owner.listView.addFooterView(owner.footerView);
                owner.listView.setAdapter(owner.adapter);
            }else{
                owner.adapter.notifyDataSetChanged();
            }
            int offset = value.start;
            // no further page to load
            if(owner.adapter.getItems().size() == owner.pageCount || (owner.pageIndex-offset < owner.pageSize)){
                owner.listView.removeFooterView(owner.footerView);
            }
            owner.hideAll();
        }else if(value != null && value.items != null && value.items.size() == 0){
            owner.clearList();
            owner.showPrompt(owner.activity.getString(R.string.no_vidonme_video_data), 2);
        }
    }
}
