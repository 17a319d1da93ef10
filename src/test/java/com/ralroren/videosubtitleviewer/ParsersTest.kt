package com.ralroren.videosubtitleviewer

import com.ralroren.videosubtitleviewer.smi.lib.SamiParser
import com.ralroren.videosubtitleviewer.stl.lib.FormatSTL
import com.ralroren.videosubtitleviewer.ttml.lib.FormatTTML
import com.ralroren.videosubtitleviewer.vtt.lib.WebvttParser
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.InputStream

/** The rules of the four parsers the viewers rest on: times, multi-line cues, tags, blank lines, bad files. */
@RunWith(RobolectricTestRunner::class)
class ParsersTest {
    private fun ins(text: String, charset: String = "UTF-8"): InputStream = ByteArrayInputStream(text.toByteArray(charset(charset)))

    private fun fails(what: String, parse: () -> Any) {
        try {
            parse()
            fail("$what was read")
        } catch (e: Exception) {
        }
    }

    private fun vtt(text: String, limit: Int = 10) =
        WebvttParser().parse(ins(text), "UTF-8", limit).map { listOf(it.startTime, it.endTime, it.text) }

    @Test
    fun webvtt() {
        // header, NOTE and STYLE blocks, an identifier, settings, voice/class/timestamp tags, CRLF, a cue without text
        assertEquals(listOf(listOf("00:01.000", "00:02.000", "Hi there<br><i>second</i> line"),
            listOf("01:00:03.000", "01:00:04.000", ""), listOf("00:00:05.000", "00:00:06.000", "Tom &amp; Jerry")),
            vtt("\uFEFFWEBVTT - title\r\nKind: captions\r\n\r\nNOTE a comment\r\nof two lines\r\n\r\nSTYLE\r\n::cue { color: red }\r\n\r\n" +
                "intro\r\n00:01.000 --> 00:02.000 line:0\r\n<v Bob>Hi <c.loud>there</c></v>\r\n<i>second</i> <00:00:01.500>line\r\n   \r\n" +
                "01:00:03.000 --> 01:00:04.000\r\n\r\n00:00:05.000 --> 00:00:06.000\r\nTom &amp; Jerry\r\n"))
        // as VttCreate writes it: its header and milliseconds padded to 3 digits (2 or 6 are kept as written too)
        assertEquals(listOf(listOf("01:05:03.007", "01:05:04.10", "First"), listOf("00:00:06.001500", "00:00:07.000", "Second")),
            vtt("WEBVTT - DEMO STUDIO  https://apps.example/subtitle-viewer\n\n01:05:03.007 --> 01:05:04.10\nFirst\n\n" +
                "00:00:06.001500 --> 00:00:07.000\nSecond\n\n"))
        // lines of one space inside cues, as in downloaded automatic captions: they belong to the text
        assertEquals(listOf(listOf("00:00:00.160", "00:00:02.160", "so we"), listOf("00:00:02.160", "00:00:04.000", "so we<br>begin")),
            vtt("WEBVTT\nKind: captions\n\n00:00:00.160 --> 00:00:02.160 align:start position:0%\n \nso<00:00:00.480><c> we</c>\n\n" +
                "00:00:02.160 --> 00:00:04.000 align:start position:0%\nso we\n \nbegin\n", 0))
        // broken blocks are skipped up to the limit the caller gives; one more, or no signature, and the file fails
        val broken = "WEBVTT\n\n00:01 --> 00:02\nno fraction\n\nno timing\n\n00:00:03.000 --> 00:00:04.000\nok\n"
        assertEquals(listOf(listOf("00:00:03.000", "00:00:04.000", "ok")), vtt(broken, 2))
        fails("a third broken block") { vtt(broken, 1) }
        fails("an SRT file") { vtt("1\n00:00:01,000 --> 00:00:02,000\nHi\n") }
        fails("an empty file") { vtt("") }
    }

    private fun smi(text: String, charset: String = "UTF-8") =
        SamiParser(charset).parse(ins(text, charset)).map { listOf(it.stime, it.etime, it.text) }

    @Test
    fun sami() {
        // in its charset; a cue lasts to the next SYNC, an &nbsp; SYNC only ends one; P goes, br/font/b stay
        assertEquals(listOf(listOf("00:00:00.500", "00:00:01.500", "<font color=\"#ff0000\">안녕</font><br><b>세상</b>"),
            listOf("00:00:02.000", "", "Tom &amp; Jerry")),
            smi("<sami><head><style type=\"text/css\"><!--\nP { margin-left: 8pt; }\n.KRCC { Name: Korean; } --></style></head>\n" +
                "<body>\n<sync start=\"500\"><p class=\"KRCC\"><font color=\"#ff0000\">안녕</font>\n   <br/>  <b>세상</b></p>\n" +
                "<SYNC Start='1500'><P Class=KRCC>&nbsp;</P>\n<SYNC Start=2000><P Class=KRCC>Tom &amp; Jerry\n</body></sami>\n", "EUC-KR"))
        // the SMIL document SmiCreate writes with a .smi extension: times as written, text escaped again for the list
        assertEquals(listOf(listOf("01:02:03.007", "01:02:04.500", "First"), listOf("00:00:05.001500", "00:00:06.000", "Tom &amp; Jerry")),
            smi("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<smil xmlns=\"http://www.w3.org/2001/SMIL20/Language\">\n<head>\n<layout>\n" +
                "<region id=\"subtitle\" left=\"0\" top=\"90%\" width=\"100%\" height=\"10%\"/>\n</layout>\n</head>\n<body>\n<seq>\n" +
                "<par>\n<text src=\"subtitle0.txt\" region=\"subtitle\" begin=\"01:02:03.007\" end=\"01:02:04.500\">First</text>\n</par>\n\n\n" +
                "<par>\n<text src=\"subtitle1.txt\" region=\"subtitle\" begin=\"00:00:05.001500\" end=\"00:00:06.000\">Tom &amp; Jerry</text>\n" +
                "</par>\n\n\n</seq>\n</body>\n</smil>\n"))
        fails("a file without SYNC") { smi("<SAMI><BODY><P>no sync</BODY></SAMI>") }
        fails("a SYNC without Start") { smi("<SAMI><BODY><SYNC><P>x</BODY></SAMI>") }
        fails("broken SMIL") { smi("<smil><body><text begin=\"1s\">x</body></smil>") }
    }

