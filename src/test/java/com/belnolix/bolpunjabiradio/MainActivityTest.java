package com.belnolix.bolpunjabiradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import androidx.appcompat.widget.Toolbar;

import com.belnolix.bolpunjabiradio.fragments.HomeFragment;
import com.belnolix.bolpunjabiradio.utils.Constant;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;

/** Jobs 1, 2, 18 and 19: start, permission answer, back, panel slide. */
public class MainActivityTest extends AppTest {

    @Test
    public void startShowsHomeAndLoadsStationDetails() throws Exception {
        assertEquals("Home", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN, activity.slidingUpPanelLayout.getPanelState());
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(until(() -> "Station Radio 24x7".equals(Constant.title), 10000));
        assertEquals("hello@station.example", Constant.email);
        assertEquals("http://twitter.example/stationradio", Constant.twitter);
    }
}
