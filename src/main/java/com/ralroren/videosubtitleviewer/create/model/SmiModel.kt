/*
 * Holds one cue's text, start time, end time and para string; toString prints the text, then both
 * times.
 */
package com.ralroren.videosubtitleviewer.create.model

class SmiModel (
    var text: String,
    var startTime: String,
    var endTime: String,
    var para: String
) {
    override fun toString(): String {
        return "Text : $text\nStart Time :$startTime\tEnd Time$endTime"
    }
}
