/*
 * Shows one row per MagazineArrayBean, with the row's year as a heading above a nested
 * three-column grid of that year's issues. Binding hands the row's issue list to a fresh
 * Bookmyadapter, which draws the covers and handles taps on them.
 */
package com.example.my.car.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.my.car.R;
import com.example.my.car.bean.BookBean;

import java.util.List;

public class Bookfragmentadapter extends RecyclerView.Adapter<Bookfragmentadapter.ViewHolder> {
    Context context;
    List<BookBean.DataBean.MagazineArrayBean> list;
    private List<BookBean.DataBean.MagazineArrayBean.IssueArrayBean> issue_array;

    public Bookfragmentadapter(Context context, List<BookBean.DataBean.MagazineArrayBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LinearLayout.inflate(context, R.layout.book_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Concatenating with "" makes the year a string, so the CharSequence overload of setText
        // is used.
        holder.textView_book.setText(""+list.get(position).getYear());
        // A new layout manager and adapter are created on each bind, replacing whatever a recycled
        // holder showed; with 3 columns, 7 issues fill 3 rows.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        List<BookBean.DataBean.MagazineArrayBean.IssueArrayBean> array = list.get(position).getIssue_array();
        Bookmyadapter fragment_book = new Bookmyadapter(context, array);
        holder.recyclerView.setAdapter(fragment_book);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView_book;
        private final RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView_book = itemView.findViewById(R.id.wen);
            recyclerView = itemView.findViewById(R.id.book_recyclerview);

        }
    }
}
