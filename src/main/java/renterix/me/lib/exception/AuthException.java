package renterix.me.lib.exception;

/**
 * ftp 用户名或密码错误
 *
 */
public final class AuthException extends Exception {
}
