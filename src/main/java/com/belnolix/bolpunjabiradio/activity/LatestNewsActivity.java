/*
 * Shows one news item on its own screen. onCreate reads the "image", "title" and "content" string
 * extras from the launching intent once, loads the image through Glide, renders both texts as
 * HTML, and makes the back arrow act like the system back key.
 */
package com.belnolix.bolpunjabiradio.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.belnolix.bolpunjabiradio.R;

public class LatestNewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_news);

        ImageView imageView = findViewById(R.id.image);
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        TextView content = findViewById(R.id.content);

        // These keys must match the ones the caller writes; Home_News_adapter puts exactly these
        // three.
        String imageUrl = getIntent().getStringExtra("image");
        String titleText = getIntent().getStringExtra("title");
        String contentText = getIntent().getStringExtra("content");

        Glide.with(getApplicationContext()).load(imageUrl).into(imageView);
        // Html.fromHtml turns markup in the feed strings into styled text, so tags show as
        // formatting instead of raw characters.
        title.setText(Html.fromHtml(titleText));
        content.setText(Html.fromHtml(contentText));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
