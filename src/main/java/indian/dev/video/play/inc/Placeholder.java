/*
 * Declares an empty final class with no fields or methods.
 */
package indian.dev.video.play.inc;

public final class Placeholder {
}
