package com.galvotia.nplan.video.videocontroller.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvotia.nplan.R;

import java.util.Locale;

/**
 * The controls laid over the detail screens' video: a title bar at the top and, at the bottom,
 * play/pause, elapsed time, a seek bar, the duration and a full-screen switch. A tap on the video
 * shows or hides the bars; while the video plays they hide again after a few seconds.
 * The player is handed in by the VideoView it is attached to.
 */
public class MediaController2 extends FrameLayout {

    private static final int AUTO_HIDE_DELAY = 3000;
    private static final int PROGRESS_INTERVAL = 500;

    /**
     * Hears the controller's events. Every method has an empty default, so a screen implements
     * only the ones it needs.
     */
    public interface MediaControllerListener {
        /** The play button started the video. */
        default void onPlay() {
        }

        /** The bars were shown (true) or hidden (false). */
        default void onVisibilityChanged(boolean isShown) {
        }

        default void onShow() {
        }

        default void onHide() {
        }

        /** The full-screen switch was pressed; fullScreen is the state asked for. */
        default void onFullScreenChanged(boolean fullScreen) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaController.MediaPlayerControl player;
    private MediaControllerListener listener;
    private View topBar;
    private View bottomBar;
    private TextView titleView;
    private TextView playButton;
    private TextView currentView;
    private TextView durationView;
    private TextView fullScreenButton;
    private SeekBar seekBar;
    private boolean showing = true;
    private boolean dragging = false;
    private boolean fullScreen = false;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (showing) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public MediaController2(Context context) {
        this(context, null);
    }

    public MediaController2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.media_controller2, this, true);
        topBar = findViewById(R.id.controller_top);
        bottomBar = findViewById(R.id.controller_bottom);
        titleView = findViewById(R.id.controller_title);
        playButton = findViewById(R.id.controller_play);
        currentView = findViewById(R.id.controller_current);
        durationView = findViewById(R.id.controller_duration);
        fullScreenButton = findViewById(R.id.controller_fullscreen);
        seekBar = findViewById(R.id.controller_seekbar);

        // A tap anywhere on the video that is not a control toggles the bars.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showing) {
                    hide();
                } else {
                    show();
                }
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    long position = (long) player.getDuration() * progress / bar.getMax();
                    currentView.setText(formatTime((int) position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                if (player != null) {
                    player.seekTo((int) ((long) player.getDuration() * bar.getProgress() / bar.getMax()));
                }
                show();
            }
        });
        hide();
    }

    /**
     * Called by the VideoView this controller is attached to.
     */
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
        updatePlayButton();
    }

    public void setCallBack(MediaControllerListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Shows the controls in their full-screen form (the switch then offers to leave it).
     */
    public void setFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        fullScreenButton.setText(fullScreen ? "退出全屏" : "全屏");
    }

    public void setNormalScreen(boolean isNormalScreen) {
        setFullScreen(!isNormalScreen);
    }

    /**
     * Called once the screen has turned to landscape.
     */
    public void toLandscape(boolean isLandscape) {
        setFullScreen(isLandscape);
    }

    /**
     * Called once the screen has turned back to portrait.
     */
    public void toPortrait(boolean isPortrait) {
        setFullScreen(!isPortrait);
    }

    /**
     * Shows the bars; while the video plays they hide again after a few seconds.
     */
    public void show() {
        handler.removeCallbacks(hideRunnable);
        if (!showing) {
            showing = true;
            topBar.setVisibility(VISIBLE);
            bottomBar.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onShow();
                listener.onVisibilityChanged(true);
            }
        }
        updatePlayButton();
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        if (player != null && player.isPlaying()) {
            handler.postDelayed(hideRunnable, AUTO_HIDE_DELAY);
        }
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(progressRunnable);
        if (showing && !dragging) {
            showing = false;
            topBar.setVisibility(GONE);
            bottomBar.setVisibility(GONE);
            if (listener != null) {
                listener.onHide();
                listener.onVisibilityChanged(false);
            }
        }
    }

    /**
     * Brings the play button and the times up to date with the player, e.g. after it was
     * prepared, paused or finished.
     */
    public void updateState() {
        updatePlayButton();
        updateProgress();
    }

    private void togglePlay() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
            if (listener != null) {
                listener.onPlay();
            }
        }
        show();
    }

    /**
     * Turns the activity to landscape or back; the activity then reports the new orientation
     * through setFullScreen/setNormalScreen or toLandscape/toPortrait.
     */
    private void toggleFullScreen() {
        boolean wanted = !fullScreen;
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(wanted
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (listener != null) {
            listener.onFullScreenChanged(wanted);
        }
        show();
    }

    private void updatePlayButton() {
        boolean playing = player != null && player.isPlaying();
        playButton.setText(playing ? "暂停" : "播放");
    }

    private void updateProgress() {
        if (player == null || dragging) {
            return;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (duration > 0) {
            seekBar.setProgress((int) ((long) position * seekBar.getMax() / duration));
        } else {
            seekBar.setProgress(0);
        }
        seekBar.setSecondaryProgress(player.getBufferPercentage() * seekBar.getMax() / 100);
        currentView.setText(formatTime(position));
        durationView.setText(formatTime(Math.max(duration, 0)));
        updatePlayButton();
    }

    /**
     * mm:ss, or h:mm:ss from one hour on; e.g. 3725000 ms gives 1:02:05.
     */
    private static String formatTime(int millis) {
        int totalSeconds = millis / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }
}
