/*
 * Binds magazine comments to RecyclerView rows. Each row inflates item_comment and shows one
 * CommentArrayBean's user name, comment text and time in the three views its ViewHolder finds
 * once.
 */
package com.example.my.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.my.car.R;
import com.example.my.car.bean.FenBean;

import java.util.List;

/**
 * 杂志评论列表
 */
public class Zsadapter extends RecyclerView.Adapter<Zsadapter.ViewHolder> {
    Context context;
    /**
     * This is the caller's list itself, held by reference, and getItemCount follows its size.
     * Anyone who changes it must notify the adapter.
     */
    List<FenBean.DataBean.CommentArrayBean> list;

    public Zsadapter(Context context, List<FenBean.DataBean.CommentArrayBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_width and layout_height set on item_comment's root are
        // not applied to the row.
        View view = LinearLayout.inflate(context, R.layout.item_comment, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The texts come straight from the bean; a null field leaves that TextView empty.
        holder.name.setText(list.get(position).getUser_name());
        holder.content.setText(list.get(position).getComment_content());
        holder.time.setText(list.get(position).getComment_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the three text views once per row, so binding a recycled row does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView content;
        private final TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.comment_name);
            content = itemView.findViewById(R.id.comment_content);
            time = itemView.findViewById(R.id.comment_time);
        }
    }
}
