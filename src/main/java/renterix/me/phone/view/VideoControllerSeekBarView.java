/*
 * Frame layout holding a settings button and a back button. It can be used two ways. When inflated
 * from XML, the view itself is the root. When created in code, setAnchorView() inflates its layout
 * into the view and sets that as the content of a full-screen-width, non-focusable popup window.
 * Both ways bind the two buttons by id, and callers attach their click listeners afterwards. The
 * player controller, show listener and status bar height are only stored here. onClick and the
 * handler take no action for any id or message.
 */
package renterix.me.phone.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.util.DisplayUtils;
import renterix.me.lib.view.VideoPlayerControl;
import renterix.me.phone.browse.SourceActionListener;

public class VideoControllerSeekBarView extends FrameLayout implements
        View.OnClickListener {
    private View anchorView;
    public VideoPlayerControl playerController;

    private Context context;
    private PopupWindow popupWindow;

    private View rootView;
    private boolean fromXml = false;
    private ImageButton settingButton;
    private ImageButton backButton;

    public SourceActionListener showListener;

    public int stateBarHeight = 0;

    /**
     * XML constructor: it marks the view as its own root and sets fromXml, so onFinishInflate
     * binds the buttons and setAnchorView skips the popup setup.
     */
    public VideoControllerSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = this;
        fromXml = true;
        this.context = context;

    }

    /**
     * fromXml is still false in this constructor, so the popup window is always created here.
     */
    public VideoControllerSeekBarView(Context context) {
        super(context);
        this.context = context;
        if (!fromXml) {
            this.context = context;
            popupWindow = new PopupWindow(this.context);
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(null);
            // 设置点击窗口外边窗口消失
            popupWindow.setOutsideTouchable(true);
        }
    }

    /**
     * Fills the button fields used by setButtonEnabled and by the two listener setters. The
     * setters use the fields directly, so this has to run before them.
     */
    private void bindViews(View rootView) {
        settingButton = (ImageButton) rootView
                .findViewById(R.id.videocontrollerseekbarview_setting_id);
        backButton = (ImageButton) rootView
                .findViewById(R.id.videocontrollerseekbarview_back_id);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        default:
            break;

        }
    }

    @Override
    public void onFinishInflate() {
        // rootView is non-null here only when the XML constructor ran.
        if (rootView != null) {
            bindViews(rootView);
        }
    }

    public void setAnchorView(View view) {
        this.anchorView = view;
        if (!fromXml) {
            // Inflating with this view as root attaches the layout to it, and the returned view is
            // this layout itself. Clearing children first stops a second call from stacking
            // another copy.
            removeAllViews();
            rootView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.videocontrollerseekbarview, this);

            popupWindow.setContentView(rootView);
            // The cast needs the context to be an Activity.
            int width = DisplayUtils.getScreenWidth((Activity) context);

            popupWindow.setWidth(width);
            popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

        }
        bindViews(rootView);

    }

    /**
     * Only stored in the public field; nothing in this class reads it.
     */
    public void setStateBarHeight(int height) {
        this.stateBarHeight = height;
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            default:
                break;
            }
        };
    };

    public void setCotrollShowListener(SourceActionListener listener) {
        showListener = listener;
    }

    public void setButtonEnabled(boolean isEnabled) {
        // Guarded, because the button is null until bindViews has run.
        if (settingButton != null) {
            settingButton.setEnabled(isEnabled);
        }

    }

    public void setCorePlayerController(VideoPlayerControl playerController) {
        this.playerController = playerController;
    }

    public void setSettingOnClickListener(
            android.view.View.OnClickListener onClickListener) {
        settingButton.setOnClickListener(onClickListener);
    }

    public void setBackOnClickListener(
            android.view.View.OnClickListener onClickListener) {
        backButton.setOnClickListener(onClickListener);
    }

}
