/*
 * Mutable TTML model holding a text string plus stime and etime strings.
 */
package com.ralroren.videosubtitleviewer.ttml.model

class TtmlModel(var text: String, var stime: String, var etime: String)
