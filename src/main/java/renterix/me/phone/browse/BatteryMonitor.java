/*
 * Shows the battery state in a layout as a percentage label, a background drawable and an inner
 * icon whose width follows the charge. register subscribes a BatteryReceiver to the sticky
 * ACTION_BATTERY_CHANGED broadcast and draws the current value at once. Later broadcasts go to the
 * receiver, which calls setLevel and then updateDisplay. unregister must be called with the same
 * activity to release the receiver.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

public final class BatteryMonitor {
	
	/**
	 * STATE_LOW is passed for every case that is not charging, not only for a low charge.
	 */
	public static int STATE_CHARGING = 0;

    public static int STATE_LOW = 1;
    
    private TextView percentView;
    
    /**
     * A percent from 0 to 100, or -1 when the broadcast had no usable level or scale.
     */
    public int level;//电池level

    private RelativeLayout batteryLayout;

    private ImageView batteryIcon;

    private IntentFilter filter;

    private BroadcastReceiver receiver = new BatteryReceiver(this);
	 
	 public BatteryMonitor(LinearLayout layout) {
		 // Any of these views may be missing from the layout; updateDisplay checks each one for
		 // null.
		 percentView = (TextView) layout.findViewById(R.id.battery_percent_id);
		 batteryLayout = (RelativeLayout) layout.findViewById(R.id.battery_rl_id);
	     batteryIcon = (ImageView) layout.findViewById(R.id.battery_iv_id);
	 }
	 
	 public final void setLevel(int i) {
		 level = i;
	 }
	 
	 public final void updateDisplay(int state) {
		 	 
		 if (this.percentView != null)
		 {
			 this.percentView.setText(level + "%");
		 }
		 
		 // The text is already updated at this point; the graphics need both the layout and the
		 // icon.
		 if (this.batteryLayout == null || this.batteryIcon == null)
		 {
			 return;
		 }
		 
	        if(state == STATE_CHARGING) {
	        	
	        	this.batteryLayout.setBackgroundResource(R.drawable.battery_charge);
	            this.batteryIcon.setVisibility(View.INVISIBLE);
	            
	        } else if(state == STATE_LOW) {
	        	
	        	// A level of -1 also lands here and shows the low drawable.
	        	if (level < 10) {
	        		this.batteryLayout.setBackgroundResource(R.drawable.battery_low);
		            this.batteryIcon.setVisibility(View.INVISIBLE);
	    		} else {
	    			ViewGroup.LayoutParams par = this.batteryLayout.getLayoutParams();
	    			int tot = par.width;
	    			// The icon width is tot*level/125, so a full charge fills 80 percent of the
	    			// layout width. For example, a width of 200 at level 50 gives 200*50*4/500 =
	    			// 80. Multiplying before dividing keeps integer precision.
	    			int mwidth = tot * level * 4 / 500;

	    			this.batteryLayout.setBackgroundResource(R.drawable.battery_bg);
		            this.batteryIcon.setVisibility(View.VISIBLE);
		            
		            ViewGroup.LayoutParams iv_para = this.batteryIcon.getLayoutParams();
		            
		            iv_para.width = mwidth;
		            
		            this.batteryIcon.setLayoutParams(iv_para);
	    		}
	        }
	 }
	 
	 public final void register(Activity activity) {
		 filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	        // registerReceiver returns the last sticky battery Intent, so the display is drawn
	        // right away instead of waiting for the next change.
	        Intent intent = activity.registerReceiver(receiver, filter);

	           int level = intent.getIntExtra("level", -1); // 获得当前电量
	            int scale = intent.getIntExtra("scale", -1); // 获得手机总电量
	           int status = intent.getIntExtra("plugged", -1); // 获得充电状态
	            
	            int percent = -1;

	            // Example: level 37 with scale 50 gives 74. A missing or zero scale leaves -1 and
	            // avoids dividing by zero.
	            if( level >=0 && scale >0 ) {
	                percent = ( level * 100 ) / scale;
	            }

	            // Only AC and USB count as charging. Other plugged values, including -1 when the
	            // extra is absent, use the not-charging display.
	            if( status == BatteryManager.BATTERY_PLUGGED_AC || 
	                status == BatteryManager.BATTERY_PLUGGED_USB ) {
	        		this.level = percent;
	                updateDisplay(BatteryMonitor.STATE_CHARGING);
	            } else {
	        		this.level = percent;
	                updateDisplay(BatteryMonitor.STATE_LOW);
	            }
	 }

	    public final void unregister( Activity activity ) {
	        activity.unregisterReceiver(receiver);
	    }

	 
	 }
