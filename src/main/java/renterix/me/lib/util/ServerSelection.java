/*
 * Keeps one flag per pick: push clears it, markSelected sets it, and callers check hasSelection
 * before acting on a connection answer.
 */
package renterix.me.lib.util;

/**
 * Tracks one pick in the server list. push opens a new selection when a server is clicked (it is
 * given the server that is primary until then); the first answer that connects marks the
 * selection as made, so later answers to the same pick change nothing. Before the first click the
 * screen's own connection to the primary server is the open selection.
 */
public final class ServerSelection<T> {

    /**
     * Starting false lets the first answer to the screen's own connection count as the open
     * selection.
     */
    private boolean selected = false;

    public void push(T previousServer) {
        selected = false;
    }

    public boolean hasSelection() {
        return selected;
    }

    public void markSelected() {
        selected = true;
    }
}
