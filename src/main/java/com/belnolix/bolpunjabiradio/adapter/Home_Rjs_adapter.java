/*
 * Shows a list of Radio_Model entries as rows, each with a name and a circle-cropped image, and
 * opens RjsActivity when a row is tapped. RecyclerView calls onCreateViewHolder to inflate
 * rjs_list_item, onBindViewHolder to fill that row from the entry at its position, and
 * getItemCount to size the list. Each holder attaches its click listener once, when the holder is
 * created. Binding and clicking read the same stored list and Context.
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

public class Home_Rjs_adapter extends RecyclerView.Adapter<Home_Rjs_adapter.MyViewHolder> {

    /**
     * Only the caller's reference is stored, not a copy, so RecyclerView sees changes to the list
     * only after the adapter is notified of them.
     */
    private List<Radio_Model> list;
    private Context context;

    public Home_Rjs_adapter(Context context, List<Radio_Model> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rjs_list_item,parent , false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The row shows getName rather than getTitle; the title is still passed on when the row is
        // clicked.
        String name = list.get(position).getName();
        holder.txt_radioname.setText(name);
        // circleCrop makes Glide crop the loaded image to a circle before it is shown; the request
        // is tied to the stored Context.
        Glide.with(context).load(list.get(position).getImage())
                .circleCrop()
                .into(holder.img_radioimage);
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
            // The listener is set in the constructor, so it is not re-created on every bind; the
            // row index is worked out when the tap happens.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getAdapterPosition gives the row's position at tap time, which can differ
                    // from the position the holder was first bound at.
                    int pos = getAdapterPosition();
                    Intent intent = new Intent(context, RjsActivity.class);

                    // Each value travels under a fixed key, and the day keys are short forms such
                    // as "tus". The receiving activity finds a value only by its exact key, so
                    // renaming a key here cuts that value off.
                    intent.putExtra("image",list.get(pos).getImage());
                    intent.putExtra("title",list.get(pos).getTitle());
                    intent.putExtra("content",list.get(pos).getDescription());
                    intent.putExtra("name",list.get(pos).getName());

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
