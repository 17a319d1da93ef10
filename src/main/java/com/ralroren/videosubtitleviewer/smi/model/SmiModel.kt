/*
 * Holds one subtitle cue: its start time, end time and text, each a mutable string.
 */
package com.ralroren.videosubtitleviewer.smi.model

class SmiModel(stime: String, etime: String, text: String) {

    var stime = ""
        get() = field
    var etime = ""
        get() = field
    var text = ""
        get() = field

    /**
     * The constructor values replace the empty defaults.
     */
    init {
        this.stime = stime
        this.etime = etime
        this.text = text
    }

}
