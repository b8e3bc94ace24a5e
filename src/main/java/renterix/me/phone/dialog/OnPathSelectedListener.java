/*
 * Receives a chosen subtitle as a server prefix and path; local picks pass an empty prefix.
 */
package renterix.me.phone.dialog;

public interface OnPathSelectedListener {
    public void onPathSelected(String parent, String path);
}
