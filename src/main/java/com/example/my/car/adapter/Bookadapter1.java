/*
 * Shows the same two-line article rows as Bookadapter from the item_book2 layout, but decides
 * where a tap goes from locally stored flags alone, with no network call. A tap opens
 * LoginActivity unless "islogin" in "config" is true. A logged-in tap then checks "isfen" in the
 * "feng" preferences, opening PhotoActivity for the tapped position when it is true and
 * ZazhiActivity otherwise.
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

import com.example.my.car.R;
import com.example.my.car.activity.LoginActivity;
import com.example.my.car.activity.PhotoActivity;
import com.example.my.car.activity.ZazhiActivity;
import com.example.my.car.bean.PhotoBean;

import java.util.List;

public class Bookadapter1 extends RecyclerView.Adapter<Bookadapter1.ViewHolder>{
    Context context;
    List<PhotoBean.DataBean> list;
    private int page;

    public Bookadapter1(Context context, List<PhotoBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LinearLayout.inflate(context, R.layout.item_book2, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.textView.setText("· "+list.get(position).getArticle1().getMagazine_title());
        // The second title view is shown or hidden on every bind, so a recycled holder does not
        // keep the previous row's visibility.
        if (list.get(position).getArticle2()!=null){
            holder.textView1.setVisibility(View.VISIBLE);
            holder.textView1.setText( "· "+list.get(position).getArticle2().getMagazine_title());
        }else{
            holder.textView1.setVisibility(View.GONE);
        }
        // Overwritten on every bind, so it holds the page of the most recently bound row; the tap
        // handler does not read it.
        page = list.get(position).getPage();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences config = context.getSharedPreferences("config",Context.MODE_PRIVATE);
                boolean islogin = config.getBoolean("islogin", false);
                if (islogin){
                    SharedPreferences feng = context.getSharedPreferences("feng",Context.MODE_PRIVATE);
                    // A missing "isfen" counts as false, which leads to ZazhiActivity.
                    boolean isfen = feng.getBoolean("isfen",false);
                    if (isfen){
                        Intent intent = new Intent(context, PhotoActivity.class);
                        intent.putExtra("id",position);
                        // Unlike Bookadapter, no "page" extra is sent here.
                        intent.putExtra("ha",true);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, ZazhiActivity.class);
                        // ZazhiActivity is started with no extras in this branch.
                        context.startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
        }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;
        private final TextView textView1;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up text_book2 and text_book21 from item_book2; textView1 is the optional
            // second-article line.
            textView = itemView.findViewById(R.id.text_book2);
            textView1 = itemView.findViewById(R.id.text_book21);
        }
    }
}
