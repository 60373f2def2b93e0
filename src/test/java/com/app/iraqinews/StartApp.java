package com.app.iraqinews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start, not a test: launches the app under Robolectric with the stand-in news
 * server, plays the splash video's end as the device would, opens the main screen that the splash
 * asks for, and prints what it shows.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        VideoView video = splash.findViewById(R.id.videoViewRelative);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView second = main.findViewById(R.id.rv_news2);
        RecyclerView first = main.findViewById(R.id.rv_news);
        waitFor(() -> second.getAdapter() != null && first.getAdapter() != null);
        System.out.println("== " + main.getTvToolbarTitle().getText());
        print("-- latest news", second, R.id.tv_title);
        print("-- more news", first, R.id.tv_title);
        print("-- menu", main.findViewById(R.id.rv_drawer), R.id.drawe_item_label);
    }

    /** Every row, shown on screen or not. */
    private static void print(String heading, RecyclerView list, int text) {
        System.out.println(heading);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            System.out.println("   " + ((TextView) row.itemView.findViewById(text)).getText());
        }
    }
}
