/*
 * Shows the videos for the student's school class in a fragment, using the same two steps as the
 * activity. StudentCheckSchool looks up the school by UID and saves the response to preferences.
 * loadVideoList then reads that saved response back and requests videos for its first ClassName.
 * Without a school it opens OptionActivity and finishes the host. No progress dialog is shown, and
 * the error callbacks do nothing, so a failed request leaves the list without an adapter.
 */
package com.brivira.hastekhelte.ui.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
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

public class SchoolFragment extends Fragment {

    Context context;
    View mView;
    /**
     * Obtained in onActivityCreated. Nothing else in this class reads it.
     */
    private SchoolViewModel mViewModel;
    VideoListAdapter videoListAdapter;
    ArrayList<VideoListModel> videoListModelArrayList;

    API api;
    SharedPreferences sharedPreferences;

    public static SchoolFragment newInstance() {
        return new SchoolFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.school_fragment, container, false);
        // The context is taken from the inflated view, so it exists before the check request
        // starts.
        context = mView.getContext();
        api = new API();
        sharedPreferences = new SharedPreferences();
        // Called after context, api and sharedPreferences are assigned, because the check and its
        // callbacks use all three. mView is also set, which loadVideoList needs.
        StudentCheckSchool();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(SchoolViewModel.class);
    }

    public void StudentCheckSchool() {
        sharedPreferences.loadLoginUserDetails(context);
        InterfaceAPI.StudentCheckSchool result = new InterfaceAPI.StudentCheckSchool() {
            @Override
            public void Success(JSONObject response) {
                try {
                    JSONArray Data = response.getJSONArray("Data");
                    // Same case-insensitive text search as the activity: ["Not Found"] opens
                    // registration.
                    if (Data.toString().toLowerCase().contains("not found")) {
                        openStudentRegisterationActivity();
                    } else {
                        if (Data.length() == 0) {
                            openStudentRegisterationActivity();
                        } else {
                            if (Data.length() > 0) {
                                // Saves the response before loadVideoList reads it back from
                                // preferences.
                                sharedPreferences.saveStudentCheckSchool(context, response.toString());
                                loadVideoList();
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure neither retries nor shows a message. The list stays empty.
            @Override
            public void Error(VolleyError error) {

            }
        };
        api.StudentCheckSchool(context, result, sharedPreferences.UID);
    }

    public void openStudentRegisterationActivity() {
        // A reply that arrives after the fragment has left its activity opens nothing.
        if (!isAdded()) {
            return;
        }
        Intent intent = new Intent(context, OptionActivity.class);
        sharedPreferences.loadLoginUserDetails(context);
        intent.putExtra("UID", sharedPreferences.UID);
        intent.putExtra("UserId", sharedPreferences.UserId);
        intent.putExtra("Name", sharedPreferences.FullName);
        intent.putExtra("MobileNo", sharedPreferences.MobileNo);
        intent.putExtra("Email", sharedPreferences.Username);
        intent.putExtra("Password", sharedPreferences.Password);
        startActivity(intent);
        // Closes the host activity, so returning from registration does not come back to this
        // fragment.
        getActivity().finish();//remove this activity.....

    }

    public void loadVideoList() {
        // The views are looked up on mView, the inflated fragment layout, rather than on the
        // activity.
        RecyclerView recyclerview = mView.findViewById(R.id.recyclerview);
        ConstraintLayout conCommingSoon = mView.findViewById(R.id.conCommingSoon);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 1);
        recyclerview.setLayoutManager(mGridLayoutManager);
        videoListModelArrayList = new ArrayList<>();

        InterfaceAPI.VideoList result = new InterfaceAPI.VideoList() {
            @Override
            public void Success(JSONObject response) {
                try {
                    Log.e("ererer", "" + response);
                    JSONArray Data = response.getJSONArray("Data");
                    for (int i = 0; i < Data.length(); i++) {
                        JSONObject jsonObject = Data.getJSONObject(i);
                        String Classid = jsonObject.getString("Classid");
                        String Link = jsonObject.getString("Link");
                        String Description = jsonObject.getString("Description");
                        String ClassName = jsonObject.getString("ClassName");
                        videoListModelArrayList.add(new VideoListModel(Classid, ClassName, Description, Link));
                    }

                    if (Data.length() == 0) {
                        conCommingSoon.setVisibility(View.VISIBLE);
                    } else {
                        conCommingSoon.setVisibility(View.GONE);
                    }
                    // The adapter is set again on each successful reply, with "0" as the third
                    // argument, as in the activity.
                    videoListAdapter = new VideoListAdapter(context, videoListModelArrayList, "0");
                    recyclerview.setAdapter(videoListAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        };

        String vlist = sharedPreferences.loadStudentCheckSchool(context);
        try {
            JSONObject jsonObject = new JSONObject(vlist);
            JSONArray Data = jsonObject.getJSONArray("Data");
            // Uses only the first stored entry. With an empty array this throws and no request is
            // sent.
            jsonObject = Data.getJSONObject(0);
            jsonObject.getString("Classid");
            String ClassName = jsonObject.getString("ClassName");
            api.VideoList(context, result, ClassName);
        } catch (JSONException e) {
            // When the stored response is missing or malformed, the list is never loaded and
            // nothing is shown.
            e.printStackTrace();
        }


    }

}
