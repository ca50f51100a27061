/*
 * Reads and writes whole text files in app-private storage through a Context. readFile returns
 * null on any open or read failure after printing the stack trace, while writeFile rethrows any
 * failure as a RuntimeException. Both close their stream in finally, where a close error is only
 * printed.
 */
package net.soltalia.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils
{
    public static String readFile(Context context, String filename)
    {
        BufferedReader bufferedReader = null;
        String result = null;
        StringBuffer fileContent = null;
        String line = null;
        // Each line read loses its own terminator and gets this separator appended, so "a\nb"
        // comes back as "a" + separator + "b" + separator, and an empty file yields an empty
        // string.
        String endLine = System.getProperty("line.separator");

        try
        {
            bufferedReader = new BufferedReader(new InputStreamReader(context.openFileInput(filename)));
            fileContent = new StringBuffer();

            while ((line = bufferedReader.readLine()) != null)
            {
                fileContent.append(line + endLine);
            }

            result = fileContent.toString();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                if (bufferedReader != null)
                {
                    bufferedReader.close();
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }

        return result;
    }

    public static void writeFile(Context context, String filename, String data)
    {
        FileOutputStream fos = null;

        try
        {
            // MODE_PRIVATE replaces any existing content instead of appending; getBytes encodes
            // with the platform default charset.
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(data.getBytes());
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
        finally
        {
            try
            {
                if (fos != null)
                {
                    fos.close();
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
    }
}
