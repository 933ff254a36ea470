/*
 * Supplies the pages of an image slider from a list of SliderItem: each page inflates
 * image_slider_layout_item, and binding sets the description and, when one is set, the drawable.
 * Every change through renewItems, deleteItem or addItem calls notifyDataSetChanged, so the slider
 * redraws from the list.
 */
package com.brivira.hastekhelte.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivira.hastekhelte.R;
import com.brivira.hastekhelte.model.SliderItem;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides for the home screen's slider: each shows its description over its drawable.
 */
public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private List<SliderItem> mSliderItems = new ArrayList<>();

    public SliderAdapterExample(Context context) {
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later addItem and deleteItem calls
     * change that same list.
     */
    public void renewItems(List<SliderItem> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    /**
     * Position must lie between 0 and getCount() minus one; List.remove throws otherwise,
     * including on an empty list.
     */
    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(SliderItem sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        SliderItem sliderItem = mSliderItems.get(position);
        viewHolder.textViewDescription.setText(sliderItem.getDescription());
        // A slide given only an image URL shows its text alone: nothing is downloaded.
        if (sliderItem.getImgDra() != 0) {
            viewHolder.imageViewBackground.setImageResource(sliderItem.getImgDra());
        }
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    /**
     * Looks up both views once per inflated page, so binding does not search the view tree again.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView imageViewBackground;
        TextView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
        }
    }
}
