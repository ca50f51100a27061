/*
 * encodeTimestamp formats a millisecond time as yyyyMMddHHmmss in UTC. It puts two random alphabet
 * characters before each digit and two more at the end. encodeRandom then XORs that text with the
 * key from a random offset and appends the offset as three digits, and the result is
 * Base64-encoded. To reverse it, read the last three characters as the offset, XOR the rest again
 * and keep every third character.
 */
package net.soltalia.utils;

import android.util.Base64;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class TokenEncoder {

    private static String ALPHABET = "[]{}/.,-_)(*&^%$#@!~;:0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static char randomChar(Random r) {
        return ALPHABET.charAt(r.nextInt(ALPHABET.length()));
    }

    public static String xorCipher(int offset, String data, String key) {
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < data.length(); i++)
            output.append((char) (data.charAt(i) ^ key.charAt((i + offset) % key.length())));
        return output.toString();
    }

    public static String encodeTimestamp( long ts, String key) {
        StringBuilder b = new StringBuilder();
        Random rand = new SecureRandom();
        Date date = new Date(ts);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));

        String value = fmt.format(date);
        for (int i = 0; i < value.length(); i++) {
            char vc = value.charAt(i);
            b.append(randomChar(rand));
            b.append(randomChar(rand));
            b.append(vc);
        }
        // The trailing pair makes 14 digits into 14*3+2 = 44 characters; the offset suffix brings
        // it to 47 before Base64.
        b.append(randomChar(rand));
        b.append(randomChar(rand));
        value = b.toString();
        value = encodeRandom(value, key);
        value = base64Encode(value);
        return value;
    }

    public static String encodeIndexed(Integer seed, String data, String key) {
        String rv = padLeft(seed.toString(), 3);
        rv = xorCipher(seed, data, key) + rv;
        return rv;
    }

    public static String base64Encode(String input) {
        String rv = null;
        try {
            // Base64.DEFAULT does not set NO_WRAP, so the output contains line breaks.
            rv = Base64.encodeToString(input.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            // returns null on failure
        }
        return rv;
    }

    public static String padLeft(String input, int length) {
        String format = "%1$" + length + "s";
        return String.format(format, input).replace(' ', '0');
    }

    public static String encodeRandom(String data, String key) {
        Random rand = new SecureRandom();
        // The offset is 0 to 998; padLeft turns 7 into 007.
        int seed = rand.nextInt(999);
        return encodeIndexed(seed, data, key);
    }

}
