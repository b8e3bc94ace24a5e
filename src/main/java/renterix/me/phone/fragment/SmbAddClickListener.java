/*
 * Handles the Samba choice in the add-server dialog. It opens AddServerActivity with the type
 * extra "smb" and then dismisses the dialog it was built with, so the chooser does not stay on
 * screen behind the new activity.
 */
package renterix.me.phone.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import renterix.me.phone.activity.AddServerActivity;

final class SmbAddClickListener
  implements View.OnClickListener
{
  final ServerListFragment fragment;
  final Dialog dialog;

  SmbAddClickListener(ServerListFragment fragment, Dialog dialog)
  {
    this.fragment = fragment;
	this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.fragment.getActivity(), AddServerActivity.class);
    intent.putExtra("type.extra", "smb");
    this.fragment.getActivity().startActivity(intent);
    this.dialog.dismiss();
  }
}
