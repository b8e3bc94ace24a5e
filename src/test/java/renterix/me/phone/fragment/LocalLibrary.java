/*
 * Helpers for local mode. put copies fixture files into Robolectric's external storage. startLocal
 * empties every table of the app's database and switches the main screen to local mode. nextScan
 * reads the recorded MediaScanService starts. Tests call put before startLocal, so the first scan
 * sees the files.
 */
package renterix.me.phone.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import ikey.ayukyo.kuaidianxa.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import renterix.me.lib.database.DatabaseHelper;
import renterix.me.phone.AppStart;
import renterix.me.phone.activity.MainActivity;

/**
 * The phone of the local jobs: a mounted storage (Robolectric's external storage folders) that a
 * test fills with small video and picture files, an empty library database as on a new install
 * (the app keeps one open database for the process, which earlier tests of the run filled), and
 * the app started with its main screen switched to local mode (menu "Switch mode").
 */
final class LocalLibrary {

	private LocalLibrary() {
	}

	/** Copies the file into the storage (a path under Environment.getExternalStorageDirectory()). */
	static File put(String source, String target) throws IOException {
		return put(source, new File(Environment.getExternalStorageDirectory(), target));
	}

	static File put(String source, File target) throws IOException {
		// Set here too, so a file can be put before startLocal runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		target.getParentFile().mkdirs();
		// Files.copy throws when the target already exists, so each path can be put only once per
		// test.
		Files.copy(new File(source).toPath(), target.toPath());
		return target;
	}

	static MainActivity startLocal() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// Lists the app's own tables, leaving out SQLite's internal tables and Android's
		// android_metadata.
		Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
				+ " AND name NOT LIKE 'sqlite%' AND name != 'android_metadata'", null);
		while (tables.moveToNext()) {
			// Deletes rows, not tables, so the schema stays as the open helper made it.
			db.delete(tables.getString(0), null, null);
		}
		tables.close();
		MainActivity server = AppStart.start();
		// The switch starts a new MainActivity. The screen returned is that new one, built from
		// the recorded intent.
		shadowOf(server).clickMenuItem(R.id.menu_renterix_source_select);
		return Robolectric.buildActivity(MainActivity.class, shadowOf(server).getNextStartedActivity()).setup().get();
	}

	/** The next scan the app asked MediaScanService for whose action starts so; others are passed. */
	static Intent nextScan(Application app, String action) {
		// Starts are read in order, and those with other actions are dropped from the queue, so a
		// later call cannot see them. Returns null when none matches.
		Intent scan = shadowOf(app).getNextStartedService();
		while (scan != null && !scan.getAction().startsWith(action)) {
			scan = shadowOf(app).getNextStartedService();
		}
		return scan;
	}
}
