package com.ralroren.videosubtitleviewer.vtt.lib

import com.ralroren.videosubtitleviewer.vtt.model.VttModel
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.regex.Pattern

/**
 * Reads a WebVTT file into one VttModel per cue, in file order. Times are kept as written.
 */
class WebvttParser {

    companion object {
        /**
         * The file must start with "WEBVTT", alone or followed by a space or tab and any text
         * (VttCreate writes "WEBVTT - DEMO STUDIO ...").
         */
        val SIGNATURE = Pattern.compile("^WEBVTT([ \\t].*)?$")
        /**
         * Group 1 is the start and group 2 the end time, each [hours:]minutes:seconds.fraction;
         * cue settings may follow. VttCreate writes "01:05:03.007" (a fraction of 2 to 6 digits),
         * and a comma as in SRT is taken too.
         */
        val TIMING = Pattern.compile("^\\s*((?:\\d+:)?\\d{1,2}:\\d{1,2}[.,]\\d+)[ \\t]+-->[ \\t]+((?:\\d+:)?\\d{1,2}:\\d{1,2}[.,]\\d+)(?:[ \\t].*)?$")
        /**
         * Blocks that are no cue: comments, style sheets and region definitions.
         */
        val NOT_CUE = Pattern.compile("^(NOTE|STYLE|REGION)([ \\t].*)?$")
        /**
         * Any tag; group 1 is the slash of a closing tag and group 2 the tag name. Only b, i and
         * u are kept, for the list renders the text as HTML; class, voice, language, ruby and
         * timestamp tags ("<00:00:01.000>") are dropped.
         */
        val TAG = Pattern.compile("<(/?)([^>\\s./]*)[^>]*>")
    }

    /**
     * badCueLimit is how many broken blocks (a timing line that cannot be read, or text with no
     * timing line) are skipped; one more and the file is not taken as WebVTT at all.
     */
    fun parse(input: InputStream, encodingName: String, badCueLimit: Int): ArrayList<VttModel> {
        val lines = ArrayList<String>()
        BufferedReader(InputStreamReader(input, encodingName)).use { reader ->
            var line = reader.readLine()
            while (line != null) {
                lines.add(line)
                line = reader.readLine()
            }
        }
        if (lines.isEmpty() || !SIGNATURE.matcher(lines[0].removePrefix("\uFEFF")).matches()) {
            throw IOException("No WEBVTT signature")
        }

        val cues = ArrayList<VttModel>()
        var badCues = 0
        var i = 1
        // the header runs to the first blank line
        while (i < lines.size && lines[i].isNotBlank()) i++

        while (i < lines.size) {
            // gather the next block: it runs to an empty line, or to a second timing line, which
            // starts the next cue; a line of spaces inside a cue's text belongs to the text
            while (i < lines.size && lines[i].isBlank()) i++
            if (i >= lines.size) break
            val block = ArrayList<String>()
            while (i < lines.size && lines[i].isNotEmpty() && !(lines[i].contains("-->") && block.any { it.contains("-->") })) block.add(lines[i++])

            if (NOT_CUE.matcher(block[0]).matches()) continue
            // the timing line is the first line, or the second after a cue identifier
            val timingAt = if (block[0].contains("-->")) 0 else if (block.size > 1 && block[1].contains("-->")) 1 else -1
            val m = if (timingAt >= 0) TIMING.matcher(block[timingAt]) else null
            if (m == null || !m.matches()) {
                badCues++
                if (badCues > badCueLimit) throw IOException("More than $badCueLimit broken cues")
                continue
            }
            val text = block.subList(timingAt + 1, block.size).filter { it.isNotBlank() }.joinToString("<br>") { cleanText(it) }
            cues.add(VttModel(text, m.group(1), m.group(2)))
        }
        return cues
    }

    private fun cleanText(line: String): String {
        val m = TAG.matcher(line)
        val out = StringBuffer()
        while (m.find()) {
            val name = m.group(2).lowercase()
            m.appendReplacement(out, if (name == "b" || name == "i" || name == "u") "<" + m.group(1) + name + ">" else "")
        }
        m.appendTail(out)
        return out.toString().trim()
    }
}
