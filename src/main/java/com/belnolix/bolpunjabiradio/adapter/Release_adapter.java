/*
 * Shows Radio_Model entries as cat_list_item rows with a title and image, and a tap opens
 * VideoActivity with the entry's YouTube id. The tap first checks the static Constant.isrecording
 * flag; if it is set, only a toast is shown. Otherwise a non-null ExoService.exoPlayer triggers
 * teardown: the MainActivity panel is hidden, ExoService and Notification_Serviceplay are stopped,
 * Constant.playpause_mess is cleared and notification 1 is cancelled, and only then is the video
 * launched. VideoActivity is started from the tapped view's context, while the services use the
 * stored Context.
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

public class Release_adapter extends RecyclerView.Adapter<Release_adapter.MyViewHolder> {

    private List<Radio_Model> list;
    /**
     * Used for the toast, the stopService calls and the notification manager. The activity
     * launches use the clicked view's context instead.
     */
    private Context context;

    public Release_adapter(Context context, List<Radio_Model> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cat_list_item,parent , false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The row shows only the title and image; the YouTube id is read only when the row is
        // clicked.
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
                    // A set recording flag stops the whole click path here, so nothing is stopped
                    // or launched.
                    if (Constant.isrecording){
                        Toast.makeText(context, "Please stop recording first to play another station.", Toast.LENGTH_LONG).show();
                    }else {

                        // Null means no player is alive, so there is no audio to tear down and the
                        // video starts straight away.
                        if (ExoService.exoPlayer == null){

                            int pos = getAdapterPosition();
                            // The launch uses the context of the tapped row's view, not the stored
                            // Context.
                            Intent intent = new Intent(view.getContext(), VideoActivity.class);
                            intent.putExtra("videoId",list.get(pos).getYoutubeid());
                            view.getContext().startActivity(intent);

                        }else {
                            // Needs MainActivity's static panel to exist; hiding it clears the
                            // audio player bar before the video screen opens.
                            MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                            // stopService picks the service by class. The action set on the intent
                            // does not change which service is stopped.
                            Intent intent = new Intent(context,ExoService.class);
                            intent.setAction(Constant.ACTION_PAUSE_STICKING);
                            context.stopService(intent);

                            Intent intentnoti = new Intent(context, Notification_Serviceplay.class);
                            intentnoti.setAction(Constant.ACTION_PAUSE_STICKING);
                            context.stopService(intentnoti);
                            // The shared static flag is set to false after both services are
                            // stopped.
                            Constant.playpause_mess= false;
                            NotificationManager notificationManager = (NotificationManager)
                                    context.getSystemService(Context.NOTIFICATION_SERVICE);

                            // Cancels the notification with id 1, so nothing is left showing after
                            // the services stop.
                            notificationManager.cancel(1);

                            // The position is read after the teardown, at tap time, and picks the
                            // YouTube id of the row tapped.
                            int pos = getAdapterPosition();
                            Intent intent2 = new Intent(view.getContext(), VideoActivity.class);
                            intent2.putExtra("videoId",list.get(pos).getYoutubeid());
                            view.getContext().startActivity(intent2);

                        }
                    }
                }
            });
        }
    }
}
