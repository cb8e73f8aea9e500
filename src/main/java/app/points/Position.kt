package app.points

/** Which end of the points list to scroll to. */
enum class Position { START, END }
