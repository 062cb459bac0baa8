/*
 * Plays one video from the "VIDEO_URL" extra in a VideoView under a toolbar that shows the "title"
 * extra, or the app name when there is none. A progress bar stays visible until the media player
 * reports it is prepared; then it is hidden and playback starts. The close icon in the toolbar
 * finishes the activity.
 */
package com.cydevo.alldealership.activities.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydevo.centralavenue.R;

public class VideoViewActivity extends AppCompatActivity
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    private String title;
    private String videoUrl;

    private Context context;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view_activity);
        context = VideoViewActivity.this;
        // bind view.
        ButterKnife.bind(this);
        // setup toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Uses a close icon here rather than a back arrow.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_close_toolbar);
        // check intent.
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            // Each extra defaults to null when its key is missing.
            videoUrl = getIntent().getExtras().getString("VIDEO_URL", null);
            title = getIntent().getExtras().getString("title", null);
        }
        // Handles both a missing extras bundle and a missing "title" key.
        if(title == null){
            title = getString(R.string.app_name);
        }
        initVideo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Calls finish directly rather than onBackPressed.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * method to initialize video component.
     */
    private void initVideo()
    {
        showTitle();
        // With a null or empty URL nothing plays: only the title is shown, and the progress bar
        // stays visible.
        if (videoUrl != null && !videoUrl.isEmpty())
        {
            playVideo(videoUrl);
        }
    }

    /**
     * method to set the toolbar title.
     */
    private void showTitle()
    {
        tvToolbarTitle.setText(title);
    }

    public void playVideo(String videoUrl) {
        // Looked up here rather than bound, so the binding class never touches this view.
        final VideoView videoView = findViewById(R.id.video_view);
        // Registered before setVideoURI so the callback is in place before loading starts.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Hidden only once the media is ready, so the bar covers the whole loading time.
                progress_bar.setVisibility(View.GONE);
                videoView.start();
            }
        });
        // Uri.parse does not check the string, so a bad URL only shows up when the player tries to
        // load it.
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

}
