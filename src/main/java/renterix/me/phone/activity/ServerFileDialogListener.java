/*
 * Forwards a sort choice from the sort dialog to the server file list controller. The choice is
 * ignored while no controller exists.
 */
package renterix.me.phone.activity;

import renterix.me.phone.dialog.OnSortChangedListener;

final class ServerFileDialogListener implements OnSortChangedListener
{
    final ServerFileListActivity activity;
    
    ServerFileDialogListener(final ServerFileListActivity sl)
    {
        activity = sl;
    }
    
    @Override
    public void onSortChanged(final int sortType, final int sortOrder)
    {
        if (activity.fileListController != null)
        {
            // Sort type and order are passed through unchanged.
            activity.fileListController.sortList(sortType, sortOrder);
        }
    }
}
