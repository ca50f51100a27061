/*
 * Right-aligns text in a space-padded field, e.g. padLeft("ab", 4) gives "  ab".
 */
package net.soltalia.utils;

public class PaddingUtils
{
    public static String padLeft(String text, int requiredLength)
    {
        return String.format("%1$" + requiredLength + "s", text);
    }
}
