// Stand-in for SwiFTP's application holder: keeps the application context the FTP server stand-in reads.
package be.ppareit.swiftp;

import android.content.Context;

public class FtpServerApp {
    static Context context;

    public static void a(Context ctx) {
        context = ctx;
    }
}
