/*
 * Integer codes for where a source lives; Source.picType maps 0, 1 and 2 to picture types.
 */
package renterix.me.lib.d.columns;

import android.provider.BaseColumns;

public abstract class TypeConstants implements BaseColumns{
	
	public static final Integer TYPE_LOCAL=0;
	public static final Integer TYPE_SERVER=1;
	public static final Integer TYPE_VIDONME=2;
	public static final Integer TYPE_UNKNOWN=3;
}
