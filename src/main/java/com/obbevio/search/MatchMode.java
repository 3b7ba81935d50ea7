/*
 * Gives each mode the regex joiner put between query terms.
 */
package com.obbevio.search;

public enum MatchMode {
    AND(".*"), OR("|");
    private String pattern;

    MatchMode(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }
}
