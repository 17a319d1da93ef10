package com.ralroren.videosubtitleviewer.ttml.lib

import android.text.TextUtils
import android.util.Xml
import com.ralroren.videosubtitleviewer.ttml.model.TtmlModel
import org.xmlpull.v1.XmlPullParser
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.regex.Pattern

/**
 * Reads a TTML (DFXP) document into one TtmlModel per p element, in file order, with its
 * absolute start and end as HH:MM:SS.mmm. The XML parser takes the encoding from the document.
 */
class FormatTTML {

    companion object {
        /**
         * hours:minutes:seconds, then a fraction after "." (decimal; TTMLCreate writes "00:00:01.500"
         * for 1 s 500 ms), whole milliseconds after "," (as SRT writes them), or ":frames".
         */
        val CLOCK = Pattern.compile("^(\\d+):(\\d{1,2}):(\\d{1,2})(?:([.,])(\\d+)|:(\\d+)(?:\\.\\d+)?)?$")
        /**
         * An offset such as "1.5s", "1500ms", "2m", "12f" (frames) or "10000000t" (ticks).
         */
        val OFFSET = Pattern.compile("^(\\d+(?:\\.\\d+)?)(h|ms|m|s|f|t)$")
    }

    var frameRate = 30.0
    var tickRate = 1.0
    /**
     * The b, i and u tags each style id of the head stands for, so a p or span naming it is shown so.
     */
    val styles = HashMap<String, List<String>>()

    fun parseFile(fileName: String, ins: InputStream): ArrayList<TtmlModel> {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
        parser.setInput(ins, null)
        parser.nextTag()
        if (parser.name != "tt") throw IOException("$fileName is no TTML document")
        val rate = attribute(parser, "frameRate")
        frameRate = rate?.toDouble() ?: 30.0
        attribute(parser, "frameRateMultiplier")?.trim()?.split(Regex("\\s+"))?.let {
            frameRate = frameRate * it[0].toDouble() / it[1].toDouble()
        }
        tickRate = attribute(parser, "tickRate")?.toDouble() ?: if (rate != null) frameRate else 1.0

        val cues = ArrayList<TtmlModel>()
        readElement(parser, 0, null, cues, fileName)
        ins.close()
        return cues
    }

    /**
     * Reads the element the parser is on. Its begin and end count from its parent's begin (as in
     * a par container); without them it takes the parent's; dur counts from its own begin.
     */
    private fun readElement(parser: XmlPullParser, parentBegin: Long, parentEnd: Long?, cues: ArrayList<TtmlModel>, fileName: String) {
        val begin = attribute(parser, "begin")?.let { parentBegin + millis(it, fileName) } ?: parentBegin
        val end = attribute(parser, "end")?.let { parentBegin + millis(it, fileName) }
            ?: attribute(parser, "dur")?.let { begin + millis(it, fileName) } ?: parentEnd
        if (parser.name == "style") {
            attribute(parser, "id")?.let { styles[it] = styleTags(parser) }
        }
        if (parser.name == "p") {
            val text = StringBuilder()
            readText(parser, text)
            val shown = text.toString().replace(Regex("\\s*<br>\\s*"), "<br>").trim()
            cues.add(TtmlModel(shown, clock(begin), if (end != null) clock(end) else ""))
            return
        }
        while (true) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> readElement(parser, begin, end, cues, fileName)
                XmlPullParser.END_TAG -> return
                XmlPullParser.END_DOCUMENT -> throw IOException("$fileName ends inside an element")
            }
        }
    }

    /**
     * Gathers the text of a p or span, HTML-escaped with its blanks collapsed, br as "<br>" and
     * spans styled italic, bold or underlined as <i>, <b> and <u>; metadata and the like is skipped.
     */
    private fun readText(parser: XmlPullParser, text: StringBuilder) {
        val tags = styleTags(parser)
        tags.forEach { text.append("<").append(it).append(">") }
        while (true) {
            when (parser.next()) {
                XmlPullParser.TEXT -> text.append(TextUtils.htmlEncode(parser.text.replace(Regex("\\s+"), " ")))
                XmlPullParser.START_TAG -> when (parser.name) {
                    "br" -> {
                        text.append("<br>")
                        skip(parser)
                    }
                    "span" -> readText(parser, text)
                    else -> skip(parser)
                }
                XmlPullParser.END_TAG -> {
                    tags.reversed().forEach { text.append("</").append(it).append(">") }
                    return
                }
                XmlPullParser.END_DOCUMENT -> throw IOException("Unclosed " + parser.name)
            }
        }
    }

    private fun skip(parser: XmlPullParser) {
        var depth = 1
        while (depth > 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.END_DOCUMENT -> throw IOException("Unclosed element")
            }
        }
    }

    private fun styleTags(parser: XmlPullParser): List<String> {
        val tags = ArrayList<String>()
        attribute(parser, "style")?.trim()?.split(Regex("\\s+"))?.forEach { id -> styles[id]?.let { tags.addAll(it) } }
        if (attribute(parser, "fontWeight") == "bold") tags.add("b")
        if (attribute(parser, "fontStyle") == "italic") tags.add("i")
        if (attribute(parser, "textDecoration") == "underline") tags.add("u")
        return tags.distinct()
    }

    /**
     * The value of the attribute with this local name, whatever its namespace (tts:, ttp:, xml:
     * and the older DFXP namespaces alike).
     */
    private fun attribute(parser: XmlPullParser, name: String): String? {
        for (i in 0 until parser.attributeCount) {
            if (parser.getAttributeName(i) == name) return parser.getAttributeValue(i)
        }
        return null
    }

    private fun millis(value: String, fileName: String): Long {
        val v = value.trim()
        var m = CLOCK.matcher(v)
        if (m.matches()) {
            var ms = (m.group(1).toLong() * 3600 + m.group(2).toLong() * 60 + m.group(3).toLong()) * 1000.0
            if (m.group(4) == ".") ms += ("0." + m.group(5)).toDouble() * 1000
            if (m.group(4) == ",") ms += m.group(5).toLong()
            if (m.group(6) != null) ms += m.group(6).toLong() * 1000 / frameRate
            return Math.round(ms)
        }
        m = OFFSET.matcher(v)
        if (m.matches()) {
            val unit = when (m.group(2)) {
                "h" -> 3600000.0
                "m" -> 60000.0
                "s" -> 1000.0
                "ms" -> 1.0
                "f" -> 1000 / frameRate
                else -> 1000 / tickRate
            }
            return Math.round(m.group(1).toDouble() * unit)
        }
        throw IOException("$fileName: \"$value\" is no time expression")
    }

    private fun clock(ms: Long): String {
        return String.format(Locale.ROOT, "%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000)
    }
}
