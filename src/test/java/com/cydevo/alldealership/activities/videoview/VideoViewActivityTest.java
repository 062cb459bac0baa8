/*
 * Opens VideoViewActivity from an Intent carrying VIDEO_URL and an optional title, then checks the
 * toolbar title, the video URI handed to the VideoView, and the progress bar once playback is
 * prepared.
 */
package com.cydevo.alldealership.activities.videoview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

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
        VideoView video = titled.findViewById(R.id.video_view);
        assertEquals("https://media.dealer.example/tour.mp4", shadowOf(video).getVideoURIString());
        // Fires the prepared callback the activity registered, passing a null player, which is
        // enough to hide the progress bar.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, titled.progress_bar.getVisibility());

        // Reuses the same Intent so VIDEO_URL is still set; only the missing title should change,
        // and the toolbar then shows the app name.
        intent.removeExtra("title");
        VideoViewActivity untitled = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        assertEquals(untitled.getString(R.string.app_name), untitled.tvToolbarTitle.getText().toString());
    }
}
