/*
 * Binds the root of fragment_home and its two views, each found once by id when inflate builds the
 * binding.
 */
package com.brivira.hastekhelte.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brivira.hastekhelte.R;

/**
 * The view binding of layout/fragment_home.
 */
public final class FragmentHomeBinding {

    private final View rootView;
    public final ConstraintLayout conCommingSoon;
    public final TextView textHome;

    private FragmentHomeBinding(View rootView) {
        this.rootView = rootView;
        conCommingSoon = rootView.findViewById(R.id.conCommingSoon);
        textHome = rootView.findViewById(R.id.text_home);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the root take the parent's layout
        // parameters; attaching is done separately and only when asked. A true flag with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentHomeBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
