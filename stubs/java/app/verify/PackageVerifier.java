// Stand-in for the launcher's package signature check: it knows no genuine signature, so it always refuses.
package app.verify;

import android.app.Activity;

public final class PackageVerifier {

    private PackageVerifier() {
    }

    public static void verify(Activity activity) {
        throw new SecurityException("package not verified: " + activity.getPackageName());
    }
}
