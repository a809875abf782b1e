/*
 * Shows news items as rows with a title and an image. Tapping a row opens LatestNewsActivity with
 * that item's image, title and content passed as intent extras. The adapter only reads the list it
 * is given and never changes it, so the caller must notify it when that list changes.
 */
package com.belnolix.bolpunjabiradio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnolix.bolpunjabiradio.R;
import com.belnolix.bolpunjabiradio.activity.LatestNewsActivity;
import com.belnolix.bolpunjabiradio.utils.Radio_Model;

import java.util.List;

public class Home_News_adapter extends RecyclerView.Adapter<Home_News_adapter.MyViewHolder> {
    private List<Radio_Model> list;
    private Context context;

    public Home_News_adapter(Context context, List<Radio_Model> list) {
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
        // Binding sets only text and image; the click action lives in the holder so it is attached
        // once per view, not on every bind.
        final String title = list.get(position).getTitle();
        holder.txt_radioname.setText(title);
        Glide.with(context).load(list.get(position).getImage()).into(holder.img_radioimage);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Both fields are looked up once per inflated row and reused each time the holder is bound to
     * another item.
     */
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
                
                    // The position is read at click time, so a recycled holder opens the item it
                    // currently shows.
                    int pos = getAdapterPosition();
                    // The keys image, title and content must match what LatestNewsActivity reads;
                    // renaming one side alone breaks the hand-off.
                    Intent int_Res = new Intent(context, LatestNewsActivity.class);
                    int_Res.putExtra("image", list.get(pos).getImage());
                    int_Res.putExtra("title", list.get(pos).getTitle());
                    int_Res.putExtra("content", list.get(pos).getContent());
                    // No FLAG_ACTIVITY_NEW_TASK is added, so the adapter's context is expected to
                    // be an Activity.
                    context.startActivity(int_Res);
                }
            });
        }

    }


}
