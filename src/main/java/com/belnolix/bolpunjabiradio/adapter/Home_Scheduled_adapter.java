/*
 * Renders Radio_Model entries as schedule rows from schduled_list_item, each with a title, singer,
 * time, description and image. No click handling is set, so the adapter only displays data.
 * RecyclerView drives it through its create, bind and item-count calls, and every bind reads the
 * entry at the given position from the stored list.
 */
package com.belnolix.bolpunjabiradio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnolix.bolpunjabiradio.R;
import com.belnolix.bolpunjabiradio.utils.Radio_Model;

import java.util.List;

public class Home_Scheduled_adapter extends RecyclerView.Adapter<Home_Scheduled_adapter.MyViewHolder> {

    /**
     * Kept by reference; any edit to this list needs a matching notify call on the adapter before
     * the rows change.
     */
    private List<Radio_Model> list;
    private Context context;

    public Home_Scheduled_adapter(Context context, List<Radio_Model> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.schduled_list_item,parent , false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Every bind sets all four text views and the image, so a recycled holder keeps nothing
        // from the row it showed before.
        String title = list.get(position).getTitle();
        holder.txt_radioname.setText(title);
        holder.Singer_Name.setText(list.get(position).getSinger());
        holder.Time.setText(list.get(position).getTime());
        holder.desp.setText(list.get(position).getDescription());
        // Glide loads the image without any crop, tied to the lifecycle of the stored Context.
        Glide.with(context).load(list.get(position).getImage()).into(holder.img_radioimage);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * txt_radioname holds the entry's title here, and Time and desp hold its time and
         * description.
         */
        TextView txt_radioname,Singer_Name,desp,Time;
        ImageView img_radioimage;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_radioname = itemView.findViewById(R.id.catname);

            img_radioimage = itemView.findViewById(R.id.catimg);
            Singer_Name = itemView.findViewById(R.id.singer_name);
            Time = itemView.findViewById(R.id.time);
            desp = itemView.findViewById(R.id.desp);
        }
    }
}
