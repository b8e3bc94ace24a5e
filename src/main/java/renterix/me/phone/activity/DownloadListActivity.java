package renterix.me.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.client.ClientFactory;
import renterix.me.lib.download.DownloadTask;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.adapter.DownloadAdapter;
import renterix.me.phone.event.Event;
import renterix.me.phone.event.EventListener;
import renterix.me.phone.service.DownloadService;

/**
 * The download queue. The list is reloaded whenever DownloadService reports a change; tapping a
 * running download pauses it, a stopped or failed one is handed back to the service to continue.
 */
public class DownloadListActivity extends FragmentActivity implements EventListener,
		AdapterView.OnItemClickListener {

	DownloadAdapter adapter;
	private DownloadErrorListener controller;
	private final String pageName = "DownloadListActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_list_layout);

		getActionBar().setDisplayOptions(15);
		getActionBar().setLogo(R.drawable.logo);
		getActionBar().setTitle(R.string.download_list);
		adapter = new DownloadAdapter(this);
		ListView listView = (ListView) findViewById(R.id.download_list_lv);
		listView.setEmptyView(findViewById(R.id.download_emptry));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		controller = new DownloadErrorListener(this, this, new Handler());
		RenterixMeApp.getInstance().addListener(this);
		loadTasks();
	}

	private void loadTasks() {
		controller.loader.setListener(new DownloadListCallback(this));
	}

	@Override
	public void onEvent(Event event) {
		if (event.getKey().startsWith("refresh.download.")) {
			loadTasks();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DownloadTask task = adapter.getItems().get(position);
		// 1 and 5 run and are paused; 2 is stopped and 3 failed; a finished task is left alone.
		if (task.getStatus() == 1 || task.getStatus() == 5) {
			ClientFactory.getTaskClient(this).pauseTask(task);
		} else if (task.getStatus() == 2 || task.getStatus() == 3) {
			RenterixMeApp.getInstance().setPendingDownload(task);
			startService(new Intent(this, DownloadService.class).setAction("continue_to_download"));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RenterixMeApp.getInstance().removeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName);
	}
}
