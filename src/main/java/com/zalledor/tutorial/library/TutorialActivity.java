package com.zalledor.tutorial.library;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanmenia.zender.shareit.R;

import java.util.ArrayList;

/**
 * An onboarding screen: the subclass adds its slides with addFragment; each shows its colour,
 * image and text, Next moves on and the last slide's button leaves.
 */
public abstract class TutorialActivity extends AppCompatActivity {
    private final ArrayList<Step> steps = new ArrayList<>();
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            if (position + 1 < steps.size()) {
                show(position + 1);
            } else {
                finish();
            }
        });
    }

    public void addFragment(Step step) {
        steps.add(step);
        // Shown again so that its button reads Next once a later slide exists.
        show(position);
    }

    /** Hears the position of the slide now shown. */
    public abstract void currentFragmentPosition(int i);

    private void show(int i) {
        position = i;
        Step step = steps.get(i);
        findViewById(R.id.onboarding_root).setBackgroundColor(ContextCompat.getColor(this, step.backgroundColor));
        ((ImageView) findViewById(R.id.iv_slide)).setImageResource(step.drawable);
        ((TextView) findViewById(R.id.tv_slide)).setText(step.text);
        ((Button) findViewById(R.id.btn_next)).setText(i + 1 < steps.size() ? "Next" : "Done");
        currentFragmentPosition(i);
    }
}
