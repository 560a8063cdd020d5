/*
 * Copies an input stream into the FileOutputStream it was built with, 10240 bytes at a time,
 * flushing after every write. It closes the file stream once read reports the end of input. Being
 * a StreamHandler, it can be handed a response body by a downloader.
 */
package com.alritix.android.task;

import com.alritix.ssl.StreamHandler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class StreamToFileWriter implements StreamHandler
{
    final FileOutputStream stream;
    
    StreamToFileWriter(final FileOutputStream stream)
    {
        this.stream = stream;
    }
    
    @Override
    public final void handle(final InputStream inputStream) throws IOException
    {
        Intrinsics.checkParameterIsNotNull(inputStream, "aResponse");
        final byte[] buffer = new byte[10240];
        // An IOException ends the copy and goes on to the caller, and the stream is left open.
        try
        {
            while (true)
            {
                final int read = inputStream.read(buffer);
                // read returns -1 at end of stream; a return of 0 writes an empty chunk and the
                // loop goes on.
                if (read < 0)
                {
                    break;
                }
                this.stream.write(buffer, 0, read);
                this.stream.flush();
            }
            this.stream.close();
        }
        catch (IOException ex)
        {
            throw ex;
        }
    }
}
