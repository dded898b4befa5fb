/*
 * Lets the user pick a single video from a three-column grid of scanned videos and returns its
 * path. Below Jelly Bean it scans at once; otherwise it asks VideoSelectPermissions for storage
 * access, and the result comes back through onRequestPermissionsResult. Tapping a video with a
 * supported extension selects it and shows its check mark. Tapping the selected video again clears
 * the selection, and tapping a different one while another is selected only shows a toast. Confirm
 * returns the path under "videoPath" with result code 4 and finishes the activity.
 */
package com.galvotia.nplan.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvotia.nplan.R;
import com.galvotia.nplan.adapter.VideoSelectAdapter;
import com.galvotia.nplan.beans.MyVideo;
import com.galvotia.nplan.utils.CommonUtils;
import com.galvotia.nplan.video.VideoScanner;
import permissions.dispatcher.PermissionRequest;

import java.util.List;
import java.util.Locale;

public class VideoSelectActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These three fields are filled by VideoSelectActivity$$ViewBinder when ButterKnife.bind runs.
	 */
	@BindView(R.id.btn_video_confirm) Button btnVideoConfirm;
	@BindView(R.id.back) ImageView ivBack;
	@BindView(R.id.recycleView_video_select) RecyclerView recycleViewVideoSelect;
	private List<MyVideo> videos;
	private VideoSelectAdapter videoAdapter;
	/**
	 * True below API 16, where the video list is scanned without asking for permission.
	 */
	private boolean legacyMode;
	/**
	 * Null means nothing is selected; only one path is held at a time.
	 */
	public String selectedPath = null;
	/**
	 * Set by the selection listener to choose the check mark's visibility, and flipped after use:
	 * 1 hides it and 0 shows it.
	 */
	private int selectState=0;
	private Intent resultIntent = new Intent();
	private Bundle resultBundle = new Bundle();
	/**
	 * The allow button calls callback.proceed() and the disagree button calls callback.cancel().
	 */
	private void showPermissionDialog(int message, final PermissionRequest callback) {
		// The dialog cannot be cancelled, so it closes only through allow or disagree, and each of
		// these calls the callback.
		new AlertDialog.Builder(this).setPositiveButton(R.string.allow,
				new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialogInterface, int i) {
						callback.proceed();
					}
				}).setNegativeButton(R.string.disagree, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialogInterface, int i) {
				callback.cancel();
			}
		}).setCancelable(false).setMessage(message).show();
	}
	/**
	 * Shows the read-storage rationale and hands the user's answer to the permission request.
	 */
	void requestReadPermission(final PermissionRequest callback) {
		showPermissionDialog(R.string.read_introduction, callback);
	}
	
	
	/* (non-Javadoc)
	 * @see com.galvotia.nplan.activitys.BaseActivity#getLayoutId()
	 */
	@Override
	protected int getLayoutId()  {
		return R.layout.activity_video_select;
	}
	/* (non-Javadoc)
	 * @see com.galvotia.nplan.activitys.BaseActivity#hasToolbar()
	 */
	@Override
	protected boolean hasToolbar() {
		return false;
	}
	/**
	 * Scans on the calling thread. The progress shown here is dismissed once the scan finishes.
	 */
	void loadVideos() {
		CommonUtils.logMessage("------read");
		showProgress();
		videos = new VideoScanner(this).scan();
		// The adapter receives the new list in full, replacing the earlier one.
		videoAdapter.setVideos(videos);
		dismissProgress();
	}

	
	void showNoPermissionToast() {
		Toast.makeText(this, R.string.error_no_permission, Toast.LENGTH_SHORT).show();
	}

	@OnClick({R.id.back, R.id.btn_video_confirm})
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			finish();
			break;

		case R.id.btn_video_confirm:
			// With nothing selected, only a prompt is shown and the activity stays open.
			if (selectedPath==null) {
				CommonUtils.showToast(VideoSelectActivity.this, "请选择视频");
			}else {
				resultBundle.putString("videoPath", selectedPath);	
				resultIntent.setClass(VideoSelectActivity.this,
						VideoUploadActivity.class);
				resultIntent.putExtras(resultBundle);		
				// The caller receives result code 4, with the chosen path in the extras under
				// "videoPath".
				VideoSelectActivity.this.setResult(4, resultIntent);
				VideoSelectActivity.this.finish();
			}
			break;
		default:
			break;
		}
	}

	void showReadDeniedToast() {
			Toast.makeText(this, R.string.permission_read_denied, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		videoAdapter = new VideoSelectAdapter();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			legacyMode = true;
		} else {
			legacyMode = false;
		}
		if (legacyMode) {
			// The scan runs here at once, with no progress display and no permission request.
			videos = new VideoScanner(this).scan();
			videoAdapter.setVideos(videos);
		} else {
			// The permission result returns through onRequestPermissionsResult.
			VideoSelectPermissions.requestStoragePermission(this);
		}
		dismissProgress();
		// This replaces the debouncing listener set during bind, so back clicks reach onClick
		// directly.
		ivBack.setOnClickListener(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recycleViewVideoSelect.setLayoutManager(linearLayoutManager);
		recycleViewVideoSelect.setHasFixedSize(true);
		// This replaces the linear manager set above, so the list is shown as a three-column
		// staggered grid.
		recycleViewVideoSelect.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
		recycleViewVideoSelect.setAdapter(videoAdapter);		
		videoAdapter.setListener(new VideoSelectAdapter.OnVideoSelectListener() {
			
			@Override
			public void onVideoSelected(View view,MyVideo video) {
				if (selectedPath != null) {
					// A different video while one is selected only shows a toast; selectState 1
					// then hides the check on the tapped item.
					if (!selectedPath.equals(video.getPath())) {			
						CommonUtils.showToast(VideoSelectActivity.this, "请取消已选择");
						selectState=1;
					}else{
						// Tapping the selected video again clears the selection and hides its
						// check.
						selectedPath=null;
						selectState=1;
					}					
				}
				else if (selectedPath == null) {
					// Lower-casing with Locale.ROOT makes the extension check independent of the
					// device locale.
					String path = video.getPath().toLowerCase(Locale.ROOT);
					// The path is lower-cased for the check, so a name ending in ".MP4" is accepted.
					if (path.endsWith(".gif") || path.endsWith(".avi")
							|| path.endsWith(".asf")
							|| path.endsWith(".mpg")
							|| path.endsWith(".mp4")
							|| path.endsWith(".mov")
							|| path.endsWith(".vob")
							|| path.endsWith(".3gp")
							|| path.endsWith(".swf")
							|| path.endsWith(".mkv")							
							|| path.endsWith(".wmv")
							|| path.endsWith(".flv")	) {
						selectedPath = video.getPath();
						selectState=0;
					} else {
						// Unsupported extension: the selection stays empty, a toast is shown and
						// the check is hidden.
						selectedPath =null;
						CommonUtils.showToast(VideoSelectActivity.this, "选择的视频格式不支持，请重新选择");
						selectState=1;
					}
				}					
				// Worked example: a valid first pick leaves selectState 0, so the check is shown
				// and the field ends at 1; any rejected or cleared pick leaves 1, so the check is
				// hidden and the field ends at 0.
				if (selectState==1) {
					selectState=0;
					view.findViewById(R.id.cb_video_check).setVisibility(View.GONE);;
				}else if(selectState==0){
					selectState=1;
					view.findViewById(R.id.cb_video_check).setVisibility(View.VISIBLE);;
				}					
			}
		});
		}



	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The request code and grant results go to the permissions helper, which decides what
		// happens next.
		VideoSelectPermissions.onStoragePermissionResult(this, requestCode, grantResults);
	}
}
