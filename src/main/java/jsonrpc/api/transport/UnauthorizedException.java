/*
 * Thrown by JsonRpcConnection's post when the server answers HTTP 401, before the reply body is
 * read.
 */
package jsonrpc.api.transport;

public final class UnauthorizedException extends Exception {
}
