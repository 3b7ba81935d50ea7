package com.cynovia.exec;

/**
 * Shell words. toString() gives the text written to the shell. The four UNIX_ markers are echoed
 * around the shell and each command, and no marker starts with another's text.
 */
public enum Command {

    SH("sh"),
    SU("su"),
    LS("ls"),
    L("-l"),
    A("-a"),
    /**
     * Lists a directory itself, not its entries.
     */
    j("-d"),
    ECHO("echo"),
    NEW_LINE("\n"),
    MOUNT("mount"),
    O("-o"),
    T("-t"),
    CHMOD("chmod"),
    UNIX_START_SHELL("shell_start"),
    UNIX_START_CMD("command_start"),
    UNIX_END_CMD("command_end"),
    UNIX_EXIT_SHELL("shell_exit");

    private final String value;

    Command(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
