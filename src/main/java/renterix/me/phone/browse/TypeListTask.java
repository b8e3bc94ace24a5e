/*
 * Receives type names from the loader for a BaseScreenDialogController, rebuilds its type rows and
 * swaps the panel to show the type list.
 */
package renterix.me.phone.browse;

import android.view.View;

import java.util.List;

import renterix.me.lib.repository.callback.Callback;
import renterix.me.lib.util.Logger;

final class TypeListTask extends Callback<List<String>> {

	final BaseScreenDialogController owner;

	TypeListTask(BaseScreenDialogController controller)
	{
		super();
		owner = controller;
	}

	@Override
	public final void run() {

		if (value != null)
		{
			Logger.debug("BaseScreenDialogController", value.toString());
			owner.fillTypeList(value);
		}
		
	    // The swap happens even when value is null, and then the rows from the previous fill are
	    // shown.
	    owner.listView.setVisibility(View.GONE);  
	    
	    owner.typeList.setVisibility(View.VISIBLE);
	}
}
