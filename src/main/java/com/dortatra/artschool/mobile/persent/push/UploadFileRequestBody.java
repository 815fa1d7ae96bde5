/*
 * Wraps one or more OkHttp request bodies as one body and reports how far the write has got. The
 * total length is the sum of the parts, and the content type is that of the first part. writeTo
 * streams the parts in order through a counting sink that posts each running total to the main
 * thread, where the listener is called with the index set at construction.
 */
package com.dortatra.artschool.mobile.persent.push;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class UploadFileRequestBody extends RequestBody{
    public interface ProgressListener {
        void onProgress(int index,long hasWrittenLen, long totalLen, boolean hasFinish);
    }
    private int index;
    private ProgressListener mProgressListener;
    private List<RequestBody> mRequestBody = new ArrayList<>();


    /**
     * This constructor and the map one leave index at its default of 0.
     */
    public UploadFileRequestBody(List<RequestBody> mRequestBody, ProgressListener progressListener){
        this.mRequestBody = mRequestBody;
        this.mProgressListener = progressListener;
    }
    /**
     * Parts are added in the map's value iteration order, which is the order they are written in.
     */
    public UploadFileRequestBody(Map<String, RequestBody> mRequestBody, ProgressListener progressListener){
        for (RequestBody body:mRequestBody.values()){
            this.mRequestBody.add(body);
        }
        this.mProgressListener = progressListener;
    }
    public UploadFileRequestBody(int index,File file, MediaType mediaType, ProgressListener progressListener){
        mRequestBody.add(RequestBody.create(mediaType, file));
        this.mProgressListener = progressListener;
        this.index = index;
    }

    /**
     * An empty part list makes get(0) throw IndexOutOfBoundsException.
     */
    @Override
    public MediaType contentType() {
        // 获取文件的Type;
        return mRequestBody.get(0).contentType();
    }

    @Override
    public long contentLength() throws IOException {
        // 文件的总大小;
        long length = 0L;
        // Parts of 1000 and 500 bytes give 1500, the total that progress is measured against.
        for (int i=0;i<mRequestBody.size();i++){
            length += mRequestBody.get(i).contentLength();
        }
        return length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Wraps the sink of this call, so a second write (a retry) goes to its own request.
        BufferedSink bufferedSink = Okio.buffer(sink(sink));
        for (int i=0;i<mRequestBody.size();i++){
            mRequestBody.get(i).writeTo(bufferedSink);
            // Flushing after each part pushes its buffered bytes through the counting sink, so
            // progress is reported part by part and every byte reaches the real sink before
            // writeTo returns.
            bufferedSink.flush();
        }
    }


    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数;
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法;
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                // The total is fetched on the first write and then cached; it is fetched again
                // only while it stays 0.
                if (contentLength == 0) {
                    contentLength = contentLength();
                }

                bytesWritten += byteCount;
                // Posting to the main looper runs the listener on the UI thread, which lets it
                // update views such as the progress message.
                Handler handler = new Handler(Looper.getMainLooper());
                // Finish is true only when the running count equals the total: writing 20000 bytes
                // in chunks of 8192, 8192 and 3616 gives 8192, 16384 and then 20000, and only the
                // last of these is marked finished.
                handler.post(new ProgressUpdater(index,bytesWritten, contentLength, bytesWritten == contentLength));
            }
        };
    }
    /**
     * Holds a copy of the counts taken when the write happened, so later writes on the upload
     * thread cannot change what a queued update reports.
     */
    private class ProgressUpdater implements Runnable {
        private long mHasWrittenLen;
        private long mTotalLen;
        private Boolean mHasFinish;
        private int index;

        public ProgressUpdater(int i,long hasWrittenLen, long totalLen, boolean hasFinish) {
            mHasWrittenLen = hasWrittenLen;
            mTotalLen = totalLen;
            mHasFinish = hasFinish;
            this.index = i;
        }

        @Override
        public void run() {
            // The boxed finish flag is unboxed here for the listener's boolean parameter.
            mProgressListener.onProgress(index,mHasWrittenLen, mTotalLen, mHasFinish);
        }
    }

}
