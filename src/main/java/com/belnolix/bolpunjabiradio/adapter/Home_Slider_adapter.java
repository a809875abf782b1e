/*
 * Binds Radio_Model entries into banner_list_item rows, each showing the entry's title and an
 * image loaded with Glide. It only displays data: no click listener is attached. RecyclerView
 * creates the holders, binds each one by position from the stored list, and sizes the list with
 * getItemCount.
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

public class Home_Slider_adapter extends RecyclerView.Adapter<Home_Slider_adapter.MyViewHolder> {

    /**
     * The list is read on every bind and count call, so it has to be set, and not null, before
     * RecyclerView asks for items.
     */
    private List<Radio_Model> list;
    private Context context;

    public Home_Slider_adapter(Context context, List<Radio_Model> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.banner_list_item,parent , false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The entry is looked up by the position RecyclerView passes in, which must be below
        // getItemCount.
        String title = list.get(position).getTitle();
        holder.txt_radioname.setText(title);
        Glide.with(context).load(list.get(position).getImage()).into(holder.img_radioimage);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero banners, and no views are created.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_radioname;
        ImageView img_radioimage;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_radioname = itemView.findViewById(R.id.catname);
            img_radioimage = itemView.findViewById(R.id.catimg);
        }
    }
}
