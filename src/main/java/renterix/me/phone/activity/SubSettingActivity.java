/*
 * Lets the user preview subtitle appearance on a sample text view and adjust it. Typeface, style
 * and color are set through FontSettingPopup, position by dragging, and size by pinching. Each
 * change is written straight to default shared preferences under the same keys that onCreate reads
 * back.
 */
package renterix.me.phone.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.DisplayUtils;
import renterix.me.lib.util.Logger;
import renterix.me.lib.util.MediaFiles;
import renterix.me.phone.dialog.FontSettingPopup;

/**
 * 字幕设置界面
 */
public class SubSettingActivity extends Activity implements
        OnClickListener, OnTouchListener {
	private TextView subtitleView;

	private ImageView typefaceButton;
	private ImageView fontButton;
	private ImageView colorButton;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private float textSize;
	/**
	 * 0 means idle, 1 a one-finger drag, and 2 a pinch. It is set on finger down and reset to 0
	 * when any finger lifts.
	 */
	private int touchMode = 0;
	/**
	 * Raw screen Y of the last handled drag point. It is updated after each move, so each move
	 * adds only its own delta.
	 */
	private int touchStartY;
	/**
	 * Finger distance at the previous pinch step; 0 when no pinch is active.
	 */
	private double lastSpacing;
	private float textSizeStep = 0.5f;// 每次放大或者缩小时字体大小的增量
	/**
	 * Used in onTouch to shrink the area the sample text may be dragged in.
	 */
	private int actionBarHeight;//标题栏高度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_setting);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO
				| ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setLogo(R.drawable.logo);
		actionBar.setTitle(R.string.subtitle_show_setting);
		actionBar.show();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		
		// Reads the theme's actionBarSize in pixels, with 0 if it is unset. The array is recycled
		// once the value is taken.
		TypedArray ta = obtainStyledAttributes(new int[] { android.R.attr.actionBarSize}); 
		actionBarHeight = (int) ta.getDimension(0, 0);
		ta.recycle();

		subtitleView = (TextView) findViewById(R.id.sub_setting_textview);
		subtitleView.setText("Hello");
		// The stored indexes go straight into the MediaFiles arrays, so saved values must stay
		// inside those arrays' bounds.
		int typefaceIndex = prefs.getInt("subtypeface.index", 0);
		int fontIndex = prefs.getInt("subfonts.index", 0);
		subtitleView.setTypeface(MediaFiles.TYPEFACES[typefaceIndex],
				MediaFiles.TYPEFACE_INDEXES[fontIndex]);
		// fontIndex also sets the paint style: 1 adds fake bold, 2 adds skew, and 3 adds both. Any
		// other value, including 0, clears both.
		switch (fontIndex) {
		default:// 正常
			subtitleView.getPaint().setTextSkewX(0.f);
			subtitleView.getPaint().setFakeBoldText(false);
			break;
		case 1:
			subtitleView.getPaint().setFakeBoldText(true);
			break;
		case 2:
			subtitleView.getPaint().setTextSkewX(-0.5f);
			break;
		case 3:
			subtitleView.getPaint().setTextSkewX(-0.5f);
			subtitleView.getPaint().setFakeBoldText(true);
			break;
		}

		// Defaults to 22 when nothing is saved. The pinch gesture keeps later values between 18
		// and 50.
		textSize = prefs.getFloat("subtitlessize", 22f);
		Logger.debug("SubSettingActivity", "size" + textSize);
		subtitleView.setTextSize(textSize);

		int colorIndex = prefs.getInt("subcolor.index", 0);
		subtitleView.setTextColor(MediaFiles.COLORS[colorIndex]);

		// subtitlebottom is the pixel gap that the drag gesture saves, applied here as the bottom
		// margin.
		int location = prefs.getInt("subtitlebottom", 0);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.bottomMargin = location;
		Logger.debug("SubSettingActivity", "location" + location);
		subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
		subtitleView.setLayoutParams(layoutParams);
		Logger.debug("SubSettingActivity", "textSize" + textSize);

		typefaceButton = (ImageView) findViewById(R.id.sub_setting_typeface);
		fontButton = (ImageView) findViewById(R.id.sub_setting_font);
		colorButton = (ImageView) findViewById(R.id.sub_setting_color);

		typefaceButton.setOnClickListener(this);
		fontButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);
		subtitleView.setOnTouchListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:// 用户点击返回
			finish();
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Each button opens a FontSettingPopup for the sample view in mode 0, 1 or 2, anchored to the
	 * button that was pressed.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sub_setting_typeface:
			new FontSettingPopup(SubSettingActivity.this,
					0, subtitleView)
					.showAt(typefaceButton);
			break;
		case R.id.sub_setting_font:
			new FontSettingPopup(SubSettingActivity.this,
					1, subtitleView)
					.showAt(fontButton);
			break;
		case R.id.sub_setting_color:
			new FontSettingPopup(SubSettingActivity.this,
					2, subtitleView)
					.showAt(colorButton);
			break;
		}
	}

	/**
	 * 计算触碰两点的距离
	 */
	private static double getFingerSpacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it must only be called while two fingers are down. For
		// example, offsets of 30 and 40 pixels give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int acttion = event.getAction();
		int maxHeight = DisplayUtils.getScreenHeight(SubSettingActivity.this);//手机屏幕的高度
		
		 Rect frame = new Rect(); 
	     getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
	     // Used to turn the 30 dp pinch threshold into pixels.
	     float density = DisplayUtils.getDensity(SubSettingActivity.this);
	     // Available height is the screen height minus the action bar and the status bar (the top
	     // of the visible frame). For example, 1920 - 168 - 75 = 1677.
	     maxHeight = maxHeight - actionBarHeight - frame.top;
	    
		Logger.debug("SubSettingActivity", "screenHeight"+maxHeight);

		switch (acttion & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:// 单触按下
			touchStartY = (int) event.getRawY();//按下的坐标
			touchMode = 1;
			break;
		case MotionEvent.ACTION_MOVE:// 单触滑动
			if (touchMode == 1) {
				Logger.info("SubSettingActivity", "move");
				int yDistance = (int) event.getRawY() - touchStartY;//当前坐标与上次记录的坐标的差值
				int top = v.getTop() + yDistance;//计算控件的top坐标
				int bottom = v.getBottom() + yDistance;//计算控件的bottom坐标
				if (top < 0) {//如果控件的top小于0，设置top = 0、bottom = getHeight(),避免控件被滑动到屏幕以外的位置
					top = 0;
					bottom = v.getHeight();
				}
				Logger.debug("SubSettingActivity", "bottom"+bottom);
				if (bottom > maxHeight) {//如果底部超出可用高度，则将底部限制在可用高度
					bottom = maxHeight;
					top = maxHeight - v.getHeight();
				}
				v.layout(v.getLeft(), top, v.getRight(), bottom);
				// Saves the distance from the view's new bottom to the available height. For
				// example, maxHeight 1677 and bottom 1500 save 177, which onCreate later uses as
				// the bottom margin.
				prefsEditor.putInt("subtitlebottom", maxHeight-v.getBottom());
				prefsEditor.commit();
				// Resetting the start point makes the next move measure from here, not from the
				// first touch.
				touchStartY = (int) event.getRawY();
			} else if (touchMode == 2) {
				double fingerSpacing = getFingerSpacing(event);
				// lastSpacing is set on ACTION_POINTER_DOWN and after every move. Each move farther
				// apart than the previous one adds 0.5, up to the cap of 50.
				if (fingerSpacing > lastSpacing) {// 放大距离
					Logger.debug("SubSettingActivity", "textSize_out_befter"+textSize);
					textSize = textSize + textSizeStep;
					if (textSize > 50) {
						textSize = 50;
					}
					
					Logger.debug("SubSettingActivity", "textSize_out_after"+textSize);
					prefsEditor.putFloat("subtitlessize", textSize);
					prefsEditor.commit();
					subtitleView.setTextSize(textSize);
					
					// Re-applies the saved bottom offset as the margin so the resized view stays
					// at its saved height above the bottom.
					int location = prefs.getInt("subtitlebottom", 0);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					layoutParams.bottomMargin = location;
					Logger.debug("SubSettingActivity", "location" + location);
					subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
					subtitleView.setLayoutParams(layoutParams);
				}
				// Shrinks by the same 0.5 step with a floor of 18. For example, 18.5 becomes 18,
				// and further pinching in leaves it at 18.
				if (fingerSpacing < lastSpacing) {// 缩小距离
					Logger.debug("SubSettingActivity", "textSize_in_befter"+textSize);
					textSize = textSize - textSizeStep;
					if (textSize < 18) {
						textSize = 18;
					}
					
					Logger.debug("SubSettingActivity", "textSize_in_after"+textSize);
					prefsEditor.putFloat("subtitlessize", textSize);
					prefsEditor.commit();
					subtitleView.setTextSize(textSize);
					
					int location = prefs.getInt("subtitlebottom", 0);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					layoutParams.bottomMargin = location;
					Logger.debug("SubSettingActivity", "location" + location);
					subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
					subtitleView.setLayoutParams(layoutParams);
				}
				// Updated even when the spacing is unchanged, so each step compares only with the
				// previous move.
				lastSpacing = fingerSpacing;
			}
			break;
		// Lifting the last finger ends any gesture. A new drag needs a fresh ACTION_DOWN.
		case MotionEvent.ACTION_UP:// 单触抬起
			touchMode = 0;
			lastSpacing = 0;
			Logger.info("SubSettingActivity", "up");
			break;
		case MotionEvent.ACTION_POINTER_DOWN:// 双触屏幕
			lastSpacing = getFingerSpacing(event);// 获取两点距离
			// A pinch starts only if the fingers begin more than 30 dp apart, for example over 90
			// pixels at density 3. Closer starts set mode 0, so neither drag nor pinch runs until
			// a new down.
			if (lastSpacing > 30f * density) {
				touchMode = 2;
			} else {
				touchMode = 0;
			}
			Logger.debug("SubSettingActivity", "ACTION_POINTER_DOWN--spacting"+lastSpacing);
			break;
		case MotionEvent.ACTION_POINTER_UP:// 双触抬起
			// After one of two fingers lifts, the remaining finger does nothing, because touchMode
			// is 0 until a new ACTION_DOWN.
			touchMode = 0;
			lastSpacing = 0;
			Logger.info("SubSettingActivity", "up");
		}
		// Returning true consumes every event, so the view keeps receiving the whole gesture.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

}
