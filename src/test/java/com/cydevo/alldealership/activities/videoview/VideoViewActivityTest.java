package com.cydevo.alldealership.activities.videoview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cydevo.centralavenue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    @Test
    public void showsTheVideoTitleOrTheAppName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class);
        intent.putExtra("VIDEO_URL", "https://media.dealer.example/tour.mp4");
        intent.putExtra("title", "Showroom Tour");
        VideoViewActivity titled = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        assertEquals("Showroom Tour", titled.tvToolbarTitle.getText().toString());

        intent.removeExtra("title");
        VideoViewActivity untitled = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        assertEquals(untitled.getString(R.string.app_name), untitled.tvToolbarTitle.getText().toString());
    }
}
