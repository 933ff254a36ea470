package com.brivira.hastekhelte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivira.hastekhelte.common.RegisterationActivity;
import com.brivira.hastekhelte.common.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @SuppressWarnings("unchecked")
    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void withoutLoginTheLauncherOpensRegistration() throws Exception {
        Activity activity = launch();
        assertEquals(RegisterationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withLoginTheLauncherShowsHomeWithSliderAndRoleTile() throws Exception {
        new SharedPreferences().saveLogin(RuntimeEnvironment.getApplication(),
                "{\"access_token\":\"t\",\"token_type\":\"bearer\",\"issued\":\"now\",\"Role\":null,\"FullName\":\"Asha\","
                        + "\"UID\":\"1\",\"UserId\":\"u1\",\"Password\":\"pw\",\"UserName\":\"asha@example.org\","
                        + "\"MobileNo\":\"98\",\"StudentRole\":null,\"SpokenRole\":\"Spoken\"}");
        Activity activity = launch();
        TextView slide = activity.findViewById(R.id.tv_auto_image_slider);
        assertEquals("Back To School ", slide.getText().toString());
        RecyclerView tiles = activity.findViewById(R.id.recyclerview);
        assertEquals(1, tiles.getAdapter().getItemCount());
        TextView tile = tiles.getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals("Spoken", tile.getText().toString());
    }
}
