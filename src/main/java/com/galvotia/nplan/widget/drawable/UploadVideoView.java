package com.galvotia.nplan.widget.drawable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The preview player of the upload screen. Unlike the framework VideoView, which shrinks itself to
 * the video's aspect ratio, it fills the whole area it is given, so it covers exactly the frame
 * where the thumbnail was shown.
 */
public class UploadVideoView extends VideoView {

    public UploadVideoView(Context context) {
        super(context);
    }

    public UploadVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
