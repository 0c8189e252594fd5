/*
 * Drives the Facebook share path from the quiz screen under Robolectric. With no access token, a
 * tap on the share button has to end in a logged-in state, and a share request has to reach
 * exactly one callback, a success.
 */
package com.mimetra.facebook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.R;
import logo.quiz.company.logosquiz.logogames.logoquiz.game.brand.quiz.WordQuizActivity;
import veldetec.icon.pop.quiz.common.Walk;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {

    @Test
    public void quizShareLogsInAndAShareReachesItsCallback() {
        // Clears any token left by an earlier test so the click starts logged out.
        AccessToken.setCurrentAccessToken(null);
        WordQuizActivity quiz = Walk.quiz(0);
        quiz.findViewById(R.id.fb_button).performClick();
        // Runs the work posted to the main looper so login finishes before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FacebookHelper.getInstance(quiz).isLoggedIn());

        final List<Object> results = new ArrayList<>();
        FacebookHelper.getInstance(quiz).showShareDialog(quiz, new ShareCallback() {
            public void onSuccess(Sharer.Result result) { results.add(result); }
            public void onCancel() { results.add("cancel"); }
            public void onError(FacebookException error) { results.add(error); }
        }, "test", "title", "text", "http://127.0.0.1/", "http://127.0.0.1/i.png");
        // Share results arrive through the main looper, so the list is filled only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof Sharer.Result);
    }
}
