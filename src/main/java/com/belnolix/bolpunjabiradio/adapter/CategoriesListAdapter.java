/*
 * Lists saved recordings and lets the user play, rename, share or delete each one. Tapping a row
 * hands its path, image and title to MainActivity and collapses the sliding player panel, unless a
 * recording is running. The overflow icon opens a menu, and the chosen item's title picks the
 * action. Rename and delete change files in the app's folder under Constant.DOWNLOAD_PATH and then
 * change list1 to match, so the list and the folder stay in step only through these handlers.
 */
package com.belnolix.bolpunjabiradio.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.util.Log;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnolix.bolpunjabiradio.R;
import com.belnolix.bolpunjabiradio.activity.MainActivity;
import com.belnolix.bolpunjabiradio.utils.Constant;
import com.belnolix.bolpunjabiradio.utils.Radio_Model;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.ArrayList;

public class CategoriesListAdapter extends RecyclerView.Adapter<CategoriesListAdapter.MyHolderView> {
    Context context;
    /**
     * This is the caller's list, mutated in place by rename and delete, so any other holder of the
     * same reference sees those changes.
     */
    ArrayList<Radio_Model> list1;
    /**
     * Holds the rename popup opened most recently so its confirm and close buttons can dismiss it.
     */
    PopupWindow pw;

    public CategoriesListAdapter(Context context, ArrayList<Radio_Model> list) {
        this.context = context;
        this.list1 = list;
    }

