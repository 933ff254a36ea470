/*
 * Shows a one-column list of spoken videos fetched for the logged-in user. onCreateView inflates
 * the layout, creates the API and preferences helpers, then calls loadVideoList, which must run
 * after mView is set because it looks up its views there. The request callback turns each Data
 * entry into a VideoListModel, shows or hides the coming-soon panel, and attaches a new
 * VideoListAdapter.
 */
package com.brivira.hastekhelte.ui.spoken;

import android.content.Context;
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
import com.brivira.hastekhelte.common.SharedPreferences;
import com.brivira.hastekhelte.model.VideoListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpokenFragment extends Fragment {

    private SpokenViewModel mViewModel;
    View mView;

    Context context;
    VideoListAdapter videoListAdapter;
    API api;
    ArrayList<VideoListModel> videoListModelArrayList;
    SharedPreferences sharedPreferences;

    public static SpokenFragment newInstance() {
        return new SpokenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Context comes from the inflated view, and loadVideoList depends on both mView and
        // context being set before it runs.
        mView = inflater.inflate(R.layout.spoken_fragment, container, false);
        context = mView.getContext();

        api = new API();

        sharedPreferences = new SharedPreferences();
        loadVideoList();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(SpokenViewModel.class);
    }

    /**
     * The list is replaced on every call, so a repeated load starts empty rather than appending to
     * earlier results; the adapter is only attached once a successful response arrives.
     */
    public void loadVideoList(){
        final RecyclerView recyclerview = mView.findViewById(R.id.recyclerview);
        final ConstraintLayout conCommingSoon = mView.findViewById(R.id.conCommingSoon);

        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 1);
        recyclerview.setLayoutManager(mGridLayoutManager);
        videoListModelArrayList = new ArrayList<>();

        InterfaceAPI.SpokenVideo result = new InterfaceAPI.SpokenVideo() {
            @Override
            public void Success(JSONObject response) {
                try {
                    Log.e("ererer", ""+response);
                    // A missing Data key or item field throws JSONException, which ends parsing
                    // early and skips setting the adapter.
                    JSONArray Data = response.getJSONArray("Data");
                    for(int i = 0; i < Data.length(); i++){
                        JSONObject jsonObject = Data.getJSONObject(i);
                        String Sequence = jsonObject.getString("Sequence");
                        String Link = jsonObject.getString("Link");
                        String Description = jsonObject.getString("Description");

                        // Sequence fills both of the first two constructor arguments.
                        videoListModelArrayList.add(new VideoListModel(Sequence, Sequence, Description, Link));
                    }
                    // For {"Data":[]} no items are added and the coming-soon panel becomes
                    // visible; any non-empty array hides it.
                    if(Data.length() == 0){
                        conCommingSoon.setVisibility(View.VISIBLE);
                    }else{
                        conCommingSoon.setVisibility(View.GONE);
                    }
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

        // UID and Role are filled in here and read on the next line, so this load must come first.
        sharedPreferences.loadLoginUserDetails(context);
        api.SpokenVideo(context, result, sharedPreferences.UID, sharedPreferences.Role);
    }

}
