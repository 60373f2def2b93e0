/*
 * Detail screen for one entry, filled entirely from the launching intent's extras: a toolbar
 * title, a plain content text, an HTML short story, and three scores (love, work, money). Each
 * score appears both as a labeled percentage text and as a progress bar in its own color. The
 * caller must supply every extra as a string, and the three scores must parse as integers. The
 * back button simply finishes the activity.
 */
package com.app.iraqinews.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.iraqinews.R;

public class AbrajDetailActivity extends AppCompatActivity {

    private TextView content, tvToolbarTitle, tv_short_story, tv_love, tv_work, tv_money;
    private ProgressBar progress1, progress2, progress3;
    private ImageView btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abraj_details);

        // All six values are read as strings. "love", "work" and "money" are expected to hold
        // whole numbers such as "75", because they are printed as text here and parsed as integers
        // further down.
        Intent intent = getIntent();
        String contents = intent.getExtras().getString("content");
        String title = intent.getExtras().getString("name");

        String work = intent.getExtras().getString("work");
        String love = intent.getExtras().getString("love");
        String money = intent.getExtras().getString("money");
        String short_story = intent.getExtras().getString("short_story");

        content = findViewById(R.id.tv_content);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        btn_back = findViewById(R.id.btnBack);

        tv_short_story = findViewById(R.id.tv_short_story);

        tv_love = findViewById(R.id.tv_love);
        tv_work = findViewById(R.id.tv_work);
        tv_money = findViewById(R.id.tv_money);
        progress1 = findViewById(R.id.progress1);
        progress2 = findViewById(R.id.progress2);
        progress3 = findViewById(R.id.progress3);

        // Each label is the category word, then the raw extra, then a percent sign, so money "40"
        // displays as "المال: 40 %".
        tv_money.setText("المال: " + money + " %");
        tv_love.setText("الحب: " + love + " %");
        tv_work.setText("العمل: " + work + " %");

        tvToolbarTitle.setText(title);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Progress tint lists are only available from API 21; older devices use color filters
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // mutate() gives this bar its own drawable, so the color filter does not spread to
            // other views that share the same drawable state.
            Drawable drawable = progress1.getProgressDrawable().mutate();
            drawable.setColorFilter(Color.rgb(76, 175, 80), PorterDuff.Mode.SRC_IN);
            progress1.setProgressDrawable(drawable);

            Drawable drawable2 = progress2.getProgressDrawable().mutate();
            drawable2.setColorFilter(Color.rgb(0, 188, 212), PorterDuff.Mode.SRC_IN);
            progress2.setProgressDrawable(drawable2);

            Drawable drawable3 = progress3.getProgressDrawable().mutate();
            drawable3.setColorFilter(Color.rgb(255, 0, 0), PorterDuff.Mode.SRC_IN);
            progress3.setProgressDrawable(drawable3);

        } else {
            // Same colors as the pre-Lollipop branch: progress1 is green, progress2 is cyan and
            // progress3 is red.
            progress1.setProgressTintList(ColorStateList.valueOf(Color.rgb(76, 175, 80)));
            progress2.setProgressTintList(ColorStateList.valueOf(Color.rgb(0, 188, 212)));
            progress3.setProgressTintList(ColorStateList.valueOf(Color.rgb(255, 0, 0)));
        }
        // The bars map love to progress1, work to progress2 and money to progress3.
        // Integer.valueOf throws NumberFormatException for null or non-numeric text. With
        // ProgressBar's default max of 100, "75" fills three quarters of the bar unless the layout
        // sets another max.
        progress1.setProgress(Integer.valueOf(love));
        progress2.setProgress(Integer.valueOf(work));
        progress3.setProgress(Integer.valueOf(money));

        content.setText(contents);
        // Only the short story is parsed as HTML, so tags such as <b> render as styling; the
        // content above is shown as plain text.
        tv_short_story.setText(Html.fromHtml(short_story));
    }
}
