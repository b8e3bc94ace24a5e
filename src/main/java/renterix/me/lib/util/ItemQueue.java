package renterix.me.lib.util;

import java.util.LinkedList;

/**
 * Servers picked in the backup list whose connection has not answered yet.
 */
public final class ItemQueue<T> extends LinkedList<T> {
}
