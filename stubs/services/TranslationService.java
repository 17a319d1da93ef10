// Stand-in for the translation web service (the format of Google's translate_a/single endpoint with
// client=gtx): a small HTTP server on 127.0.0.1 that hands the text q of /translate?sl=..&tl=.. to
// Debian's apertium (modes eng-spa and spa-eng) and answers [[["<translation>","<text>",null,null,10]],null,"<sl>"].
// Another language pair gets an error answer.
package services;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class TranslationService {
    private static final Map<String, String> MODES = Map.of("en>es", "eng-spa", "es>en", "spa-eng");

    /** Listens on 127.0.0.1:port, as {@link SpeechService#serve} does. */
    public static void start(int port) throws IOException {
        SpeechService.serve(port, "/translate", TranslationService::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = SpeechService.query(exchange);
            String sl = query.getOrDefault("sl", "");
            String tl = query.getOrDefault("tl", "");
            String q = query.get("q");
            String mode = MODES.get(sl + ">" + tl);
            if (mode == null || q == null) {
                SpeechService.answer(exchange, 400, SpeechService.error(400,
                        mode == null ? "Unsupported language pair: " + sl + " to " + tl : "No text q"));
                return;
            }
            // -u: unknown words come out as they are, without apertium's '*' mark
            String text = SpeechService.run((q.replace('\n', ' ') + "\n").getBytes(StandardCharsets.UTF_8),
                    "apertium", "-u", mode);
            if (text == null) {
                SpeechService.answer(exchange, 500, SpeechService.error(500, "The translator failed"));
                return;
            }
            SpeechService.answer(exchange, 200, "[[[" + SpeechService.json(text.trim()) + ","
                    + SpeechService.json(q) + ",null,null,10]],null," + SpeechService.json(sl) + "]");
        } catch (Exception e) {
            SpeechService.answer(exchange, 500, SpeechService.error(500, String.valueOf(e)));
        }
    }
}
