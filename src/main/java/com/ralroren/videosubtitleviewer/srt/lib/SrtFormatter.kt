/*
 * Reads an SRT subtitle file into a list of Portion cues. It first picks the file's charset with
 * UniversalDetector, falling back to UTF-8, and then reads the file as repeated blocks: a number
 * line sets the cue id, a time line sets the start and end times, and the lines after it, up to a
 * blank line or the end of the file, become the cue text. Tags are stripped from the text before
 * each cue is added. An exception thrown inside the loop ends parsing, and the cues added so far
 * are returned.
 */
package com.ralroren.videosubtitleviewer.srt.lib

import android.util.Log
import com.ralroren.videosubtitleviewer.srt.model.Portion
import org.mozilla.universalchardet.UniversalDetector
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.regex.Matcher
import java.util.regex.Pattern

class SrtFormatter {

    companion object {
        /**
         * Group 1 is the first timestamp and group 2 is the last one on the line, whatever sits
         * between them, so "00:00:01,000 --> 00:00:04,500" gives "00:00:01,000" and
         * "00:00:04,500".
         */
        val TIME = Pattern.compile("([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{3}).*([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{3})")
        /**
         * Matches the first run of digits anywhere in the line, not only a line made up of digits.
         */
        val NUMBER = Pattern.compile("(\\d+)")
        const val REGEX_S_TIME = 1
        const val REGEX_E_TIME = 2
        const val REMOVE = "<[^>]*>"
        @JvmOverloads
        fun gettitlesFromFile(path: String, newlines: Boolean = false, usingNodes: Boolean = false): ArrayList<Portion> {
            val file = File(path)
            var charset: String = StandardCharsets.UTF_8.toString()
            try {
                // keep UTF-8 when no charset could be detected
                charset = UniversalDetector.detectCharset(file) ?: charset
            } catch (e: IOException) {
                e.printStackTrace()
            }

            var reader: BufferedReader? = null
            var title = Portion()

            var titles: ArrayList<Portion>? = null
            try {
                reader = BufferedReader(InputStreamReader(FileInputStream(path), charset))
                var textLine: String?
                titles = ArrayList()
                val text = StringBuilder()


                while (reader.ready()) {


                    var currentLine = reader.readLine()
                    // Logs every raw line at error level.
                    Log.e("line", currentLine.toString())
                    // extra blank lines between cues are skipped
                    if (currentLine.isEmpty()) continue

                    var m: Matcher = NUMBER.matcher(currentLine)
                    if (m.find()) {
                        title.id = Integer.parseInt(m.group(1))

                        //advance the reader fwd
                        currentLine = reader.readLine()
                    }

                    m = TIME.matcher(currentLine)
                    if (m.find()) {
                        title.stime = m.group(REGEX_S_TIME)
                        title.etime = m.group(REGEX_E_TIME)
                    }
                    // Appends each text line until a blank line or the end of the stream. Without
                    // newlines, "Hello" and "world" become "Hello world ", and the trailing space
                    // is trimmed below.
                    while (reader.readLine().also { textLine = it } != null && !textLine!!.isEmpty()) {
                        text.append(textLine)
                        if (newlines) {
                            text.append("\n")
                        } else {
                            if (!textLine!!.endsWith(" ")) {
                                text.append(" ")
                            }
                        }
                    }
                    //remove the final " "
                    if (text.isNotEmpty()) text.delete(text.length - 1, text.length)

                    //process the text
                    var cueText = text.toString()
                    //clear the buffer
                    text.setLength(0)

                    //remove the nodes
                    if (!cueText.isNullOrEmpty()) {
                        // Removes anything between angle brackets, so "<i>Hi</i>" becomes "Hi".
                        cueText = cueText.replace(REMOVE.toRegex(), "")
                    }
                    title.text = cueText
                    titles.add(title)

                    // When usingNodes is true, no new Portion is made, so the next cue's fields
                    // are written into the same object that is already in the list.
                    if (!usingNodes) title = Portion() //reset the node

                }
            } catch (e: Exception) {

            } finally {
                reader?.close()
            }
            return titles!!

        }


    }

}
