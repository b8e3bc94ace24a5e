/*
 * Declares no methods; ServerListAdapter holds one in a public field.
 */
package renterix.me.phone.adapter;

public interface ServerSelectListener {
}
