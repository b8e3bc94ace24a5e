/*
 * Shows an about screen. onCreateView inflates the layout and keeps its root. onActivityCreated
 * sets up the action bar, looks up the three text views in that root and appends the installed
 * version name. onResume then fills the two web text views. The order matters: the lookups need
 * rootView from onCreateView, and onResume writes only to fields that onActivityCreated has
 * already set. The home item pops the fragment back stack.
 */
package renterix.me.phone.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

public final class AboutFragment extends Fragment
{
  private TextView officialWebText;
  private View rootView;
  private TextView versionText;
  private TextView webText;

  @Override
  public final void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    getActivity().getActionBar().setDisplayOptions(15);
    getActivity().getActionBar().setLogo(R.drawable.logo);
    getActivity().getActionBar().setTitle(R.string.about);
    this.webText = ((TextView)this.rootView.findViewById(R.id.about_web));
    this.officialWebText = ((TextView)this.rootView.findViewById(R.id.about_official_web));
    this.versionText = ((TextView)this.rootView.findViewById(R.id.about_version));
    PackageManager localPackageManager = this.rootView.getContext().getPackageManager();
    try
    {
      // Flags 0 ask for the basic package info, and only versionName is read. append keeps the
      // layout's existing text, so a versionName of "2.1" ends up as that text followed by
      // "Version: 2.1".
      String str = localPackageManager.getPackageInfo(this.rootView.getContext().getPackageName(), 0).versionName;
      this.versionText.append("Version: ");
      this.versionText.append(str);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      // If the app's own package cannot be found, the version view keeps its layout text and the
      // error is only printed.
      localNameNotFoundException.printStackTrace();
    }
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Without this call, onOptionsItemSelected would not receive the home item.
    setHasOptionsMenu(true);
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = paramLayoutInflater.inflate(R.layout.about, paramViewGroup, false);
    return this.rootView;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    switch (paramMenuItem.getItemId())
    {
    case android.R.id.home:
      getActivity().getSupportFragmentManager().popBackStack();
      break;
    default:
      break;
    }
    // Returning true consumes every item, including ones this switch does not handle.
    return true;
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    // The null checks skip the texts while onActivityCreated has not yet assigned the views.
    if (this.webText != null)
      this.webText.setText("http://www.mediaplayer.example");
    if (this.officialWebText != null)
      this.officialWebText.setText("http://forum.mediaplayer.example");
  }
}
