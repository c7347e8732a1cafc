/*
 * Lists PhotoBean.DataBean entries as rows of one or two article titles, and routes a tapped row
 * by login state and a lock flag from the server. Binding fills the two title views and hides the
 * second when the entry has no article2. A tap first reads the "islogin" flag from the "config"
 * preferences and opens LoginActivity when it is false or absent. Otherwise it posts the stored
 * token and the issue id last saved under "newsD"/"news" to the magazine introduce endpoint. The
 * parsed FenBean's is_lock value then chooses between PhotoActivity and ZazhiActivity.
 */
package com.example.my.car.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.my.car.R;
import com.example.my.car.activity.LoginActivity;
import com.example.my.car.activity.PhotoActivity;
import com.example.my.car.activity.ZazhiActivity;
import com.example.my.car.bean.FenBean;
import com.example.my.car.bean.PhotoBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Bookadapter extends RecyclerView.Adapter<Bookadapter.ViewHolder>{
    Context context;
    List<PhotoBean.DataBean> list;
    private int page;
    private String token;
    private int issue_id;

    /**
     * Keeps the caller's list reference, so getItemCount and binding follow whatever that list
     * holds.
     */
    public Bookadapter(Context context, List<PhotoBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LinearLayout.inflate(context, R.layout.item_book1, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only article2 is null-checked; the second line is set VISIBLE again on every bind
        // because a recycled holder may still be GONE from a previous row, and GONE removes it
        // from the layout rather than leaving a gap.
        holder.textView.setText("· "+list.get(position).getArticle1().getMagazine_title());
        if (list.get(position).getArticle2()!=null){
            holder.textView1.setVisibility(View.VISIBLE);
            holder.textView1.setText( "· "+list.get(position).getArticle2().getMagazine_title());
        }else{
            holder.textView1.setVisibility(View.GONE);
        }
        // The field ends up holding the page of the last row bound, not the tapped one; the
        // response handler reads getPage() from the list again for the tapped position.
        page = list.get(position).getPage();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences config = context.getSharedPreferences("config",Context.MODE_PRIVATE);
                boolean islogin = config.getBoolean("islogin", false);
                if (islogin){
                    SharedPreferences tokenDate = context.getSharedPreferences("tokenDate", Context.MODE_PRIVATE);
                    token = tokenDate.getString("token", null);
                    SharedPreferences newsD = context.getSharedPreferences("newsD",Context.MODE_PRIVATE);
                    // Defaults to 0 when Bookmyadapter has not yet saved an issue id under this
                    // key.
                    issue_id = newsD.getInt("news",0);
                    FormBody body = new FormBody.Builder()
                            .add("token",token)
                            .add("issue_id",""+issue_id)
                            .build();
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url("http://backend.example:8080/CarHome/public/index.php/app/magazine/introduce")
                            .post(body)
                            .build();
                    Call call = client.newCall(request);
                    // enqueue returns at once; OkHttp calls onFailure or onResponse later on its
                    // own worker thread, not the main thread.
                    call.enqueue(new Callback() {
                        private String json;

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure is only logged, so the tap then has no visible
                            // effect.
                            Log.i("onFailure",""+e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            json = response.body().string();
                            Gson gson = new Gson();
                            FenBean fenBean = gson.fromJson(json, FenBean.class);
                            int is_lock = fenBean.getData().getIs_lock();
                            // For example, is_lock 0 opens PhotoActivity with the row position as
                            // "id" and the page as a string, while 1 opens ZazhiActivity carrying
                            // the issue id as "book1".
                            if (is_lock!=1){
                                Intent intent = new Intent(context, PhotoActivity.class);
                                intent.putExtra("id",position);
                                intent.putExtra("page",""+list.get(position).getPage());
                                intent.putExtra("ha",true);
                                context.startActivity(intent);
                            }else {
                                Intent intent = new Intent(context, ZazhiActivity.class);
                                intent.putExtra("book1",issue_id);
                                context.startActivity(intent);
                            }
                            Log.i("hahha",fenBean.toString());
                        }
                    });
                }else{
                Intent intent = new Intent(context,LoginActivity.class);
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
            textView = itemView.findViewById(R.id.text_book);
            textView1 = itemView.findViewById(R.id.text_book1);
        }
    }
}
