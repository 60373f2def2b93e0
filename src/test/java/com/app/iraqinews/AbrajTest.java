/*
 * Checks the signs screen end to end. The list loads twelve rows, and a tap on one opens
 * AbrajDetailActivity with that sign's text, love line and two progress values. After connectivity
 * is cut and the server stopped, a new main screen still lists all twelve signs.
 */
package com.app.iraqinews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.activities.AbrajDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AbrajTest extends AppTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSignsAreListed_aTapShowsTheSignsTexts_andOfflineTheyComeFromTheDatabase() {
        MainActivity main = MainActivityTest.start();
        MainActivityTest.openMenu(main, "الأبراج");
        RecyclerView signs = main.findViewById(R.id.rv_abraj);
        waitFor(() -> signs.getAdapter() != null);
        assertEquals(12, signs.getAdapter().getItemCount());

        // Position 4 is the fifth row. The click only records the started intent, so the detail
        // screen is built from that intent by hand.
        signs.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        AbrajDetailActivity sign = Robolectric.buildActivity(AbrajDetailActivity.class, opened).setup().get();
        assertEquals("الأسد", text(sign, R.id.tvToolbarTitle));
        assertEquals("توقعات برج الأسد لهذا اليوم: يوم مناسب للبدايات الجديدة.", text(sign, R.id.tv_content));
        assertEquals("الحب: 70 %", text(sign, R.id.tv_love));
        assertEquals(60, ((ProgressBar) sign.findViewById(R.id.progress2)).getProgress());
        assertEquals(62, ((ProgressBar) sign.findViewById(R.id.progress3)).getProgress());

        // A null active network makes NetworkClient.isConnectedToInternet return false. Stopping
        // the server makes any request that is still sent fail, so the twelve rows below are
        // expected to come from the database.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        server.stop();
        MainActivity offline = MainActivityTest.start();
        MainActivityTest.openMenu(offline, "الأبراج");
        // There is no waitFor here: the adapter is expected to be set and full as soon as the row
        // is tapped.
        assertEquals(12, ((RecyclerView) offline.findViewById(R.id.rv_abraj)).getAdapter().getItemCount());
    }
}
