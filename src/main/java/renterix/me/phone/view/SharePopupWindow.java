package renterix.me.phone.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import ikey.ayukyo.kuaidianxa.R;

import java.util.List;

import renterix.me.lib.util.DisplayUtils;
import renterix.me.phone.adapter.AppShareAdapter;

public class SharePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private Activity activity;
	private ListView listView;
	
	private AppShareAdapter shareAdapter;
	private List<ResolveInfo> resolvedApps;
	private PackageManager packageManager;
	private ShareListener listener;
	
	protected int actionBarHeight = 0;
	public SharePopupWindow(Activity context, ShareListener listener) {
		super(context);
		this.activity = context;
		this.listener=listener;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.share_pop, null);
		this.setContentView(view);
		TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
		this.listView= (ListView) view.findViewById(R.id.share_pop_listview_id);
		listView.setOnItemClickListener(this);
		     // getDimension gives 0 when the theme defines no action bar size; the TypedArray is
		     // recycled straight after.
		     actionBarHeight = (int) a.getDimension(0, 0);
		     a.recycle();
		 setFocusable(true);
		 setBackgroundDrawable(new BitmapDrawable(activity.getResources()));
		 setOutsideTouchable(true);
		 Intent sendIntent = new Intent(Intent.ACTION_SEND);
		 sendIntent.addCategory(Intent.CATEGORY_DEFAULT);//android.intent.category.DEFAULT
		 sendIntent.setType("image/*");
		 packageManager = activity.getPackageManager();
		 resolvedApps= packageManager.queryIntentActivities(sendIntent, 0);
		 initAdapter();
	}
	/**
	 * Only the Activity constructor sets up the list, apps and listener; this one leaves them
	 * null.
	 */
	public SharePopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Reuses the app list queried in the constructor, so each show lists the same apps.
	 */
	private void initAdapter(){
		shareAdapter=new AppShareAdapter(activity,packageManager);
		shareAdapter.setItems(resolvedApps, false);
		listView.setAdapter(shareAdapter);
	}
	public final void showAtBottom(View anchroView){
		initAdapter();
		int width=shareAdapter.measureMaxWidth();
		int height=shareAdapter.measureTotalHeight();
		// Height is capped at four fifths of the screen: on a 1920 px screen, at most 1536.
		height=Math.min(height, DisplayUtils.getScreenHeight(activity)*4/5);
		this.setHeight(height);
		this.setWidth(width);
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

		// With bottom gravity the y offset counts up from the bottom edge, 10 px in from the
		// right. Example: frame 72 to 1920, action bar 168, height 600 gives 1920 - 168 - 72 - 600
		// = 1080.
		showAtLocation(anchroView,Gravity.BOTTOM|Gravity.RIGHT,10, frame.bottom - actionBarHeight - frame.top-height);
	}
	public final void showAtTop(View anchroView){
		initAdapter();
		int width=shareAdapter.measureMaxWidth();
		int height=shareAdapter.measureTotalHeight();
		height=Math.min(height, DisplayUtils.getScreenHeight(activity)*4/5);
		this.setHeight(height);
		this.setWidth(width);
		// Offsets the popup down by the action bar height so it sits below the bar.
		showAtLocation(anchroView,Gravity.TOP|Gravity.RIGHT,10, actionBarHeight);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.dismiss();
		// The position indexes resolvedApps directly, the same list given to the adapter.
		ResolveInfo info=resolvedApps.get(position);
		this.listener.onShare(info);
	}
}
