/*
 * Draws a grid of magazine issue covers, each with its issue time, for the issue list of one year
 * handed in by Bookfragmentadapter. Tapping a cover saves its issue id in the "newsD" preferences
 * under "news" and opens ZzxiangActivity with the cover path, time and id. That saved id is what
 * Bookadapter later sends as issue_id when a logged-in user taps an article row.
 */
package com.example.my.car.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.my.car.R;
import com.example.my.car.activity.ZzxiangActivity;
import com.example.my.car.bean.BookBean;
import com.example.my.car.util.CenterImage;

import java.util.List;

public class Bookmyadapter extends RecyclerView.Adapter<Bookmyadapter.ViewHolder>{


    Context context;
    List<BookBean.DataBean.MagazineArrayBean.IssueArrayBean> list;
    public Bookmyadapter(Context context, List<BookBean.DataBean.MagazineArrayBean.IssueArrayBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LinearLayout.inflate(context, R.layout.book_item3, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // img_url is a path appended to the backend host; thumbnail(1f) asks Glide for a thumbnail
        // at the full target size.
        Glide.with(context)
                .load("http://backend.example:8080"+list.get(position).getImg_url())
                .thumbnail(1f)
                .into(holder.zan);
        holder.textView2.setText("  "+list.get(position).getIssue_time());
        // Only the cover image is clickable, not the whole cell.
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZzxiangActivity.class);
                intent.putExtra("image",list.get(position).getImg_url());
                intent.putExtra("time",list.get(position).getIssue_time());
                // The same issue id is sent under both "id_news" and "issue_id".
                intent.putExtra("id_news",list.get(position).getIssue_id());
                intent.putExtra("issue_id",list.get(position).getIssue_id());
                SharedPreferences newsD = context.getSharedPreferences("newsD", Context.MODE_PRIVATE);
                // commit writes synchronously before startActivity, so code reading "news"
                // afterwards sees this id rather than the previous one.
                newsD.edit().putInt("news",list.get(position).getIssue_id()).commit();
                context.startActivity(intent);
            }
        });


    }



    class ViewHolder extends RecyclerView.ViewHolder {
        private final CenterImage zan;
        private final TextView textView1;
        private final TextView textView2;

        public ViewHolder(View itemView) {
            super(itemView);
            zan = itemView.findViewById(R.id.zan);
            textView1 = itemView.findViewById(R.id.qi);
            textView2 = itemView.findViewById(R.id.sj);

        }
    }
}
