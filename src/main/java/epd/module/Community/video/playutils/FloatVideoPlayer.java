/*
 * Plays a video by placing a VideoView with a media controller inside a Dialog and starting it.
 * The player holds at most one dialog and one view at a time: each playVideo call first tears down
 * the previous pair through destroy, and dismissing the dialog also calls destroy.
 */
package epd.module.Community.video.playutils;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import epd.utils.log.PlatformLogUtil;

/**
 * Plays a community video in a floating window over the game; one video at a time.
 */
public class FloatVideoPlayer {

    private Dialog mDialog;
    private VideoView mVideoView;

    public void playVideo(Activity activity, String url) {
        // Tears down the earlier video before checking the input, so even a call with a null
        // activity or an empty url stops whatever is playing.
        destroy(activity);
        if (activity == null || url == null || url.isEmpty()) {
            return;
        }
        mVideoView = new VideoView(activity);
        mVideoView.setMediaController(new MediaController(activity));
        mVideoView.setVideoURI(Uri.parse(url));
        mDialog = new Dialog(activity);
        mDialog.setContentView(mVideoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // When destroy dismisses this dialog, it has already cleared mDialog, so this check fails
        // and destroy is not entered a second time.
        mDialog.setOnDismissListener(dialog -> {
            if (mDialog == dialog) {
                destroy(null);
            }
        });
        mDialog.show();
        mVideoView.start();
        PlatformLogUtil.logI("FloatVideoPlayer play " + url);
    }

    public void destroy(Activity activity) {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        if (mDialog != null) {
            Dialog dialog = mDialog;
            // Cleared before dismiss so that the dismiss listener sees a different current dialog
            // and does not call back into destroy.
            mDialog = null;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
