package renterix.me.lib.exception;

/**
 * 连接服务器失败
 *
 */
public final class ConnectException extends Exception {
}
