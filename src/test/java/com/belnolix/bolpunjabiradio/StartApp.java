package com.belnolix.bolpunjabiradio;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belnolix.bolpunjabiradio.utils.Constant;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The start (README): the app as a phone starts it, in Robolectric, against the stub server; the
 * user allows its permissions, and once the station details and the Home lists are in, the
 * window is written to target/screenshot.png. Only run as mvn test -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        answerPermissions(PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED);
        until(() -> Constant.title != null && Arrays.stream(HOME_LISTS)
                .allMatch(id -> ((RecyclerView) activity.findViewById(id)).getChildCount() > 0), 20000);
        until(() -> false, 2000);
        System.out.println("Screen: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()
                + ", station " + Constant.title);
        for (int id : HOME_LISTS) {
            RecyclerView list = activity.findViewById(id);
            System.out.println(activity.getResources().getResourceEntryName(id) + ": "
                    + list.getAdapter().getItemCount() + " rows");
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
