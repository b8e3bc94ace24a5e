package renterix.me.phone.browse;

/**
 * One callback per connection outcome: connected, disconnected, failed.
 */
public interface SourceActionListener {
    void onConnected();
    void onDisconnected();
    void onFailed();
}
