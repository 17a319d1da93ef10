/*
 * Holds one cue's integer id, its text, and its start and end times.
 */
package com.ralroren.videosubtitleviewer.create.model

class SrtModel(var id: Int, var text: String, var startTime: String, var endTime: String)
