package app.points2

/** Which end of the date filter the picker sets. */
enum class PickerType { START, END }
