/*
 * Records a voice clip while the button is held. Pressing starts a MediaRecorder that writes an
 * AMR-NB file, named after the current millisecond, in the cache directory. Lifting the finger
 * stops it and, if the clip lasted at least one whole second, passes the path and length to the
 * listener. A cancelled gesture, a failed stop or a shorter clip deletes the file. The recorder,
 * file path and start time carry state from the press to the release.
 */
package com.solbetor.fist.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;

/**
 * Press and hold to record a voice message (MediaRecorder, AMR file in the app's cache); on
 * release the listener gets the file path and the length in seconds.
 */
public class RecordButton extends Button {

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int time);
    }

    private OnFinishedRecordListener mListener;
    private MediaRecorder mRecorder;
    private String mFile;
    private long mStartTime;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                setText("松开 结束");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setText("按住 说话");
                // Only a real lift sends the clip; ACTION_CANCEL passes false, so that recording
                // is discarded.
                finishRecording(event.getAction() == MotionEvent.ACTION_UP);
                break;
        }
        // Returning true for every event keeps the gesture, so the matching UP or CANCEL reaches
        // this view.
        return true;
    }

    private void startRecording() {
        mFile = new File(getContext().getCacheDir(), System.currentTimeMillis() + ".amr").getAbsolutePath();
        mStartTime = System.currentTimeMillis();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // After a failed setup the recorder is null, so finishRecording returns at once and
            // the listener is not called.
            releaseRecorder();
        }
    }

    private void finishRecording(boolean send) {
        if (mRecorder == null) return;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws when no valid audio was captured, for example when it is
            // released right after start; such a clip is dropped.
            send = false;
        }
        releaseRecorder();
        // Milliseconds are cut down to whole seconds: 1999 ms gives 1, while 999 ms gives 0 and
        // the file is deleted.
        int seconds = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
        if (send && seconds > 0 && mListener != null) {
            mListener.onFinishedRecord(mFile, seconds);
        } else {
            new File(mFile).delete();
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
