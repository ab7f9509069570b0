package com.obnotor.tezexcursion;

import com.obnotor.tezexcursion.activity.ChooseAppCountryActivity;
import com.obnotor.tezexcursion.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void firstStartOpensTheCountryChooser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseAppCountryActivity.class.getName(), next.getComponent().getClassName());
    }
}
