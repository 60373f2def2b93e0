/*
 * Binds news items into rows that show the title, a category badge, the date, a thumbnail, a play
 * icon and an optional favourite-remove button, and passes a tapped row's position to IMove. Three
 * constructor values change the output. A count of -1 caps the rows at three, hideArticles hides
 * items in category "6", and isFav shows the button that deletes an item from the favourites table
 * through DBHelper and drops it from the list. The adapter shares the caller's list, so addItems,
 * reset and favourite removal all change that list and then refresh every row.
 */
package com.app.iraqinews.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.R;
import com.app.iraqinews.database.DBConnector;
import com.app.iraqinews.database.DBHelper;
import com.app.iraqinews.interfaces.IMove;
import com.app.iraqinews.models.News;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MainNewsAdapter extends RecyclerView.Adapter<MainNewsAdapter.MainNewsViewHolder> {

    private ArrayList<News> news;
    private LayoutInflater mInflater;
    private Context mContext;
    private IMove iMove;
    private int itemsCount;
    private boolean hideArticles;
    private boolean isFav;

    public MainNewsAdapter(Context context, ArrayList<News> news, IMove iMove, int count,
                           boolean hideArticles, boolean isFav) {
        this.news = news;
        this.mContext = context;
        this.iMove = iMove;
        this.itemsCount = count;
        this.hideArticles = hideArticles;
        this.isFav = isFav;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public MainNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.news_item, parent, false);
        return new MainNewsViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final MainNewsViewHolder holder, final int position) {

        holder.tvTitle.setText(news.get(position).getTitle());
        holder.tv_category.setText(news.get(position).getCategory_name());
        // The stored date string is shown as is, with no parsing.
        holder.tv_date.setText(news.get(position).getDate());

        // Only "1" selects the bold font, and null or any other value selects the regular one, so
        // both branches reset a recycled row.
        if (news.get(position).getBoldTitle() != null && news.get(position).getBoldTitle().equals("1")) {
            Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DroidSansArabicBold.ttf");
            holder.tvTitle.setTypeface(myTypeface);
        } else {
            Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DroidSansArabic2.ttf");
            holder.tvTitle.setTypeface(myTypeface);
        }


        if (news.get(position).getRedNews() != null && news.get(position).getRedNews().equals("1")) {
            Log.d("red_news", "RED");
            holder.tvTitle.setTextColor(Color.RED);
        } else {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorText));
        }

        // A getFaplay() value of 1 shows the play icon, and any other value hides it.
        if (news.get(position).getFaplay() == 1) {
            holder.imgPlayIcon.setVisibility(View.VISIBLE);
        } else {
            holder.imgPlayIcon.setVisibility(View.GONE);
        }

        // An item in category "6" is hidden only when hideArticles is set. It still counts toward
        // getItemCount and keeps its position, so only its view disappears.
        if (news.get(position).getCategory_id() != null) {
            if (news.get(position).getCategory_id().equals("6") && hideArticles)
                holder.itemView.setVisibility(View.GONE);
            else
                holder.itemView.setVisibility(View.VISIBLE);
        }


        // Visibility is set on every bind, so recycled rows follow the current isFav mode.
        if (isFav) {
            holder.btnFav.setVisibility(View.VISIBLE);
        } else {
            holder.btnFav.setVisibility(View.GONE);
        }

        holder.btnFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The database delete runs first, and if it throws, the catch skips the list
                    // removal, so the row stays. After a removal, later rows shift down one
                    // position, and the full refresh rebinds them with their new positions.
                    DBHelper.deleteFromFav(DBConnector.connectIfNeeded(mContext), news.get(position).getId());
                    news.remove(position);
                    notifyDataSetChanged();
                } catch (Exception e) {}
            }
        });


        // Category ids "1" through "7" each set a badge background, and any other id sets none.
        if (news.get(position).getCategory_id() != null)
            switch (news.get(position).getCategory_id()) {
                case "1":
                    holder.tv_category.setBackgroundColor(Color.rgb(0,0,139));
                    break;
                case "2":
                    holder.tv_category.setBackgroundColor(Color.rgb(165,42,42));
                    break;
                case "3":
                    holder.tv_category.setBackgroundColor(Color.rgb(255,0,0));
                    break;
                case "4":
                    holder.tv_category.setBackgroundColor(Color.rgb(144,238,144));
                    break;
                case "5":
                    holder.tv_category.setBackgroundColor(Color.rgb(255,0,0));
                    break;
                case "6":
                    holder.tv_category.setBackgroundColor(Color.rgb(0,0,139));
                    break;
                case "7":
                    holder.tv_category.setBackgroundColor(Color.rgb(255,0,0));
                    break;
            }


        // A non-null image list loads its first URL, and an empty list loads nothing; only a null
        // list falls back to getImagePath. DiskCacheStrategy.ALL has Glide keep both the original
        // and the resized image on disk.
        if (news.get(position).getImages() != null) {
            if (news.get(position).getImages().size() > 0) {
                Glide.with(mContext)
                        .load(news.get(position).getImages().get(0))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(holder.imgNews);
            }
        } else {
            Glide.with(mContext)
                    .load(news.get(position).getImagePath())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.imgNews);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iMove.move(position);
            }
        });

    }

    class MainNewsViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tv_category;
        TextView tv_date;
        ImageView imgNews, imgPlayIcon, btnFav;

        MainNewsViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imgNews = itemView.findViewById(R.id.image);
            imgPlayIcon = itemView.findViewById(R.id.imgPlayIcon);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_category = itemView.findViewById(R.id.tv_category);
            btnFav = itemView.findViewById(R.id.btnFav);
        }
    }

    @Override
    public int getItemCount() {
        // -1 limits the list to at most three items
        return itemsCount ==-1 ? Math.min(3, news.size()):news.size();
    }

    public void reset() {
        news.clear();
        notifyDataSetChanged();
    }

    /**
     * A negative position returns null. This reads the full list, so it can reach items beyond the
     * three rows shown when the count is capped.
     */
    public News getNewsAt(int position) {
        if (position > -1)
            return news.get(position);
        return null;
    }


    /**
     * Appends in order after the existing items and refreshes every row, even when the list passed
     * in is empty.
     */
    public void addItems(final ArrayList<News> list) {
        for (int i = 0; i < list.size(); i++) {
            news.add(list.get(i));
        }
        notifyDataSetChanged();
    }


}
