package renterix.me.phone.view;

/**
 * Listener PullToRefreshView holds for a pull on its header.
 */
public interface HeaderRefreshListener {
}
