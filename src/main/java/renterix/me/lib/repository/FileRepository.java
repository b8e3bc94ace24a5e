package renterix.me.lib.repository;

import java.io.File;
import java.util.List;

/**
 * Provides APIs for querying files located on the device's file system, as well as check for their
 * existence.
 */
public interface FileRepository {

    List<String> listFiles(int type);

    File[] listChildren(File parent);

    int countItems(int page);

    /**
     * The existence check takes the same kind of int type argument as listFiles and
     * formatFileName.
     */
    boolean exists(String path, int type);

    String formatFileName(String path, int type);
}
