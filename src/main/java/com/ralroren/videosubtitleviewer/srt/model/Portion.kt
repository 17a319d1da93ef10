package com.ralroren.videosubtitleviewer.srt.model

/**
 * One SRT cue: its number, start and end time as written (HH:MM:SS,mmm) and its text.
 * SrtFormatter fills the fields one by one as it reads the cue's lines.
 */
class Portion {
    var id: Int = 0
    var stime: String? = null
    var etime: String? = null
    var text: String? = null
}
