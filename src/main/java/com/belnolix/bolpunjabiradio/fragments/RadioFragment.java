/*
 * Shows the station title and logo from Constant's static details, copied once when the view is
 * created. A later change to those fields shows only in a newly built view.
 */
package com.belnolix.bolpunjabiradio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.belnolix.bolpunjabiradio.R;
import com.belnolix.bolpunjabiradio.utils.Constant;

/**
 * The station that the Radio tab plays: its title and logo.
 */
public class RadioFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold title and image ids, or the casts below fail on null.
        View view = inflater.inflate(R.layout.fragment_radio, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(Constant.title);
        // With with(this), the load follows this fragment's lifecycle, and app_icon shows until
        // the logo loads.
        Glide.with(this).load(Constant.image).placeholder(R.drawable.app_icon).into((ImageView) view.findViewById(R.id.image));
        return view;
    }
}
