/*
 * Lists release items with a title and an image. Tapping a row plays that item's video in
 * VideoActivity using its YouTube id. If ExoService holds a player, the radio stream is first
 * stopped: the sliding panel is hidden, the player and notification services are stopped, the
 * shared play flag is cleared and notification 1 is removed. Nothing switches while a recording is
 * in progress.
 */
package com.belnolix.bolpunjabiradio.adapter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnolix.bolpunjabiradio.R;
import com.belnolix.bolpunjabiradio.activity.MainActivity;
import com.belnolix.bolpunjabiradio.activity.VideoActivity;
import com.belnolix.bolpunjabiradio.service.ExoService;
import com.belnolix.bolpunjabiradio.service.Notification_Serviceplay;
import com.belnolix.bolpunjabiradio.utils.Constant;
import com.belnolix.bolpunjabiradio.utils.Radio_Model;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

public class Home_Release_adapter extends RecyclerView.Adapter<Home_Release_adapter.MyViewHolder> {
    private List<Radio_Model> list;
    private Context context;

    public Home_Release_adapter(Context context, List<Radio_Model> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.video_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Binding sets only text and image; the click action is set once per holder in its
        // constructor.
        final String title = list.get(position).getTitle();
        holder.txt_radioname.setText(title);
        Glide.with(context).load(list.get(position).getImage()).into(holder.img_radioimage);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_radioname;
        ImageView img_radioimage;

        MyViewHolder(View view) {
            super(view);
            txt_radioname = view.findViewById(R.id.catname);

            img_radioimage = view.findViewById(R.id.catimg);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the same recording guard the station lists use; a running recording
                    // blocks leaving the current audio.
                    if (Constant.isrecording) {
                        Toast.makeText(context, "Please stop recording first to play another station.", Toast.LENGTH_LONG).show();
                    } else {
                        // A null static player is taken to mean there is no radio stream, so
                        // nothing is stopped before the video opens.
                        if (ExoService.exoPlayer == null){
                            int pos = getAdapterPosition();
                            Intent intent = new Intent(v.getContext(), VideoActivity.class);
                            intent.putExtra("videoId", list.get(pos).getYoutubeid());
                            v.getContext().startActivity(intent);
                        }else{
                            // The panel is hidden, not collapsed, so no player bar stays on screen
                            // once the stream stops.
                            MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                            // stopService matches by component, so the action set on these intents
                            // does not change which service ends.
                            Intent intent_exoplay = new Intent(context, ExoService.class);
                            intent_exoplay.setAction(Constant.ACTION_PAUSE_STICKING);
                            context.stopService(intent_exoplay);
                            Intent intentMyService = new Intent(context, Notification_Serviceplay.class);
                            intentMyService.setAction(Constant.ACTION_PAUSE_STICKING);
                            context.stopService(intentMyService);
                            // Resets the shared play-state flag to match the stopped stream.
                            Constant.playpause_mess = false;
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // Id 1 must match the id used when the player notification is posted;
                            // a different id would leave that notification shown.
                            notificationManager.cancel(1);
                            // Both branches end by starting VideoActivity with the same "videoId"
                            // extra; only the stop steps before it differ.
                            int pos = getAdapterPosition();
                            Intent intent = new Intent(v.getContext(), VideoActivity.class);
                            intent.putExtra("videoId", list.get(pos).getYoutubeid());
                            v.getContext().startActivity(intent);
                        }

                    }
                }
            });
        }

    }


}
