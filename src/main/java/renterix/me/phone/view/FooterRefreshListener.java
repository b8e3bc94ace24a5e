package renterix.me.phone.view;

/**
 * Listener PullToRefreshView holds for a pull on its footer.
 */
public interface FooterRefreshListener {
}
