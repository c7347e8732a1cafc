/*
 * Shows a news list in a RecyclerView using one of three row layouts, chosen from each item's
 * news_type. getItemViewType maps the type to a view type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder checks the holder class to fill titles,
 * addresses and Glide pictures. Every row opens NewsxiangActivity with the item's id, title and
 * video url. The list is kept by reference and never changed here, so whoever created the adapter
 * must notify it when that list changes.
 */
package com.example.my.car.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.my.car.R;
import com.example.my.car.activity.NewsxiangActivity;
import com.example.my.car.bean.LieBean;

import java.util.List;

/**
 * 资讯 tha 内层rec
 */

public class LieAdapter extends RecyclerView.Adapter {
    /**
     * The list is kept as passed in, not copied.
     */
    Context context;
    List<LieBean.DataBean.NewsArrayBean> news_array;
    /**
     * View type constants: news_type 1, 2 and 3 map to 0, 1 and 2.
     */
    private int Num1=0;
    private int Num2=1;

    private int Num3=2;

    public LieAdapter(Context context, List<LieBean.DataBean.NewsArrayBean> news_array) {
        this.context = context;
        this.news_array = news_array;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, news_type 2 gives 2 - 1 = 1, which equals Num2, so the row uses the
        // muti_item4 layout.
        if (news_array.get(position).getNews_type() - 1 == Num1) {
            return Num1;
        } else if (news_array.get(position).getNews_type() - 1 == Num2) {
            return Num2;
        }else if (news_array.get(position).getNews_type() -1 ==Num3){
            return Num3;
        }
        // Any other news_type gives view type 5, which is shown with the third layout.
        return 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        // Only view types 0 and 1 have their own layouts; 2 and 5 both fall to muti_item5 and
        // GViewHolder1.
        if (viewType==Num1){
            // Inflated with a null parent, so the layout's root layout parameters are not applied.
            View view = LinearLayout.inflate(context, R.layout.muti_item3, null);
            holder =new WViewHolder1(view);
        }else if (viewType==Num2){
            View view = LinearLayout.inflate(context, R.layout.muti_item4, null);
            holder=new QViewHolder1(view);
        }else{
            View view = LinearLayout.inflate(context, R.layout.muti_item5, null);
            holder=new GViewHolder1(view);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class stands for the view type, matching the holders created in
        // onCreateViewHolder.
        if (holder instanceof WViewHolder1){
            final WViewHolder1 viewHolder = (WViewHolder1) holder;
            if (news_array!=null){
                viewHolder.item3.setText(news_array.get(position).getNews_title()+"");
                // Image path is the server base address plus a slash plus the item's img_array
                // value.
                Glide.with(context).load("http://www.carnews.example:8080/"+news_array.get(position).getImg_array())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                viewHolder.imageView.setImageBitmap(resource);
                            }
                        });
                viewHolder.item3_text.setText(news_array.get(position).getNews_address()+"");
            }
        }else if (holder instanceof QViewHolder1){
            QViewHolder1 qViewHolder=(QViewHolder1)holder;
            qViewHolder.item4.setText(news_array.get(position).getNews_title());
            qViewHolder.item41.setText(news_array.get(position).getNews_address());
            // The second and third pictures of this layout always load the same two fixed
            // addresses; only the first picture comes from the item.
            Glide.with(context)
                    .load("http://img2.qcdqcdn.com/group2/M00/67/92/ooYBAFqcqW2AFmn6AAUcNTSFI-I069_630x5000.jpg")
                    .skipMemoryCache(false)
                    .error(R.drawable.datou)
                    .into(qViewHolder.image_view2_2);
            Glide.with(context)
                    .load("http://img2.qcdqcdn.com/group2/M00/67/92/ooYBAFqcqWuATl7MAAV5mxK6ovE956_630x5000.jpg")
                    .skipMemoryCache(false)
                    .error(R.drawable.datou)
                    .into(qViewHolder.image_view2_3);
            // If the load fails, the datou drawable is shown instead.
            Glide.with(context).load("http://www.carnews.example:8080/"+news_array.get(position).getImg_array())
                    .skipMemoryCache(false)
                    .error(R.drawable.datou)
                    .into(qViewHolder.image_view2_1);
        }else {
            GViewHolder1 gViewHolder1=(GViewHolder1)holder;
            gViewHolder1.item5_text.setText(news_array.get(position).getNews_title());
            Glide.with(context).load("http://www.carnews.example:8080/"+news_array.get(position).getImg_array())
                    .skipMemoryCache(false)
                    .error(R.drawable.datou)
                    .into(gViewHolder1.imageView3);
        }

        // Set on every bind, so it replaces the listener from the row's previous item; it reads
        // the list when tapped, using the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,NewsxiangActivity.class);
                intent.putExtra("id",news_array.get(position).getNews_id());
                intent.putExtra("title",news_array.get(position).getNews_title());
                intent.putExtra("url",news_array.get(position).getVideo_url());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return news_array.size();
    }

    /**
     * Field names differ from their ids: item3 holds item3_text and shows the title, while
     * item3_text holds text__dizi and shows the address.
     */
    class WViewHolder1 extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView item3_text;
        private TextView item3;

        public WViewHolder1(View itemView) {
            super(itemView);
            item3=itemView.findViewById(R.id.item3_text);
            imageView=itemView.findViewById(R.id.image_view);
            item3_text=itemView.findViewById(R.id.text__dizi);

        }
    }

    /**
     * One title, one address line and three pictures, of which only image_view2_1 depends on the
     * item.
     */
    class QViewHolder1 extends RecyclerView.ViewHolder {

        private final TextView item4;
        private final TextView item41;
        private final ImageView image_view2_1;
        private final ImageView image_view2_2;
        private final ImageView image_view2_3;

        public QViewHolder1(View itemView) {
            super(itemView);
            item4=itemView.findViewById(R.id.item4_text);
            item41=itemView.findViewById(R.id.item4_text1);
            image_view2_1=itemView.findViewById(R.id.image_view2_1);
            image_view2_2=itemView.findViewById(R.id.image_view2_2);
            image_view2_3=itemView.findViewById(R.id.image_view2_3);


        }
    }

    /**
     * Used for news_type 3 and for any type outside 1 to 3.
     */
    class GViewHolder1 extends RecyclerView.ViewHolder {
        private   final  ImageView imageView3;
        TextView item5_text;
        public GViewHolder1(View itemView) {
            super(itemView);
            imageView3=itemView.findViewById(R.id.image_view3);
            item5_text=itemView.findViewById(R.id.item5_text);
        }
    }
}
