/*
 * Holds the compiled regular expressions used to find stock tags, mentions, topics, emoticons and
 * trailing percentages in text.
 */
package com.fenvator.stocknews.util;

import java.util.regex.Pattern;

public class LinkPatterns {
    /**
     * Matches "$Name(Code)$" lazily, for example "$Foo(123)$".
     */
    public final static Pattern stockPattern = Pattern.compile("\\$.+?\\(.+?\\)\\$");

    public final static Pattern mentionPattern = Pattern.compile("@[^\\s@:]+?(([\\s:：]{1})|$)");

    public final static Pattern topicPattern = Pattern.compile("#.{1,30}?#"); // 前後都要加#字號包圍的標籤
    public final static Pattern emoticonPattern = Pattern.compile("\\[\\w{1,30}?\\]");

    public final static Pattern percentagePattern = Pattern.compile("[-\\+]?[\\d\\.]+?%$");
}
