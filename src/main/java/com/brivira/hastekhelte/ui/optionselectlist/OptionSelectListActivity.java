/*
 * Loads a list of videos chosen by the "title" extra. A title of "school" checks the student's
 * school first, "spoken" asks for spoken videos by that title, and any other title asks for spoken
 * videos by the stored Role. Each success callback parses the response's "Data" array into
 * videoListModelArrayList and sets a new VideoListAdapter on the one-column RecyclerView, showing
 * conCommingSoon when the array is empty. In the school path the check response is saved to
 * preferences and read back by loadVideoList, so the save must come first. A check that finds no
 * school sends the user to OptionActivity and finishes this activity.
 */
package com.brivira.hastekhelte.ui.optionselectlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.brivira.hastekhelte.R;
import com.brivira.hastekhelte.adapter.VideoListAdapter;
import com.brivira.hastekhelte.common.API;
import com.brivira.hastekhelte.common.InterfaceAPI;
import com.brivira.hastekhelte.common.OptionActivity;
import com.brivira.hastekhelte.common.SharedPreferences;
import com.brivira.hastekhelte.model.VideoListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionSelectListActivity extends AppCompatActivity {
    Context context;
    API api;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    VideoListAdapter videoListAdapter;
    /**
     * Replaced by a new list in each loader before its request, then filled by that request's
     * success callback.
     */
    ArrayList<VideoListModel> videoListModelArrayList;
    /**
     * Read from the "title" extra. It picks the loader and, in the spoken path, is sent as the
     * request's last argument.
     */
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_select_list);

        context = this;
        sharedPreferences = new SharedPreferences();
        api = new API();

        // The dialog is shown before any request starts, so every path that ends a load must
        // dismiss it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        // Fills UID and Role on sharedPreferences. loadVideoListSpokenWithRole reads Role before
        // it reloads these details, so it depends on this call.
        sharedPreferences.loadLoginUserDetails(context);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            title = bundle.getString("title");
            getSupportActionBar().setTitle(title);

            // Matching ignores case: "School" or "SCHOOL" runs the school check, "Spoken" runs the
            // spoken list, and a title such as "Music" runs the Role-based list.
            if (title.toLowerCase().equals("school")) {
                StudentCheckSchool();
            } else if (title.toLowerCase().equals("spoken")) {
                loadVideoListSpoken();
            } else {
                loadVideoListSpokenWithRole();
            }
        }
    }


    /**
     * Same flow as loadVideoListSpoken, except the request carries the user's Role instead of the
     * title.
     */
    private void loadVideoListSpokenWithRole() {
        // Role is read here, before the reload at the end of this method, so it holds the value
        // loaded in onCreate.
        String Role = sharedPreferences.Role;

        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        ConstraintLayout conCommingSoon = findViewById(R.id.conCommingSoon);
        // A span count of 1 lays the items out as a single vertical column.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 1);
        recyclerview.setLayoutManager(mGridLayoutManager);
        videoListModelArrayList = new ArrayList<>();

        InterfaceAPI.SpokenVideo result = new InterfaceAPI.SpokenVideo() {
            @Override
            public void Success(JSONObject response) {
                try {
                    progressDialog.dismiss();
                    Log.e("ererer", "" + response);
                    // A missing or non-array "Data" throws JSONException and goes to the catch.
                    // The dialog has already been dismissed at that point.
                    JSONArray Data = response.getJSONArray("Data");
                    for (int i = 0; i < Data.length(); i++) {
                        JSONObject jsonObject = Data.getJSONObject(i);
                        String Sequence = jsonObject.getString("Sequence");
                        String Link = jsonObject.getString("Link");
                        String Description = jsonObject.getString("Description");
                        // Sequence fills both of the first two constructor arguments, the
                        // positions that the school list fills with Classid and ClassName.
                        videoListModelArrayList.add(new VideoListModel(Sequence, Sequence, Description, Link));
                    }
                    // With an empty array the conCommingSoon layout is shown, and an adapter is
                    // still set on the empty list.
                    if (Data.length() == 0) {
                        conCommingSoon.setVisibility(View.VISIBLE);
                    } else {
                        conCommingSoon.setVisibility(View.GONE);
                    }

                    videoListAdapter = new VideoListAdapter(context, videoListModelArrayList, "0");
                    recyclerview.setAdapter(videoListAdapter);
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {
                progressDialog.dismiss();
            }
        };

        sharedPreferences.loadLoginUserDetails(context);
        api.SpokenVideo(context, result, sharedPreferences.UID, Role);
    }

    /**
     * Asks for spoken videos by title, and parses them exactly as the Role-based loader does.
     */
    public void loadVideoListSpoken() {
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        ConstraintLayout conCommingSoon = findViewById(R.id.conCommingSoon);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 1);
        recyclerview.setLayoutManager(mGridLayoutManager);
        videoListModelArrayList = new ArrayList<>();

        InterfaceAPI.SpokenVideo result = new InterfaceAPI.SpokenVideo() {
            @Override
            public void Success(JSONObject response) {
                try {
                    progressDialog.dismiss();
                    Log.e("ererer", "" + response);
                    JSONArray Data = response.getJSONArray("Data");
                    for (int i = 0; i < Data.length(); i++) {
                        JSONObject jsonObject = Data.getJSONObject(i);
                        String Sequence = jsonObject.getString("Sequence");
                        String Link = jsonObject.getString("Link");
                        String Description = jsonObject.getString("Description");
                        videoListModelArrayList.add(new VideoListModel(Sequence, Sequence, Description, Link));
                    }
                    if (Data.length() == 0) {
                        conCommingSoon.setVisibility(View.VISIBLE);
                    } else {
                        conCommingSoon.setVisibility(View.GONE);
                    }

                    videoListAdapter = new VideoListAdapter(context, videoListModelArrayList, "0");
                    recyclerview.setAdapter(videoListAdapter);
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {
                progressDialog.dismiss();
            }
        };

        sharedPreferences.loadLoginUserDetails(context);
        // Sends the title exactly as it came in the extra, for example "Spoken", not the
        // lower-cased form used for matching.
        api.SpokenVideo(context, result, sharedPreferences.UID, title);
    }

    /**
     * First step of the school path. A reply with entries leads to loadVideoList, and an empty or
     * "not found" reply leads to registration.
     */
    public void StudentCheckSchool() {
        sharedPreferences.loadLoginUserDetails(context);
        InterfaceAPI.StudentCheckSchool result = new InterfaceAPI.StudentCheckSchool() {
            @Override
            public void Success(JSONObject response) {
                try {
                    JSONArray Data = response.getJSONArray("Data");
                    // The whole array is turned into text and searched without regard to case, so
                    // a reply such as ["Not Found"] counts as no school.
                    if (Data.toString().toLowerCase().contains("not found")) {
                        // The progress dialog is dismissed inside
                        // openStudentRegisterationActivity.
                        openStudentRegisterationActivity();
                    } else {
                        if (Data.length() == 0) {
                            openStudentRegisterationActivity();
                        } else {
                            if (Data.length() > 0) {
                                // The full response is stored so that loadVideoList can read the
                                // class from it. This must run before loadVideoList.
                                sharedPreferences.saveStudentCheckSchool(context, response.toString());
                                loadVideoList();
                            }

                        }
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {
                progressDialog.dismiss();
            }
        };
        api.StudentCheckSchool(context, result, sharedPreferences.UID);
    }

    /**
     * Second step of the school path. It reads the stored check response, takes the ClassName of
     * the first Data entry and requests that class's videos.
     */
    public void loadVideoList() {
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        ConstraintLayout conCommingSoon = findViewById(R.id.conCommingSoon);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 1);
        recyclerview.setLayoutManager(mGridLayoutManager);
        videoListModelArrayList = new ArrayList<>();

        InterfaceAPI.VideoList result = new InterfaceAPI.VideoList() {
            @Override
            public void Success(JSONObject response) {
                // Here the dialog is dismissed before parsing starts, so a JSONException dismisses
                // it a second time in the catch.
                progressDialog.dismiss();
                try {
                    Log.e("ererer", "" + response);
                    JSONArray Data = response.getJSONArray("Data");
                    for (int i = 0; i < Data.length(); i++) {
                        JSONObject jsonObject = Data.getJSONObject(i);
                        String Classid = jsonObject.getString("Classid");
                        String Link = jsonObject.getString("Link");
                        String Description = jsonObject.getString("Description");
                        String ClassName = jsonObject.getString("ClassName");
                        // School items carry the Classid and ClassName, where spoken items repeat
                        // Sequence.
                        videoListModelArrayList.add(new VideoListModel(Classid, ClassName, Description, Link));
                    }

                    if (Data.length() == 0) {
                        conCommingSoon.setVisibility(View.VISIBLE);
                    } else {
                        conCommingSoon.setVisibility(View.GONE);
                    }
                    videoListAdapter = new VideoListAdapter(context, videoListModelArrayList, "0");
                    recyclerview.setAdapter(videoListAdapter);
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {
                progressDialog.dismiss();
            }
        };

        // If nothing was stored, or Data is empty, the JSON parse or index 0 fails, no request is
        // sent, and the dialog is dismissed.
        String vlist = sharedPreferences.loadStudentCheckSchool(context);
        try {
            JSONObject jsonObject = new JSONObject(vlist);
            JSONArray Data = jsonObject.getJSONArray("Data");
            // Only the first entry is used. If the check returned two schools, the second is
            // ignored.
            jsonObject = Data.getJSONObject(0);
            // The value is discarded. A missing "Classid" still throws and stops the request, so
            // the key has to be present.
            jsonObject.getString("Classid");
            String ClassName = jsonObject.getString("ClassName");
            api.VideoList(context, result, ClassName);
        } catch (JSONException e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Hands the login details to OptionActivity as extras, dismisses the dialog, starts
     * OptionActivity and finishes this activity so Back does not come back here.
     */
    public void openStudentRegisterationActivity() {
        Intent intent = new Intent(context, OptionActivity.class);
        sharedPreferences.loadLoginUserDetails(context);
        intent.putExtra("UID", sharedPreferences.UID);
        intent.putExtra("UserId", sharedPreferences.UserId);
        intent.putExtra("Name", sharedPreferences.FullName);
        intent.putExtra("MobileNo", sharedPreferences.MobileNo);
        intent.putExtra("Email", sharedPreferences.Username);
        intent.putExtra("Password", sharedPreferences.Password);
        progressDialog.dismiss();
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the activity. The event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
