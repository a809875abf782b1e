/*
 * Lists news entries from Radio_Model as cat_list_item rows with a title and image. A tap opens
 * LatestNewsActivity with that entry's image, title and content. Binding indexes the stored list
 * by the position RecyclerView passes in. Clicking indexes it by getAdapterPosition at the moment
 * of the tap.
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
import com.belnolix.bolpunjabiradio.activity.LatestNewsActivity;
import com.belnolix.bolpunjabiradio.utils.Radio_Model;

import java.util.List;

public class News_adapter extends RecyclerView.Adapter<News_adapter.MyViewHolder> {

    /**
     * Shared by binding and clicking, so an entry removed without notifying the adapter can leave
     * the two out of step.
     */
    private List<Radio_Model> list;
    private Context context;

    public News_adapter(Context context, List<Radio_Model> list) {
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

        // Only the title and image show in the row; the content is sent on when the row is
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
            // One listener per holder, set at creation, so recycling a holder for another row
            // changes which entry it opens.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is resolved when the tap happens, so the extras come from the
                    // row currently shown.
                    int pos = getAdapterPosition();
                    Intent intent = new Intent(context, LatestNewsActivity.class);

                    // The activity receives these three values under the keys "image", "title" and
                    // "content".
                    intent.putExtra("image",list.get(pos).getImage());
                    intent.putExtra("title",list.get(pos).getTitle());
                    // The "content" key carries getContent here, while the RJ adapters put
                    // getDescription under the same key.
                    intent.putExtra("content",list.get(pos).getContent());

                    context.startActivity(intent);
                }
            });
        }
    }
}
