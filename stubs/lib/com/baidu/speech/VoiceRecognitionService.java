// Stand-in for the Baidu speech SDK's VoiceRecognitionService (speech recognizer: no microphone or Baidu server behind it).
package com.baidu.speech;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * A recognizer service for {@code SpeechRecognizer.createSpeechRecognizer(context, component)}.
 * It has no microphone: what it hears is the text of the file named by the "infile" extra (the
 * SDK's input-file option), one utterance; with no such file it hears nothing and ends the session
 * with {@link SpeechRecognizer#ERROR_SPEECH_TIMEOUT}, as the SDK does on silence.
 */
public class VoiceRecognitionService extends RecognitionService {

    private static final String TAG = "VoiceRecognitionService";

    private Callback session;
    private String heard;

    @Override
    protected void onStartListening(Intent recognizerIntent, Callback listener) {
        session = listener;
        heard = readInfile(recognizerIntent.getStringExtra("infile"));
        try {
            listener.readyForSpeech(new Bundle());
            if (heard != null) {
                listener.beginningOfSpeech();
                listener.rmsChanged(250f);
            }
        } catch (RemoteException e) {
            Log.w(TAG, e);
        }
    }

    @Override
    protected void onStopListening(Callback listener) {
        // The recognizer's own end-of-speech makes the caller stop again; only the first stop counts.
        Callback current = session;
        if (current == null) {
            return;
        }
        session = null;
        try {
            if (heard == null) {
                current.error(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
                return;
            }
            current.endOfSpeech();
            ArrayList<String> nbest = new ArrayList<>();
            nbest.add(heard);
            Bundle results = new Bundle();
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, nbest);
            JSONObject origin = new JSONObject()
                    .put("result", new JSONObject().put("word", new JSONArray(nbest)))
                    .put("content", new JSONObject().put("item", new JSONArray(nbest)));
            results.putString("origin_result", origin.toString());
            current.results(results);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    @Override
    protected void onCancel(Callback listener) {
        session = null;
        heard = null;
    }

    private static String readInfile(String path) {
        if (path == null || path.trim().isEmpty()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(new File(path.trim()).toPath()), StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? null : text;
        } catch (Exception e) {
            Log.w(TAG, "cannot read infile " + path + ": " + e);
            return null;
        }
    }
}
