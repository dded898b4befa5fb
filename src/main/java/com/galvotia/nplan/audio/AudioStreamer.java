/*
 * Captures mono 16-bit PCM from the microphone at 44100 Hz on a worker thread and passes each
 * chunk to the RTMP sender's audio path. getInstance hands out one shared object. startRecording
 * spawns the worker, and stopRecording clears the static recording flag that the worker's loop
 * polls. Because the flag is checked and set under the class lock, a second startRecording while a
 * worker runs returns without opening another recorder.
 */
package com.galvotia.nplan.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.example.rtmp.RtmpSender;

public class AudioStreamer {
    static String TAG = "AudioRecordThread";
    /**
     * Volatile so the worker's loop sees the false written by stopRecording from another thread
     * without taking a lock.
     */
    static volatile boolean recording = false;
    static AudioStreamer instance = null;
    RtmpSender rtmpSender = null;

    private AudioStreamer() {

    }

    public static synchronized AudioStreamer getInstance() {
        if (instance == null)
            instance = new AudioStreamer();

        return instance;
    }

    public void startRecording() {
        new Thread() {
            @Override
            public void run() {
                // The check and the set share one lock, so two workers started at the same moment
                // cannot both get past this point.
                synchronized (AudioStreamer.class) {
                    if (recording) return;
                    recording = true;
                }
                final int sampleRate = 44100;

                // Doubling gives headroom over the minimum. For example, a minimum of 3584 bytes
                // gives 7168 bytes, which is 3584 samples, about 81 ms at 44100 Hz.
                int minBufferSize = 2 * AudioRecord.getMinBufferSize(
                        sampleRate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);

                AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        sampleRate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
                // Clearing the flag here lets a later startRecording try again. The sender is
                // never touched on this path.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    audioRecord.release();
                    recording = false;
                    return;
                }

                byte[] buffer = new byte[minBufferSize];

                audioRecord.startRecording();
                rtmpSender = RtmpSender.getInstance();
                // These literals must match the recorder's mono channel and sampleRate; changing
                // one means changing the other.
                rtmpSender.initAudio(1, 44100);
                // Stream microphone PCM to the RTMP sender until stopRecording() is called
                while (recording) {

                    int bufferReadResult = audioRecord.read(buffer, 0, buffer.length);
                    if (bufferReadResult < 0) {
                        recording = false;
                        break;
                    }

                    // Only the first bufferReadResult bytes come from this read, so the count
                    // keeps stale bytes from earlier reads out of the stream.
                    rtmpSender.sendAudio(buffer, bufferReadResult);
                }
                // Reached after stopRecording clears the flag and the current read returns, or after a read fails.
                // Stop and release run on this worker thread.
                audioRecord.stop();
                audioRecord.release();
            }
        }.start();
    }

    /**
     * Returns at once; the worker stops and releases the recorder only after its current read
     * returns.
     */
    public void stopRecording() {
        recording = false;
    }
}
