/*
 * Binds news items into rows that show the title, the category and a relative age such as "5
 * minutes ago", styles each title by the item's bold and red flags, and sends a tapped row's
 * position to the IMove callback. The list passed in is the one the adapter shows and changes:
 * addItems appends to it and reset clears it, and each then refreshes every row. getNewsAt lets
 * the caller map a tapped position back to its News object.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LatestNewsAdapter extends RecyclerView.Adapter<LatestNewsAdapter.MainNewsViewHolder> {

    private ArrayList<News> news;
    private LayoutInflater mInflater;
    private Context mContext;
    private IMove iMove;

    public LatestNewsAdapter(Context context, ArrayList<News> news, IMove iMove) {
        this.news = news;
        this.mContext = context;
        this.iMove = iMove;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public MainNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.latest_news_item, parent, false);
        return new MainNewsViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final MainNewsViewHolder holder, final int position) {

        holder.tvTitle.setText(news.get(position).getTitle());
        holder.tv_category.setText(news.get(position).getCategory_name());

        // Only a boldTitle of exactly "1" picks the bold Arabic font, and any other value, null
        // included, picks the regular one. Both branches set a font, so a recycled row never keeps
        // the previous item's style.
        if (news.get(position).getBoldTitle() != null && news.get(position).getBoldTitle().equals("1")) {
            Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DroidSansArabicBold.ttf");
            holder.tvTitle.setTypeface(myTypeface);
        } else {
            Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DroidSansArabic2.ttf");
            holder.tvTitle.setTypeface(myTypeface);
        }


        // Only the exact string "1" colors the title red; any other value sets the usual color back,
        // so a reused row does not stay red.
        if (news.get(position).getRedNews() != null && news.get(position).getRedNews().equals("1")) {
            Log.d("red_news", "RED");
            holder.tvTitle.setTextColor(Color.RED);
        } else {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorText));
        }


        // The stored date must match this pattern. For an item 90 seconds old,
        // getRelativeTimeSpanString with second resolution gives "1 minute ago", and under a
        // minute it counts seconds.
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
        ImageView imgNews, imgPlayIcon;
        MainNewsViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imgNews = itemView.findViewById(R.id.image);
            imgPlayIcon = itemView.findViewById(R.id.imgPlayIcon);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_category = itemView.findViewById(R.id.tv_category);
        }
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    public void reset() {
        news.clear();
        notifyDataSetChanged();
    }

    public News getNewsAt(int position) {
        // A negative position returns null, and a position at or past the size throws
        // IndexOutOfBoundsException.
        if (position > -1)
            return news.get(position);
        return null;
    }

    public void addItems(final ArrayList<News> list) {
        // Appends in order after the existing items, then refreshes all rows; an empty list still
        // triggers the refresh.
        for (int i = 0; i < list.size(); i++) {
            news.add(list.get(i));
        }
        notifyDataSetChanged();
    }
}
