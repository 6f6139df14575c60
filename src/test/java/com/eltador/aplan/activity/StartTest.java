/*
 * Checks the start flow from WelcomeActivity. The splash starts nothing at once, and after three
 * seconds of main-looper time it moves on. The APP_INFO preference ISFIRST decides whether the
 * guide is shown first. skipGuide marks the first run as done, and the remaining tests then differ
 * by whether logIn ran and whether a push extra is present. Time is advanced with idleFor on the
 * main looper, not with real sleeps.
 */
package com.eltador.aplan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.eltador.aplan.AplanScreens;
import com.eltador.aplan.AplanTestCase;
import com.eltador.aplan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start: splash, first-run guide, then the login screen or the tabs. */
public class StartTest extends AplanTestCase {

    private static void skipGuide() {
        // commit writes synchronously, so the flag is stored before WelcomeActivity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_INFO", Context.MODE_PRIVATE)
                .edit().putBoolean("ISFIRST", false).commit();
    }

    @Test
    public void aFirstRunShowsTheGuideThenTheLoginScreen() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // Right after the start no screen has been opened yet. The splash delay comes first.
        assertTrue(shadowOf(welcome).getNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(texts(welcome).contains("立即体验"));

        AplanScreens.tap(welcome, "立即体验");

        LoginActivity login = AplanScreens.next(welcome, LoginActivity.class);
        assertTrue(texts(login).contains("请输入手机号"));
        assertTrue(welcome.isFinishing()); // back from the login leaves the app
        // The guide sets ISFIRST to false. Reading with a default of true makes a missing key fail
        // the check.
        assertFalse(welcome.getSharedPreferences("APP_INFO", Context.MODE_PRIVATE).getBoolean("ISFIRST", true));
    }

    @Test
    public void aStoredUserGoesStraightToTheHomeTabFilledFromTheServer() {
        skipGuide();
        logIn();
        WelcomeActivity welcome = start(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        NavActivity nav = AplanScreens.next(welcome, NavActivity.class);

        // The tabs screen's text begins with the village name from the stored user, and tab 0
        // holds the home content loaded from the server.
        assertTrue(texts(nav).startsWith("重庆阳光花园|"));
        String home = tab(nav, 0);
        assertTrue(home, home.contains("5月8日小区停水通知"));
        assertTrue(home, home.contains("端午包粽子|亲子|晨跑打卡|健身"));
        assertTrue(home, home.contains("有机大米5kg"));
        // the binds the tabs check are loaded from the server: house 301 only (303 is pending)
        assertEquals("301", com.eltador.aplan.ApplicationController.getInstance().getBinds().get(0).get("id"));
        assertEquals(1, com.eltador.aplan.ApplicationController.getInstance().getBinds().size());
    }

    @Test
    public void backDuringTheSplashOpensNothingAfterwards() {
        skipGuide();
        logIn();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Back is pressed and the activity is destroyed before the three-second delay runs out.
        welcome.get().onBackPressed();
        welcome.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Idling past the delay after the destroy must start nothing.
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    @Test
    public void aPushOpenGoesToTheTabsEvenWithoutAUser() {
        skipGuide();
        // No logIn here: the push extra alone routes to the tabs.
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent().putExtra("push", "1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(NavActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
