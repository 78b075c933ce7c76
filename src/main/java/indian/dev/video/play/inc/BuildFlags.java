/*
 * Holds a single compile-time constant flag, enabled, set to true.
 */
package indian.dev.video.play.inc;

public final class BuildFlags {

    public static final boolean enabled = true;
}
