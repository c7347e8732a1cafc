/*
 * Turns a list of magazine pages into views for a swipeable adapter view, where each page holds
 * one or two articles shown as a picture and a title. setData appends pages. For each page,
 * getView builds or reuses a NumberTextVeiw, starts getdata's advert request for that position,
 * fills the two halves according to the article types and wires clicks to the article activities.
 * A contents button toggles a list of all pages handed to Bookadapter1, and the back icon finishes
 * the host. Both getdata's callback and the back icon cast the context to PhotoActivity, so the
 * adapter must be created with that activity.
 */
package com.example.my.car.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.my.car.R;
import com.example.my.car.activity.PhotoActivity;
import com.example.my.car.activity.Zazi1Activity;
import com.example.my.car.activity.ZaziActivity;
import com.example.my.car.activity.ZazhiguangActivity;
import com.example.my.car.bean.GzBean;
import com.example.my.car.bean.PhotoBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片适配器
 */

public class ImageFlipAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned by the adapter and only ever appended to; click listeners and the advert callback read
     * it by position when they run, not when they are set.
     */
    private List<PhotoBean.DataBean> list = new ArrayList<>();
    /**
     * Overwritten by every getView call, so after binding it points at the most recently built
     * page's views, not necessarily the page that is on screen.
     */
    private RecyclerView recyclerView;
    private RelativeLayout relativeLayout;

    public ImageFlipAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<PhotoBean.DataBean> list2) {
        // Appends rather than replaces, so passing the same pages twice shows each page twice.
        list.addAll(list2);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the page bean; code that needs the bean must index list
        // itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Filled once by the NumberTextVeiw constructor with the same ids that getView looks up.
     */
    private class ViewHolder {
        public ImageView tv_number;
        public ImageView tv_number1;
        public ImageView fanhui;
        public TextView textView;
        public TextView textView1;
        public RelativeLayout relativeLayout;


    }

    /**
     * Builds one page. Which parts are filled depends on the article types: type 2 on article1
     * fills both halves (the second one only when there is a second article, else it is hidden),
     * type 1 fills only the first half and hides the second block, and type 2 on article2 refills
     * both halves again.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view still carries the previous page's bitmaps, titles, listeners and
        // visibility until the branches below overwrite them.
        if (convertView == null) {
            convertView = new NumberTextVeiw(mContext);
        }
        final ImageView imageView = convertView.findViewById(R.id.tv_number);
        final ImageView imageView1 = convertView.findViewById(R.id.tv_number1);
        final TextView textView = convertView.findViewById(R.id.text_tv);
        final TextView textView1 = convertView.findViewById(R.id.text1_tv);
        ImageView fanhui = convertView.findViewById(R.id.fan_t);
        Button button = convertView.findViewById(R.id.btn_ce);
        // Stored in fields instead of locals; the contents button therefore copies the list view
        // into ceRecycler before building its listener.
        recyclerView = convertView.findViewById(R.id.ce_recycler);
        relativeLayout = convertView.findViewById(R.id.recycler_zhaz);

    // Runs on every bind of this position, so paging back and forth sends a new advert request
    // each time.
    getdata(position);

        //文字和图片
        if (list.get(position).getArticle1().getArticle_type() == 2) {
            // For example, a type 2 page with no article2 hides the second block, so imageView1's
            // listener below, which reads article2, cannot be reached.
            relativeLayout.setVisibility(list.get(position).getArticle2() != null ? View.VISIBLE : View.GONE);
            // The image path is appended to the server base address; Glide decodes it to a bitmap
            // and the target sets it only when loading ends, so a reused view shows its old
            // picture until then.
            Glide.with(mContext).load("http://www.carnews.example:8080" + list.get(position).getArticle1().getContent_img())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imageView.setImageBitmap(resource);
                        }
                    });
            // The three leading spaces indent the title; the type 1 branch sets the title without
            // them.
            textView.setText("   " + list.get(position).getArticle1().getMagazine_title());
            if (list.get(position).getArticle2() != null) {
                Glide.with(mContext).load("http://www.carnews.example:8080" + list.get(position).getArticle2().getContent_img())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                imageView1.setImageBitmap(resource);
                            }
                        });
                textView1.setText("   " + list.get(position).getArticle2().getMagazine_title());
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ZaziActivity.class);
                    // ZaziActivity receives the extras "getid" and "title_book", while
                    // Zazi1Activity below receives "getid2" and "title_book2".
                    intent.putExtra("getid", list.get(position).getArticle1().getContent_id());
                    intent.putExtra("title_book", list.get(position).getArticle1().getMagazine_title());
                    mContext.startActivity(intent);
                }
            });
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(mContext, Zazi1Activity.class);
                    intent1.putExtra("getid2", list.get(position).getArticle2().getContent_id());
                    intent1.putExtra("title_book2", list.get(position).getArticle2().getMagazine_title());
                    mContext.startActivity(intent1);
                }
            });
        }
       //图片
        if (list.get(position).getArticle1().getArticle_type()==1){
            // Type 1 pages show one picture only, so the second block is hidden; the type 2
            // branches show it again when the view is reused.
            relativeLayout.setVisibility(View.GONE);
            Glide.with(mContext).load("http://www.carnews.example:8080" + list.get(position).getArticle1().getContent_img())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imageView.setImageBitmap(resource);
                        }
                    });
            textView.setText(list.get(position).getArticle1().getMagazine_title());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ZaziActivity.class);
                    intent.putExtra("getid", list.get(position).getArticle1().getContent_id());
                    intent.putExtra("title_book", list.get(position).getArticle1().getMagazine_title());
                    mContext.startActivity(intent);
                }
            });
        }
        //横版
        if(list.get(position).getArticle2() != null && list.get(position).getArticle2().getArticle_type() == 2){
            // Checked after the article1 branches, so it can override them: with article1 type 1
            // and article2 type 2 the block hidden above is shown again and both halves are
            // filled; with both types 2 the same two images load a second time.
            relativeLayout.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("http://www.carnews.example:8080" + list.get(position).getArticle1().getContent_img())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imageView.setImageBitmap(resource);
                        }
                    });
            textView.setText("   " + list.get(position).getArticle1().getMagazine_title());
            Glide.with(mContext).load("http://www.carnews.example:8080" + list.get(position).getArticle2().getContent_img())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imageView1.setImageBitmap(resource);
                        }
                    });
            textView1.setText("   " + list.get(position).getArticle2().getMagazine_title());

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ZaziActivity.class);
                    intent.putExtra("getid", list.get(position).getArticle1().getContent_id());
                    intent.putExtra("title_book", list.get(position).getArticle1().getMagazine_title());
                    mContext.startActivity(intent);
                }
            });
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(mContext, Zazi1Activity.class);
                    intent1.putExtra("getid2", list.get(position).getArticle2().getContent_id());
                    intent1.putExtra("title_book2", list.get(position).getArticle2().getMagazine_title());
                    mContext.startActivity(intent1);
                }
            });
        }

        // Captures this page's list view, because the recyclerView field is replaced by the next
        // getView call.
        final RecyclerView ceRecycler = recyclerView;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //目录：显示或隐藏本期的页面列表
                if (ceRecycler.getVisibility() == View.VISIBLE) {
                    ceRecycler.setVisibility(View.GONE);
                } else {
                    // Opening the contents builds a fresh layout manager and Bookadapter1 each
                    // time, passing the adapter's live page list.
                    ceRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                    ceRecycler.setAdapter(new Bookadapter1(mContext, list));
                    ceRecycler.setVisibility(View.VISIBLE);
                }
            }
        });

        // Raises the back icon above siblings in its parent that would otherwise cover it.
        fanhui.bringToFront();
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that is not a PhotoActivity makes this cast throw a ClassCastException
                // when the icon is tapped.
                PhotoActivity photoActivity = (PhotoActivity) mContext;
                photoActivity.finish();
            }
        });
        return convertView;

    }

    /**
     * Asks for the issue's advert and opens it when the page at position is an advert page
     * (is_adv 1). The issue id comes from preferences file "newsD", key "news", and is 0 when
     * nothing was stored there.
     */
    private void getdata(final int position) {
        // Read on every call, so a new issue id saved in "newsD" applies to the next page bound.
        int issueId = mContext.getSharedPreferences("newsD", Context.MODE_PRIVATE).getInt("news", 0);
        // A new client is created for every request.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("issue_id", issueId + "")
                .build();

        // Posts issue_id as a form field, for example issue_id=0 when no issue id was stored.
        Request request = new Request.Builder().url("http://www.carnews.example:8080/CarHome/public/index.php/app/magazine/getMgAdvert").post(formBody).build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; the callbacks run on an OkHttp background thread, not the UI
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // string() consumes the body, so it is read once here, before the status check.
                final String string = response.body().string();
                // Parsing and the activity start are posted to the UI thread through the host
                // PhotoActivity.
                if (response.isSuccessful()) {
                    ((PhotoActivity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                    // The body is parsed before is_adv is checked, so every
                                    // successful response is parsed even on pages that are not
                                    // adverts.
                                    Gson gson=new Gson();
                            //有广告数据
                            GzBean gzBean = gson.fromJson(string, GzBean.class);
                            // position was captured when getView ran, so the check uses the page
                            // that triggered this request, looked up in list as it is when the
                            // response arrives.
                            if (list.get(position).getIs_adv() == 1) {
                                Intent intent = new Intent(mContext, ZazhiguangActivity.class);
                                // Image, link, type and code from the advert response are passed
                                // to ZazhiguangActivity as extras.
                                intent.putExtra("image", gzBean.getData().getImg_url());
                                intent.putExtra("url", gzBean.getData().getUrl());
                                intent.putExtra("type", gzBean.getData().getType());
                                intent.putExtra("code", gzBean.getData().getCode());
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Serves as the page root: it inflates text_number_view into itself, so getView can find the
     * page's child views by id on it.
     */
    private class NumberTextVeiw extends LinearLayout {

        ViewHolder viewHolder;

        public NumberTextVeiw(Context context) {
            super(context);
            inflate(context, R.layout.text_number_view, this);
            viewHolder = new ViewHolder();
            viewHolder.tv_number = findViewById(R.id.tv_number);
            viewHolder.tv_number1 = findViewById(R.id.tv_number1);

            viewHolder.textView = findViewById(R.id.text_tv);
            viewHolder.textView1 = findViewById(R.id.text1_tv);
            viewHolder.fanhui = findViewById(R.id.fan_t);
            viewHolder.relativeLayout = findViewById(R.id.recycler_zhaz);
        }


    }


}
