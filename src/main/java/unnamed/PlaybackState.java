/*
 * Five playback states, from Idle through Error.
 */
package unnamed;

public enum PlaybackState {
    Idle,
    Playing,
    Paused,
    Buffering,
    Error
}
