/*
 * Lists the files in the app's recordings folder under Constant.DOWNLOAD_PATH as one vertical
 * list. The folder is scanned once per view creation, so a recording made later appears only when
 * the view is rebuilt. Each file becomes a Radio_Model holding only its path and name, handed to
 * CategoriesListAdapter.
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
import com.belnolix.bolpunjabiradio.adapter.CategoriesListAdapter;
import com.belnolix.bolpunjabiradio.utils.Constant;
import com.belnolix.bolpunjabiradio.utils.Radio_Model;

import java.io.File;
import java.util.ArrayList;

/**
 * The recordings folder, one row a file: a tap plays it, its menu renames, shares or deletes it.
 */
public class RecordingFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        ArrayList<Radio_Model> list = new ArrayList<>();
        // listFiles returns null when the folder does not exist or cannot be read, for example
        // before the recordings folder has been made.
        File[] files = new File(Constant.DOWNLOAD_PATH + getString(R.string.app_name)).listFiles();
        // A missing or unreadable folder yields an empty list instead of a NullPointerException;
        // the order of the files is whatever listFiles returns, which is not sorted.
        for (File file : files == null ? new File[0] : files) {
            // Subfolders are skipped; only plain files become rows.
            if (file.isFile()) {
                Radio_Model model = new Radio_Model();
                model.setMp3(file.getAbsolutePath());
                // The title is the full file name, extension included; every other model field
                // stays null.
                model.setTitle(file.getName());
                list.add(model);
            }
        }
        view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is complete before the adapter is set, so no change notification is needed.
        view.setAdapter(new CategoriesListAdapter(getActivity(), list));
        return view;
    }
}
