package app.map.model

/**
 * Anything the map shows and hands back on a click: a point, a scheme or a track.
 */
interface MapItem
