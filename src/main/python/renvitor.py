# -*- coding: utf-8 -*-
"""Auto-generates subtitles for a video, run by AutoCreate on a worker thread.

ffmpeg takes the audio, speech regions are found from its loudness, each region goes to the speech
service in the voice language, with "create translation" each text goes to the translation service,
and the subtitle files (and the embedded videos when asked) are written into
<output folder>/<video name>/. Progress reaches the screen only through the four static proxies
below, which the activity runs on its UI thread.
"""
from __future__ import absolute_import, division, print_function

import array
import collections
import io
import json
import os
import re
import shutil
import subprocess
import sys
import tempfile
import time

try:
    from urllib.request import Request, urlopen
    from urllib.parse import urlencode
except ImportError:
    from urllib2 import Request, urlopen
    from urllib import urlencode

from java import static_proxy, Override, jvoid
from java.lang import Runnable
from android.view import View

# The services' addresses come from the settings; no key is needed by either.
SPEECH_API_URL = os.environ.get("SPEECH_API_URL", "http://www.google.com/speech-api/v2/recognize")
TRANSLATE_API_URL = os.environ.get("TRANSLATE_API_URL", "https://translate.googleapis.com/translate_a/single")

RATE = 16000
FRAME = 0.02          # seconds of audio per loudness frame
MIN_GAP = 0.35        # a quieter stretch shorter than this does not end a region
MIN_REGION = 0.3      # shorter loud stretches are clicks, not speech
MAX_REGION = 7.0      # longer regions are cut at their quietest frame
PAD = 0.25            # silence sent to the recogniser on each side of a region
FORMATS = ("srt", "vtt", "json", "raw")
# ISO 639-2 codes for the subtitle track's language tag
LANGUAGE_TAGS = {"en": "eng", "es": "spa", "fr": "fra", "de": "deu", "it": "ita", "pt": "por"}


class setText(static_proxy(None, Runnable)):
    """Shows the progress text, the percentage and the time."""

    def __init__(self, binding, progress, percentage, time_text):
        self.binding = binding
        self.progress = progress
        self.percentage = percentage
        self.time_text = time_text

    @Override(jvoid, [])
    def run(self):
        self.binding.textviewProgress.setText(self.progress)
        self.binding.textviewPercentage.setText(self.percentage)
        self.binding.textviewTime.setText(self.time_text)


class appendText(static_proxy(None, Runnable)):
    """Adds a line to the output messages."""

    def __init__(self, binding, text):
        self.binding = binding
        self.text = text

    @Override(jvoid, [])
    def run(self):
        self.binding.textviewOutputMessages.append(self.text + u"\n")


class setVisibility(static_proxy(None, Runnable)):
    """Shows or hides the progress views."""

    def __init__(self, binding, visible):
        self.binding = binding
        self.visible = visible

    @Override(jvoid, [])
    def run(self):
        visibility = View.VISIBLE if self.visible else View.GONE
        for view in (self.binding.textviewProgress, self.binding.textviewPercentage,
                     self.binding.textviewTime, self.binding.progressBar):
            view.setVisibility(visibility)


class mProgressBar(static_proxy(None, Runnable)):
    """Moves the progress bar."""

    def __init__(self, binding, percent):
        self.binding = binding
        self.percent = percent

    @Override(jvoid, [])
    def run(self):
        self.binding.progressBar.setProgress(self.percent)


class Reporter(object):
    """Hands each report to the activity's UI thread."""

    def __init__(self, activity, binding):
        self.activity = activity
        self.binding = binding
        self.started = time.time()

    def ui(self, proxy):
        self.activity.runOnUiThread(proxy)

    def message(self, text):
        self.ui(appendText(self.binding, text))

    def visible(self, visible):
        self.ui(setVisibility(self.binding, visible))

    def progress(self, text, done, total):
        percent = int(100 * done / total) if total else 100
        elapsed = time.time() - self.started
        left = elapsed * (total - done) / done if done else 0
        self.ui(setText(self.binding, text, u"%d%%" % percent, u"ETA: " + clock(left)))
        self.ui(mProgressBar(self.binding, percent))

    def finished(self, text):
        self.ui(setText(self.binding, text, u"100%", u"Time: " + clock(time.time() - self.started)))
        self.ui(mProgressBar(self.binding, 100))


