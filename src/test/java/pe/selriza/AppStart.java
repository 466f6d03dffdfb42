package pe.selriza;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import pe.selriza.testing.AppTestCase;

/**
 * The start command (README): starts the app from its launcher against the backend replacement,
 * optionally logs in through the app's own screens (-Dstart.email, -Dstart.password), lets it run
 * until the screen settles, then prints that screen and saves it to target/start/screen.png.
 * -Dstart.log=true prints the app's log as well.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.log")) ShadowLog.stream = System.out;
        app.launch();
        app.settle();
        String email = System.getProperty("start.email");
        if (email != null && !email.isEmpty()) {
            app.current().findViewById(R.id.llEmail).performClick();
            app.settle();
            Activity login = app.current();
            ((EditText) login.findViewById(R.id.user_email)).setText(email);
            ((EditText) login.findViewById(R.id.user_password)).setText(System.getProperty("start.password", ""));
            login.findViewById(R.id.action_enter_to_your_account).performClick();
            app.settle();
        }
        String screen = app.describe();
        System.out.println("\n=== The app shows: " + screen + "\n");
        File dir = new File("target/start");
        dir.mkdirs();
        Files.write(new File(dir, "screen.txt").toPath(), screen.getBytes(StandardCharsets.UTF_8));
        View decor = app.current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + new File(dir, "screen.png").getAbsolutePath());
    }
}
