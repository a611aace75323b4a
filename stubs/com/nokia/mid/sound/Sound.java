/*
 * Stand-in for Nokia's tone player com.nokia.mid.sound.Sound, a device that no registry serves.
 * It keeps the player's state only; the tone data is held, not decoded or played.
 */
package com.nokia.mid.sound;

public class Sound {
    public static final int FORMAT_TONE = 1;

    public static final int SOUND_UNINITIALIZED = 0;
    public static final int SOUND_STOPPED = 1;
    public static final int SOUND_PLAYING = 2;

    private int state = SOUND_UNINITIALIZED;

    public Sound(byte[] data, int type) {
        if (data != null) {
            state = SOUND_STOPPED;
        }
    }

    public int getState() {
        return state;
    }

    public void play(int loop) {
        state = SOUND_PLAYING;
    }
}
