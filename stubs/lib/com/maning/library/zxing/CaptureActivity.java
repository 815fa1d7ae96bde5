// Stand-in for MNZXingCode's CaptureActivity (the camera scanner is a device: the user or a test gives the scanned text).
package com.maning.library.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dortatra.artschool.mobile.R;

/**
 * The scanner screen: the text a scan reads is entered; confirming returns it under "ScanResult"
 * with result code 999, as the scanner does.
 */
public class CaptureActivity extends Activity {

    public static final int RESULT_SUCCESS = 999;
    public static final String INTENT_KEY_RESULT_SUCCESS = "ScanResult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mn_capture);
        EditText text = findViewById(R.id.mn_scan_text);
        findViewById(R.id.mn_scan_ok).setOnClickListener(v -> {
            String scanned = text.getText().toString().trim();
            if (scanned.isEmpty()) {
                return;
            }
            setResult(RESULT_SUCCESS, new Intent().putExtra(INTENT_KEY_RESULT_SUCCESS, scanned));
            finish();
        });
        findViewById(R.id.mn_scan_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }
}
