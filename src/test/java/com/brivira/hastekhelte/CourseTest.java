/*
 * Checks the signed-in screens under Robolectric against the server that the Backend class rule
 * runs: the home slider and tiles, the School, Spoken and kit video lists, the two players, and
 * the cases of an empty list, a missing course, a failed check and pages that are left. Each test
 * first creates its own account directly through API, optionally gives it a course, then logs in
 * and saves the login reply, so WelcomeActivity shows home instead of registration. Helpers open a
 * video list, wait for it to load or redirect, and find a row's clickable view and its texts.
 */
package com.brivira.hastekhelte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivira.hastekhelte.common.API;
import com.brivira.hastekhelte.common.CustomVideoPlay;
import com.brivira.hastekhelte.common.OptionActivity;
import com.brivira.hastekhelte.common.SharedPreferences;
import com.brivira.hastekhelte.common.VimoPlayActivity;
import com.brivira.hastekhelte.ui.home.HomeFragment;
import com.brivira.hastekhelte.ui.optionselectlist.OptionSelectListActivity;
import com.brivira.hastekhelte.ui.school.SchoolFragment;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.smarteist.autoimageslider.SliderView;

import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Home, the course video lists and the players, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    final Context app = RuntimeEnvironment.getApplication();
    /**
     * One API object per test instance, so all of a test's calls share one request queue.
     */
    final API api = new API();

    @ClassRule
    public static final Backend backend = new Backend();

    /** Registers an account, gives it a course by the call given (none if null) and saves its login. */
    void loggedIn(String email, BiConsumer<String, Backend.Reply> course) throws Exception {
        // The UID from registration is handed to the course call; with no course given, the
        // account has no course for the lists to find.
        String uid = Backend.call(reply -> api.Registration(app, reply, email, "pw", "Nisha", "9000000000"))
                .getJSONObject("data").getString("UID");
        if (course != null) {
            Backend.call(reply -> course.accept(uid, reply));
        }
        // The data string of the Login reply is what saveLogin stores; while loadLogin returns an
        // empty string, WelcomeActivity opens registration instead.
        new SharedPreferences().saveLogin(app, Backend.call(reply -> api.Login(app, reply, email, "pw")).getString("data"));
    }

    void student(String email, String classId) throws Exception {
        // The tests expect class id 1 to have two videos and class id 3 none.
        loggedIn(email, (uid, reply) -> api.Student(app, reply, "City High School", classId, email, "pw", "Nisha",
                "9000000000", "Pune", uid, ""));
    }

    /** Opens the video list of the title and waits until it has loaded or moved on. */
    Activity videos(String title) throws Exception {
        Activity activity = Robolectric.buildActivity(OptionSelectListActivity.class,
                new Intent(app, OptionSelectListActivity.class).putExtra("title", title)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Finishing counts as done: an account without a course is sent on to OptionActivity
        // instead of getting a list.
        Backend.await(() -> list.getAdapter() != null || activity.isFinishing());
        return activity;
    }

    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // getChildAt counts the laid-out rows, so position is the visible row, and the row view is
        // the parent of its title.
        return (View) list.getChildAt(position).findViewById(R.id.tvTitle).getParent();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeCyclesTheSliderAndItsTileOpensTheCourse() throws Exception {
        loggedIn("farah@example.org", (uid, reply) -> api.Coaching(app, reply, "MPSC", "Farah", uid, "", "9000000000", "Thane"));
        Activity home = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        SliderView slider = home.findViewById(R.id.imageSlider);
        assertEquals(0, slider.getCurrentPagePosition());
        // Advancing the looper clock by three seconds moves the slider from page 0 to page 1,
        // whose text is Back To School with a trailing space.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, slider.getCurrentPagePosition());
        assertEquals("Back To School ", text(slider, R.id.tv_auto_image_slider));

        View tile = row(home, 0);
        assertEquals("Kits MPSC & UPSC", text(tile, R.id.tvTitle));
        // The tile forwards its title as the title extra, which is the same extra that videos uses
        // to choose a list.
        tile.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OptionSelectListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Kits MPSC & UPSC", next.getStringExtra("title"));
    }

    @Test
    public void schoolListsTheClassVideosAndPlaysThem() throws Exception {
        student("dev@example.org", "1");
        Activity activity = videos("School");
        // The wait dialog must be closed once the list is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("Class 8", text(row(activity, 0), R.id.tvTitle));
        assertEquals("Fractions and decimals", text(row(activity, 0), R.id.tvDescription));

        row(activity, 0).performClick();
        // The first row opens VimoPlayActivity, whose player must hold the video id the test
        // expects and must be playing.
        Intent vimeo = shadowOf(activity).getNextStartedActivity();
        assertEquals(VimoPlayActivity.class.getName(), vimeo.getComponent().getClassName());
        VimeoPlayerView vimeoPlayer = Robolectric.buildActivity(VimoPlayActivity.class, vimeo).setup().get()
                .findViewById(R.id.vimeoPlayer);
        assertEquals(76979871, vimeoPlayer.getVideoId());
        assertTrue(vimeoPlayer.isPlaying());
        // Started without an intent, the Vimeo player stays idle.
        VimeoPlayerView withoutLink = Robolectric.buildActivity(VimoPlayActivity.class).setup().get()
                .findViewById(R.id.vimeoPlayer);
        assertFalse(withoutLink.isPlaying());

        row(activity, 1).performClick();
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomVideoPlay.class.getName(), other.getComponent().getClassName());
        // The second row opens CustomVideoPlay, whose first media item must be the row's link,
        // already playing.
        PlayerView playerView = Robolectric.buildActivity(CustomVideoPlay.class, other).setup().get()
                .findViewById(R.id.exoplayer);
        SimpleExoPlayer player = playerView.getPlayer();
        assertEquals("https://media.example.org/class8/science-light.mp4",
                player.getMediaItemAt(0).localConfiguration.uri.toString());
        assertTrue(player.isPlaying());
    }

    @Test
    public void schoolWithoutVideosOrWithoutRegistration() throws Exception {
        student("ira@example.org", "3");
        Activity empty = videos("School");
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // An empty list shows the conCommingSoon layout.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.conCommingSoon).getVisibility());

        loggedIn("jay@example.org", null);
        Activity unregistered = videos("School");
        // The redirect carries the account's email and finishes the list screen.
        Intent next = shadowOf(unregistered).getNextStartedActivity();
        assertEquals(OptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("jay@example.org", next.getStringExtra("Email"));
        assertTrue(unregistered.isFinishing());
    }

    @Test
    public void aFailedSchoolCheckClosesTheWaitDialog() throws Exception {
        loggedIn("noor@example.org", null);
        // Stopping the server makes the school check fail. The finally block restarts it for the
        // tests that follow, since the class rule is shared.
        backend.after();
        try {
            Robolectric.buildActivity(OptionSelectListActivity.class,
                    new Intent(app, OptionSelectListActivity.class).putExtra("title", "School")).setup();
            // The failure must still close the wait dialog, or the wait times out.
            Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            backend.before();
        }
    }

    @Test
    public void pagesLeftBeforeTheirAnswersOpenNothing() throws Exception {
        loggedIn("kabir@example.org", null);
        // Saves a school check reply listing one class before the pages are built.
        new SharedPreferences().saveStudentCheckSchool(app, "{\"Data\":[{\"Classid\":\"1\",\"ClassName\":\"Class 8\"}]}");
        FragmentActivity home = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        FragmentManager fragments = home.getSupportFragmentManager();
        HomeFragment homeFragment = (HomeFragment) fragments.findFragmentById(R.id.nav_host_fragment);
        homeFragment.loadVideoList();
        SchoolFragment school = new SchoolFragment();
        fragments.beginTransaction().add(android.R.id.content, school).commitNow();
        // Both fragments are removed in one step while their requests are still on the way.
        fragments.beginTransaction().remove(school).remove(homeFragment).commitNow();
        // After a second of delivered answers, nothing may be started and the activity must not
        // finish, so answers that arrive late must find their pages gone and do nothing.
        Backend.deliver();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void spokenListsItsCourseAndUpCloses() throws Exception {
        loggedIn("leela@example.org", (uid, reply) -> api.Spoken(app, reply, "Everyday English", "Leela", "9000000000",
                "Satara", uid, ""));
        Activity activity = videos("Spoken");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("Greetings and introductions", text(row(activity, 0), R.id.tvDescription));
        assertEquals(View.GONE, activity.findViewById(R.id.conCommingSoon).getVisibility());

        // The up button closes the list.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void kitListsTheRoleCourseAndAnEmptyLinkDoesNotPlay() throws Exception {
        loggedIn("mira@example.org", (uid, reply) -> api.Coaching(app, reply, "MPSC", "Mira", uid, "", "9000000000", "Thane"));
        Activity activity = videos("Kits MPSC & UPSC");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("Indian polity basics", text(row(activity, 0), R.id.tvDescription));

        row(activity, 1).performClick();
        // A row with an empty link shows a toast and opens no player.
        assertEquals("Enable to play video", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
