// Part of the server stand-in in stubs/, not the real Bukkit API: the chat colours that the
// plug-in names, and the translation of alternate colour codes.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c'), DARK_RED('4'), GOLD('6'), YELLOW('e'), BOLD('l'), RESET('r');

    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = '\u00A7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
