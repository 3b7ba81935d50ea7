package com.obbevio.model;

/**
 * The nine rwx bits of a file, in the order "ls -l" prints them after the type character. Each
 * value is the bit's place in a chmod code written as a decimal number, e.g. OWNER_R is 400, so
 * the checked values add up to the code ("750").
 */
public enum Permission {
    OWNER_R("r", 400), OWNER_W("w", 200), OWNER_E("x", 100),
    GROUP_R("r", 40), GROUP_W("w", 20), GROUP_E("x", 10),
    OTHER_R("r", 4), OTHER_W("w", 2), OTHER_E("x", 1);

    private String symbol;
    private int value;
    private boolean checked;

    Permission(String symbol, int value) {
        this.symbol = symbol;
        this.value = value;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Returns the constant itself, so it can be added to a list in the same statement.
     */
    public Permission setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    /**
     * "-rwxr-x---" gives 750.
     */
    public static int toNumeric(String permissions) {
        int code = 0;
        for (Permission p : values())
            code += isSet(permissions, p.ordinal()) ? p.getValue() : 0;
        return code;
    }

    /**
     * index 0 is the owner's read bit, i.e. the character after the type. r, w, x, s and t mean
     * the bit is set; '-' and the capital S and T (setuid/setgid/sticky without x) mean it is not.
     */
    static boolean isSet(String permissions, int index) {
        return Character.isLowerCase(permissions.charAt(index + 1));
    }
}
