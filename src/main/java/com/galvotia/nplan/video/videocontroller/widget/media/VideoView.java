/*
 * Wraps one MediaPlayer in a FrameLayout holding a SurfaceView, and implements MediaPlayerControl
 * so MediaController2 can drive it. Two fields cooperate: currentState is what the player has
 * reached, targetState is what callers last asked for, so a start() made while preparing is
 * carried out in onPrepared. The surface callback and openVideo each attach the display if the
 * other came first, so surface creation and setVideoPath may happen in either order. Video
 * dimensions from the prepared and size listeners feed fitSurface, which also reruns after this
 * view's own size changes. Most control methods go through isInPlaybackState, so they do nothing
 * or return defaults while idle, preparing or failed.
 */
package com.galvotia.nplan.video.videocontroller.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;

import com.galvotia.nplan.video.videocontroller.widget.MediaController2;

import java.io.IOException;

/**
 * Plays one video (a file path or an http URL) with android.media.MediaPlayer on a SurfaceView,
 * keeping the video's aspect ratio inside its own bounds, with a MediaController2 laid over it.
 * The player is prepared as soon as a path is set; the picture appears once the surface exists.
 */
public class VideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    private static final String TAG = "VideoView";

    /**
     * ERROR, IDLE and PREPARING are the states in which the player may not be started, paused or
     * seeked; the other four allow it, as isInPlaybackState encodes.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private MediaController2 mediaController;
    private String videoPath;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * Last percent the player reported while buffering, 0 to 100; set back to 0 whenever a video
     * is opened.
     */
    private int bufferPercentage;
    /**
     * Both stay 0 until the player reports a size, and fitSurface then lets the surface fill the
     * whole view.
     */
    private int videoWidth;
    private int videoHeight;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The SurfaceView is added first, so a controller added later is drawn above it.
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Field initialisers run before this body, so surfaceCallback is already set here though
        // it is declared below.
        surfaceView.getHolder().addCallback(surfaceCallback);
    }

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is kept so openVideo can attach a player that is created after the
            // surface.
            surfaceHolder = holder;
            if (mediaPlayer != null) {
                // A player opened before the surface existed gets its display here.
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The display is detached because the surface is gone; playback itself is not paused
            // here.
            surfaceHolder = null;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    /**
     * Lays the controller over the video; it replaces any controller set before.
     */
    public void setMediaController(MediaController2 controller) {
        // The old controller is removed so two controllers never stack over the video.
        if (mediaController != null) {
            removeView(mediaController);
        }
        mediaController = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The controller gets this view as the MediaPlayerControl it drives.
            controller.setMediaPlayer(this);
        }
    }

    /**
     * Starts preparing the video at path; a start() before or after this plays it once prepared.
     */
    public void setVideoPath(String path) {
        videoPath = path;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (videoPath == null) {
            return;
        }
        // release(false) frees any previous player but keeps targetState, so a start() asked for
        // earlier still plays the new video once it is prepared.
        release(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            bufferPercentage = 0;
            mediaPlayer.setDataSource(videoPath);
            // MediaPlayer requires the stream type before prepare, so this comes before
            // prepareAsync.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once; preparedListener or errorListener is called later.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            // The failed player is released and the error path is run, so the state becomes ERROR
            // and the same toast is shown as for a playback error.
            Log.w(TAG, "Unable to open " + videoPath, e);
            mediaPlayer.release();
            mediaPlayer = null;
            // errorListener does not read its player argument, so null is passed.
            errorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            currentState = STATE_PREPARED;
            // The size is read here as well as in sizeChangedListener, so the surface is fitted as
            // soon as the player is ready.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            fitSurface();
            // targetState is PLAYING only if start() was called while preparing; otherwise the
            // controls are shown so playback can be started by hand.
            if (targetState == STATE_PLAYING) {
                start();
            } else if (mediaController != null) {
                mediaController.show();
            }
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = width;
            videoHeight = height;
            fitSurface();
        }
    };

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            currentState = STATE_COMPLETED;
            // COMPLETED still counts as a playback state, so a later start() plays again, which
            // MediaPlayer begins from the start.
            targetState = STATE_COMPLETED;
            if (mediaController != null) {
                mediaController.show();
            }
        }
    };

    private final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.w(TAG, "Error: " + what + "," + extra);
            currentState = STATE_ERROR;
            // With both states at ERROR every guarded call does nothing until setVideoPath opens
            // the video again.
            targetState = STATE_ERROR;
            if (mediaController != null) {
                mediaController.updateState();
            }
            Toast.makeText(getContext(), "无法播放该视频", Toast.LENGTH_SHORT).show();
            // Returning true tells MediaPlayer the error was handled, so it does not go on to call
            // the completion listener.
            return true;
        }
    };

    private final MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted rather than called directly, so the new layout params take effect in a fresh
        // layout pass after the current one.
        post(new Runnable() {
            @Override
            public void run() {
                fitSurface();
            }
        });
    }

    /**
     * Sizes the surface to the largest rectangle of the video's aspect ratio that fits this view,
     * centred; e.g. a 16:9 video in a 1080x1080 view gets 1080x607.
     */
    private void fitSurface() {
        int width = getWidth();
        int height = getHeight();
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        } else if ((long) videoWidth * height > (long) width * videoHeight) {
            params.width = width;
            params.height = (int) ((long) width * videoHeight / videoWidth);
        } else {
            params.width = (int) ((long) height * videoWidth / videoHeight);
            params.height = height;
        }
        // The params object is the one set in the constructor, so its centre gravity keeps the
        // resized surface centred.
        surfaceView.setLayoutParams(params);
    }

    /**
     * MediaPlayer rejects start, pause and seek before it is prepared or after an error, so these
     * calls check this first.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null
                && currentState != STATE_ERROR
                && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            if (mediaController != null) {
                mediaController.show();
            }
        }
        // Set even when the player is not ready, so onPrepared starts the video later.
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Paused only if actually playing; targetState is still set so a video that finishes
        // preparing afterwards does not start.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
            if (mediaController != null) {
                mediaController.updateState();
            }
        }
        targetState = STATE_PAUSED;
    }

    /**
     * Pauses before the screen is left: a video still being prepared will then not start on its
     * own, and the controls are shown so it can be resumed on return.
     */
    public void pausePlayback() {
        pause();
        // While preparing isInPlaybackState is false, so the controls are shown only for a
        // prepared player.
        if (mediaController != null && isInPlaybackState()) {
            mediaController.show();
        }
    }

    /**
     * Stops the video and frees the player; a new setVideoPath is needed to play again.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            try {
                // stop can throw IllegalStateException in some states, for instance while
                // preparing; it is caught so release below still runs.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop in state " + currentState, e);
            }
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /**
     * Frees the player. With clearTargetState false a start() asked for earlier still applies to
     * the next video opened.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // reset returns the player to idle before release frees it.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
        }
        if (clearTargetState) {
            targetState = STATE_IDLE;
        }
    }

    @Override
    public int getDuration() {
        // -1 while not ready; MediaController2 then shows zero progress and a duration of 00:00.
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Read from the listener's last report; 0 when there is no player.
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return isInPlaybackState();
    }

    @Override
    public boolean canSeekBackward() {
        // Both seek flags are always true, even before prepare; seekTo still ignores calls until
        // the player is ready.
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // 0 when there is no player.
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }
}
