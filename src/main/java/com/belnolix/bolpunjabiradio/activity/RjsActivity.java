/*
 * Shows a presenter's profile built entirely from the launching intent. onCreate reads the image,
 * title, name, content and seven per-day extras and copies each one into its own view. It then
 * loads the picture with Glide and wires the back arrow to the system back action. Nothing is
 * fetched here, so the caller must supply every value under the expected key.
 */
package com.belnolix.bolpunjabiradio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.belnolix.bolpunjabiradio.R;

public class RjsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rjs);

        // There is one text view per weekday; the view ids and the intent keys share the same
        // short forms from mon to sun, including "tus" for Tuesday.
        TextView mon = findViewById(R.id.mon);
        TextView tus = findViewById(R.id.tus);
        TextView wed = findViewById(R.id.wed);
        TextView thu = findViewById(R.id.thu);
        TextView fri = findViewById(R.id.fri);
        TextView sat = findViewById(R.id.sat);
        TextView sun = findViewById(R.id.sun);

        TextView txt_title = findViewById(R.id.title);
        TextView name = findViewById(R.id.name);
        TextView txt_content = findViewById(R.id.content);
        ImageView img_image = findViewById(R.id.image);

        String image = getIntent().getStringExtra("image");
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String mons = getIntent().getStringExtra("mon");
        String tuse = getIntent().getStringExtra("tus");
        String wedn = getIntent().getStringExtra("wed");
        String thue = getIntent().getStringExtra("thu");
        String frid = getIntent().getStringExtra("fri");
        String satu = getIntent().getStringExtra("sat");
        String sund = getIntent().getStringExtra("sun");
        String nam = getIntent().getStringExtra("name");

        // These two are crossed: the view with id name gets the "title" extra and the view with id
        // title gets the "name" extra. A caller must fill the keys with this mapping in mind.
        name.setText(title);
        txt_title.setText(nam);
        txt_content.setText(content);

        mon.setText(mons);
        tus.setText(tuse);
        wed.setText(wedn);
        thu.setText(thue);
        fri.setText(frid);
        sat.setText(satu);
        sun.setText(sund);

        // Passing the application context ties the Glide request to the app instead of this
        // activity's lifecycle.
        Glide.with(getApplicationContext()).load(image).into(img_image);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
