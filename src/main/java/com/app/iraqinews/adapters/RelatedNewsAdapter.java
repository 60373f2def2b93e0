/*
 * Binds news items into rows of a related-news list, showing a title, a shortened description, a
 * colour-coded category label and an image. Tapping a row passes that row's position to the IMove
 * callback. The adapter keeps the list it was given, not a copy. Because reset and addItems change
 * that same list, the caller's list changes too, and each of those methods redraws the whole list
 * afterwards.
 */
package com.app.iraqinews.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.R;
import com.app.iraqinews.interfaces.IMove;
import com.app.iraqinews.models.News;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RelatedNewsAdapter extends RecyclerView.Adapter<RelatedNewsAdapter.MainNewsViewHolder> {


    private LayoutInflater mInflater;
    private ArrayList<News> news;
    private Context mContext;
    private IMove iMove;


    public RelatedNewsAdapter(Context mContext, ArrayList<News> news, IMove iMove) {
        this.news = news;
        this.mContext = mContext;
        this.iMove = iMove;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MainNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = mInflater.inflate(R.layout.item_related_news,
                parent, false);
        return new MainNewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainNewsViewHolder holder, final int position) {

        holder.tvTitle.setText(news.get(position).getTitle());
        // Descriptions longer than 50 characters are cut to their first 50 and a fixed suffix is
        // added. For example, a 120-character text shows 50 characters plus the suffix, while a
        // text of exactly 50 is shown whole.
        if (news.get(position).getDescription().length() > 50) {
            holder.tvContent.setText(news.get(position).getDescription().substring(0, 50) + ".... المزيد");
        } else {
            holder.tvContent.setText(news.get(position).getDescription());

        }
        holder.tvType.setText(news.get(position).getCategory_name());

        // category colours, the same as in MainNewsAdapter
        switch (news.get(position).getCategory_id()) {
            // Ids other than "1" to "7" set no colour, so a recycled row keeps whatever background
            // its previous item had.
            case "1":
                holder.tvType.setBackgroundColor(Color.rgb(0,0,139));
                break;
            case "2":
                holder.tvType.setBackgroundColor(Color.rgb(165,42,42));
                break;
            case "3":
                holder.tvType.setBackgroundColor(Color.RED);
                break;
            case "4":
                holder.tvType.setBackgroundColor(Color.rgb(144,238,144));
                break;
            case "5":
                holder.tvType.setBackgroundColor(Color.RED);
                break;
            case "6":
                holder.tvType.setBackgroundColor(Color.rgb(0,0,139));
                break;
            case "7":
                holder.tvType.setBackgroundColor(Color.RED);
                break;

        }

        // When the images list exists, its first entry is loaded, and an empty list loads nothing.
        // The single image path is used only when the list is null.
        if (news.get(position).getImages() != null) {
            if (news.get(position).getImages().size() > 0) {
                Picasso.with(mContext).load(news.get(position).getImages().get(0)).into(holder.imgNews);
            }
        } else {
            Picasso.with(mContext).load(news.get(position).getImagePath()).into(holder.imgNews);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, not the holder's current adapter
                // position.
                iMove.move(position);

            }
        });

    }


    public void reset() {
        // Clears the list shared with the caller, not just this adapter's view of it.
        news.clear();
        notifyDataSetChanged();
    }

    /**
     * A negative position returns null, but a position past the end still throws from
     * ArrayList.get.
     */
    public News getNewsAt(int pos) {
        if (pos > -1) {
            return news.get(pos);

        }
        return null;
    }

    /**
     * Appends every item in order and then refreshes once, rather than once per item.
     */
    public void addItems(ArrayList<News> items) {
        for (int i = 0; i < items.size(); i++) {
            news.add(items.get(i));
        }
        notifyDataSetChanged();
    }


    // shows at most three related items
    @Override
    public int getItemCount() {
        return Math.min(3, news.size());
    }


    class MainNewsViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvContent, tvType, tvReedNums;
        ImageView imgNews;

        MainNewsViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvType = itemView.findViewById(R.id.tvType);
            tvReedNums = itemView.findViewById(R.id.tvReedNums);
            imgNews = itemView.findViewById(R.id.news_image);
        }
    }


}
