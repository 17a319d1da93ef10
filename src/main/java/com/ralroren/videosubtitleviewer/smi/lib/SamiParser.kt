package com.ralroren.videosubtitleviewer.smi.lib

import android.text.TextUtils
import android.util.Xml
import com.ralroren.videosubtitleviewer.smi.model.SmiModel
import org.xmlpull.v1.XmlPullParser
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringReader
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Reads a .smi file in the given charset into one SmiModel per cue, in file order. Two kinds of
 * file carry that extension: SAMI (SYNC points in milliseconds) and the SMIL document that
 * SmiCreate writes (text elements with begin and end, kept as written).
 */
class SamiParser(var charset: String) {

    companion object {
        val SMIL = Pattern.compile("<smil[\\s>]", Pattern.CASE_INSENSITIVE)
        val SYNC = Pattern.compile("<sync\\b([^>]*)>", Pattern.CASE_INSENSITIVE)
        val START = Pattern.compile("\\bstart\\s*=\\s*[\"']?(\\d+)", Pattern.CASE_INSENSITIVE)
        val BODY_END = Pattern.compile("</body\\s*>", Pattern.CASE_INSENSITIVE)
        val COMMENT = Pattern.compile("<!--.*?-->", Pattern.DOTALL)
        /**
         * Any tag; group 1 is the slash of a closing tag and group 2 the tag name. The list renders
         * the text as HTML, so line breaks and b, i, u and font are kept; P and the rest go.
         */
        val TAG = Pattern.compile("<(/?)([a-zA-Z]*)[^>]*>")
    }

    fun parse(input: InputStream): ArrayList<SmiModel> {
        val content = InputStreamReader(input, charset).use { it.readText() }.removePrefix("\uFEFF")
        return if (SMIL.matcher(content).find()) parseSmil(content) else parseSami(content)
    }

    /**
     * Each SYNC with visible text opens a cue that lasts to the next SYNC; a SYNC holding only
     * blanks or &nbsp; just ends the cue before it. The last cue has no end.
     */
    private fun parseSami(content: String): ArrayList<SmiModel> {
        val body = COMMENT.matcher(content).replaceAll("")
        val m = SYNC.matcher(body)
        val starts = ArrayList<Long>()
        val texts = ArrayList<String>()
        var from = -1
        while (m.find()) {
            if (from >= 0) texts.add(cleanText(body.substring(from, m.start())))
            val start = START.matcher(m.group(1))
            if (!start.find()) throw IOException("SYNC without Start: " + m.group())
            starts.add(start.group(1).toLong())
            from = m.end()
        }
        if (from < 0) throw IOException("No SYNC in the file")
        val end = BODY_END.matcher(body)
        texts.add(cleanText(body.substring(from, if (end.find(from)) end.start() else body.length)))

        val cues = ArrayList<SmiModel>()
        for (k in starts.indices) {
            val visible = TAG.matcher(texts[k]).replaceAll("").replace("&nbsp;", "", true).trim()
            if (visible.isEmpty()) continue
            val etime = if (k + 1 < starts.size) clock(starts[k + 1]) else ""
            cues.add(SmiModel(clock(starts[k]), etime, texts[k]))
        }
        return cues
    }

    private fun cleanText(html: String): String {
        val m = TAG.matcher(html.replace(Regex("\\s+"), " "))
        val out = StringBuffer()
        while (m.find()) {
            val name = m.group(2).lowercase(Locale.ROOT)
            val keep = when (name) {
                "br" -> "<br>"
                "b", "i", "u", "font" -> Matcher.quoteReplacement(m.group())
                else -> ""
            }
            m.appendReplacement(out, keep)
        }
        m.appendTail(out)
        return out.toString().replace(Regex("\\s*<br>\\s*"), "<br>").trim()
    }

    private fun clock(ms: Long): String {
        return String.format(Locale.ROOT, "%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000)
    }

    /**
     * Every text element is a cue with its begin and end as written and its content as text.
     */
    private fun parseSmil(content: String): ArrayList<SmiModel> {
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(content))
        val cues = ArrayList<SmiModel>()
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && parser.name.equals("text", true)) {
                val begin = parser.getAttributeValue(null, "begin") ?: ""
                val end = parser.getAttributeValue(null, "end") ?: ""
                val text = StringBuilder()
                event = parser.next()
                while (!(event == XmlPullParser.END_TAG && parser.name.equals("text", true))) {
                    if (event == XmlPullParser.TEXT) text.append(parser.text)
                    if (event == XmlPullParser.END_DOCUMENT) throw IOException("Unclosed text element")
                    event = parser.next()
                }
                val lines = text.toString().trim().split(Regex("\\s*\n\\s*"))
                cues.add(SmiModel(begin, end, lines.joinToString("<br>") { TextUtils.htmlEncode(it) }))
            }
            event = parser.next()
        }
        return cues
    }
}
