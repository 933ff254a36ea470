/*
 * Builds the home screen: onCreateView inflates the layout and starts an auto-cycling image
 * slider, and each onResume reads the logged-in user's stored roles, picks at most one tab and
 * shows it as a tile grid. StudentCheckSchool asks the server about the user's school record; an
 * empty or "not found" reply opens OptionActivity and finishes the host activity, while a
 * non-empty one is saved and loadVideoList then fetches videos for the saved class. The fields
 * mView, context, api and sharedPreferences are set in onCreateView and must exist before the
 * other methods run. loadTab and loadVideoList share one RecyclerView, so whichever runs last
 * decides its layout and adapter.
 */
package com.brivira.hastekhelte.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.brivira.hastekhelte.R;
import com.brivira.hastekhelte.adapter.OptionAdapter;
import com.brivira.hastekhelte.adapter.SliderAdapterExample;
import com.brivira.hastekhelte.adapter.VideoListAdapter;
import com.brivira.hastekhelte.common.API;
import com.brivira.hastekhelte.common.InterfaceAPI;
import com.brivira.hastekhelte.common.OptionActivity;
import com.brivira.hastekhelte.common.SharedPreferences;
import com.brivira.hastekhelte.common.VimoPlayActivity;
import com.brivira.hastekhelte.databinding.FragmentHomeBinding;
import com.brivira.hastekhelte.model.OptionModal;
import com.brivira.hastekhelte.model.SliderItem;
import com.brivira.hastekhelte.model.VideoListModel;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    /**
     * View binding for the layout, non-null only between onCreateView and onDestroyView; the
     * video-list callback checks it before touching views.
     */
    private FragmentHomeBinding binding;
    private HomeViewModel homeViewModel;
    /**
     * Root view from the binding; every findViewById here searches it, so it must be set before
     * loadTab, loadVideoList or the slider methods run.
     */
    View mView;
    /**
     * Context of the root view, used for adapters, toasts, intents and preference reads.
     */
    Context context;
    API api;
    /**
     * Shared by StudentCheckSchool, openStudentRegisterationActivity and loadVideoList; onResume
     * uses its own separate instance instead.
     */
    SharedPreferences sharedPreferences;
    RecyclerView recyclerview;
    boolean start = false;
    int counter = 0;
    /**
     * Rebuilt empty on each loadVideoList call and filled by its success callback, so a repeated
     * call does not append to the old list.
     */
    ArrayList<VideoListModel> videoListModelArrayList;
    VideoListAdapter videoListAdapter;
    SliderView sliderView;
    /**
     * Slider adapter created in onPageLoad; renewItems, removeLastItem and addNewItem all assume
     * it is already set.
     */
    private SliderAdapterExample adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        context = mView.getContext();
        api = new API();
        sharedPreferences = new SharedPreferences();
        final TextView textView = binding.textHome;
        // Runs only after mView is set, since onPageLoad looks up the slider inside it.
        onPageLoad();

        return mView;

    }

    /**
     * Maps each tab key to a tile: "school" and "spoken" match in any case and keep the key as the
     * label, while English12, English10 and MPSC must match exactly and get fixed labels; any
     * other key is dropped. For example ["School"] gives one tile labelled "School" with the
     * school2 image, and an empty list leaves the grid with no tiles.
     */
    public void loadTab(ArrayList<String> tabs) {
        // Two columns; loadVideoList later switches the same RecyclerView to one column.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 2);
        recyclerview = mView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(mGridLayoutManager);
        List<OptionModal> optionModalList = new ArrayList<>();

        for (int i = 0; i < tabs.size(); i++) {


            if (tabs.get(i).toLowerCase().equals("school")) {
                optionModalList.add(new OptionModal(tabs.get(i), "", R.drawable.school2));

            } else if (tabs.get(i).toLowerCase().equals("spoken")) {
                optionModalList.add(new OptionModal(tabs.get(i), "", R.drawable.school3));

            } else if (tabs.get(i).equals("English12")) {
                optionModalList.add(new OptionModal("Kits 12th English", "", R.drawable.kits_12_english));

            } else if (tabs.get(i).equals("English10")) {
                optionModalList.add(new OptionModal("Kits 10th English", "", R.drawable.kits_10_english));

            } else if (tabs.get(i).equals("MPSC")) {
                optionModalList.add(new OptionModal("Kits MPSC & UPSC", "", R.drawable.kits_mpsc_upsc));


            }


        }


        // A new adapter replaces any previous one on this RecyclerView, including a video list set
        // by loadVideoList.
        OptionAdapter adapter = new OptionAdapter(context, optionModalList, "HomeFragment");


        recyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    public void OptionSelected() {
    }


    /**
     * Runs on every return to the fragment, so the tabs are rebuilt from the latest stored login
     * details each time. Roles are tried in a fixed order and only the first match adds a tab: a
     * student role wins over a spoken role, which wins over a Role of MPSC, English10 or
     * English12; with no match, loadTab gets an empty list.
     */
    @Override
    public void onResume() {
        super.onResume();

        // This local instance shadows the field, so the field's loaded values are not refreshed
        // here.
        SharedPreferences sharedPreferences = new SharedPreferences();
        sharedPreferences.loadLoginUserDetails(context);

        ArrayList<String> tabs = new ArrayList<>();


        // A role stored as the text "null" counts as absent, the same as an empty one.
        if (!sharedPreferences.StudentRole.equals("") && !sharedPreferences.StudentRole.equals("null")) {

            tabs.add("School");
        } else if (!sharedPreferences.SpokenRole.equals("") && !sharedPreferences.SpokenRole.equals("null")) {

            tabs.add("Spoken");
        } else if (sharedPreferences.Role.equals("MPSC")) {

            tabs.add("MPSC");
        } else if (sharedPreferences.Role.equals("English10")) {

            tabs.add("English10");
        } else if (sharedPreferences.Role.equals("English12")) {

            tabs.add("English12");
        }
        loadTab(tabs);
    }

    /**
     * Loads the stored login details first, since the request is sent for sharedPreferences.UID.
     * On success the Data array picks the route: if its text contains "not found" in any case, or
     * it has no entries, the user goes to registration; otherwise the whole response is stored. A
     * JSON error shows a toast, and a network error does nothing.
     */
    public void StudentCheckSchool() {
        sharedPreferences.loadLoginUserDetails(context);

        InterfaceAPI.StudentCheckSchool result = new InterfaceAPI.StudentCheckSchool() {
            @Override
            public void Success(JSONObject response) {
                try {
                    JSONArray Data = response.getJSONArray("Data");

                    // Checked before the length, so a non-empty array whose text holds "not found"
                    // still routes to registration.
                    if (Data.toString().toLowerCase().contains("not found")) {
                        openStudentRegisterationActivity();
                    } else if (Data.length() == 0) {

                        openStudentRegisterationActivity();

                    } else if (Data.length() > 0) {

                        // Saved before loadVideoList runs, because that method reads this stored
                        // response back to get the class name.
                        sharedPreferences.saveStudentCheckSchool(context, response.toString());
                        loadVideoList();


                    }
                } catch (JSONException e) {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        };
        api.StudentCheckSchool(context, result, sharedPreferences.UID);
    }

    /**
     * Passes the stored login details to OptionActivity as extras, then finishes the host activity
     * so Back does not return here; the isAdded check also keeps getActivity non-null for that
     * finish call.
     */
    public void openStudentRegisterationActivity() {
        // A reply that arrives after the fragment has left its activity opens nothing.
        if (!isAdded()) {
            return;
        }
        Intent intent = new Intent(context, OptionActivity.class);
        // Reloaded so the extras carry the latest stored values rather than whatever the field
        // held from an earlier read.
        sharedPreferences.loadLoginUserDetails(context);
        intent.putExtra("UID", sharedPreferences.UID);
        intent.putExtra("UserId", sharedPreferences.UserId);
        intent.putExtra("Name", sharedPreferences.FullName);
        intent.putExtra("MobileNo", sharedPreferences.MobileNo);
        intent.putExtra("Email", sharedPreferences.Username);
        intent.putExtra("Password", sharedPreferences.Password);

        startActivity(intent);
        getActivity().finish();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped to avoid holding the view after it is destroyed; a video list
        // that arrives after this point is not shown.
        binding = null;
    }


    /**
     * Reads the school response saved by StudentCheckSchool and requests the videos for its first
     * Data entry's ClassName. The callback turns each Data entry into a VideoListModel from
     * Classid, ClassName, Description and Link, shows the coming-soon view only when the list is
     * empty, and installs a new adapter. A stored response without a first Data entry throws a
     * JSONException, which is caught, so no request is sent.
     */
    public void loadVideoList() {
        // The same RecyclerView that loadTab fills, switched to one column and captured by the
        // callback below.
        RecyclerView recyclerview = mView.findViewById(R.id.recyclerview);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 1);
        recyclerview.setLayoutManager(mGridLayoutManager);

        videoListModelArrayList = new ArrayList<>();

        InterfaceAPI.VideoList result = new InterfaceAPI.VideoList() {
            @Override
            public void Success(JSONObject response) {
                // A reply that arrives after onDestroyView is dropped, since the views it would
                // update are gone.
                if (binding == null) {
                    return;
                }
                try {
                    Log.e("ererer", "" + response);

                    JSONArray Data = response.getJSONArray("Data");

                    for (int i = 0; i < Data.length(); i++) {

                        JSONObject jsonObject = Data.getJSONObject(i);

                        // getString throws if any of the four keys is missing, which sends the
                        // whole reply to the error toast and leaves no adapter set.
                        String Classid = jsonObject.getString("Classid");
                        String Link = jsonObject.getString("Link");
                        String Description = jsonObject.getString("Description");
                        String ClassName = jsonObject.getString("ClassName");

                        videoListModelArrayList.add(new VideoListModel(Classid, ClassName, Description, Link));

                    }

                    if (Data.length() == 0) {
                        binding.conCommingSoon.setVisibility(View.VISIBLE);
                    } else {
                        binding.conCommingSoon.setVisibility(View.GONE);
                    }
                    videoListAdapter = new VideoListAdapter(context, videoListModelArrayList, "0");
                    recyclerview.setAdapter(videoListAdapter);


                } catch (JSONException e) {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        };
        String vlist = sharedPreferences.loadStudentCheckSchool(context);
        try {
            // Only the first entry is read; the request below is keyed by its ClassName.
            JSONObject jsonObject = new JSONObject(vlist).getJSONArray("Data").getJSONObject(0);
            String Classid = jsonObject.getString("Classid");
            String ClassName = jsonObject.getString("ClassName");

            api.VideoList(context, result, ClassName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //Button click To Open the player
    public void exoplayer() {
        // Binds button2 so each tap starts VimoPlayActivity without extras.
        Button button2 = mView.findViewById(R.id.button2);


        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, VimoPlayActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a new player on each call, attaches it to the exoplayer view and plays the single
     * URL; the media item is added before prepare so the player has something to load.
     */
    public void exoplayerPlay(String url) {

        SimpleExoPlayer simpleExoPlayer = new SimpleExoPlayer.Builder(context).build();
        PlayerView playerView = mView.findViewById(R.id.exoplayer);
        playerView.setPlayer(simpleExoPlayer);
        MediaItem mediaItem = MediaItem.fromUri(url);

        simpleExoPlayer.addMediaItem(mediaItem);
        simpleExoPlayer.prepare();
        simpleExoPlayer.play();
    }

    //-----------------------------SLIDER-------------------------------------------------------------------------

    public void onPageLoad() {


        // Configures the slider to cycle back and forth every 3 seconds with white and gray
        // indicators, then fills it through renewItems.
        sliderView = mView.findViewById(R.id.imageSlider);

        adapter = new SliderAdapterExample(context);


        //set data in slider
        sliderView.setSliderAdapter(adapter);

        //set indicator animation
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);

        // set transformer
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);

        //set auto cycle direction
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);

        // set indicator colors
        sliderView.setIndicatorSelectedColor(Color.WHITE);

        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        //set scroll delay in sec :
        sliderView.setScrollTimeInSec(3);

        //opt. for auto Slider
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();


        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                // Logs the page the slider is showing, read from the view, not the clicked
                // position passed in.
                Log.i("GGG", "onIndicatorClicked: " + sliderView.getCurrentPagePosition());
            }
        });
        renewItems( mView);

    }

    /**
     * Replaces all slides with three local images, school1, school2 and school3 in that order,
     * each with the same description.
     */
    public void renewItems(View view) {
        List<SliderItem> sliderItemList = new ArrayList<>();
        //dummy data
        for (int i = 0; i < 3; i++) {
            SliderItem sliderItem = new SliderItem();

            sliderItem.setDescription("Back To School ");


            if ( i == 0) {

                sliderItem.setImgDra(R.drawable.school1);
             } else if (i == 1) {

                sliderItem.setImgDra(R.drawable.school2);


             } else if (i == 2) {
                sliderItem.setImgDra(R.drawable.school3);



             }


            sliderItemList.add(sliderItem);
        }
        adapter.renewItems(sliderItemList);
    }

    /**
     * Deletes the last slide; the guard skips the delete on an empty slider, where the index would
     * be -1.
     */
    public void removeLastItem(View view) {
        if (adapter.getCount() - 1 >= 0)
            adapter.deleteItem(adapter.getCount() - 1);
    }

    /**
     * Appends one slide whose image is loaded from a remote URL rather than a drawable.
     */
    public void addNewItem(View view) {
        SliderItem sliderItem = new SliderItem();
        sliderItem.setDescription("Slider Item Added Manually");
        sliderItem.setImageUrl("https://images.pexels.com/photos/929778/pexels-photo-929778.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260");
        adapter.addItem(sliderItem);
    }


}
