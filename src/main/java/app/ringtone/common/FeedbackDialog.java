/*
 * Shows a themed feedback dialog with a comment box and two text buttons. Not now closes the
 * dialog. Submit checks the comment box: while it is empty, a prompt toast appears and the dialog
 * stays open; once it has text, a thanks toast appears and the dialog closes.
 */
package app.ringtone.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class FeedbackDialog extends Dialog {
    public TextView notNowText;
    public EditText commentInput;
    public TextView submitText;

    public FeedbackDialog(Context context) {
        super(context, R.style.UserDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after setContentView, so the lookups must follow it. Each ID must be
        // present in dialog_feedback, or findViewById returns null and the listener setup below
        // throws.
        setContentView(R.layout.dialog_feedback);
        notNowText = findViewById(R.id.txt_notnow);
        submitText = findViewById(R.id.txt_submit);
        commentInput = findViewById(R.id.edit_views);

        // Add a text change listener to the comment input
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    submitText.setTextColor(getContext().getResources().getColor(R.color.black));
                } else {
                    submitText.setTextColor(getContext().getResources().getColor(R.color.black));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        });

        // Set a click listener for the "Not now" button
        notNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss closes the dialog without firing a cancel listener, unlike cancel.
                dismiss();
            }
        });

        // Set a click listener for the "Submit" button
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check reads the live text length, so any character counts as a comment. For
                // example, a single space has length 1 and is accepted.
                if (commentInput.getText().length() == 0) {
                    Toast.makeText(getContext(), "Please Write Your Comment", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Thank you for your helpful feedback", Toast.LENGTH_SHORT).show();
                    // The dialog closes only after a non-empty submission; an empty one leaves it
                    // open for typing.
                    dismiss();
                }
            }
        });
    }
}
