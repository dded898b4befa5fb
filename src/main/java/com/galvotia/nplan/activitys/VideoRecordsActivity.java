/*
 * Shows a square camera preview and records on shutter presses, while an audio streamer runs
 * whenever the activity is resumed. A press with no recording running gives the RTMP sender a new
 * timestamped .MP4 path under external storage and starts it. Only if that start succeeds does it
 * start a one-second Timer whose task posts messages to a main-thread Handler, which updates the
 * elapsed HH:MM:SS text. A second press, or onPause while recording, cancels the timer and stops
 * both the audio streamer and the sender. The preview starts in onSurfaceReady with the ratio that
 * adjustLayoutSize computes in onResume.
 */
package com.galvotia.nplan.activitys;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.rtmp.RtmpSender;
import com.galvotia.nplan.R;
import com.galvotia.nplan.audio.AudioStreamer;
import com.galvotia.nplan.camera.CameraController;
import com.galvotia.nplan.preview.CameraSurfaceView;
import com.galvotia.nplan.utils.CommonUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VideoRecordsActivity extends Activity implements View.OnClickListener, CameraController.Callback {
	/**
	 * rtmp推流模块
	 */
	private RtmpSender rtmpSender = null;
	/**
	 * 视频预览界面view
	 */
	private CameraSurfaceView cameraSurfaceView = null;
	/**
	 * 快门（录像）按钮
	 */
	private ImageButton shutterButton = null;
	/**
	 * 预览图片的imageview
	 */
	private ImageView previewImage = null;
	/**
	 * 预览比例
	 */
	float previewRatio = -1f;
	/**
	 * 音频录制模块
	 */
	private AudioStreamer recorder = null;
	/**
	 * 是否录制状态的标识
	 */
	boolean recording = false;
	/** 已录制的时长 */
	private long elapsedSeconds = 0;
	/**
	 * Hidden until a recording has started and then updated once per tick by timeHandler.
	 */
	private TextView timeView;
	/** 计时管理器 */
	private Timer timer = null;
	/**
	 * Set to null on every stop and built again on the next start, because a cancelled TimerTask
	 * cannot be scheduled again.
	 */
	private TimerTask timerTask = null;
	private Handler timeHandler = null;
	/**
	 * The last tick message sent; the stop branch of onClick reads its what value to remove
	 * pending ticks.
	 */
	private Message timeMessage = null;
	/** 录制是否已成功启动的标识 */
	private boolean recordStarted = false;
	/**
	 * 视频保存目录
	 */
    File videoDir;
	private void initViews() {
		cameraSurfaceView = findViewById(R.id.camera_surfaceview);
		shutterButton = findViewById(R.id.btn_shutter);
		timeView = this.findViewById(R.id.time);
	}

	/**
	 * Makes the preview a square whose side is the screen width, for example 1080x1080 on a
	 * 1080-pixel-wide screen, and fixes the shutter at 80dp.
	 */
	private void adjustLayoutSize() {
		ViewGroup.LayoutParams previewParams = this.cameraSurfaceView.getLayoutParams();	
		Point point = CommonUtils.getScreenSize(this);
		int side = point.x;
		previewParams.width = side;
		previewParams.height = side;
		// onSurfaceReady passes this ratio to the preview; until onResume has run it is still -1.
		previewRatio = CommonUtils.getScreenRatio(this);
		cameraSurfaceView.setLayoutParams(previewParams);
	
		ViewGroup.LayoutParams shutterParams = this.shutterButton.getLayoutParams();
		shutterParams.width = CommonUtils.dp2px(80.0F);
		shutterParams.height = CommonUtils.dp2px(80.0F);
		shutterButton.setLayoutParams(shutterParams);
	}
	/** 
	 * 初始化录制计时的Handler
	 */
	private void initTimeHandler() {
		// The Handler binds to the looper of the thread that creates it, and both callers run on
		// the main thread, so handleMessage can update timeView directly.
		timeHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						elapsedSeconds++;
						int time = (int) elapsedSeconds;
						// Worked example: 3725 seconds gives hh 1 and a raw mm of 62, which is at
						// least 60, so mm becomes (3725-3600)/60 = 2 and ss is 5, shown as
						// 01:02:05.
						int hh = time / 3600;
						int mm = time / 60;
						if (mm >= 60) {
							mm = (time - hh * 3600) / 60;
						}
						int ss = time % 60;
						
						try {
							timeView.setText(String.format("%1$02d:%2$02d:%3$02d", hh, mm, ss));
						} catch (Exception e) {
							// Fallback without zero padding, such as 1:2:5.
							timeView.setText(hh + ":" + mm + ":" + ss);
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
	 * 开始录制
	 */
	private void startRecording() {
		String filePath;
		// Cleared first so that onClick reads false whenever this method returns without a
		// successful start.
		recordStarted = false;
	      
	  // Without mounted external storage the activity finishes and no recording begins.
	  if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))  
	    videoDir=  new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/NplanVideo");
	  else {
	 finish();  
	 return;
	  }
	    
	  // mkdir creates only the last directory level, and its result is not checked.
	  if (!videoDir.exists())   
	  videoDir.mkdir();
	  // Each recording gets its own file, named by its start time.
	  filePath = videoDir + "/"+ System.currentTimeMillis() + ".MP4"; 
           this.rtmpSender.setOutputFile(filePath);
           // If start fails, the shutter keeps its idle image and recording stays false.
           if (!this.rtmpSender.start())
                 this.shutterButton.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_camera_all));
           else
           {
                 this.shutterButton.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_camera_all_click));
                 // A new handler replaces the old one; the timer task reads the timeHandler field
                 // on each run, so it always posts to the newest handler.
                 initTimeHandler();
                 recordStarted = true;
                 // Reset so the first tick displays 00:00:01.
                 elapsedSeconds = 0;
                 this.recorder.startRecording();
                 this.recording = true;
           }
    }
	/**
	 * 停止录制
	 */
	private void stopRecording()
    {
           // Does nothing unless a recording is running, so repeated calls are harmless.
           if (this.recording)
           {
                 this.recorder.stopRecording();
                 this.rtmpSender.stop();
                 this.shutterButton.setImageDrawable(this.getResources().getDrawable(R.drawable.btn_camera_all));
                 this.recording = false;
           }
    }
	@Override
	public void onSurfaceReady() {
		// Called back by CameraController once the surface exists, and uses previewRatio as it
		// stands at that moment.
		SurfaceHolder holder = this.cameraSurfaceView.getSurfaceHolder();
		CameraController.getInstance().startPreview(holder,
				previewRatio);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
					
		case R.id.btn_shutter:
			
			if (!recording) {
				this.startRecording();
				// startRecording reports success only through recordStarted, so the timer is set
				// up only after a real start.
				if (recordStarted) {
					timeView.setVisibility(View.VISIBLE);
				
					if (timer == null) {
						if (timerTask == null) {
							timerTask = new TimerTask() {
								@Override
								public void run() {
									// Each tick sends a separate Message object, taking it from
									// the pool after the first.
									if (timeMessage == null) {
										timeMessage = new Message();
									} else {
										timeMessage = Message.obtain();
									}
									timeMessage.what = 1;
									timeHandler.sendMessage(timeMessage);
								}
							};
						}
						// The timer runs on a daemon thread, with the first tick after one second
						// and then one tick every second.
						timer = new Timer(true);
						timer.schedule(timerTask, 1000L, 1000L);
					}
				}
			} else {
				// Task and timer are both nulled so that the next start builds fresh ones; the
				// catch ensures stopRecording below still runs if any of these calls throws.
				try {					
					timerTask.cancel();
					timerTask=null;
					timer.cancel();
					timer.purge();
					timer = null;
					// Drops any tick already queued, so the text does not advance after stopping.
					timeHandler.removeMessages(timeMessage.what);
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.stopRecording();
			}
			break;
		default:
			break;
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		new Thread(){
			@Override
			public void run() {
				CameraController.getInstance().setCallback(VideoRecordsActivity.this);//在子线程中注册相机回调
			}
		}.start();
		// initViews needs this layout inflated first, because it looks up views by id.
		this.setContentView(R.layout.activity_media_records);
		this.initViews();
		this.initTimeHandler();
		this.rtmpSender = RtmpSender.getInstance();
		
		shutterButton.setOnClickListener(this);
		
		this.recorder = AudioStreamer.getInstance();
		// The audio streamer starts here and again in onResume, and onPause stops it.
		this.recorder.startRecording();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Does the same cleanup as the stop branch of onClick, but with null checks; when not
		// recording, only the audio streamer is stopped.
		if (recording) {
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
			timeHandler.removeMessages(1);
			this.stopRecording();
					} else {
			this.recorder.stopRecording();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the audio again after onPause and recomputes the preview size and ratio.
		this.recorder.startRecording();
		this.adjustLayoutSize();
	}
	
}
