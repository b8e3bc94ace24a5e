/*
 * Builds and sends a share intent aimed at the app the user picked, after recording that choice on
 * the activity. For playType 0 or 6, it first asks the controller to capture a frame and shares
 * only text, and only when the player mode is 1. Other play types attach the controller's
 * temporary image, when one exists, along with the text.
 */
package renterix.me.phone.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;

import ikey.ayukyo.kuaidianxa.R;
import renterix.me.phone.view.ShareListener;

final class ShareTargetListener implements ShareListener
{
    final VideoPlayerActivity activity;
    
    ShareTargetListener(final VideoPlayerActivity vp)
    {
        activity = vp;
    }
    
    @Override
    public void onShare(ResolveInfo info)
    {
        Intent shareIntent;
        activity.shareTarget = info;
        
        if (activity.playType == 0 || activity.playType == 6)
        {
            if (activity.playerController != null)
            {
                activity.playerController.captureFrame();
            }
            
            // With no video view, or with any player mode other than 1, nothing is shared after
            // the capture.
            if (activity.videoView == null || activity.videoView.getPlayerMode() != 1)
            {
                return;
            }
            
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            
            final ActivityInfo activity2 = info.activityInfo;
            final ComponentName name = new ComponentName(activity2.applicationInfo.packageName, activity2.name);
            // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET lets the target activity be cleared from this
            // task when the task is reset.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // Setting the component sends the intent straight to the chosen app instead of showing
            // a chooser.
            shareIntent.setComponent(name);
            
            if (activity.playerController != null)
            {
                // replaceAll takes regexes, so "|" is escaped. "|" becomes the app name and "*"
                // becomes the video title.
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        activity.getResources().getString(R.string.share_video_content).replaceAll("\\|", "Example Video App").replace("*",
                                activity.videoTitle == null ? "" : activity.videoTitle));
            }
            
            activity.startActivity(shareIntent);
            return;
        }
        
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        
        final ActivityInfo ai = info.activityInfo;
        final ComponentName cn = new ComponentName(ai.applicationInfo.packageName, ai.name);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.setComponent(cn);
        
        if (activity.playerController != null)
        {
            // The image path may be null, in which case only the text is attached.
            String path = activity.playerController.getTmpImagePath();
            
            if (path != null)
            {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            }
            
            // A null title is replaced by an empty string, so a template "Watch *" would become
            // "Watch ".
            shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    activity.getResources().getString(R.string.share_video_content).replaceAll("\\|", "Example Video App")
                            .replace("*", activity.videoTitle == null ? "" : activity.videoTitle));
        }
        
        activity.startActivity(shareIntent);
    }
}
