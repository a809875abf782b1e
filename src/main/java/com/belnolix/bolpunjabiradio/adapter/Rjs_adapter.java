/*
 * Lists Radio_Model entries as cat_list_item rows showing each entry's name and image, and a tap
 * opens RjsActivity with that entry's details and weekly schedule. Holders are inflated by
 * onCreateViewHolder, filled in onBindViewHolder, and each registers one click listener at
 * creation. The click reads the row's position at tap time and copies eleven fields from the same
 * stored list into Intent extras.
 */
package com.belnolix.bolpunjabiradio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnolix.bolpunjabiradio.R;
import com.belnolix.bolpunjabiradio.activity.RjsActivity;
import com.belnolix.bolpunjabiradio.utils.Radio_Model;

import java.util.List;

public class Rjs_adapter extends RecyclerView.Adapter<Rjs_adapter.MyViewHolder> {

    /**
     * The caller's list is stored directly, so its size and contents at any moment decide what is
     * bound and what a tap sends.
     */
    private List<Radio_Model> list;
    private Context context;

    public Rjs_adapter(Context context, List<Radio_Model> list) {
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

        // getName fills the row label. The image is loaded by Glide without cropping.
        String name = list.get(position).getName();
        holder.txt_radioname.setText(name);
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
            // Attached once in the holder's constructor, so each tap looks up the current row
            // instead of a position fixed at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getAdapterPosition is evaluated at tap time and indexes the same list that
                    // onBindViewHolder reads.
                    int pos = getAdapterPosition();
                    Intent intent = new Intent(context, RjsActivity.class);

                    // "content" carries getDescription, and "name" and "title" are sent
                    // separately, so the receiver gets both.
                    intent.putExtra("image",list.get(pos).getImage());
                    intent.putExtra("title",list.get(pos).getTitle());
                    intent.putExtra("content",list.get(pos).getDescription());
                    intent.putExtra("name",list.get(pos).getName());

                    // One extra per weekday, under short keys from "mon" to "sun", with "tus" for
                    // Tuesday. The receiving activity must read these exact key names.
                    intent.putExtra("mon",list.get(pos).getMonday());
                    intent.putExtra("tus",list.get(pos).getTuesday());
                    intent.putExtra("wed",list.get(pos).getWednesday());
                    intent.putExtra("thu",list.get(pos).getThursday());
                    intent.putExtra("fri",list.get(pos).getFriday());
                    intent.putExtra("sat",list.get(pos).getSaturday());
                    intent.putExtra("sun",list.get(pos).getSunday());

                    context.startActivity(intent);
                }
            });
        }
    }
}
