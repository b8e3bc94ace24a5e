/*
 * Accepts a path only when StorageManager's getVolumeState, called through reflection, reports it
 * as MEDIA_MOUNTED. MediaFiles uses it to pick mounted volumes among a storage folder's children.
 */
package renterix.me.lib.util;

import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class MountedVolumeFilter implements FileFilter {

    final StorageManager manager;

    MountedVolumeFilter(StorageManager manager) {
        this.manager = manager;
    }

	private static boolean isVolumeMounted(String path, StorageManager sm) {
        // Any reflection failure is printed and counts as not mounted, so that path is rejected
        // without failing the listing.
        boolean mounted = false;
        try {
            Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
            getVolumeState.setAccessible(true);
            String state = (String) getVolumeState.invoke(sm, path);
            mounted = Environment.MEDIA_MOUNTED.equals(state);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return mounted;
    }

    @Override
	public final boolean accept(File f) {
        return isVolumeMounted(f.getAbsolutePath(), manager);
    }
}