    @Override
    public MyHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recording_list_row, parent, false);

        return new MyHolderView(view);
    }

    @Override
    public void onBindViewHolder(final MyHolderView holder, final int position) {
        // The title doubles as the file name inside the recordings folder, which the rename step
        // relies on when it builds the source file.
        holder.textView.setText(list1.get(position).getTitle());
        Glide.with(context).load(list1.get(position).getImage()).placeholder(R.drawable.app_icon).into(holder.iv_station);
        holder.iv_more.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(context, holder.iv_more);
            //inflating menu from xml resource
            popup.getMenuInflater().inflate(R.menu.edit_option, popup.getMenu());
            //adding click listener
            popup.setOnMenuItemClickListener(item -> {
                // The item is matched by its displayed title, ignoring case, so the edit_option
                // menu entries must read Rename, Share and Delete.
                String title = String.valueOf(item.getTitle());
                if (title.equalsIgnoreCase("Rename")) {
                    try {
                        LayoutInflater inflater = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        //Inflate the view from a predefined XML layout
                        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.add_group_dialog, null);
                        // MATCH_PARENT in both directions plus focusable true make the popup cover
                        // the screen and accept keyboard input for the name field.
                        pw = new PopupWindow(layout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
                        pw.showAtLocation(layout, Gravity.CENTER, 0, 0);
                        ImageView close_button = layout.findViewById(R.id.cross);
                        EditText edit_Group = layout.findViewById(R.id.edit_Group);
                        Button add_playerbutton = layout.findViewById(R.id.add_playerbutton);
                        pw.setFocusable(true);
                        pw.update();
                        add_playerbutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A blank or whitespace-only name gets an inline error and the
                                // popup stays open.
                                if (edit_Group.getText().toString().trim().equalsIgnoreCase("")) {
                                    edit_Group.setError("Name is empty");
                                } else {
                                    String newName = edit_Group.getText().toString().trim();
                                    // The folder path is the app name appended directly to
                                    // DOWNLOAD_PATH. The folder is created if missing so the later
                                    // listFiles call has a directory to read.
                                    File dir = new File(Constant.DOWNLOAD_PATH + context.getResources().getString(R.string.app_name));
                                    if (!dir.exists()) {
                                        dir.mkdir();
                                    }
                                    // The source is found by the row title. For example, renaming
                                    // a row titled show1.mp3 to show2.mp3 moves dir/show1.mp3 to
                                    // dir/show2.mp3. No extension is added, so the typed text
                                    // becomes the whole file name.
                                    File from = new File(dir, list1.get(position).getTitle());
                                    File to = new File(dir, newName);
                                    // renameTo would replace the recording that has this name.
                                    if (to.exists()) {
                                        edit_Group.setError("Name already exists");
                                        return;
                                    }
                                    from.renameTo(to);
                                    // Instead of editing one entry, the whole list is rebuilt from
                                    // the folder. Row order therefore follows listFiles, and any
                                    // file placed there by other means appears too.
                                    list1.clear();
                                    //Creating the instance of File
                                    File f = new File(Constant.DOWNLOAD_PATH + context.getResources().getString(R.string.app_name));
                                    Log.d("directory", f.getName());
                                    //reload the list with the files of the directory
                                    File[] files = f.listFiles();
                                    // listFiles returns null when the path is not a readable
                                    // directory, and the list then stays empty.
                                    if (files != null) {
                                        for (File s : files) {
                                            // Subfolders are skipped; only regular files become
                                            // rows.
                                            if (s.isFile()) {
                                                //now create the instance of the model class
                                                //and set the file name in it and add it into the list
                                                Radio_Model fileModel = new Radio_Model();
                                                fileModel.setMp3(s.getAbsolutePath());
                                                fileModel.setTitle(s.getName());
                                                // The image is set to a fixed name instead of a URL,
                                                // so the row falls back to Glide's handling of the
                                                // app_icon placeholder.
                                                fileModel.setImage("tyr.png");
                                                list1.add(fileModel);
                                            }
                                        }
                                    }
                                    // notifyDataSetChanged redraws every row, because the rebuilt
                                    // list can differ from the old one in size and order.
                                    notifyItemChanged(position);
                                    notifyDataSetChanged();
                                    pw.dismiss();
                                }
                            }
                        });
                        close_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pw.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (title.equalsIgnoreCase("Share")) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(list1.get(position).getMp3())));
                    share.setType("audio/mp3");
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    context.startActivity(Intent.createChooser(share, "Share Audio..."));
                } else if (title.equalsIgnoreCase("Delete")) {
                    showDialogForDelete(position);
                }
                return true;
            });
            popup.show();//showing popup menu
        });

    }


    @Override
    public int getItemCount() {
        return list1.size();
    }

    /**
     * Asks for confirmation first. On yes, the file at the row's mp3 path is deleted if it is a
     * regular file, and the row is removed from list1 even when no file existed, then all rows are
     * redrawn.
     */
    final void showDialogForDelete(final int pos) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.confirm_delete));
        //set message for alert dialog
        builder.setMessage(context.getResources().getString(R.string.file_sure));
        builder.setPositiveButton(context.getResources().getString(R.string.yes), (dialog, which) -> {
            File f = new File(list1.get(pos).getMp3());
            if (f.isFile())
                f.delete();
            list1.remove(pos);
            notifyDataSetChanged();
        });
        builder.setNegativeButton(context.getResources().getString(R.string.no), (dialog, which) -> dialog.cancel());
        builder.show();
    }


    /**
     * Holds a row's views. The row click is set once here and reads getAdapterPosition at click
     * time, because the holder is reused for different rows.
     */
    class MyHolderView extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView iv_station;
        ImageView iv_more;

        MyHolderView(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_station_name);
            iv_station = itemView.findViewById(R.id.iv_ProfilePic);
            iv_more = itemView.findViewById(R.id.iv_more);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Constant.isrecording is a shared flag; while it is set, switching playback
                    // is refused with a toast.
                    if (Constant.isrecording) {
                        Toast.makeText(context, "Please stop recording first to play another station.", Toast.LENGTH_LONG).show();
                    } else {
                        int position = getAdapterPosition();
                        String streaming = list1.get(position).getMp3();
                        String station_name = list1.get(position).getTitle();
                        String imageUrl = list1.get(position).getImage();
                        ((MainActivity) context).SetList(streaming, imageUrl, station_name, "");
                        // The panel is a static field on MainActivity; COLLAPSED leaves it showing
                        // only its bar.
                        MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
            });
        }
    }
}
