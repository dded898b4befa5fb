// Stand-in for the vendor RTMP sender (com.example.rtmp, a native streaming device library that no
// registry serves): not the real library. Nothing is streamed or written: it keeps its settings and
// counts what it is given, readable for tests.
package com.example.rtmp;

public class RtmpSender {
    private static final RtmpSender INSTANCE = new RtmpSender();

    private int sampleRate;
    private String outputFile;
    private boolean started;
    private long audioBytes;
    private int audioPackets;

    public static RtmpSender getInstance() {
        return INSTANCE;
    }

    public synchronized void initAudio(int channels, int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** Counts the first length bytes of data (a negative length, a failed read, counts nothing). */
    public synchronized void sendAudio(byte[] data, int length) {
        if (length > 0) {
            audioBytes += length;
            audioPackets++;
        }
    }

    public synchronized void setOutputFile(String path) {
        outputFile = path;
    }

    /** Starts a session and resets the counters; false when no output file is set. */
    public synchronized boolean start() {
        if (outputFile == null) {
            return false;
        }
        started = true;
        audioBytes = 0;
        audioPackets = 0;
        return true;
    }

    public synchronized void stop() {
        started = false;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized String getOutputFile() {
        return outputFile;
    }

    public synchronized int getSampleRate() {
        return sampleRate;
    }

    public synchronized long getAudioBytes() {
        return audioBytes;
    }

    public synchronized int getAudioPackets() {
        return audioPackets;
    }
}
