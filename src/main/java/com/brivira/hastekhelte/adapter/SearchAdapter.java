/*
 * Lists SearchModel names in single-text rows and sends the chosen id and name back to the screen
 * that hosts the list. The value string picks the receiver: "0" and "1" call setSchoolClass on
 * StudentRegisterationActivity, and "profileschool" calls it on ProfileActivity. For this reason
 * mContext must be that activity, or the cast fails when a row is clicked. filterList puts in a
 * new list for search results and redraws every row.
 */
package com.brivira.hastekhelte.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivira.hastekhelte.R;
import com.brivira.hastekhelte.common.StudentRegisterationActivity;
import com.brivira.hastekhelte.dashboardslide.ProfileActivity;
import com.brivira.hastekhelte.model.SearchModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.OptionViewHolder> {

    private List<SearchModel> searchModelList;
    private Context mContext;
    String value;
    /**
     * Holds the highest position animated so far. It starts at -1 so that position 0 is animated
     * too.
     */
    protected int mLastPosition = -1;

    public SearchAdapter(Context mContext, List<SearchModel> searchModelList,String value) {
        this.mContext = mContext;
        this.searchModelList = searchModelList;
        this.value=value;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_text_view,viewGroup,false);
        return  new OptionViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder optionViewHolder, int i) {
        final String Id=searchModelList.get(i).getID();
        final String StandardName=searchModelList.get(i).getName();
        optionViewHolder.setData(Id, StandardName);

    }
    /**
     * Animates a row only the first time its position passes the highest position seen so far. For
     * example, after rows 0 to 5 have animated, binding row 3 again does nothing, and binding row
     * 6 plays the faldown animation and sets mLastPosition to 6.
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
        return searchModelList.size();
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder{
        TextView textView18;

        public OptionViewHolder(View itemView) {
            super(itemView);
            textView18=itemView.findViewById(R.id.textView18);
        }
        /**
         * This runs on every bind and replaces the listener a recycled holder had before. Id and
         * StandardName are captured here, so a click sends back the row that is on screen now.
         */
        private void setData( final String Id,final String StandardName) {
            textView18.setText(StandardName);
            ViewGroup parent = (ViewGroup) textView18.getParent();
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // value is lowercased before the comparison, so "ProfileSchool" matches as
                    // well. Both "0" and "1" call the same method and pass value on unchanged. Any
                    // value that does not match makes the click do nothing.
                    if(value.toLowerCase().equals("0"))
                    {
                        ((StudentRegisterationActivity)mContext).setSchoolClass(Id,StandardName,value);
                    }
                    else if(value.toLowerCase().equals("1"))
                    {
                        ((StudentRegisterationActivity)mContext).setSchoolClass(Id,StandardName,value);

                    }
                    else if(value.toLowerCase().equals("profileschool"))
                    {
                         ((ProfileActivity)mContext).setSchoolClass(Id,StandardName,value);
                    }

                }
            });
        }
    }
    /**
     * The adapter keeps a reference to the list it is given rather than a copy.
     * notifyDataSetChanged rebinds every visible row instead of only the rows that changed.
     */
    public void filterList(ArrayList<SearchModel> filteredList) {
        searchModelList = filteredList;
        notifyDataSetChanged();
    }
}
