package com.ralroren.videosubtitleviewer.stl.lib

import android.text.TextUtils
import com.ralroren.videosubtitleviewer.stl.model.StlModel
import org.mozilla.universalchardet.UniversalDetector
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.regex.Pattern

/**
 * Reads a Spruce subtitle file (STL) into one StlModel per cue, in file order. Its lines are
 * "//" comments, "$Name = value" settings and cues "HH:MM:SS:FF , HH:MM:SS:FF , text"; the times
 * are timecodes with frames and are kept as written.
 */
class FormatSTL {

    companion object {
        /**
         * Group 1 is the start, group 2 the end timecode and group 3 the text.
         */
        val CUE = Pattern.compile("^\\s*(\\d+:\\d{1,2}:\\d{1,2}[:;.]\\d{1,3})\\s*,\\s*(\\d+:\\d{1,2}:\\d{1,2}[:;.]\\d{1,3})\\s*,(.*)$")
        /**
         * In the text "|" breaks the line and ^B, ^I and ^U switch bold, italic and underline on
         * and off.
         */
        val CONTROL = Pattern.compile("\\||\\^[BIU]")
    }

    fun parseFile(fileName: String, ins: InputStream): ArrayList<StlModel> {
        val bytes = ins.use { it.readBytes() }
        // the caller hands a plain stream, so the charset is detected here; UTF-8 when none is found
        val detector = UniversalDetector(null)
        detector.handleData(bytes, 0, bytes.size)
        detector.dataEnd()
        val charset = detector.detectedCharset ?: "UTF-8"
        val lines = String(bytes, Charset.forName(charset)).removePrefix("\uFEFF").lines()

        val cues = ArrayList<StlModel>()
        for (n in lines.indices) {
            val line = lines[n]
            if (line.isBlank() || line.trimStart().startsWith("//") || line.trimStart().startsWith("$")) continue
            val m = CUE.matcher(line)
            if (!m.matches()) throw IOException("$fileName line ${n + 1} is no Spruce subtitle line")
            cues.add(StlModel(m.group(1), m.group(2), toHtml(m.group(3).trim())))
        }
        return cues
    }

    private fun toHtml(text: String): String {
        val out = StringBuilder()
        val open = ArrayList<String>()
        val m = CONTROL.matcher(text)
        var from = 0
        while (m.find()) {
            out.append(TextUtils.htmlEncode(text.substring(from, m.start())))
            if (m.group() == "|") {
                out.append("<br>")
            } else {
                val tag = m.group().substring(1).lowercase()
                if (open.remove(tag)) out.append("</").append(tag).append(">") else {
                    open.add(tag)
                    out.append("<").append(tag).append(">")
                }
            }
            from = m.end()
        }
        out.append(TextUtils.htmlEncode(text.substring(from)))
        open.reversed().forEach { out.append("</").append(it).append(">") }
        return out.toString()
    }
}
