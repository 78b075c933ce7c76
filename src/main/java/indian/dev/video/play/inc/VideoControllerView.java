package indian.dev.video.play.inc;

/**
 * Type of Videoview's unused videoController field. It has no members.
 */
public class VideoControllerView {
}
