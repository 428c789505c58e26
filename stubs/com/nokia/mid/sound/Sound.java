package com.nokia.mid.sound;

/**
 * Plain stand-in for the Nokia tone player, which drives the phone's speaker (a device). It takes
 * the tune and the calls and makes no sound.
 */
public class Sound {

    public static final int FORMAT_TONE = 1;

    public Sound(byte[] data, int type) {
    }

    public void setGain(int gain) {
    }

    public void play(int loop) {
    }

    public void stop() {
    }
}
