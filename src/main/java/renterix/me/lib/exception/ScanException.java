package renterix.me.lib.exception;

/**
 * 存储卡不可用, 无法扫描
 *
 */
public final class ScanException extends Exception {
}
