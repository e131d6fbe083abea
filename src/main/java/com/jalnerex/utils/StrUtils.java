package com.jalnerex.utils;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String utilities.
 */
public class StrUtils {

    /**
     * Fetch the simple name from the qualified name.
     */
    public static String getSimpleName(String qualified_name) {
        // With no dot, lastIndexOf gives -1, so the substring starts at 0 and the whole name is
        // returned.
        String name = qualified_name;
        name = name.substring(name.lastIndexOf('.') + 1);
        return name;
    }

    /**
     * Fetch the prefix name from the qualified name.
     */
    public static String getPrefixName(String qualified_name) {
        // With no dot the whole name is returned, not an empty prefix; "a.b.C" gives "a.b".
        if (qualified_name.lastIndexOf('.') < 0) {
            return qualified_name;
        }
        String name = qualified_name;
        name = name.substring(0, name.lastIndexOf('.'));
        return name;
    }

    /**
     * findWs - Find whitespace
     *
     * @param buffer buffer to search
     * @param start  starting spot in buffer
     * @return position of first whitespace in buffer; -1 if not found
     */
    public static int findWs(String buffer, int start) {
        int len = buffer.length();
        // A start at or past the end returns -1; a negative start throws. Only space and tab count
        // as whitespace.
        for (int i = start; i < len; i++) {
            if (isWsChar(buffer.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * findNonWs - Find NON-whitespace
     *
     * @param buffer buffer to search
     * @param start  starting spot in buffer
     * @return position of first NON-whitespace char in buffer; -1 if not found
     */
    public static int findNonWs(String buffer, int start) {
        int len = buffer.length();
        // Same bounds as findWs; a string of only spaces and tabs returns -1.
        for (int i = start; i < len; i++) {
            if (!isWsChar(buffer.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * isWsChar - Is this a whitespace character?
     *
     * @param c char to test
     * @return true if the char is whitespace
     */
    public static boolean isWsChar(char c) {
        if ((c == ' ') || (c == '\t')) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * nChars
     *
     * @param str String to search
     * @param c   char to search for
     * @return number of occurrences of char 'c' in string 'str'
     */
    public static long nChars(String str, char c) {
        long n_lf_chars = 0L;
        // Counts bytes of the default-charset encoding rather than chars, with c compared as a
        // byte value.
        byte[] bytes = str.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == c)
                ++n_lf_chars;
        }
        return n_lf_chars;
    }

    /**
     * Capitalize the first letter of a word
     *
     * @param str word to be capitalized
     */
    public static String capitalize(String str) {
        // An empty or one-char string is uppercased whole, so "" stays "". Only the first char
        // changes; "fooBar" gives "FooBar".
        return (str.length() < 2 ? str.toUpperCase() : (new StringBuilder())
                .append(str.substring(0, 1).toUpperCase()).append(str.substring(1)).toString());
    }

    /**
     * Extract all occurrences of the given token pattern from a String
     *
     * @param str           string to be parsed.
     * @param token_pattern token pattern to extract.
     */
    public static String[] extract(String str, Pattern token_pattern) {
        Vector matches = new Vector();
        Matcher m = token_pattern.matcher(str);
        // Matches come back in input order; no match gives an empty array, not null.
        while (m.find()) {
            matches.add(str.substring(m.start(), m.end()));
        }
        return toStringArray(matches);
    }

    /**
     * Converts a Vector of strings to an array of strings
     *
     * @param objs Vector containing the strings to be converted to an array
     */
    private static String[] toStringArray(Vector objs) {
        String strs[] = new String[objs.size()];
        for (int i = 0; i < strs.length; i++) {
            strs[i] = objs.elementAt(i).toString();
        }
        return strs;
    }

    /**
     * Replace all occurrences of 'target' with 'replacement'
     */
    public static String replace(String symVal, String target, String replacement) {
        StringBuffer sb = new StringBuffer(symVal);
        // The next search starts after the inserted replacement, so a replacement that contains
        // the target is not replaced again. For example, replacing "a" with "aa" in "aa" gives
        // "aaaa".
        for (int pos = sb.indexOf(target); pos >= 0; pos = sb.indexOf(target, pos + replacement.length())) {
            sb.replace(pos, pos + target.length(), replacement);
        }
        return sb.toString();
    }

    /**
     * Matches the input string to a pattern and returns the match to the string
     */
    public static String keep(String symVal, String pattern) {
        // Input uses the match-list syntax of toJavaPattern. The result is the first match only,
        // or "" when nothing matches.
        pattern = toJavaPattern(pattern);
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(symVal);
        if (m.find()) {
            symVal = symVal.substring(m.start(), m.end());
        } else {
            symVal = "";
        }
        return symVal;
    }

    /**
     * Converts a "match list" to a Java style "regular expression pattern".
     * An unescaped "@" becomes a word character, "#" a digit, "$" a non-blank, "%" the
     * optional marker "?", "?" any single character, and "^" is the start (end, when last)
     * of the input string. An escaped one of these is dropped; "." matches a literal dot.
     */
    public static String toJavaPattern(String pattern) {
        StringBuffer pb = new StringBuffer();
        byte[] chars = pattern.getBytes();
        int len = chars.length;
        // Works byte by byte and adds each byte back as a char. For example, "@#%." becomes
        // "\w\d?\.", where "%" makes the digit optional.
        for (int i = 0; i < len; i++) {
            switch (chars[i]) {
                case '?':
                    if (i == 0 || chars[i - 1] != '\\') {
                        pb.append('.');
                    }
                    break;
                case '@':
                    if (i == 0 || chars[i - 1] != '\\') {
                        pb.append("\\w");
                    }
                    break;
                case '#':
                    if (i == 0 || chars[i - 1] != '\\') {
                        pb.append("\\d");
                    }
                    break;
                case '$':
                    if (i == 0 || chars[i - 1] != '\\') {
                        pb.append("\\S");
                    }
                    break;
                case '%':
                    if (i == 0 || chars[i - 1] != '\\') {
                        pb.append('?');
                    }
                    break;
                case '^':
                    // A "^" in the last position becomes the end anchor "$"; anywhere else it
                    // stays a start anchor.
                    if (i == (len - 1)) {
                        pb.append('$');
                    } else {
                        pb.append('^');
                    }
                    break;
                case '.':
                    pb.append("\\.");
                    break;
                default:
                    pb.append((char) chars[i]);
                    break;
            }
        }
        return pb.toString();
    }

    /**
     * Run removeQuotes on an array of Strings.
     *
     * @param strs an array of Strings to be quote cleansed.
     */
    public static String[] removeQuotes(String[] strs) {
        // Changes the given array in place and returns that same array.
        for (int i = 0; i < strs.length; i++) {
            strs[i] = removeQuotes(strs[i]);
        }
        return strs;
    }

    /**
     * If given String "str" starts *AND* ends with a double-quote (") character(s),
     * the outermost pair are stripped and the new shorter string is returned.
     * We assume that the quotes are balanced.
     */
    public static String removeQuotes(String str) {
        // Length above 1 keeps a lone quote char as it is. Only one outer pair is removed, so
        // "\"\"x\"\"" gives "\"x\"".
        if (str.length() > 1 && str.startsWith("\"") && str.endsWith("\"")) {
            str = str.substring(1, str.length() - 1);
        }
        return str;
    }

    /**
     * Convert camel type string to all-lowercase, underscore delimited words.
     * Ex. TestString becomes test_string.
     */
    public static String flatcase(String str) {
        // Camelcasing first turns underscores into case boundaries. For example, "node_info"
        // becomes "NodeInfo", then "node_info".
        str = camelcase(str);
        StringBuilder buffer = new StringBuilder();
        int leng = str.length();
        char[] chars = str.toCharArray();
        for (int i = 0; i < leng; ++i) {
            if (Character.isUpperCase(chars[i])) {
                // An underscore goes before an uppercase letter that follows a lowercase one or
                // starts a lowercase run. For example, "XMLParser" gives "xml_parser", not
                // "x_m_l_parser".
                if (i > 0 && ((Character.isLowerCase(chars[i - 1]) || (((i + 1) < leng) && Character.isLowerCase(chars[i + 1]))))) {
                    buffer.append('_');
                }
                buffer.append(Character.toLowerCase(chars[i]));
            } else if (chars[i] != '_' && !Character.isSpaceChar(chars[i])) {
                buffer.append(chars[i]);
            }
        }
        return buffer.toString();
    }

    /**
     * Camelcase a flatcase string where underscores delimit the words.
     * Ex. test_string becomes TestString.
     */
    public static String camelcase(String str) {
        StringBuilder buffer = new StringBuilder();
        int leng = str.length();
        char[] chars = str.toCharArray();
        for (int i = 0; i < leng; ++i) {
            // The first char is always uppercased, even when it is an underscore or a space.
            if (i == 0) {
                buffer.append(Character.toUpperCase(chars[i]));
            } else if (chars[i] == '_' && (i + 1) < leng) {
                ++i;
                buffer.append(Character.toUpperCase(chars[i]));
            } else if (!Character.isSpaceChar(chars[i])) {
                buffer.append(chars[i]);
            }
        }
        return buffer.toString();
    }

    /**
     * Split into words, capitalize each word that is not an article-like word
     * and join them with spaces.
     * e.g. node_info becomes Node Info.
     */
    public static String headline(String symVal) {
        StringBuilder buffer = new StringBuilder();
        // A word is one letter, then any capitals, then lowercase letters or digits, so camel
        // humps split ("nodeInfo" gives "node", "Info"). Underscores and spaces are never part of
        // a word.
        Pattern p = Pattern.compile("[A-Za-z][A-Z]*[a-z0-9]*");
        Matcher m = p.matcher(symVal);
        while (m.find()) {
            String word = symVal.substring(m.start(), m.end());
            // Article-like words keep their input case instead of being capitalized, so "of" stays
            // "of".
            if (!isArticle(word)) {
                word = capitalize(word);
            }
            buffer.append(word);
            buffer.append(" ");
        }
        return buffer.toString().trim();
    }

    /**
     * Suffix tests use the trimmed, lowercased value; cutting keeps the original case. Order
     * matters: "ies" and "ses" must be tested before the plain "s" rule.
     */
    public static String singularize(String value) {
        String lvalue = value.trim().toLowerCase();
        if (lvalue.equals("oxen")) {
            value = value.substring(0, value.length() - 2);
        } else if (lvalue.equals("foxen")) {
            value = value.substring(0, value.length() - 2);
        } else if (lvalue.endsWith("people")) {
            value = value.substring(0, value.length() - 5) + "erson";
        } else if (lvalue.endsWith("men")) {
            value = value.substring(0, value.length() - 2) + "an";
        } else if (lvalue.endsWith("ies")) {
            value = value.substring(0, value.length() - 3) + "y";
        } else if (lvalue.endsWith("ses")) {
            value = value.substring(0, value.length() - 2);
        } else if (lvalue.endsWith("s") && !lvalue.endsWith("us") && !lvalue.endsWith("ss") && lvalue.length() > 3) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * Order matters: "person" and "man" must be tested before the "s" or "y" endings. For example,
     * "woman" gives "women" and "bus" gives "buses".
     */
    public static String pluralize(String value) {
        String lvalue = value.trim().toLowerCase();
        if (lvalue.equals("ox")) {
            value += "en";
        } else if (lvalue.equals("fox")) {
            value += "en";
        } else if (lvalue.endsWith("person")) {
            value = value.substring(0, value.length() - 5) + "eople";
        } else if (lvalue.endsWith("man")) {
            value = value.substring(0, value.length() - 2) + "en";
        } else if (lvalue.endsWith("y")) {
            value = value.substring(0, value.length() - 1) + "ies";
        } else if (lvalue.endsWith("s")) {
            value += "es";
        } else {
            value += "s";
        }
        return value;
    }

    /**
     * isArticle - Is given String an article-like word?
     * @param theWord word to test.
     * @return true if word is an article-like word.
     */
    public static boolean isArticle(String theWord) {
        String word = theWord.toLowerCase();
        if (word.equals("a") || word.equals("an")
                || word.equals("the") || word.equals("as") || word.equals("if")
                || word.equals("and") || word.equals("for") || word.equals("nor")
                || word.equals("or") || word.equals("of")
                ) {
            return true;
        } else {
            return false;
        }
    }

}
