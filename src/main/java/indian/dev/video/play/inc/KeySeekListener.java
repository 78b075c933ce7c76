/*
 * A single callback; the implementer decides what each key code does.
 */
package indian.dev.video.play.inc;

/**
 * Seeks by key code: Videoview moves back 10 s on seekByKey(3) and on 10 s on seekByKey(4).
 */
public interface KeySeekListener {
    void seekByKey(int keyCode);
}
