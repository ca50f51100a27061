/*
 * Writes Android log messages under one tag, prefixing each with "className.method(): ", so a
 * message reads like "Parser.load(): done". When enabled is false, every method writes nothing.
 */
package net.soltalia.utils;

import android.util.Log;

public class TagLogger
{
    private String tag;
    private String className;
    private Boolean enabled = true;

    public TagLogger(String tag, boolean enabled, String className)
    {
        this.className = className;
        this.enabled = enabled;
        this.tag = tag;
    }

    public void debug(String method, String message)
    {
        if (enabled)
        {
            Log.d(tag, className + "." + method + "(): " + message);
        }
    }

    public void logException (String method, String message, Exception ex)
    {
        // A null exception still reaches the log through error as a plain message; when disabled,
        // error also returns without logging.
        if ((ex == null) || (!enabled))
        {
            error(method, message);
            return;
        }

        String trace = "";
        StackTraceElement elements[] = ex.getStackTrace();

        // Each stack frame goes on its own CRLF-terminated line after the exception message.
        for (int i = 0; i < elements.length; i++)
        {
            trace += elements[i].toString() + "\r\n";
        }

        Log.e(tag, className + "." + method + "(): " + message + " Exception: " + ex.getMessage()+ "\r\n" + trace);
    }

    public void warn(String method, String message)
    {
        if (enabled)
        {
            Log.w(tag, className + "." + method + "(): " + message);
        }
    }

    public void error(String method, String message)
    {
        if (enabled)
        {
            Log.e(tag, className + "." + method + "(): " + message);
        }
    }
}
