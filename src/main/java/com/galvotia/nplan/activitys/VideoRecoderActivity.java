/*
 * Records video from the back camera into an MP4 file on external storage and returns the file's
 * path to the caller. onCreate binds the views, configures the surface and a five-second
 * auto-focus timer, and wires the buttons only when external storage is mounted. The surface
 * callbacks then open the camera and start the preview. Start unlocks the camera into a
 * MediaRecorder and starts a one-second timer whose messages update the elapsed-time label on the
 * main thread; stop tears both down and offers save or cancel. Save returns the path through
 * setResult, cancel discards the file through FileUtil, and a tap on the preview focuses on the
 * touched spot.
 */
package com.galvotia.nplan.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvotia.nplan.R;
import com.galvotia.nplan.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *********************************************************
 *              NPLAN        *
 * Function:      视频录制功能*
 *********************************************************
 *
 **/

public class VideoRecoderActivity extends Activity implements MediaRecorder.OnErrorListener,
        MediaRecorder.OnInfoListener, SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.save1)
    Button save1;
    @BindView(R.id.cancel1)
    Button cancel;
    @BindView(R.id.start)
    Button start;
    @BindView(R.id.stop)
    Button stop;
    @BindView(R.id.liveBack)
    ImageView back;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.surfaceview)
    SurfaceView surfaceview;
    private boolean enabled = true;
    private Timer recordTimer;//计时器
    private TimerTask recordTask;
    /**
     * Replaced on every resetTimer call; the record task reads this field each time it runs, so it
     * posts to the current handler.
     */
    private Handler timerHandler;
    private MediaRecorder recorder;//录像对象
    /**
     * Shared across timer runs: the first tick creates a Message, and later ticks obtain a new one
     * from the pool into the same field.
     */
    private Message message;
    private SurfaceHolder surfaceHolder;
    /**
     * Incremented only by the handler on the main thread and set back to zero by resetTimer.
     */
    private long elapsedSeconds;//时间计数
    private Camera camera;
    private Camera.Parameters cameraParameters;//相机预览
    /**
     * True from surfaceCreated until surfaceDestroyed; surfaceChanged reads it to decide whether
     * to restart the preview.
     */
    private boolean surfaceReady = false;
    private boolean touchFocusEnabled = true;
    private Timer focusTimer;
    private TimerTask focusTask;
    private Camera.AutoFocusCallback autoFocusCallback;
    /**
     * Sent as the result code together with the path intent on save; because it is public static,
     * a caller can compare against it.
     */
    public static int resultCode = 4001;// 保存按钮 返回的result
    /**
     * Decides in onCreate whether the buttons get a click listener at all; without mounted
     * storage, tapping them does nothing.
     */
    private boolean storageMounted;
    /**
     * Set when prepareRecorder names the output file and cleared when back or cancel discards it;
     * save reads it.
     */
    private String videoPath = null;

    /**
     * Returns the length reported by available() on a new stream, or 0 when opening or reading
     * fails; once opened, the stream is closed in both outcomes.
     */
    private long getFileSize(File recordedFile) {//获得文件大小
        FileInputStream inputStream;
        long size = 0;
        try {
            inputStream = new FileInputStream(recordedFile);
            try {
                size = inputStream.available();
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }
    /**
     * Besides focus, this sets up the surface: it puts the view on top, makes it translucent and
     * registers this activity for the holder callbacks, which are what later open the camera.
     */
    private void startAutoFocus() {
        //启动自动对焦功能：频率为5秒，对全屏幕进行操作
        surfaceview.setZOrderOnTop(true);
        surfaceview.setZOrderMediaOverlay(true);
        surfaceHolder = surfaceview.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
        // A failed focus attempt runs the timer task again directly, outside the regular schedule.
        autoFocusCallback = new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (!success) {
                    focusTask.run();
                }
            }
        };
        focusTimer = new Timer();
        focusTask = new TimerTask() {
            public void run() {
                // Reads the field into a local once, so the null check and the call use the same
                // camera even if another thread changes the field in between.
                Camera focusCamera = camera;
                if (focusCamera != null) {
                    try {
                        focusCamera.autoFocus(autoFocusCallback);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The first run is immediate, then the task repeats every 5000 ms on the timer's own
        // thread until onDestroy cancels it.
        focusTimer.schedule(focusTask, 0, 5000);
    }

    /**
     * Keeps a coordinate inside the camera area bounds; for example, 1200 becomes 1000 and -1500
     * becomes -1000.
     */
    private int clampFocus(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    /**
     * Maps a rect in view pixels to the camera focus space of -1000..1000 per axis, rotated for the
     * 90 degree display orientation. Returns with no change if the device supports no focus areas.
     */
    private void focusOnArea(Rect rect) {
        // Callers must ensure camera is not null; onTouch checks this before calling.
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null)
            return;
        if (parameters.getMaxNumFocusAreas() == 0)
            return;
        Rect targetRect = new Rect();
        // Example: on a 1080-wide view, x=540 gives 1000-540*2000/1080 = 0 (the centre), and x=0
        // gives 1000 on the camera's vertical axis.
        targetRect.set(clampFocus(rect.top * 2000 / surfaceview.getHeight() - 1000),
                clampFocus(1000 - rect.right * 2000 / surfaceview.getWidth()),
                clampFocus(rect.bottom * 2000 / surfaceview.getHeight() - 1000),
                clampFocus(1000 - rect.left * 2000 / surfaceview.getWidth()));

        // A single area with the maximum weight of 1000, so all the focus weight goes to the
        // touched spot.
        List<Camera.Area> areas = new ArrayList<Camera.Area>();
        areas.add(new Camera.Area(targetRect, 1000));
        // Switches to one-shot auto mode so that autoFocus uses the new area; nothing here
        // restores continuous video focus afterwards.
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        parameters.setFocusAreas(areas);
        try {
            camera.setParameters(parameters);
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Undoes prepareRecorder after a failed prepare or start: releases the recorder and locks the
     * camera again so the app can reuse it for preview.
     */
    private void abortRecording() {
        recorder.release();
        recorder = null;
        if (camera != null) {
            camera.lock();
        }
    }

    /**
     * Failures in prepare or start are logged and the recorder is released; the timer and the
     * button swap are then skipped.
     */
    private void startRecording() {// 开始录像
        prepareRecorder();//准备录像机
        try {
            recorder.prepare();
            recorder.setOnInfoListener(this);//录制信息监听
            recorder.setOnErrorListener(this);//录制错误监听
            recorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            abortRecording();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            abortRecording();
            return;
        }
        // resetTimer builds a new handler and zeroes the count, so each recording's label starts
        // at 00:00:00 before the first tick.
        resetTimer();
        time.setVisibility(View.VISIBLE);
        // The timer and task are created only when absent; stopRecording nulls both, so each
        // recording gets a new pair.
        if (recordTimer == null) {
            if (recordTask == null) {
                recordTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (message == null) {
                            message = new Message();
                        } else {
                            message = Message.obtain();
                        }
                        message.what = 1;
                        timerHandler.sendEmptyMessageDelayed(0, 2000);
                        timerHandler.sendMessage(message);

                    }
                };
            }
            // A daemon timer, so its thread does not keep the process alive; the first tick comes
            // after 1000 ms, then one every 1000 ms.
            recordTimer = new Timer(true);
            recordTimer.schedule(recordTask, 1000, 1000);
        }
        // While recording, only the stop button stays visible.
        start.setVisibility(View.GONE);
        stop.setVisibility(View.VISIBLE);
        save1.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
    }
    /**
     * Configures a new MediaRecorder in the order MediaRecorder requires: camera and sources
     * first, then the output format, then encoders, size, bit rate, preview surface and output
     * file.
     */
    private void prepareRecorder() {//准备录像机
        recorder = new MediaRecorder();
        if (camera != null) {
            // Unlocking lets the recorder use the camera; abortRecording and stopRecording lock it
            // again afterwards.
            camera.unlock();
        }
        recorder.setCamera(camera);//设置相机为视频的生产者
        recorder.setOrientationHint(90);//适应竖屏
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);//配置音频资源
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);//配置视频资源
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);//输出格式
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//音频编码
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);//视频编码
        recorder.setVideoSize(640, 480);//视频大小
        // 5 * 1024 * 1024 gives 5,242,880 bits per second.
        recorder.setVideoEncodingBitRate(5 * 1024 * 1024);//清晰度
        recorder.setPreviewDisplay(surfaceHolder.getSurface());
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoRecorder");
        if (!file.exists()) {
            file.mkdirs();
        }
        // Named after the current millisecond time, so successive recordings get distinct file
        // names unless two are started within the same millisecond.
        videoPath = file.getPath() + File.separator + "VID_" + System.currentTimeMillis() + ".mp4";
        recorder.setOutputFile(videoPath);
    }
    /**
     * Ends a recording and leaves the screen in its review state, with save and cancel shown and
     * both start and stop hidden.
     */
    private void stopRecording() {
        stop.setVisibility(View.GONE);
        start.setVisibility(View.GONE);
        save1.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.VISIBLE);
        if (recorder != null) {
            recorder.stop();            // 停止录像
            recorder.release();         // 清空对象
            recorder = null;
        }
        // Precondition: a recording is running, because recordTask and recordTimer are used
        // without checks; surfaceDestroyed guards its call with recordTimer != null.
        recordTask.cancel();
        recordTask = null;
        recordTimer.cancel();
        recordTimer.purge();
        recordTimer = null;
        // Removes tick messages still queued, so the label keeps the last time it showed.
        timerHandler.removeMessages(1);
        if (camera != null) {
            camera.lock();
        }
        camera.stopPreview();
    }

    private void resetTimer() {
        elapsedSeconds = 0;
        time.setVisibility(View.VISIBLE);
        time.setText("00:00:00");
        // Created on the main thread (from onCreate or a click), so tick messages sent from the
        // timer thread update the label on the UI thread.
        timerHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        elapsedSeconds++;
                        int hour = (int) (elapsedSeconds / 3600);
                        // Under an hour this is elapsedSeconds / 60; from an hour on, whole hours
                        // are subtracted first. For example, 3725 s gives hour 1, minute (3725 -
                        // 3600) / 60 = 2 and second 5, shown as 01:02:05.
                        int minute = (int) ((elapsedSeconds / 60) < 60 ? (elapsedSeconds / 60) : ((elapsedSeconds - hour * 3600) / 60));
                        int second = (int) (elapsedSeconds % 60);
                        try {
                            time.setText(String.format("%1$02d:%2$02d:%3$02d", hour, minute, second));
                        } catch (Exception e) {
                            time.setText(hour + ":" + minute + ":" + second);
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Clears the preview callback, stops the preview and locks the camera before releasing it,
     * then nulls the field so later code opens a new camera.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    /**
     * Opens the back camera if none is open, picks a preview size, applies rotation, stabilization
     * and focus mode, attaches the surface and starts the preview.
     */
    private void startPreview() {
        surfaceview.setFocusable(false);
        surfaceview.setEnabled(false);
        if (camera == null) {
            //默认启动后置摄像头
            camera = Camera.open(CameraInfo.CAMERA_FACING_BACK);
        }
        cameraParameters = camera.getParameters();
        int width = 640;//想要的宽度
        int height = 480;//想要的高度
        List<Camera.Size> sizeList = cameraParameters.getSupportedPreviewSizes();
        Boolean supported = false;//支持传递过来的width和height
        // Takes the first size in list order that is at least 640x480; for example, [1920x1080,
        // 1280x720, 640x480] gives 1920x1080. With a single listed size, or no match, the first
        // listed size is used.
        if (sizeList.size() > 1) {
            for (Iterator<Camera.Size> iterator = sizeList.iterator(); iterator.hasNext(); ) {
                Camera.Size cur = iterator.next();
                if (cur.width >= width && cur.height >= height) {
                    supported = true;
                    width = cur.width;
                    height = cur.height;
                    break;
                }
            }

        }
        if (!supported) {
            width = sizeList.get(0).width;
            height = sizeList.get(0).height;
        }
        cameraParameters.setPreviewSize(width, height);
        cameraParameters.setPreviewFrameRate(20);
        if (cameraParameters.isVideoStabilizationSupported())
            cameraParameters.setVideoStabilization(true);
        // setRotation sets the orientation for captured stills, while setDisplayOrientation below
        // turns the on-screen preview; both use 90 degrees for portrait.
        cameraParameters.setRotation(90);
        if (cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        camera.setParameters(cameraParameters);
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(surfaceview.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The touch listener is set only once the preview is configured, so taps before that do
        // not trigger focus.
        surfaceview.setOnTouchListener(this);
        camera.startPreview();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                startRecording();
                break;
            case R.id.stop:
                stopRecording();
                break;
            case R.id.liveBack:
                // Discards the current recording's file before leaving; when no recording was
                // made, videoPath is null and nothing is touched.
                if (videoPath != null) {//点击后删除未刚刚生成的视频和文件夹
                    File video = new File(videoPath);
                    FileUtil.deleteRecursively(video);
                    videoPath = null;
                }
                finish();
                break;
            case R.id.cancel1:
                // Cancel is shown only after stopRecording, and a recording had to be prepared by
                // then, so videoPath has been set.
                File videoFile = new File(videoPath);
                FileUtil.deleteRecursively(videoFile);
                videoPath = null;
                // Puts the buttons and the label back into their state before recording.
                start.setVisibility(View.VISIBLE);
                stop.setVisibility(View.GONE);
                save1.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                time.setVisibility(View.GONE);
                break;
            case R.id.save1://保存按钮
                File file = new File(videoPath);
                long size = getFileSize(file);
                Intent intent = new Intent(this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("path", videoPath);
                intent.putExtras(bundle);
                // The caller receives the file path under the key "path", with resultCode as the
                // result code.
                setResult(resultCode, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 全屏无边框
         */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen with a translucent window format; the requestWindowFeature call above has to
        // come before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_video_recoder);
        ButterKnife.bind(this);
        // Must follow bind, because startAutoFocus reads surfaceview and registers the surface
        // callbacks.
        startAutoFocus();
        // Creates the first handler so that timerHandler is not null before any recording.
        resetTimer();
        /**
         * 判断SD卡是否可用
         */
        storageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (storageMounted) {
            start.setOnClickListener(this);
            stop.setOnClickListener(this);
            save1.setOnClickListener(this);
            cancel.setOnClickListener(this);
            back.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic focus task; the recording timer is stopped from surfaceDestroyed
        // instead.
        focusTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Puts the recorder back to idle and releases it. The recorder field no longer refers to it.
        if (mr != null) {
            try {
                mr.reset();
                mr.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mr == recorder) {
                recorder = null;
            }
        }

    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

    }

    /**
     * Reacts only when the finger lifts; returning false leaves the event to any other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        if (camera != null && touchFocusEnabled) {
            float x = event.getX();
            float y = event.getY();
            float touchMajor = event.getTouchMajor();
            float touchMinor = event.getTouchMinor();
            // Builds a rectangle the size of the touch contact, centred on the touch point. For
            // example, a touch at (540, 960) with major 40 and minor 20 gives (520, 950, 560,
            // 970).
            Rect targetFocusRect = new Rect((int) (x - touchMajor / 2), (int) (y - touchMinor / 2),
                    (int) (x + touchMajor / 2),
                    (int) (y + touchMinor / 2));
            focusOnArea(targetFocusRect);
        }
        return false;
    }

    /**
     * Restarts the preview on each size or format change while the surface exists, and also
     * whenever no camera is open, because startPreview opens one.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null || surfaceReady) {
            startPreview();
        }
    }

    /**
     * Releases any camera still held, then opens the back camera on the new holder. If that fails,
     * camera stays null and the next surfaceChanged opens a camera through startPreview.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            releaseCamera();
        }
        if (camera == null) {
            try {
                camera = Camera.open(CameraInfo.CAMERA_FACING_BACK);//open后置摄像头
                camera.setPreviewDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
                releaseCamera();
            }
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops a running recording first, while the camera and recorder still exist, and only
        // then frees the camera.
        if (recordTimer != null) {
            stopRecording();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;

        }
        recorder = null;
        surfaceReady = false;
        autoFocusCallback = null;
    }
}
