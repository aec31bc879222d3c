package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.video.oneshort.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import utils.PrefsUtils;

/**
 * The app's start (J1, J2): the launcher screen logs the device in by its tuid and opens the main
 * screen on the home tab. Run alone, it is the README's start command: it prints the texts on the
 * home screen and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestSupport {

    @Test
    public void launcherLogsInByTuidAndShowsHome() throws Exception {
        MainActivity main = startApp();
        String tuid = PrefsUtils.getString("tuid");
        assertFalse(tuid == null || tuid.isEmpty());
        assertTrue(MyApplication.isLogin());
        assertEquals(MyApplication.getUId(), String.valueOf(server.store().userByTuid(tuid).getId()));

        View screen = main.getWindow().getDecorView();
        List<String> texts = visibleTexts(screen);
        System.out.println("Home screen texts: " + texts);
        File png = new File("target/home-screen.png").getAbsoluteFile();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
        assertFalse(texts.isEmpty());
    }
}
