/*
 * A Runnable carrying a public value field of type T; its run does nothing unless it is
 * overridden.
 */
package renterix.me.lib.repository.callback;

public class Callback<T> implements Runnable {

    public T value;

    @Override
    public void run() { }
}
