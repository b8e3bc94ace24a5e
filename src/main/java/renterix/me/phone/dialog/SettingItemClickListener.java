/*
 * Handles taps in a FontSettingPopup list by highlighting the tapped entry, saving its index under
 * the key for the popup's type, and restyling the subtitle view at once. Typeface and style are
 * applied together, so each branch reads the other one's stored index.
 */
package renterix.me.phone.dialog;

import android.view.View;
import android.widget.AdapterView;

final class SettingItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FontSettingPopup popup;

  SettingItemClickListener(FontSettingPopup paramFontSettingPopup)
  {
    this.popup = paramFontSettingPopup;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramId)
  {
    switch (this.popup.type)
    {
    case 0:
    {
      this.popup.adapter.selectPosition(paramInt);
      this.popup.prefsEditor.putInt("subtypeface.index", paramInt);
      // commit writes synchronously before the view is restyled, and the popup stays open for
      // further picks.
      this.popup.prefsEditor.commit();
      this.popup.adapter.notifyDataSetChanged();
      // The other stored index, here and in the style branch, defaults to 0 when nothing has been
      // saved yet.
      int i = this.popup.prefs.getInt("subfonts.index", 0);
      FontSettingPopup.applyTypeface(this.popup, i, paramInt);
      break;
    }
    case 1:
    {
      this.popup.adapter.selectPosition(paramInt);
      this.popup.prefsEditor.putInt("subfonts.index", paramInt);
      this.popup.prefsEditor.commit();
      this.popup.adapter.notifyDataSetChanged();
      int m = this.popup.prefs.getInt("subtypeface.index", 0);
      FontSettingPopup.applyTypeface(this.popup, paramInt, m);
      break;
    }
    case 2:
    {
      this.popup.adapter.selectPosition(paramInt);
      this.popup.prefsEditor.putInt("subcolor.index", paramInt);
      this.popup.prefsEditor.commit();
      this.popup.adapter.notifyDataSetChanged();
      this.popup.applyColor(paramInt);
      break;
    }
    default:
      break;
    }
  }
}
