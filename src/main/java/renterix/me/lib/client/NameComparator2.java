/*
 * Orders File objects by name with case ignored, so readme sorts next to README;
 * MediaFileClient.listChildren uses it. Arguments that are not Files fail with ClassCastException.
 */
package renterix.me.lib.client;

import java.io.File;
import java.util.Comparator;

final class NameComparator2 implements Comparator {

    final MediaFileClient owner;

    NameComparator2(MediaFileClient owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object firstObject, Object secondObject) {
        File firstFile = (File)firstObject;
        File secondFile = (File)secondObject;
        return firstFile.getName().compareToIgnoreCase(secondFile.getName());
    }
}
