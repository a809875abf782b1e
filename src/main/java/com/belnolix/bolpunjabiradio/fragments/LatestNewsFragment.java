/*
 * Shows the news list as a two-column grid. The inflated layout's root is the RecyclerView itself,
 * and ListApi.show fetches the "news" key into the same list that News_adapter reads.
 */
package com.belnolix.bolpunjabiradio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnolix.bolpunjabiradio.R;
import com.belnolix.bolpunjabiradio.adapter.News_adapter;
import com.belnolix.bolpunjabiradio.utils.ListApi;
import com.belnolix.bolpunjabiradio.utils.Radio_Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Latest news; a tap opens LatestNewsActivity.
 */
public class LatestNewsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast holds only while fragment_list's root view is a RecyclerView; any other root
        // throws ClassCastException here.
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        List<Radio_Model> list = new ArrayList<>();
        // Starts empty; rows appear once the fetch for "news" answers with status "1".
        ListApi.show(view, new GridLayoutManager(getActivity(), 2), "news", list, new News_adapter(getActivity(), list));
        return view;
    }
}
