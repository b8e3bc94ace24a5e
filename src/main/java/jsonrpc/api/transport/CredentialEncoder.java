package jsonrpc.api.transport;

import android.util.Base64;

/**
 * The token of HTTP Basic authentication: the Base64 form of "user:password".
 */
final class CredentialEncoder {

    private CredentialEncoder() {
    }

    static String encode(byte[] credentials) {
        return Base64.encodeToString(credentials, Base64.NO_WRAP);
    }
}
