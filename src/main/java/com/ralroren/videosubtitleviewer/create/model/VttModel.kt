/*
 * Holds one cue's text and start and end times; toString prints all three.
 */
package com.ralroren.videosubtitleviewer.create.model

class VttModel(var text: String, var startTime: String, var endTime: String) {

    override fun toString(): String {
        return "Text : $text\nStart Time :$startTime\tEnd Time$endTime"
    }
}
