/*
 * Turns plain message text into an HTML string. Line breaks become br tokens, and each
 * whitespace-separated token that looks like a web URL or phone number is wrapped in a link.
 */
package vn.ca.hope.candidate.objects;

import android.util.Patterns;

import java.util.regex.Pattern;

public class TextFormats {

    public static String rebuildMessage(String message) {

        // Each newline becomes a br token with spaces around it. The text is then split on runs of
        // whitespace and rejoined with single spaces, so the result ends with a space and the
        // original spacing is lost. Empty input splits into one empty token and yields a single
        // space; null input throws.
        message = message.replaceAll("\\n", " <br> ");
        String[] spaceSortMessage = message.split("\\s+");
        String rebuildMessage = "";
        if (spaceSortMessage.length > 0) {

            for (int i = 0; i < spaceSortMessage.length; i++) {

                if (isValidUrl(spaceSortMessage[i])) {

                    if (spaceSortMessage[i].contains("https://")
                            || spaceSortMessage[i].contains("http://")) {

                        spaceSortMessage[i] = "<a href=\"" + spaceSortMessage[i]
                                + "\">" + spaceSortMessage[i] + "</a>";
                    } else {

                        spaceSortMessage[i] = "<a href=\"http://" + spaceSortMessage[i] + "\">"
                                + spaceSortMessage[i] + "</a>";
                    }
                } else if (isValidPhoneNumber(spaceSortMessage[i])) {

                    // The URL check runs first, so a token matching both patterns becomes a web
                    // link.
                    spaceSortMessage[i] = "<a href=\"tel:" + spaceSortMessage[i] + "\">"
                            + spaceSortMessage[i] + "</a>";
                }

                rebuildMessage = rebuildMessage + spaceSortMessage[i] + " ";
            }
        }

        return rebuildMessage;
    }

    private static boolean isValidPhoneNumber(String tel) {
        // Allows an optional leading plus, then 6 to 17 digits and nothing else. For example
        // 123456 matches, while 12345 and 123-456 do not.
        return Pattern.compile("^[+]?[0-9]{6,17}$").matcher(tel).matches();
    }

    private static boolean isValidUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }
}
