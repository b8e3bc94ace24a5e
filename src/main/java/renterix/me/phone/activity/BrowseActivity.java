package renterix.me.phone.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.browse.ThumbnailController;
import renterix.me.phone.view.DeletePopupWindow;
import renterix.me.phone.view.SharePopupWindow;

/**
 * Full-screen picture viewer. The pictures come from the app-wide list the caller published;
 * the extras give the title, the starting position, the type (1 local album, 2 server pictures)
 * and, for a local album, its path. Local pictures can be shared and deleted, server pictures
 * only shared.
 */
public class BrowseActivity extends FragmentActivity {

	ThumbnailController controller;
	private int type;
	private final String pageName = "BrowseActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thumbnail);

		Bundle extras = getIntent().getExtras();
		type = extras.getInt("type", 1);
		ActionBar actionBar = getActionBar();
		// 31 adds the custom view, the picture counter, to the usual 15.
		actionBar.setDisplayOptions(31);
		actionBar.setLogo(R.drawable.logo);
		actionBar.setTitle(extras.getString("title"));
		actionBar.setCustomView(R.layout.picturedetail);

		controller = new ThumbnailController(this, new Handler(), extras.getString("album.path"));
		controller.showPhotos(RenterixMeApp.getInstance().getPictures(), extras.getInt("position", 0));
		controller.loadPhoto();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.browse_meun, menu);
		if (type != 1) {
			menu.removeItem(R.id.browse_delete_id);
		}
		controller.setMenuItems(menu.findItem(R.id.browse_share_id), menu.findItem(R.id.browse_delete_id));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.browse_share_id:
			new SharePopupWindow(this, new ShareTargetListener2(this)).showAtBottom(getWindow().getDecorView());
			break;
		case R.id.browse_delete_id:
			new DeletePopupWindow(this, new BrowseCallback(this)).showAtAnchor(getWindow().getDecorView());
			break;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		controller.release();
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
