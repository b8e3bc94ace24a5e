package renterix.me.lib.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The picture backup sends each picture's MD5 so the server can tell which it already holds.
 */
public class PictureBackupMd5Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void md5IsLowerCaseHexOfTheFileContent() throws Exception {
        File picture = folder.newFile("a.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write("abc".getBytes("US-ASCII"));
        out.close();

        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.getMd5(picture));
    }
}
