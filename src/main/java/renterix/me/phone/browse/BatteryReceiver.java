/*
 * Receives battery change broadcasts for a BatteryMonitor, turns level and scale into a percent,
 * and pushes it to the monitor together with the charging state. The calculation repeats the one
 * register uses for the first reading.
 */
package renterix.me.phone.browse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryReceiver extends BroadcastReceiver
{
    final BatteryMonitor monitor;

    BatteryReceiver(BatteryMonitor batteryMonitor) {
        super();
        monitor = batteryMonitor;
    }

    @Override
    public final void onReceive( Context context, Intent intent ) {
        int level = intent.getIntExtra("level", -1); // 获得当前电量
        int scale = intent.getIntExtra("scale", -1); // 获得手机总电量
        int status = intent.getIntExtra("plugged", -1); // 获得充电状态
        
        int percent = -1;

        // Example: level 80 of scale 100 gives 80. Without a positive scale the monitor receives
        // -1.
        if( level >=0 && scale >0 ) {
            percent = ( level * 100 ) / scale;
        }

        // Only AC and USB plugs select the charging display.
        if( status == BatteryManager.BATTERY_PLUGGED_AC || 
            status == BatteryManager.BATTERY_PLUGGED_USB ) {
            monitor.setLevel(percent);
            monitor.updateDisplay(BatteryMonitor.STATE_CHARGING);
        } else {
        		monitor.setLevel(percent);
            monitor.updateDisplay(BatteryMonitor.STATE_LOW);
        }
    }
}
