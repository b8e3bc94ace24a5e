/*
 * Provides a drop-down popup that lists subtitle typefaces, font styles or colors, chosen by type
 * 0, 1 or 2, with the stored choice highlighted and scrolled into view. SettingItemClickListener
 * saves each pick to the default shared preferences under the key for that type. It then calls
 * applyTypeface or applyColor, which restyle the subtitle text view right away. Both apply methods
 * also pin that view across the bottom of its RelativeLayout parent, using the stored
 * subtitlebottom margin.
 */
package renterix.me.phone.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.MediaFiles;
import renterix.me.phone.adapter.SubSettingPopAdapter;

public final class FontSettingPopup extends PopupWindow
{
  private final Activity activity;
  /**
   * This field is package-visible, like prefs, prefsEditor, targetView and type, so that
   * SettingItemClickListener can update the selection and the preferences.
   */
  SubSettingPopAdapter adapter;
  private final String[] colors;
  private final String[] fonts;
  private ListView listView;
  final SharedPreferences.Editor prefsEditor;
  final SharedPreferences prefs;
  TextView targetView;
  /**
   * 0 selects typefaces, 1 font styles and 2 colors; any other value sets no items and selects
   * position 0.
   */
  final int type;
  private final String[] typefaces;

  public FontSettingPopup(Activity paramActivity, int paramInt, TextView paramTextView)
  {
    this.activity = paramActivity;
    this.type = paramInt;
    this.targetView = paramTextView;
    View localView = ((LayoutInflater)paramActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.subsetting_pop, null);
    setContentView(localView);
    setFocusable(true);
    // Giving the popup a background lets the focusable and outside-touchable settings close it
    // when the user touches outside it.
    setBackgroundDrawable(new BitmapDrawable(paramActivity.getResources()));
    setOutsideTouchable(true);
    this.typefaces = paramActivity.getResources().getStringArray(R.array.typefaces);
    this.fonts = paramActivity.getResources().getStringArray(R.array.fonts);
    this.colors = paramActivity.getResources().getStringArray(R.array.sub_colors);
    this.prefs = PreferenceManager.getDefaultSharedPreferences(paramActivity);
    this.prefsEditor = this.prefs.edit();
    this.listView = ((ListView)localView.findViewById(R.id.subsetting_poplistview));
    this.adapter = new SubSettingPopAdapter(this.activity);
    int selected;
    // Each stored index defaults to 0 when its key is absent, so the first entry starts
    // highlighted.
    switch (this.type)
    {
    case 0:
      selected = this.prefs.getInt("subtypeface.index", 0);
      this.adapter.setItemsArray(this.typefaces, false);
      break;
    case 1:
      selected = this.prefs.getInt("subfonts.index", 0);
      this.adapter.setItemsArray(this.fonts, false);
      break;
    case 2:
      selected = this.prefs.getInt("subcolor.index", 0);
      this.adapter.setItemsArray(this.colors, false);
      break;
    default:
      selected = 0;
      break;
    }
    this.adapter.selectPosition(selected);
    this.listView.setAdapter(this.adapter);
    this.listView.setSelection(selected);
    this.listView.setOnItemClickListener(new SettingItemClickListener(this));
  }

  // Applies the typeface and the font style to the subtitle view and keeps it at the bottom
  static void applyTypeface(FontSettingPopup popup, int fontIndex, int typefaceIndex)
  {
    // typefaceIndex picks the Typeface and fontIndex picks the style passed with it; both must be
    // within the bounds of the MediaFiles tables.
    Typeface localTypeface = MediaFiles.TYPEFACES[typefaceIndex];
    int i = MediaFiles.TYPEFACE_INDEXES[fontIndex];
    popup.targetView.setTypeface(localTypeface, i);
    // Style 1 adds fake bold, 2 adds a -0.5 skew slant, and 3 adds both; any other index clears
    // both the skew and the fake bold.
    switch (fontIndex)
    {
    case 1:
      popup.targetView.getPaint().setFakeBoldText(true);
      break;
    case 2:
      popup.targetView.getPaint().setTextSkewX(-0.5F);
      break;
    case 3:
      popup.targetView.getPaint().setTextSkewX(-0.5F);
      popup.targetView.getPaint().setFakeBoldText(true);
      break;
    default:
      popup.targetView.getPaint().setTextSkewX(0.0F);
      popup.targetView.getPaint().setFakeBoldText(false);
      break;
    }
    int j = popup.prefs.getInt("subtitlebottom", 0);
    // The view gets full width and wrapped height, centered horizontally and aligned to the
    // parent's bottom with the stored bottom margin (default 0). Gravity 1 also centers the text,
    // and the target view must sit in a RelativeLayout.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
    localLayoutParams.addRule(14);
    localLayoutParams.addRule(12);
    localLayoutParams.bottomMargin = j;
    popup.targetView.setGravity(1);
    popup.targetView.setLayoutParams(localLayoutParams);
  }

  public final void applyColor(int paramInt)
  {
    // paramInt indexes MediaFiles.COLORS and is the same position that is saved under
    // subcolor.index.
    int i = MediaFiles.COLORS[paramInt];
    this.targetView.setTextColor(i);
    int j = this.prefs.getInt("subtitlebottom", 0);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
    localLayoutParams.addRule(14);
    localLayoutParams.addRule(12);
    localLayoutParams.bottomMargin = j;
    this.targetView.setGravity(1);
    this.targetView.setLayoutParams(localLayoutParams);
  }

  public final void showAt(View paramView)
  {
    int i = (int)this.activity.getResources().getDimension(R.dimen.subtitle_setting_w);
    int j = (int)this.activity.getResources().getDimension(R.dimen.subtitle_setting_h);
    setWidth(i);
    setHeight(j);
    // Places the popup 4 pixels to the right of the anchor, with its top level with the anchor's
    // top: for a 100×40 anchor the offsets are (104, -40).
    showAsDropDown(paramView, 4 + paramView.getWidth(), -paramView.getHeight());
  }
}
