/*
 * Shows DrawerItem labels as drawer rows. Top-level items show their logo, and child items leave
 * the logo's space blank, so their labels line up under their parents' labels. Every bind tints
 * the label, logo and bullet with the colorToolbar color. setData swaps the list reference without
 * notifying observers, so a refresh has to follow it before the rows change.
 */
package com.app.iraqinews.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.R;
import com.app.iraqinews.models.DrawerItem;

import java.util.Collections;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder>{

    List<DrawerItem> data = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    /**
     * The highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1 ;

    public NavigationDrawerAdapter(Context context, List<DrawerItem> data) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.drawer_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        DrawerItem current = data.get(position);
        holder.title.setText(current.getLabel());

        // The tint is applied before the branch so that both row kinds share it; the parent branch
        // sets the title color again with the same value.
        holder.logo.setColorFilter(context.getResources().getColor(R.color.colorToolbar));
        holder.bullet.setColorFilter(context.getResources().getColor(R.color.colorToolbar));
        holder.title.setTextColor(context.getResources().getColor(R.color.colorToolbar));

        // View.INVISIBLE keeps the logo's space on child rows, so the label starts where a
        // parent's label does. The bullet is hidden in both branches.
        if (current.is_child()){

            holder.bullet.setVisibility(View.GONE);
            holder.logo.setVisibility(View.INVISIBLE);
        }else{

            holder.bullet.setVisibility(View.GONE);
            holder.logo.setVisibility(View.VISIBLE);
            holder.logo.setImageResource(current.getLogo());
            holder.title.setTextColor(context.getResources().getColor(R.color.colorToolbar));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<DrawerItem> data){
        this.data = data;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        protected TextView title;
        protected ImageView logo;
        protected ImageView bullet;
        protected ImageView arrow;

        public MyViewHolder(View itemView) {
            super(itemView);

            title =  itemView.findViewById(R.id.drawe_item_label);
            bullet = itemView.findViewById(R.id.drawer_item_bullet);
            logo =  itemView.findViewById(R.id.drawer_item_image);
            arrow = itemView.findViewById(R.id.drawer_item_drop_btn);
        }
    }

    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

}
