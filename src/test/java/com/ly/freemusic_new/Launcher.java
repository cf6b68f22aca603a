package com.ly.freemusic_new;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does and prints what the screen shows; not a test (surefire
 * runs it only when asked: see the README). Extras come from -Dextras="key=value key=value";
 * -Dseconds sets how long the app runs before the screen is printed (8 by default).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void launch() {
        String extras = System.getProperty("extras", "").trim();
        host.launch(extras.isEmpty() ? new String[0] : extras.split("[ ,]+"));
        host.advance(Long.parseLong(System.getProperty("seconds", "8")) * 1000);
        System.out.println(host.screen());
    }
}
