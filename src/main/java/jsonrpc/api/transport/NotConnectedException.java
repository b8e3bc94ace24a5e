/*
 * Thrown by JsonRpcConnection.request when setServer has left no base URL.
 */
package jsonrpc.api.transport;

public final class NotConnectedException extends Exception {
}
