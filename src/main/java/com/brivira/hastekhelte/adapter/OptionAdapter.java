/*
 * Binds each OptionModal to a row that shows its drawable image and its name, and makes the row
 * clickable. The value given to the constructor decides what a click does: with "HomeFragment" it
 * opens OptionSelectListActivity and passes the title as the "title" extra, and with any other
 * value the click is only logged. Each bind sets the click listener again, so a recycled holder
 * always acts for the item it currently shows.
 */
package com.brivira.hastekhelte.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivira.hastekhelte.R;
import com.brivira.hastekhelte.model.OptionModal;
import com.brivira.hastekhelte.ui.optionselectlist.OptionSelectListActivity;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {

    private List<OptionModal> optionModalList;
    private Context mContext;
    String token,userid;
    String value;

    /**
     * Only the exact, case-sensitive value "HomeFragment" turns on navigation. The value must not
     * be null, because onClick calls equals on it.
     */
    public OptionAdapter(Context mContext, List<OptionModal> optionModalList,String value) {
        this.value=value;
        this.mContext = mContext;
        this.optionModalList = optionModalList;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView= LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_row_item,parent,false);

        return  new OptionViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        // getOptionImage must return a drawable resource id, because it is passed unchanged to
        // setImageResource.
        int mainimg = optionModalList.get(position).getOptionImage();
        String title = optionModalList.get(position).getOptionName();
        holder.setData(title,mainimg,position);
    }

    @Override
    public int getItemCount() {
        return optionModalList.size();
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder{
        ImageView mImage;
        TextView mTitle;
        View parent;

        public OptionViewHolder(View itemView) {
            super(itemView);
            parent=itemView;
            mImage=itemView.findViewById(R.id.ivImage);
            mTitle=itemView.findViewById(R.id.tvTitle);

        }
        /**
         * title is final and captured by the listener, so a click reports the item bound most
         * recently rather than the item this holder first showed.
         */
        private void setData( final String title, int imgsrc,final int position) {
            mImage.setImageResource(imgsrc);
            mTitle.setText(title);
            // The listener goes on the view that holds the title, so a tap anywhere in that
            // container counts as choosing the option.
            ViewGroup parent = (ViewGroup) mTitle.getParent();
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("title",title);
                    if(value.equals("HomeFragment")) {
                        Intent nextScreenIntent = new Intent(mContext, OptionSelectListActivity.class);
                        nextScreenIntent.putExtra("title", title);
                        mContext.startActivity(nextScreenIntent);
                    }
                }
            });
        }
    }
}
