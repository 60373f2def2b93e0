/*
 * Binds up to six news items into rows that show the title, the category, a relative age and a
 * thumbnail, styles titles by the bold and red flags, and sends a tapped row's position to IMove.
 * Both constructors keep the caller's list as the shown data, and addItems and reset change that
 * list and then refresh all rows. Rows use the item_main_news2 layout, whose category text has the
 * id tvType.
 */
package com.app.iraqinews.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.R;
import com.app.iraqinews.interfaces.IMove;
import com.app.iraqinews.models.News;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MainNewsAdapter2 extends RecyclerView.Adapter<MainNewsAdapter2.MainNewsViewHolder> {

    private ArrayList<News> news;
    private LayoutInflater mInflater;
    private Context mContext;
    private IMove iMove;
    private int itemsCount = -1;

    public MainNewsAdapter2(Context context, ArrayList<News> news, IMove iMove) {
        this.news = news;
        this.mContext = context;
        this.iMove = iMove;
        this.mInflater = LayoutInflater.from(context);
    }
    public MainNewsAdapter2(Context context, ArrayList<News> news, IMove iMove, int itemCount) {
        this.news = news;
        this.mContext = context;
        this.iMove = iMove;
        this.itemsCount = itemCount;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public MainNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_main_news2, parent, false);
        return new MainNewsViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final MainNewsViewHolder holder, final int position) {

        holder.tvTitle.setText(news.get(position).getTitle());
        holder.tv_category.setText(news.get(position).getCategory_name());

        // Only a boldTitle of exactly "1" picks the bold font, and anything else, null included,
        // picks the regular font. Setting a font in both branches keeps recycled rows from
        // carrying the old style.
        if (news.get(position).getBoldTitle() != null && news.get(position).getBoldTitle().equals("1")) {
            Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DroidSansArabicBold.ttf");
            holder.tvTitle.setTypeface(myTypeface);
        } else {
            Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DroidSansArabic2.ttf");
            holder.tvTitle.setTypeface(myTypeface);
        }


        // Any value but "1", null included, sets colorText back, so a reused row that was red
        // returns to the usual color.
        if (news.get(position).getRedNews() != null && news.get(position).getRedNews().equals("1")) {
            Log.d("red_news", "RED");
            holder.tvTitle.setTextColor(Color.RED);
        } else {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorText));
        }


        // The date must match this pattern. For an item 90 seconds old, second resolution yields
        // "1 minute ago", and for under a minute it counts seconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long when = formatter.parse(news.get(position).getDate()).getTime();
            CharSequence ago =
                    DateUtils.getRelativeTimeSpanString(when, Calendar.getInstance().getTimeInMillis(), DateUtils.SECOND_IN_MILLIS);
            holder.tv_date.setText("" + ago);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_date.setText(news.get(position).getDate());
        }


        // A non-null image list loads its first URL, and an empty list loads nothing; only a null
        // list falls back to getImagePath. Glide caches both the original and the resized image on
        // disk.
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
        ImageView imgNews;
        MainNewsViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imgNews = itemView.findViewById(R.id.image);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_category = itemView.findViewById(R.id.tvType);
        }
    }

    @Override
    public int getItemCount() {
        // With 4 items this returns 4, and with 10 it returns 6. Only the first six bind, while
        // the rest stay in the list for getNewsAt.
        return news.size() < 6 ? news.size() : 6;
    }

    public void reset() {
        news.clear();
        notifyDataSetChanged();
    }

    /**
     * A negative position returns null, and a position at or past the size throws
     * IndexOutOfBoundsException.
     */
    public News getNewsAt(int position) {
        if (position > -1)
            return news.get(position);
        return null;
    }

    /**
     * Items beyond the sixth are still stored but produce no rows; the refresh runs even for an
     * empty list.
     */
    public void addItems(final ArrayList<News> list) {
        for (int i = 0; i < list.size(); i++) {
            news.add(list.get(i));
        }
        notifyDataSetChanged();
    }


}
