/*
 * Shows each VideoListModel's title and description in a row and plays the video when the row is
 * tapped. The link decides which player opens: a link containing "vimeo" opens VimoPlayActivity,
 * any other non-empty link opens CustomVideoPlay, and both get the link as the "Link" extra. An
 * empty link shows a toast instead. filterList swaps in a filtered list for search and redraws all
 * rows.
 */
package com.brivira.hastekhelte.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brivira.hastekhelte.R;
import com.brivira.hastekhelte.common.CustomVideoPlay;
import com.brivira.hastekhelte.common.VimoPlayActivity;
import com.brivira.hastekhelte.model.VideoListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.OptionViewHolder> {

    private List<VideoListModel> videoListModelList;
    private Context mContext;
    String value;
    /**
     * Highest position animated so far. It starts at -1 so the first row, at position 0,
     * qualifies.
     */
    protected int mLastPosition = -1;

    public VideoListAdapter(Context mContext, List<VideoListModel> videoListModelList, String value) {
        this.mContext = mContext;
        this.videoListModelList = videoListModelList;
        this.value=value;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_video,viewGroup,false);
        return  new OptionViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder optionViewHolder, int i) {
        final String Id=videoListModelList.get(i).getID();
        final String Title=videoListModelList.get(i).getTitle();
        final String Description=videoListModelList.get(i).getDescription();
        final String Link=videoListModelList.get(i).getLink();
        optionViewHolder.setData(Id, Title,Description,Link);

    }
    /**
     * Plays faldown only for positions above the highest position already animated, so scrolling
     * back up does not play it again. For example, with mLastPosition at 4, binding position 2 is
     * skipped and binding position 5 plays it.
     */
    protected void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > mLastPosition)
        {
            Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.faldown);

            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(new Random().nextInt(501));//to make duration random number between [0,500]
            viewToAnimate.startAnimation(fadeInAnimation);
            mLastPosition = position;

        }
    }
    @Override
    public int getItemCount() {
        return videoListModelList.size();
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        TextView tvDescription;

        public OptionViewHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tvTitle);
            tvDescription=itemView.findViewById(R.id.tvDescription);
        }
        /**
         * Link is captured for the listener, which calls isEmpty and contains on it, so the model
         * must give a non-null link.
         */
        private void setData( final String Id,final String Title,final String Description,final  String Link) {
            tvTitle.setText(Title);
            tvDescription.setText(Description);
            ViewGroup parent = (ViewGroup) tvTitle.getParent();
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("Link",Link);
                    // Checking for an empty link first means neither player is started without a
                    // source to play.
                    if(!Link.isEmpty())
                    {
                        // contains is case-sensitive, so a link holding "Vimeo" or "VIMEO" but not
                        // "vimeo" falls through to CustomVideoPlay.
                        if(Link.contains("vimeo"))
                        {
                            Intent intent = new Intent(mContext, VimoPlayActivity.class);
                            intent.putExtra("Link",Link);
                            mContext.startActivity(intent);
                        }else
                        {
                            // Any other non-empty link goes here, whatever its host or format.
                            Intent intent = new Intent(mContext, CustomVideoPlay.class);
                            intent.putExtra("Link", Link);
                            mContext.startActivity(intent);
                        }
                    }
                    else
                        {
                            Toast.makeText(mContext, "Enable to play video", Toast.LENGTH_SHORT).show();
                        }

                }
            });
        }
    }
    /**
     * The given list takes the place of the current one. notifyDataSetChanged then rebinds every
     * row, and each row's listener is rebuilt with its new link.
     */
    public void filterList(ArrayList<VideoListModel> filteredList) {
        videoListModelList = filteredList;
        notifyDataSetChanged();
    }
}
