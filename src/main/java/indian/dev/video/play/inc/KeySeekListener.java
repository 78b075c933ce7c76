package indian.dev.video.play.inc;

/**
 * Seeks by key code: Videoview moves back 10 s on a(3) and on 10 s on a(4).
 */
public interface KeySeekListener {
    void a(int keyCode);
}
