/*
 * Plays one of two fixed Nokia tone sequences on a separate thread, so the caller does not wait.
 * playSound stores the requested id in a field that run then reads: id 1 plays the melody and any
 * other id plays the effect.
 */
package miririo;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;

public class SoundPlayer implements Runnable, SoundListener {

    private Sound melodyPlayer, effectPlayer;
    private byte melodyData[] = {2, 74, 58, 85, 73, -107,
        -83, -79, -124, 4, 0, 13, 24, 70, -123, -96, 98, 6, -96, 66, 0, 0};
    private byte effectData[] = {2, 74, 58, 69, -120, 4,
        0, 35, 54, -125, 76, 57, 4, -111, -127, 56, 21, -127, 104, 24, -127, -88,
        28, -126, -120, -64, -100, 10, -64, -76, 0, 0};
    private int soundId;

    public SoundPlayer() {
        // Each Sound is built from its byte array in tone format and then initialised again with
        // the same data.
        melodyPlayer = new Sound(melodyData, Sound.FORMAT_TONE);
        melodyPlayer.init(melodyData, Sound.FORMAT_TONE);
        effectPlayer = new Sound(effectData, Sound.FORMAT_TONE);
        effectPlayer.init(effectData, Sound.FORMAT_TONE);
    }

    public void playSound(int soundId) {
        // A new thread is started for each call, and run reads soundId from this shared field when
        // that thread runs.
        this.soundId = soundId;
        (new Thread(this)).start();
    }

    public void run() {
        try {
            if (this.soundId == 1) {
                // The argument 1 plays the sequence once.
                melodyPlayer.play(1);
            } else {
                effectPlayer.play(1);
            }
        } catch (Exception e) {
            System.out.println("Exception in sound playing:" + e.toString());
        }
    }

    public void soundStateChanged(Sound sound, int event) {
    }
}
