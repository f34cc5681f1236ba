/*
 * Lists the ways the video surface can be scaled on screen.
 */
package app.valrefen.com.ui.live;

public enum SurfaceScaleMode {
    SURFACE_BEST_FIT,
    SURFACE_FIT_SCREEN,
    SURFACE_FILL,
    SURFACE_16_9,
    SURFACE_4_3,
    SURFACE_ORIGINAL
}
