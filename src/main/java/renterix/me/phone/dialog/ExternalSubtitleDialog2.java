/*
 * Shows the external subtitles stored under the "outer" key of the given map as a list in a
 * centered dialog, with the first favorite entry marked as selected. When an entry is tapped, its
 * group goes to the listener and the dialog closes. onCreate builds the views and the adapter.
 * onItemClick relies on that adapter and does nothing when there was no list to show.
 */
package renterix.me.phone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;
import java.util.Map;

import renterix.me.lib.model.MediaFlags;
import renterix.me.lib.util.DisplayUtils;
import renterix.me.phone.adapter.SubtitleBrowserAdapter2;

public final class ExternalSubtitleDialog2 extends Dialog
  implements AdapterView.OnItemClickListener
{
  private SubtitleBrowserAdapter2 adapter;
  private Context context;
  /**
   * Only the "outer" entry of this map is read; other keys are ignored.
   */
  private Map<String, List<MediaFlags>> groups;
  private ListView listView;
  private TextView pathView;
  private SubtitleSelectListener listener;
  private TextView upView;

  public ExternalSubtitleDialog2(Context paramContext, Map<String, List<MediaFlags>> paramMap, SubtitleSelectListener paramSubtitleSelectListener)
  {
    super(paramContext, R.style.dialog_style);
    this.context = paramContext;
    this.groups = paramMap;
    this.listener = paramSubtitleSelectListener;
  }

  @Override
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.external_subtitle);
    Window localWindow = getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    localWindow.setGravity(17);
    // The context must be an Activity, because it is cast for each DisplayUtils call.
    int i = DisplayUtils.getScreenHeight((Activity)this.context);
    int j = DisplayUtils.getScreenWidth((Activity)this.context);
    // The height leaves 50 density-independent pixels of the screen free: a 1920-pixel screen at
    // density 3.0 gives 1920 - 150 = 1770. The width is three fifths of the screen, so 1080
    // becomes 648.
    localLayoutParams.height = ((int)(i - DisplayUtils.getDensity((Activity)this.context) * 50.0F));
    localLayoutParams.width = (j * 3 / 5);
    this.listView = ((ListView)findViewById(R.id.external_subtitle_lv_id));
    this.listView.setOnItemClickListener(this);
    this.pathView = ((TextView)findViewById(R.id.external_subtitle_path_id));
    this.pathView.setVisibility(View.GONE);
    this.upView = ((TextView)findViewById(R.id.external_subtitle_up_id));
    // With no usable list, the up view shows the empty text and the adapter stays null, which
    // makes later item clicks do nothing.
    if ((this.groups == null) || (this.groups.size() == 0) || (this.groups.get("outer") == null) || (this.groups.get("outer").size() == 0))
    {
      this.upView.setVisibility(View.VISIBLE);
      this.upView.setText(R.string.not);
      return;
    }
    this.upView.setVisibility(View.GONE);
    List<MediaFlags> localList = this.groups.get("outer");
    this.adapter = new SubtitleBrowserAdapter2(this.context);
    int k = localList.size();
    // Only the first favorite entry is selected; if there is none, no position is selected.
    for (int m = 0; m < k; m++)
    {
      if (localList.get(m).isFavorite())
      {
        this.adapter.selectPosition(m);
        break;
      }
    }
    this.adapter.setItems(localList, false);
    this.listView.setAdapter(this.adapter);
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramId)
  {
    if (this.adapter == null)
      return;
    List<MediaFlags> localList = this.adapter.getItems();
    if (localList != null)
    {
      // The listener receives the group string of the tapped entry, not its position. The
      // adapter's selection is moved after the listener call, and then the dialog closes.
      String str = localList.get(paramInt).getGroup();
      if (this.listener != null)
        this.listener.onSubtitleSelected(str);
      this.adapter.selectPosition(paramInt);
      this.adapter.notifyDataSetChanged();
      dismiss();
    }
  }
}
