package renterix.me.lib.exception;

/**
 * 网络未连接
 *
 */
public final class DisconnectException extends Exception {
}
