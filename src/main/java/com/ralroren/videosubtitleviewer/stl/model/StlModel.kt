/*
 * Holds one STL cue's start time, end time and text.
 */
package com.ralroren.videosubtitleviewer.stl.model

class StlModel (var startTime:String, var endTime:String,  var text:String) {
}
