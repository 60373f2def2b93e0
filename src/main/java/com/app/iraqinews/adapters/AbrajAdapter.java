/*
 * Shows a list of Abraj entries as rows, each with a title and an image resource, and reports a
 * tapped row's position through the IMove callback passed to the constructor. The adapter keeps
 * the caller's list itself rather than a copy. So reset empties that same list, and getAt reads
 * from it by the same positions the rows were bound with.
 */
package com.app.iraqinews.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.iraqinews.R;
import com.app.iraqinews.interfaces.IMove;
import com.app.iraqinews.models.Abraj;

import java.util.ArrayList;

public class AbrajAdapter extends RecyclerView.Adapter<AbrajAdapter.AbrajViewHolder> {

    private ArrayList<Abraj> abrajs;
    private LayoutInflater mInflater;
    private Context mContext;
    private IMove iMove;

    public AbrajAdapter(Context context, ArrayList<Abraj> abrajs, IMove iMove) {
        this.abrajs = abrajs;
        this.mContext = context;
        this.iMove = iMove;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public AbrajViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.abraj_items, parent, false);
        return new AbrajViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final AbrajViewHolder holder, final int position) {

        // The empty-string prefix turns the title into text, so a null title shows as "null".
        holder.tv_title.setText(""+abrajs.get(position).getTitle());
        holder.image.setImageResource(abrajs.get(position).getImage());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound.
                iMove.move(position);
            }
        });

    }

    class AbrajViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView image;
        AbrajViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
        }
    }

    @Override
    public int getItemCount() {
        return abrajs.size();
    }

    public void reset() {
        abrajs.clear();
        notifyDataSetChanged();
    }

    public Abraj getAt(int position) {
        // A negative position returns null, but a position at or past the list size still throws
        // IndexOutOfBoundsException from ArrayList.
        if (position > -1)
            return abrajs.get(position);
        return null;
    }
}
