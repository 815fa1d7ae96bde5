/*
 * Inflates a layout holding an EditText and a row, then adds six equal-width text boxes to that
 * row. Only the EditText holds the typed text; after every change the boxes are redrawn from it,
 * as dots or as the characters depending on showEditNumber. Whenever a change leaves the text at
 * exactly six characters, the listener receives it, so it can be notified more than once.
 */
package com.dortatra.artschool.mobile.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;

/**
 * 六位数字口令输入框：六个格子显示已输入的位数，输满六位时把口令交给 SecurityEditCompileListener。
 */
public class SecurityPasswordEditText extends LinearLayout {

    public static final int LENGTH = 6;

    public interface SecurityEditCompileListener {
        void onNumCompleted(String num);
    }

    private final EditText input;
    private final TextView[] boxes = new TextView[LENGTH];
    private boolean showEditNumber;
    private SecurityEditCompileListener listener;

    public SecurityPasswordEditText(Context context) {
        this(context, null);
    }

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.widget_security_password, this);
        input = findViewById(R.id.widget_security_input);
        LinearLayout row = findViewById(R.id.widget_security_boxes);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(getResources().getColor(R.color.colorGray3));
            box.setBackgroundResource(R.drawable.widget_security_box);
            // Width 0 with weight 1 splits the row evenly among the six boxes, each filling the
            // row's height. The 3 dp margin on both sides leaves 6 dp between neighbours.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            int margin = (int) (3 * getResources().getDisplayMetrics().density);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits();
                // Only a length of exactly six triggers the listener. Longer text fires nothing
                // and shows only its first six characters. Typing the sixth digit of "123456"
                // passes "123456"; deleting one digit and retyping it fires again.
                if (s.length() == LENGTH && listener != null) {
                    listener.onNumCompleted(s.toString());
                }
            }
        });
        // Focus is requested at construction, so typing goes to this field without a tap.
        input.requestFocus();
    }

    /** true: the boxes show the digits; false (default): a dot for each digit. */
    public void setShowEditNumber(boolean show) {
        this.showEditNumber = show;
        showDigits();
    }

    public void setSecurityEditCompileListener(SecurityEditCompileListener listener) {
        this.listener = listener;
    }

    private void showDigits() {
        String text = input.getText().toString();
        for (int i = 0; i < LENGTH; i++) {
            if (i < text.length()) {
                // Every typed character gets the same mask, so in masked mode only the count of
                // characters shows.
                boxes[i].setText(showEditNumber ? String.valueOf(text.charAt(i)) : "●");
            } else {
                boxes[i].setText("");
            }
        }
    }
}
