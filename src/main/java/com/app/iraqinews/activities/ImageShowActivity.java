/*
 * Full-screen viewer that loads an image URL from the intent into a TouchImageView and shows the
 * title passed alongside it. A close button finishes the activity.
 */
package com.app.iraqinews.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.iraqinews.R;
import com.app.iraqinews.tools.TouchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageShowActivity extends AppCompatActivity {

    private TouchImageView imageView;
    private ImageView btn_close;
    private TextView tv_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        imageView = findViewById(R.id.image);
        btn_close = findViewById(R.id.btn_close);
        tv_title = findViewById(R.id.tv_title);
        Intent intent = getIntent();
        String url = intent.getExtras().getString("url");
        String title = intent.getExtras().getString("title");

        // Concatenating with "" turns a missing title into the literal text "null" instead of
        // passing null to setText.
        tv_title.setText("" + title);

        // Glide loads the image asynchronously into the view and, with DiskCacheStrategy.ALL,
        // keeps both the original and the transformed data on disk. The request is tied to the
        // application context rather than to this activity.
        Glide.with(getApplicationContext()).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);


        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
