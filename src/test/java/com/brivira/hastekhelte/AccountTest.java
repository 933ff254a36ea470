/*
 * Drives the sign-up screens under Robolectric against the server that the Backend class rule
 * starts. It covers the field checks of RegisterationActivity, the course cards of OptionActivity,
 * and StudentRegisterationActivity for the student, spoken and kit types. Helpers type into
 * fields, read the latest dialog, register an account directly through API to build the extras for
 * the course form, and submit the form and wait for the login. Every step that calls the server is
 * followed by Backend.await, because Volley's answers arrive only when the paused main looper is
 * run.
 */
package com.brivira.hastekhelte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivira.hastekhelte.common.API;
import com.brivira.hastekhelte.common.OptionActivity;
import com.brivira.hastekhelte.common.RegisterationActivity;
import com.brivira.hastekhelte.common.SharedPreferences;
import com.brivira.hastekhelte.common.StudentRegisterationActivity;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Register, choose a course and finish the registration, through the screens, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Started once for the whole class and shared by every test, so each test signs up with its
     * own email address.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the message view of the most recent dialog, where an AlertDialog built with setMessage
     * puts its text. Throws NullPointerException if no dialog has been shown yet.
     */
    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Registers an account through API and returns the extras that OptionActivity hands on. */
    static Intent registered(String email, String type) throws Exception {
        // UID and UserId come from the data object of the reply. The name, number, email and
        // password repeat what was sent, and Type selects which fields the form shows.
        JSONObject data = Backend.call(reply -> new API().Registration(RuntimeEnvironment.getApplication(), reply,
                email, "secret", "Ravi", "9876543210")).getJSONObject("data");
        return new Intent(RuntimeEnvironment.getApplication(), StudentRegisterationActivity.class)
                .putExtra("UID", data.getString("UID")).putExtra("UserId", data.getString("UserId"))
                .putExtra("Name", "Ravi").putExtra("MobileNo", "9876543210").putExtra("Email", email)
                .putExtra("Password", "secret").putExtra("Type", type);
    }

    /** Submits the registration and waits for the login to open the home screen. */
    static SharedPreferences submitAndLogIn(Activity activity) throws Exception {
        activity.findViewById(R.id.btnLogin).performClick();
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it
        // with getNextStartedActivity.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        SharedPreferences saved = new SharedPreferences();
        // Fills the public fields of saved, such as Username and the role fields, which the tests
        // then compare.
        saved.loadLoginUserDetails(activity);
        return saved;
    }

    @Test
    public void registerChecksFieldsThenOpensCourseChoice() throws Exception {
        Activity activity = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
        View register = activity.findViewById(R.id.btnLogin);
        // With every field empty, the name is checked first, and the failure shows as an error on
        // that field rather than in a dialog.
        register.performClick();
        assertEquals("Enter name", ((EditText) activity.findViewById(R.id.etFullUserName)).getError().toString());

        type(activity, R.id.etFullUserName, "Asha Patil");
        type(activity, R.id.etmobileNo, "9822012345");
        type(activity, R.id.etUserName, "asha@example.org");
        type(activity, R.id.etPassword, "pass1");
        type(activity, R.id.etCPassword, "pass2");
        // A password mismatch is reported in a dialog, checked right after the click without
        // running the looper.
        register.performClick();
        assertEquals("password and confirm password not match", dialogMessage());

        type(activity, R.id.etCPassword, "pass1");
        register.performClick();
        // Matching passwords send the registration, and OptionActivity opens only once the answer
        // is delivered.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptionActivity.class.getName(), next.getComponent().getClassName());
        // The UID assigned by the server is all digits, and the entered email is passed along.
        assertTrue(next.getStringExtra("UID").matches("\\d+"));
        assertEquals("asha@example.org", next.getStringExtra("Email"));
    }

    @Test
    public void aCourseCardOpensTheRegistrationOfItsType() {
        Intent account = new Intent(RuntimeEnvironment.getApplication(), OptionActivity.class)
                .putExtra("UID", "7").putExtra("Email", "kiran@example.org");
        Activity activity = Robolectric.buildActivity(OptionActivity.class, account).setup().get();
        // No server call is involved here: the card starts the next screen at once, with Type
        // English12 and the UID and Email that it was given.
        activity.findViewById(R.id.cardView12English).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentRegisterationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("English12", next.getStringExtra("Type"));
        assertEquals("7", next.getStringExtra("UID"));
        assertEquals("kiran@example.org", next.getStringExtra("Email"));
    }

    @Test
    public void studentPicksClassFromFilteredListAndIsLoggedIn() throws Exception {
        Activity activity = Robolectric.buildActivity(StudentRegisterationActivity.class,
                registered("meena@example.org", "student")).setup().get();
        activity.findViewById(R.id.btnLogin).performClick();
        // The address is checked before the class, and its message comes as a toast rather than a
        // dialog.
        assertEquals("Please enter address", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.etAddress, "Pune");
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals("Select class name", dialogMessage());

        type(activity, R.id.etSchool, "Model English School");
        activity.findViewById(R.id.etClass).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        RecyclerView classes = search.findViewById(R.id.recyclerviewsearch);
        EditText filter = search.findViewById(R.id.editTextTextPersonName2);
        filter.setText("Class");
        // Only the first filter needs a wait, because the class list comes from the server; after
        // that, each change of filter updates the adapter at once.
        Backend.await(() -> classes.getAdapter() != null);
        assertEquals(3, classes.getAdapter().getItemCount());
        filter.setText("9");
        assertEquals(1, classes.getAdapter().getItemCount());
        filter.setText("All");
        assertEquals(3, classes.getAdapter().getItemCount());
        filter.setText("class 9");
        // Lowercase class 9 still matches Class 9; the wait lets the RecyclerView lay out the
        // single row.
        Backend.await(() -> classes.getChildCount() == 1);
        ((View) classes.getChildAt(0).findViewById(R.id.textView18).getParent()).performClick();
        assertEquals("Class 9", ((EditText) activity.findViewById(R.id.etClass)).getText().toString());

        SharedPreferences saved = submitAndLogIn(activity);
        assertEquals("Student", saved.StudentRole);
        assertEquals("meena@example.org", saved.Username);
    }

    @Test
    public void spokenNeedsItsNameThenLogsIn() throws Exception {
        Activity activity = Robolectric.buildActivity(StudentRegisterationActivity.class,
                registered("omkar@example.org", "spoken")).setup().get();
        // A spoken registration hides the class field, and etSchool holds the spoken name.
        assertEquals(View.GONE, activity.findViewById(R.id.etClassLayout).getVisibility());
        type(activity, R.id.etAddress, "Nashik");
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals("Enter spoken name ", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.etSchool, "Everyday English");
        assertEquals("Spoken", submitAndLogIn(activity).SpokenRole);
    }

    @Test
    public void kitRegistrationSetsTheRoleToItsType() throws Exception {
        Activity activity = Robolectric.buildActivity(StudentRegisterationActivity.class,
                registered("sana@example.org", "MPSC")).setup().get();
        // A kit type such as MPSC hides the school field, and the saved Role equals the Type
        // extra.
        assertEquals(View.GONE, activity.findViewById(R.id.etSchoolLayout).getVisibility());
        type(activity, R.id.etAddress, "Nagpur");
        assertEquals("MPSC", submitAndLogIn(activity).Role);
    }
}
