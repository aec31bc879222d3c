package com.video.oneshort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.oneshort.activity.MainActivity;
import com.video.oneshort.activity.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player (J50-J65), reached by tapping a drama on the home feed. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTestSupport {

    @Test
    public void explore() {
        MainActivity main = startApp();
        VideoPlayActivity play = openDramaFromHome(main);
        System.out.println("PLAYER: " + visibleTexts(play.getWindow().getDecorView()));
    }
}