    private fun ttml(text: String) = FormatTTML().parseFile("a.ttml", ins(text)).map { listOf(it.stime, it.etime, it.text) }

    @Test
    fun ttml() {
        // times count from the parent's begin; offsets, ticks, frames, dur; br, bold span, style by id, metadata skipped
        assertEquals(listOf(listOf("00:00:11.500", "00:00:12.000", "One<br>two &amp; <b>three</b>"),
            listOf("00:00:13.000", "00:00:14.200", "<i>Four</i>"), listOf("00:00:16.000", "00:00:17.250", "")),
            ttml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tt xmlns=\"http://www.w3.org/ns/ttml\" " +
                "xmlns:ttp=\"http://www.w3.org/ns/ttml#parameter\" xmlns:tts=\"http://www.w3.org/ns/ttml#styling\" " +
                "ttp:tickRate=\"10000000\" ttp:frameRate=\"25\">\n<head><styling><style xml:id=\"it\" tts:fontStyle=\"italic\"/></styling></head>\n" +
                "<body><div begin=\"10s\">\n<p begin=\"1.5s\" end=\"2s\">One<br/>\n   two &amp; <span tts:fontWeight=\"bold\">three</span>" +
                "<metadata>skip</metadata></p>\n<p begin=\"30000000t\" dur=\"00:00:01:05\" style=\"it\">Four</p>\n" +
                "<p begin=\"00:00:06:00\" end=\"00:00:07.25\"></p>\n</div></body></tt>\n"))
        // as TTMLCreate writes it: "." then milliseconds padded to 3 digits
        assertEquals(listOf(listOf("00:01:00.500", "00:01:03.000", "Tom &amp; Jerry")),
            ttml("<?xml version=\"1.0\" encoding=\"utf-8\"?><tt xmlns=\"http://www.w3.org/ns/ttml\" " +
                "xmlns:ttp=\"http://www.w3.org/ns/ttml#parameter\" ttp:timeBase=\"media\" xmlns:tts=\"http://www.w3.org/ns/ttml#style\" " +
                "xml:lang=\"en\" xmlns:ttm=\"http://www.w3.org/ns/ttml#metadata\">\n<head><metadata>\n<ttm:title></ttm:title>\n</metadata>" +
                "<styling>\n<style id=\"s0\" tts:backgroundColor=\"black\" tts:fontStyle=\"normal\" tts:fontSize=\"16\" " +
                "tts:fontFamily=\"sansSerif\" tts:color=\"white\" />\n</styling></head><body style=\"s0\"><div>" +
                "<p begin=\"00:01:00.500\" id=\"p0\" end=\"00:01:03.000\">Tom &amp; Jerry</p>\n\n</div></body></tt>"))
        fails("another XML document") { ttml("<html><body><p begin=\"1s\">x</p></body></html>") }
        fails("broken XML") { ttml("<tt><body><p begin=\"1s\">x</body></tt>") }
        fails("a time that is none") { ttml("<tt><body><p begin=\"soon\">x</p></body></tt>") }
    }

    @Test
    fun spruceStl() {
        // comments, settings and blank lines skipped; | breaks the line; ^I/^B toggle; text escaped; a cue without text
        assertEquals(listOf(listOf("00:00:01:00", "00:00:02:10", "<i>Hello</i><br>Tom &amp; Jerry"),
            listOf("00:00:03:00", "00:00:04:00", "<b>bold</b>"), listOf("00:00:05:00", "00:00:06:00", "")),
            FormatSTL().parseFile("a.stl", ins("//Font select and font size\r\n\$FontName       = Arial\r\n\$Italic = FALSE\r\n\r\n" +
                "00:00:01:00 , 00:00:02:10 , ^IHello^I|Tom & Jerry\r\n00:00:03:00,00:00:04:00,^Bbold\r\n00:00:05:00 , 00:00:06:00 , \r\n"))
                .map { listOf(it.startTime, it.endTime, it.text) })
        fails("a line that is no cue") { FormatSTL().parseFile("b.stl", ins("00:00:01:00 , Hello\n")) }
    }
}
