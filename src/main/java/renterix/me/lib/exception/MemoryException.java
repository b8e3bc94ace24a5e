package renterix.me.lib.exception;

/**
 * 存储空间不足
 *
 */
public final class MemoryException extends Exception {
}
