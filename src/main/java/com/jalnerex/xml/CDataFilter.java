package com.jalnerex.xml;

/**
 * Escapes the XML special characters &amp;, &lt;, &gt; and &quot; in a string.
 *
 */
public class CDataFilter
{

  /**
   * str must not be null. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;, fit for
   * double-quoted attributes and element text.
   */
  public static String encode(String str)
  {
    StringBuilder encoded_str = new StringBuilder("");
    for (int i = 0; i < str.length(); i++) {
      if (str.charAt(i) == '&') {
        encoded_str.append("&amp;");
        continue;
      }
      if (str.charAt(i) == '<') {
        encoded_str.append("&lt;");
        continue;
      }
      if (str.charAt(i) == '>') {
        encoded_str.append("&gt;");
        continue;
      }
      if (str.charAt(i) == '"') {
        encoded_str.append("&quot;");
        continue;
      }

      // Default
      encoded_str.append(str.charAt(i));
    }

    return encoded_str.toString();
  }

}
