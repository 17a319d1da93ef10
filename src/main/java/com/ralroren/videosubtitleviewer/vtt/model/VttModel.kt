/*
 * Holds one subtitle cue: its text and start and end times, all plain strings.
 */
package com.ralroren.videosubtitleviewer.vtt.model

class VttModel(var text: String, var startTime: String, var endTime: String) {
    override fun toString(): String {
        return "Text : " + text + "\nStart Time :" + startTime + "\tEnd Time" + endTime
    }
}
