package screens

/**
 * Names the screen class in the screen_view events of the settings and schemes store screens.
 */
class ScreenFragment