def _text(value):
    """Unicode text on Python 3 and on Jython alike."""
    if isinstance(value, bytes) and not isinstance(value, type(u"")):
        return value.decode("utf-8")
    return value


def clock(seconds):
    seconds = int(seconds)
    return u"%02d:%02d:%02d" % (seconds // 3600, seconds // 60 % 60, seconds % 60)


def timestamp(seconds, separator):
    ms = int(round(seconds * 1000))
    return u"%02d:%02d:%02d%s%03d" % (ms // 3600000, ms // 60000 % 60, ms // 1000 % 60, separator, ms % 1000)


def parse_timestamp(text):
    h, m, s = text.replace(u",", u".").split(u":")
    return int(h) * 3600 + int(m) * 60 + float(s)


def failure(error):
    """The error's text, with the service's own message when its answer carried one."""
    text = u"%s" % error
    try:
        text += u": " + json.loads(_text(error.read()))["error"]["message"]
    except Exception:
        pass
    return text


def run_ffmpeg(args):
    """Runs ffmpeg; its error output becomes the exception's message."""
    process = subprocess.Popen(["ffmpeg", "-hide_banner", "-loglevel", "error", "-y"] + args,
                               stdout=subprocess.PIPE, stderr=subprocess.PIPE)
    out, err = process.communicate()
    if process.returncode != 0:
        raise RuntimeError(u"ffmpeg failed: " + _text(err).strip())


def extract_audio(video, raw_file):
    """The video's audio as raw signed 16-bit little-endian mono samples at 16 kHz."""
    run_ffmpeg(["-i", video, "-vn", "-ac", "1", "-ar", str(RATE), "-f", "s16le", raw_file])


def read_samples(raw_file):
    samples = array.array(str("h"))
    with open(raw_file, "rb") as f:
        data = f.read()
    data = data[:len(data) // 2 * 2]
    if hasattr(samples, "frombytes"):
        samples.frombytes(data)
    else:
        samples.fromstring(data)
    if sys.byteorder == "big":
        samples.byteswap()
    return samples


def l16(samples):
    """Samples as audio/l16: big-endian 16-bit."""
    part = array.array(str("h"), samples)
    if sys.byteorder == "little":
        part.byteswap()
    return part.tobytes() if hasattr(part, "tobytes") else part.tostring()


def percentile(values, fraction):
    ordered = sorted(values)
    return ordered[min(len(ordered) - 1, int(fraction * len(ordered)))]


def find_speech_regions(samples, rate=RATE):
    """(start, end) seconds of each stretch louder than the quiet level of the whole audio."""
    width = int(rate * FRAME)
    energies = []
    for i in range(0, len(samples) - width + 1, width):
        total = 0
        for value in samples[i:i + width]:
            total += value * value
        energies.append((total / width) ** 0.5)
    if not energies:
        return []
    # the quiet level: pauses and breaths, even in audio that is mostly speech
    floor = percentile(energies, 0.05)
    peak = percentile(energies, 0.99)
    threshold = max(floor + (peak - floor) * 0.1, 100)
    loud = [e > threshold for e in energies]
    gap = int(round(MIN_GAP / FRAME))
    regions = []
    start = None
    quiet = 0
    for n, is_loud in enumerate(loud + [False] * (gap + 1)):
        if is_loud:
            if start is None:
                start = n
            quiet = 0
        elif start is not None:
            quiet += 1
            if quiet > gap:
                regions.append((start, n - quiet + 1))
                start = None
    longest = int(round(MAX_REGION / FRAME))
    shortest = int(round(MIN_REGION / FRAME))
    cut = []
    for start, end in regions:
        while end - start > longest:
            # the quietest frame in the second half of the longest region, leaving enough for the rest
            split = min(range(start + longest // 2, min(start + longest, end - shortest)), key=lambda f: energies[f])
            cut.append((start, split))
            start = split
        cut.append((start, end))
    return [(round(s * FRAME, 3), round(e * FRAME, 3)) for s, e in cut if (e - s) * FRAME >= MIN_REGION]


def recognize(samples, start, end, language, rate=RATE):
    """The speech service's transcript of one region ('' when it heard no words)."""
    first = max(0, int((start - PAD) * rate))
    last = min(len(samples), int((end + PAD) * rate))
    url = SPEECH_API_URL + "?" + urlencode({"client": "chromium", "lang": language, "output": "json"})
    request = Request(str(url), data=l16(samples[first:last]),
                      headers={"Content-Type": "audio/l16; rate=%d" % rate})
    answer = _text(urlopen(request, timeout=60).read())
    for line in answer.splitlines():
        line = line.strip()
        if not line:
            continue
        for result in json.loads(line).get("result", []):
            alternatives = result.get("alternative", [])
            if alternatives:
                return alternatives[0].get("transcript", u"").strip()
    return u""


def translate(text, source, target):
    """The translation service's text for one cue."""
    query = urlencode({"client": "gtx", "sl": source, "tl": target, "dt": "t",
                       "q": text.encode("utf-8") if sys.version_info[0] < 3 else text})
    answer = json.loads(_text(urlopen(Request(str(TRANSLATE_API_URL + "?" + query)), timeout=60).read()))
    return u"".join(part[0] for part in answer[0] if part and part[0]).strip()


def format_subtitles(cues, fmt):
    """The file text of cues [(start, end, text)] in srt, vtt, json or raw (text lines only)."""
    if fmt == "srt":
        return u"".join(u"%d\n%s --> %s\n%s\n\n" % (n, timestamp(s, u","), timestamp(e, u","), t)
                        for n, (s, e, t) in enumerate(cues, 1))
    if fmt == "vtt":
        return u"WEBVTT\n\n" + u"".join(u"%s --> %s\n%s\n\n" % (timestamp(s, u"."), timestamp(e, u"."), t)
                                        for s, e, t in cues)
    if fmt == "json":
        items = [collections.OrderedDict([("start", round(s, 3)), ("end", round(e, 3)), ("content", t)])
                 for s, e, t in cues]
        return _text(json.dumps(items, indent=4, separators=(",", ": "), ensure_ascii=False)) + u"\n"
    return u"".join(t + u"\n" for s, e, t in cues)


def parse_subtitles(content, fmt):
    """Cues back from a file this module wrote; raw cues have no times (None)."""
    if fmt == "json":
        return [(c["start"], c["end"], c["content"]) for c in json.loads(content)]
    if fmt == "raw":
        return [(None, None, line) for line in content.splitlines() if line.strip()]
    cues = []
    for block in re.split(r"\n\s*\n", content.replace(u"\r", u"")):
        lines = block.strip().split(u"\n")
        for n, line in enumerate(lines):
            if u"-->" in line:
                start, end = [part.strip().split(u" ")[0] for part in line.split(u"-->")]
                cues.append((parse_timestamp(start), parse_timestamp(end), u" ".join(lines[n + 1:])))
                break
    return cues


def write_subtitles(path, cues, fmt):
    with io.open(path, "w", encoding="utf-8") as f:
        f.write(format_subtitles(cues, fmt))


def read_subtitles(path, fmt):
    with io.open(path, "r", encoding="utf-8") as f:
        return parse_subtitles(f.read(), fmt)


def embed(video, cues, language, output):
    """A copy of the video with the cues as its subtitle track."""
    folder = tempfile.mkdtemp()
    try:
        srt = os.path.join(folder, "track.srt")
        write_subtitles(srt, cues, "srt")
        tag = "language=" + LANGUAGE_TAGS.get(language, language)
        try:
            run_ffmpeg(["-i", video, "-i", srt, "-map", "0:v?", "-map", "0:a?", "-map", "1", "-c", "copy",
                        "-c:s", "mov_text", "-metadata:s:s:0", tag, output])
        except RuntimeError:
            # streams that an mp4 cannot hold as they are get encoded anew
            run_ffmpeg(["-i", video, "-i", srt, "-map", "0:v?", "-map", "0:a?", "-map", "1", "-c:v", "libx264",
                        "-c:a", "aac", "-c:s", "mov_text", "-metadata:s:s:0", tag, output])
    finally:
        shutil.rmtree(folder, True)


def recognize_video(video, language, report):
    """Cues of the video's speech; a region whose recognition fails is reported and left out."""
    folder = tempfile.mkdtemp()
    try:
        raw = os.path.join(folder, "audio.raw")
        report.progress(u"Extracting audio", 0, 1)
        extract_audio(video, raw)
        samples = read_samples(raw)
    finally:
        shutil.rmtree(folder, True)
    regions = find_speech_regions(samples)
    report.message(u"Found %d speech regions" % len(regions))
    cues = []
    for n, (start, end) in enumerate(regions):
        report.progress(u"Recognizing speech %d/%d" % (n + 1, len(regions)), n, len(regions))
        try:
            text = recognize(samples, start, end, language)
        except Exception as e:
            report.message(u"Region %d (%s): speech recognition failed: %s" % (n + 1, timestamp(start, u","), failure(e)))
            continue
        if text:
            cues.append((start, end, text))
    return cues


def translate_cues(cues, source, target, report):
    """Cues with their text translated; a cue whose translation fails is reported and left out."""
    translated = []
    for n, (start, end, text) in enumerate(cues):
        report.progress(u"Translating %d/%d" % (n + 1, len(cues)), n, len(cues))
        try:
            translated.append((start, end, translate(text, source, target)))
        except Exception as e:
            report.message(u"Cue %d: translation failed: %s" % (n + 1, failure(e)))
    return translated


def subtitles(path, fmt, force, report, make):
    """The cues of a subtitle file: without force an existing file is reused, else made and written."""
    if os.path.exists(path) and not force:
        report.message(u"Reusing " + path)
        return read_subtitles(path, fmt)
    cues = make()
    write_subtitles(path, cues, fmt)
    report.message(u"Saved " + path)
    return cues


def embedded(video, cues, language, output, report):
    if not cues or any(c[0] is None for c in cues):
        report.message(u"No timed cues in %s: nothing embedded" % language)
        return
    report.progress(u"Embedding %s subtitles" % language, 0, 1)
    try:
        embed(video, cues, language, output)
        report.message(u"Saved " + output)
    except Exception as e:
        report.message(u"Embedding failed: %s" % e)


def main(activity, binding, video, output_folder, src_language, dst_language, subtitle_format,
         create_translation, embed_src, embed_dst, force_recognize):
    report = Reporter(activity, binding)
    report.visible(True)
    try:
        fmt = subtitle_format if subtitle_format in FORMATS else "srt"
        name = os.path.splitext(os.path.basename(video))[0]
        folder = os.path.join(output_folder, name)
        if not os.path.isdir(folder):
            os.makedirs(folder)
        base = os.path.join(folder, name)
        report.message(u"Processing " + video)
        src_cues = subtitles(u"%s.%s.%s" % (base, src_language, fmt), fmt, force_recognize, report,
                             lambda: recognize_video(video, src_language, report))
        dst_cues = None
        if create_translation:
            if dst_language == src_language:
                report.message(u"Translation language is the voice language: no translation made")
            else:
                dst_cues = subtitles(u"%s.%s.%s" % (base, dst_language, fmt), fmt, force_recognize, report,
                                     lambda: translate_cues(src_cues, src_language, dst_language, report))
        if embed_src:
            embedded(video, src_cues, src_language, u"%s.%s.mp4" % (base, src_language), report)
        if embed_dst:
            if dst_cues is None:
                report.message(u"No translation made: translated subtitles not embedded")
            else:
                embedded(video, dst_cues, dst_language, u"%s.%s.mp4" % (base, dst_language), report)
        report.finished(u"Done")
        report.message(u"Done: " + folder)
    except Exception as e:
        report.message(u"Error: %s" % e)
    report.visible(False)
