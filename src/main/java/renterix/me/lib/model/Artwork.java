/*
 * Common picture view: type, source path, hashed key and counters.
 */
package renterix.me.lib.model;

public interface Artwork {

	String picType();
	String picPath();
	String picUrl();
	
	int position();
	int count();
	int flags();
	int level();
	
	long size();
	String kind();
}
