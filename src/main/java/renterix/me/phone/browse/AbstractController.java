/*
 * Base for the browse controllers. It holds the host activity, a Handler, and the prompt and
 * loading layouts that subclasses find in their views, and switches between them with showPrompt,
 * showList and hideAll. As a LoadCallback it receives loader results and reposts each one to the
 * handler as a Runnable, so loader output reaches the controller on the handler's thread; with no
 * handler, results are dropped. Subclasses supply onError2, and the static postEvent lets any code
 * send a keyed Event through the application singleton.
 */
package renterix.me.phone.browse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ikey.ayukyo.kuaidianxa.R;

import renterix.me.lib.cache.LoadCallback;
import renterix.me.lib.loader.BitmapCallback;
import renterix.me.lib.util.ImageUtil;
import renterix.me.lib.util.Logger;
import renterix.me.phone.RenterixMeApp;
import renterix.me.phone.event.Event;
import renterix.me.phone.view.ListViewFooter;

public abstract class AbstractController implements LoadCallback {

    /**
     * Paging state for subclasses; a page holds 20 items unless a subclass changes pageSize.
     */
    protected int pageSize = 20;
    protected int pageIndex;
    protected int pageCount;
    protected boolean loading = false;
    protected Activity activity;
    protected Handler handler;
    /**
     * promptLayout and loadingLayout stay null until a subclass assigns them, as
     * VideoController.initViews does. Every show and hide method checks for null first, so calling
     * one earlier changes nothing.
     */
    protected LinearLayout promptLayout;
    protected LinearLayout loadingLayout;
    protected ListViewFooter footerView;
    
    public AbstractController(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Wraps the key and value in an Event, hands it to RenterixMeApp.getInstance().dispatchEvent,
     * then logs the send.
     */
    public static void postEvent(String key, Object value) {
       Event event = new Event(key, value);
       RenterixMeApp.getInstance().dispatchEvent(event);
       Logger.log("AbstractController", "发送消息了");
    }

    /**
     * Shows promptLayout with the given text and sets up its image and two buttons according to
     * model. Model 1 shows both buttons; 0 and 2 show only the first, with different labels and
     * images; 3 shows neither; 4 hides both buttons and the image. Any other model sets only the
     * text and listeners and leaves earlier visibilities as they were.
     */
    public final void showPrompt(final String result, final int model) {
        if (promptLayout != null) {
            promptLayout.setVisibility(View.VISIBLE);
            ImageView no_result_im = (ImageView)promptLayout.findViewById(R.id.prompt_im_id);
            TextView no_result_tv = (TextView)promptLayout.findViewById(R.id.prompt_tv_id);
            Button prompt_set_btn = (Button)promptLayout.findViewById(R.id.prompt_set_btn_id);
            Button prompt_more_btn = (Button)promptLayout.findViewById(R.id.prompt_more_btn_id);
            
            // Both listeners are attached for every model, including models that then hide the
            // buttons.
            prompt_set_btn.setOnClickListener(new AddSourceClickListener(this, model));
            prompt_more_btn.setOnClickListener(new MoreClickListener(this));
            no_result_tv.setText(result);
            if (model == 1) {
                prompt_set_btn.setVisibility(View.VISIBLE);
                prompt_set_btn.setText(R.string.manual_connection);
                prompt_more_btn.setVisibility(View.VISIBLE);
                no_result_im.setImageBitmap(ImageUtil.loadResource(activity, R.drawable.pic_noconnect));
            } else if(model== 0) {
                prompt_set_btn.setVisibility(View.VISIBLE);
                prompt_set_btn.setText(R.string.network_set);
                prompt_more_btn.setVisibility(View.GONE);
                no_result_im.setImageBitmap(ImageUtil.loadResource(activity, R.drawable.pic_nowifi));
            } else if (model == 2) {
                prompt_set_btn.setVisibility(View.VISIBLE);
                prompt_set_btn.setText(R.string.add);
                prompt_more_btn.setVisibility(View.GONE);
                no_result_im.setImageBitmap(ImageUtil.loadResource(activity, R.drawable.pic_nofile));
            } else if (model == 3) {
                prompt_set_btn.setVisibility(View.GONE);
                prompt_more_btn.setVisibility(View.GONE);
                no_result_im.setImageBitmap(ImageUtil.loadResource(activity, R.drawable.pic_nofile));
            } else if (model == 4) {
                prompt_set_btn.setVisibility(View.GONE);
                prompt_more_btn.setVisibility(View.GONE);
                no_result_im.setVisibility(View.GONE);
            }
        }
            
        // This sits outside the promptLayout check, so the loading layout is hidden even when
        // there is no prompt layout.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Hides the prompt and shows loadingLayout.
     */
    public final void showList() {
        if (promptLayout != null) {
            promptLayout.setVisibility(View.GONE);
        }

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }
    
    public final void hideAll() {
        if (promptLayout != null) {
            promptLayout.setVisibility(View.GONE);
        }

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Reposts the loader's task to the handler instead of running it on the calling thread.
     */
    @Override
    public final void onTask(Runnable task) {
        if (handler != null) {
            handler.post(task);
        }
    }

    /**
     * The error is wrapped in an ErrorNotifier that is posted to the handler.
     */
    @Override
    public final void onError(Exception error) {
        if (handler != null) {
            handler.post(new ErrorNotifier(this, error));
        }
    }

    /**
     * Subclass hook for errors; VideoController uses it to show the no-sdcard prompt for a
     * ScanException.
     */
    public abstract void onError2(Exception error);
    
    /**
     * Bundles the bitmap, its path and the requesting callback into a DeliverBitmapRunnable that
     * is posted to the handler.
     */
    @Override
    public final void onLoaded(BitmapCallback callback, Bitmap bitmap, String path) {
        if (handler != null) {
            handler.post(new DeliverBitmapRunnable(this, callback, bitmap, path));
        }
    }
}
