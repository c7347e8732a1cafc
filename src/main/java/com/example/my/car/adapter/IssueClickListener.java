/*
 * Click handler bound to one position of a Bookfragmentadapter. It opens ZzxiangActivity for an
 * issue entry and records the entry's id in the "newsD" preferences, as Bookmyadapter's cover
 * click does. It reads the adapter's package-private list and context fields directly, so it has
 * to stay in this package.
 */
package com.example.my.car.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.example.my.car.activity.ZzxiangActivity;
import com.example.my.car.bean.BookBean;

class IssueClickListener implements View.OnClickListener {
    private final Bookfragmentadapter adapter;
    private final int position;

    IssueClickListener(Bookfragmentadapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Adapter items are read as issue entries
        BookBean.DataBean.MagazineArrayBean.IssueArrayBean issue =
                (BookBean.DataBean.MagazineArrayBean.IssueArrayBean) (Object) adapter.list.get(position);
        Intent intent = new Intent(adapter.context, ZzxiangActivity.class);
        intent.putExtra("image",issue.getImg_url());
        intent.putExtra("time",issue.getIssue_time());
        // No "issue_id" extra is added here, unlike Bookmyadapter; the id goes only under
        // "id_news".
        intent.putExtra("id_news",issue.getIssue_id());
        SharedPreferences newsD = adapter.context.getSharedPreferences("newsD", Context.MODE_PRIVATE);
        // commit stores the id synchronously before the activity starts, so readers of "news" see
        // it.
        newsD.edit().putInt("news",issue.getIssue_id()).commit();
        adapter.context.startActivity(intent);
    }
}
