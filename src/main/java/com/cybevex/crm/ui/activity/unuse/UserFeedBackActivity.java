/*
 * Shows a feedback text box whose submit button changes background colour with the text.
 * startAction opens it. onCreate sets the layout and binds the three view fields before init, and
 * init makes the top bar's left button close the screen. A text watcher recolours the button after
 * every edit; no submit action is attached here.
 */
package com.cybevex.crm.ui.activity.unuse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;

public class UserFeedBackActivity extends AppCompatActivity {

    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.feedback_et)
    EditText feedbackEt;
    @BindView(R.id.submit_feedback_btn)
    Button submitFeedbackBtn;


    public static void startAction(Context context) {
        Intent intent = new Intent(context, UserFeedBackActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feed_back);

        ButterKnife.bind(this);

        init();
    }

    private void init() {
        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });

        // Only afterTextChanged does work; the other two callbacks are empty because the colour
        // depends only on the resulting text.
        feedbackEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is checked after each edit, so deleting the last character switches
                // back to the empty-state colour, while whitespace alone counts as text.
                if (s.length() > 0) {
                    submitFeedbackBtn.setBackgroundColor(getResources().getColor(R.color.color_d02018));
                } else {
                    submitFeedbackBtn.setBackgroundColor(getResources().getColor(R.color.color_cbcbcb));

                }
            }
        });
    }
}
