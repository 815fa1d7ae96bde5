/*
 * Writes one UploadFileRequestBody twice into separate okio Buffers, as a retried request would,
 * and checks that each buffer holds the whole file.
 */
package com.dortatra.artschool.mobile.persent.push;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okio.Buffer;

import static org.junit.Assert.assertEquals;

/** The upload body the photo, icon and crash-report uploads send. */
@RunWith(RobolectricTestRunner.class)
public class UploadFileRequestBodyTest {

    @Test
    public void aSecondWriteAsOnARetrySendsTheWholeFileAgain() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), "photo bytes".getBytes("UTF-8"));
        // The progress callback does nothing; only the bytes written are checked.
        UploadFileRequestBody body = new UploadFileRequestBody(0, file, MediaType.parse("image/jpg"),
                (index, written, total, finished) -> { });

        Buffer first = new Buffer();
        body.writeTo(first);
        Buffer retry = new Buffer();
        // The second write has to read the file again from its start, or the retry buffer would
        // come out short.
        body.writeTo(retry);
        assertEquals("photo bytes", first.readUtf8());
        assertEquals("photo bytes", retry.readUtf8());
    }
}
