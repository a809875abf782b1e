/*
 * Shows Radio_Model entries as video rows with a title and image, and a tap opens VideoActivity
 * with the entry's YouTube id. The click path reads shared static state. If Constant.isrecording
 * is true, only a toast appears. If ExoService.exoPlayer is non-null, the MainActivity panel is
 * hidden, both playback services are stopped, the notification is cancelled and
 * Constant.playpause_mess is cleared before the video starts. The stored Context is used for the
 * toast, the services, the notification manager and the launch.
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

import androidx.annotation.NonNull;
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

public class Home_TopSongs_adapter extends RecyclerView.Adapter<Home_TopSongs_adapter.MyViewHolder> {

    private List<Radio_Model> list;
    /**
     * Used for the toast, for stopping services, for the notification manager and for starting
     * VideoActivity.
     */
    private Context context;

    public Home_TopSongs_adapter(Context context, List<Radio_Model> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_list_item,parent , false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        String title = list.get(position).getTitle();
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

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_radioname = itemView.findViewById(R.id.catname);
            img_radioimage = itemView.findViewById(R.id.catimg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // While recording is on, the tap only shows this message, and no service or
                    // activity is touched.
                    if (Constant.isrecording){
                        Toast.makeText(context, "Please stop recording first to play another station.", Toast.LENGTH_LONG).show();
                    }else {
                        // exoPlayer is a static field of the service, so this checks whatever
                        // player it currently holds. Null means there is no audio to stop, and the
                        // video opens directly.
                        if (ExoService.exoPlayer == null){
                            int pos = getAdapterPosition();
                            Intent intent = new Intent(context, VideoActivity.class);
                            intent.putExtra("videoId",list.get(pos).getYoutubeid());
                            context.startActivity(intent);
                        }else {
                            // Reached through a static field, so this branch depends on
                            // MainActivity having set the panel. Hiding the panel takes the player
                            // bar off screen before the video opens.
                            MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                            // The service to stop is identified by its class. The action on the
                            // intent does not change which service stopService ends.
                            Intent intent = new Intent(context, ExoService.class);
                            intent.setAction(Constant.ACTION_PAUSE_STICKING);
                            context.stopService(intent);

                            // The notification service is stopped separately, because stopping
                            // ExoService does not stop it here.
                            Intent intentnoti = new Intent(context, Notification_Serviceplay.class);
                            intentnoti.setAction(Constant.ACTION_PAUSE_STICKING);
                            context.stopService(intentnoti);
                            // Reset so that code reading this shared flag later sees it as false.
                            Constant.playpause_mess = false;
                            NotificationManager notificationManager = (NotificationManager)
                                    context.getSystemService(Context.NOTIFICATION_SERVICE);

                            // Removes whatever notification is shown under id 1 through this app's
                            // NotificationManager.
                            notificationManager.cancel(1);

                            // Read after the audio teardown; the id comes from the row that was
                            // tapped, at its current position.
                            int pos = getAdapterPosition();
                            Intent intent2 = new Intent(context, VideoActivity.class);
                            intent2.putExtra("videoId",list.get(pos).getYoutubeid());
                            context.startActivity(intent2);
                        }
                    }


                }
            });
        }
    }
}
