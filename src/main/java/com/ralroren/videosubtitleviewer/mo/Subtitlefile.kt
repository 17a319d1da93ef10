/*
 * Holds a subtitle file's name, path and size, each kept as a mutable string.
 */
package com.ralroren.videosubtitleviewer.mo

class Subtitlefile(var name: String, var path: String, var size: String) {

}
