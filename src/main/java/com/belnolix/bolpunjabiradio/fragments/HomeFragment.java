/*
 * Builds the home screen from six horizontal rows, each backed by its own empty list. ListApi.show
 * attaches a layout manager and adapter to a row and then fetches that row's key. When the answer
 * arrives, it appends the rows and notifies the adapter. The six requests run independently, so
 * the rows fill in whatever order the answers come back.
 */
package com.belnolix.bolpunjabiradio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnolix.bolpunjabiradio.R;
import com.belnolix.bolpunjabiradio.adapter.Home_News_adapter;
import com.belnolix.bolpunjabiradio.adapter.Home_Release_adapter;
import com.belnolix.bolpunjabiradio.adapter.Home_Rjs_adapter;
import com.belnolix.bolpunjabiradio.adapter.Home_Scheduled_adapter;
import com.belnolix.bolpunjabiradio.adapter.Home_Slider_adapter;
import com.belnolix.bolpunjabiradio.adapter.Home_TopSongs_adapter;
import com.belnolix.bolpunjabiradio.utils.ListApi;
import com.belnolix.bolpunjabiradio.utils.Radio_Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The Home screen: banners, news, releases, RJs, schedule and top songs, one row of each.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Each list must be the same instance given to its adapter, because ListApi adds the
        // fetched rows to this list and then calls notifyDataSetChanged on that adapter; a
        // separate copy would leave the adapter showing nothing.
        List<Radio_Model> slider = new ArrayList<>(), news = new ArrayList<>(), release = new ArrayList<>(),
                rjs = new ArrayList<>(), schedule = new ArrayList<>(), topSongs = new ArrayList<>();
        // The key, such as "slider", is appended to Constant.List_Url and also names the array
        // read from the answer's "result" object.
        ListApi.show(view.findViewById(R.id.rv_slider), row(), "slider", slider, new Home_Slider_adapter(getActivity(), slider));
        ListApi.show(view.findViewById(R.id.rv_news), row(), "news", news, new Home_News_adapter(getActivity(), news));
        ListApi.show(view.findViewById(R.id.rv_release), row(), "release", release, new Home_Release_adapter(getActivity(), release));
        ListApi.show(view.findViewById(R.id.rv_rjs), row(), "rjs", rjs, new Home_Rjs_adapter(getActivity(), rjs));
        ListApi.show(view.findViewById(R.id.rv_schedule), row(), "schedule", schedule, new Home_Scheduled_adapter(getActivity(), schedule));
        ListApi.show(view.findViewById(R.id.rv_top_songs), row(), "top_songs", topSongs, new Home_TopSongs_adapter(getActivity(), topSongs));
        return view;
    }

    /**
     * A new manager is made for every row because a RecyclerView layout manager can be attached to
     * only one RecyclerView at a time; sharing one would throw.
     */
    private RecyclerView.LayoutManager row() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    }
}
