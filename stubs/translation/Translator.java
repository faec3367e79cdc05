// Stand-in for the online translation service, which can't be reached here: it translates word
// for word from a small English-to-Spanish word list and keeps the words that it lacks as they are.
package translation;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Translator {
    private static final Pattern WORD = Pattern.compile("\\p{L}+");
    private static final Map<String, String> ENGLISH_TO_SPANISH = new HashMap<>();

    static {
        String[] pairs = {"hello", "hola", "goodbye", "adiós", "yes", "sí", "no", "no", "thanks", "gracias",
                "friend", "amigo", "house", "casa", "water", "agua", "cat", "gato", "dog", "perro",
                "book", "libro", "the", "el", "a", "un", "is", "es", "my", "mi", "your", "tu",
                "i", "yo", "you", "tú", "and", "y", "good", "bueno", "morning", "mañana", "big", "grande"};
        for (int i = 0; i < pairs.length; i += 2) {
            ENGLISH_TO_SPANISH.put(pairs[i], pairs[i + 1]);
        }
    }

    /** Translates text from the language tag from to the language tag to. */
    public static String translate(String text, String from, String to) {
        if (!"en".equals(from) || !"es".equals(to)) {
            return text;
        }
        Matcher matcher = WORD.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            String word = matcher.group();
            String translated = ENGLISH_TO_SPANISH.getOrDefault(word.toLowerCase(Locale.ROOT), word);
            if (Character.isUpperCase(word.charAt(0))) {
                translated = Character.toUpperCase(translated.charAt(0)) + translated.substring(1);
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(translated));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
